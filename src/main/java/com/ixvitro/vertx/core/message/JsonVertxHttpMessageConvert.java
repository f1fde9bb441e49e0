/*
 * Converts between Vert.x buffers and Java objects as JSON using one Jackson ObjectMapper, and
 * reports which media types it can handle. canWrite delegates to canRead, so reading and writing
 * accept the same media types.
 */
package com.ixvitro.vertx.core.message;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.vertx.core.buffer.Buffer;

import java.io.IOException;
import java.util.List;

import org.springframework.http.MediaType;

/** JSON消息转换器 */
public class JsonVertxHttpMessageConvert implements VertxHttpMessageConvert<Object> {

	private ObjectMapper mapper = new ObjectMapper();

	private List<MediaType> supportedMediaTypes = List.of(MediaType.APPLICATION_JSON);

	@Override
	public List<MediaType> getSupportedMediaTypes() {
		return supportedMediaTypes;
	}

	@Override
	public void setSupportedMediaTypes(List<MediaType> mediaTypes) {
		supportedMediaTypes = mediaTypes;
	}

	@Override
	public boolean canRead(Class<?> clazz, MediaType mediaType) {
		// A null media type is always accepted; otherwise some supported type must include it, so
		// with the default list application/json passes and text/plain does not.
		return mediaType == null || supportedMediaTypes.stream().anyMatch(type -> type.includes(mediaType));
	}

	@Override
	public boolean canWrite(Class<?> clazz, MediaType mediaType) {
		return canRead(clazz, mediaType);
	}

	@Override
	public Object read(Buffer buffer, Class<Object> clazz, MediaType mediaType) throws IOException {
		return mapper.readValue(buffer.getBytes(), clazz);
	}

	@Override
	public Buffer write(Object value, MediaType mediaType) throws IOException {
		return Buffer.buffer(mapper.writeValueAsBytes(value));
	}

}
