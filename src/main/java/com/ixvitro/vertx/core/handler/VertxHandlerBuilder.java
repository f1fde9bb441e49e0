package com.ixvitro.vertx.core.handler;

import com.ixvitro.vertx.core.handler.error.ErrorHandler;

import io.vertx.core.Handler;
import io.vertx.ext.web.RoutingContext;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * 创建vertx handler
 *
 */
public interface VertxHandlerBuilder {

	/**
	 * 
	 * @param mappedMethod 映射方法
	 * @param bean 映射方法所在bean
	 * @param async 是否转换请求为非阻塞
	 * @return Handler
	 */
	public Handler<RoutingContext> build(Method mappedMethod, Object bean, boolean async);

	/**
	 * 
	 * @param bean  bean实例对象
	 * @return 异常集合
	 */
	public Map<Class<? extends Throwable>,ErrorHandler> buildExceptionHandler(Object bean);

}
