/*
 * Fails the request with a status picked from the exception type, keeping the exception on the
 * context for later failure handlers.
 */
package com.ixvitro.vertx.core.handler.error;

import io.vertx.ext.web.RoutingContext;

import javax.validation.ValidationException;

import org.springframework.beans.TypeMismatchException;

/**
 * 默认异常处理器
 *
 */
public class DefaultErrorHandler implements ErrorHandler{

	@Override
	public void handle(RoutingContext ctx, Throwable e) {
		// Argument type mismatches and failed validation give 400; anything else gives 500.
		if(e instanceof TypeMismatchException || e instanceof ValidationException){
			ctx.fail(400, e);
		}else{
			ctx.fail(500, e);
		}
	}
	
}
