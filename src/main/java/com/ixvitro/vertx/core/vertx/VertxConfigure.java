/*
 * Exposes the Vertx bean, built from the VertxOptions bean in the context.
 */
package com.ixvitro.vertx.core.vertx;

import io.vertx.core.*;

import org.springframework.context.annotation.*;

@Configuration
public class VertxConfigure {

	@Bean
	public Vertx vertx(VertxOptions options) {
		return Vertx.vertx(options);
	}

}
