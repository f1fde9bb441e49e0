/*
 * At startup, finds every public method with a merged @RequestMapping on each @Controller bean and
 * registers a Vert.x route for each of its paths. It then hands the router to VertxRouterAware
 * beans and starts the HTTP server. Each route binds parameters from the request, calls the method
 * reflectively and writes a non-null result as JSON. Failures go to the bean's @ExceptionHandler
 * methods or to DefaultErrorHandler.
 */
package com.ixvitro.vertx.core.router;

import com.ixvitro.vertx.core.annotaion.AsyncHandler;
import com.ixvitro.vertx.core.handler.VertxHandlerBuilder;
import com.ixvitro.vertx.core.handler.error.*;
import com.ixvitro.vertx.core.message.JsonVertxHttpMessageConvert;

import io.vertx.core.*;
import io.vertx.core.http.HttpMethod;
import io.vertx.ext.web.Router;
import io.vertx.ext.web.RoutingContext;
import io.vertx.ext.web.handler.BodyHandler;

import java.lang.reflect.*;
import java.util.*;

import javax.annotation.PostConstruct;

import org.springframework.beans.SimpleTypeConverter;
import org.springframework.beans.factory.annotation.*;
import org.springframework.context.ApplicationContext;
import org.springframework.core.annotation.AnnotatedElementUtils;
import org.springframework.stereotype.Controller;
import org.springframework.util.ClassUtils;
import org.springframework.web.bind.annotation.*;

/** 把@Controller的请求映射挂到vertx路由上 */
public class RouterIniter implements VertxHandlerBuilder {

	@Autowired
	private ApplicationContext context;

	@Autowired
	private Vertx vertx;

	@Value("${server.port:8080}")
	private int port;

	private JsonVertxHttpMessageConvert convert = new JsonVertxHttpMessageConvert();

	@PostConstruct
	public void init() {
		Router router = Router.router(vertx);
		// Registered before the mapped routes so the body is already read when a @RequestBody
		// parameter asks for ctx.body().
		router.route().handler(BodyHandler.create());
		for (Object bean : context.getBeansWithAnnotation(Controller.class).values()) {
			// Unwraps a proxy subclass so the declared class's methods and annotations are
			// scanned.
			Class<?> type = ClassUtils.getUserClass(bean);
			for (Method method : type.getMethods()) {
				RequestMapping mapping = AnnotatedElementUtils.findMergedAnnotation(method, RequestMapping.class);
				if (mapping == null) {
					continue;
				}
				// Only the first declared HTTP method is used; with none, the route matches every
				// method. A method runs async if it or its class carries @AsyncHandler.
				for (String path : mapping.path()) {
					// Rewrites Spring path variables into Vert.x syntax, e.g. "/users/{id}"
					// becomes "/users/:id", so the value is found by getParam("id").
					path = path.replaceAll("\\{(\\w+)}", ":$1");
					(mapping.method().length > 0 ? router.route(HttpMethod.valueOf(mapping.method()[0].name()), path) : router.route(path))
							.handler(build(method, bean, method.isAnnotationPresent(AsyncHandler.class) || type.isAnnotationPresent(AsyncHandler.class)));
				}
			}
		}
		// Runs after all mapped routes exist, so routes added here come after them in the router.
		context.getBeansOfType(VertxRouterAware.class).values().forEach(aware -> aware.setRouter(router));
		// join blocks startup until the server is listening, and a bind failure is thrown out of
		// init.
		vertx.createHttpServer().requestHandler(router).listen(port).toCompletionStage().toCompletableFuture().join();
	}

	@Override
	public Handler<RoutingContext> build(Method mappedMethod, Object bean, boolean async) {
		Map<Class<? extends Throwable>, ErrorHandler> errors = buildExceptionHandler(bean);
		Handler<RoutingContext> handler = ctx -> invoke(mappedMethod, bean, ctx, null, errors);
		// In async mode the whole invocation, including writing the response and error handling,
		// runs on a worker thread through executeBlocking.
		return async ? ctx -> ctx.vertx().executeBlocking(() -> {
			handler.handle(ctx);
			return null;
		}) : handler;
	}

	@Override
	public Map<Class<? extends Throwable>, ErrorHandler> buildExceptionHandler(Object bean) {
		Map<Class<? extends Throwable>, ErrorHandler> handlers = new HashMap<>();
		for (Method method : ClassUtils.getUserClass(bean).getMethods()) {
			ExceptionHandler exceptionHandler = method.getAnnotation(ExceptionHandler.class);
			if (exceptionHandler != null) {
				for (Class<? extends Throwable> type : exceptionHandler.value()) {
					// Handlers are keyed by exact exception class and invoked with an empty map,
					// so an exception thrown inside one falls to DefaultErrorHandler.
					handlers.put(type, (ctx, e) -> invoke(method, bean, ctx, e, Map.of()));
				}
			}
		}
		return handlers;
	}

	private void invoke(Method method, Object bean, RoutingContext ctx, Throwable e, Map<Class<? extends Throwable>, ErrorHandler> errors) {
		try {
			Parameter[] params = method.getParameters();
			Object[] args = new Object[params.length];
			for (int i = 0; i < args.length; i++) {
				Class type = params[i].getType();
				// A parameter whose type accepts the caught exception gets it; with no exception,
				// isInstance(null) is false. Otherwise a @RequestBody parameter is read from the
				// JSON body, and any other parameter is taken from the request by its parameter
				// name and converted. A failed conversion, e.g. "x" to int, lands in the catch
				// below.
				args[i] = type.isInstance(e) ? e : params[i].isAnnotationPresent(RequestBody.class) ? convert.read(ctx.body().buffer(), type, null)
						: new SimpleTypeConverter().convertIfNecessary(ctx.request().getParam(params[i].getName()), type);
			}
			Object result = method.invoke(bean, args);
			if (result == null) {
				ctx.end();
			} else {
				ctx.end(convert.write(result, null));
			}
		} catch (Throwable t) {
			// Unwraps reflection's wrapper so the lookup sees the exception the method itself
			// threw.
			Throwable cause = t instanceof InvocationTargetException ? t.getCause() : t;
			// Lookup is by exact class, so a subclass of a handled exception type goes to
			// DefaultErrorHandler.
			errors.getOrDefault(cause.getClass(), new DefaultErrorHandler()).handle(ctx, cause);
		}
	}

}
