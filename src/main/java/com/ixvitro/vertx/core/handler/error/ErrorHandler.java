package com.ixvitro.vertx.core.handler.error;

import io.vertx.ext.web.RoutingContext;

/**
 * 异常处理器
 *
 */
public interface ErrorHandler {
	
	/**
	 * 
	 * @param ctx {@link RoutingContext}
	 * @param e 异常
	 */
	public void handle(RoutingContext ctx,Throwable e);

}
