package com.ixvitro.vertx.core.message;

import io.vertx.core.buffer.Buffer;

import java.io.IOException;
import java.util.List;

import org.springframework.http.MediaType;
import org.springframework.lang.Nullable;

/**
 * 消息转换器
 *
 * @param <T> 消息类型
 */
public interface VertxHttpMessageConvert<T> {
	
	/**
	 * @return List<MediaType>
	 */
	public List<MediaType> getSupportedMediaTypes();
	
	/**
	 * @param mediaTypes 支持的媒体类型
	 */
	public void setSupportedMediaTypes(List<MediaType> mediaTypes);
	/**
	 * @param clazz 目标消息类型
	 * @param mediaType 媒体类型
	 * @return boolean
	 */  
    boolean canRead(Class<?> clazz, @Nullable MediaType mediaType);
    /**
     * Indicates whether the given class can be written by this converter.
     * @param clazz the class to test for writability
     * @param mediaType the media type to write, can be {@code null} if not specified.
     * Typically the value of a {@code Content-Type} header.
     * @return {@code true} if writable; {@code false} otherwise
     */
    boolean canWrite(Class<?> clazz, @Nullable MediaType mediaType);
    
    /**
     * @param buffer 消息内容
     * @param clazz 目标消息类型
     * @param mediaType 媒体类型
     * @return 转换后的对象
     * @throws IOException
     */
	public T read(Buffer buffer, Class<T> clazz, @Nullable MediaType mediaType) throws IOException;

	/**
	 * Inverse of read: turns a value of type T into a Buffer. mediaType may be null when none was
	 * specified, as in canWrite. Conversion failures are reported through IOException rather than
	 * returned.
	 */
	public Buffer write(T value, @Nullable MediaType mediaType) throws IOException;

}
