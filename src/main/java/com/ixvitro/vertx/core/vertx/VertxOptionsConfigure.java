/*
 * Supplies default VertxOptions as a bean for VertxConfigure to build Vertx from.
 */
package com.ixvitro.vertx.core.vertx;

import io.vertx.core.VertxOptions;

import org.springframework.context.annotation.*;

@Configuration
public class VertxOptionsConfigure {

	@Bean
	public VertxOptions vertxOptions() {
		return new VertxOptions();
	}

}
