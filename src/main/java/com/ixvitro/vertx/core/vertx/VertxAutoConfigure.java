/*
 * Brings the Vert.x options and Vert.x configuration classes into the Spring context together.
 */
package com.ixvitro.vertx.core.vertx;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

@Configuration
@Import({ VertxOptionsConfigure.class, VertxConfigure.class })
public class VertxAutoConfigure {

}
