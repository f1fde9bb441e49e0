/*
 * Registers the router setup by importing RouterIniter into the Spring context.
 */
package com.ixvitro.vertx.core.router;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

@Configuration
@Import(RouterIniter.class)
public class VertxRouterAutoConfigure {

}
