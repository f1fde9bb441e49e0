/*
 * Boots the example application on port 18080 and checks over real HTTP the path and query
 * binding, a failed conversion, async handling with exception mapping, and a route added through
 * VertxRouterAware.
 */
package com.ixvitro.vertx.example;

import static org.junit.jupiter.api.Assertions.*;

import com.ixvitro.vertx.core.annotaion.AsyncHandler;
import com.ixvitro.vertx.core.router.VertxRouterAware;

import io.vertx.ext.web.Router;

import java.util.*;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.web.bind.annotation.*;

@SpringBootTest(properties = "server.port=18080")
public class ExampleTest {

	@SpringBootApplication
	@RestController
	public static class App implements VertxRouterAware {

		/**
		 * Routed as /users/:id; id comes from the path and name from the query, both matched by
		 * parameter name.
		 */
		@GetMapping("/users/{id}")
		public List<Object> user(int id, String name) {
			return List.of(id, name);
		}

		@AsyncHandler
		@PostMapping("/users")
		public Object save(@RequestBody Map<String, Object> user) {
			if (user.isEmpty()) {
				// An empty body reaches error(), which returns its thread name, showing the
				// exception handler also ran on the worker thread.
				throw new IllegalStateException();
			}
			return user;
		}

		@ExceptionHandler(IllegalStateException.class)
		public String error(IllegalStateException e) {
			return Thread.currentThread().getName();
		}

		@Override
		public void setRouter(Router router) {
			router.get("/ping").handler(ctx -> ctx.end("pong"));
		}
	}

	private TestRestTemplate rest = new TestRestTemplate();

	private String url = "http://localhost:18080";

	@Test
	public void servesMappings() {
		// id 7 and name "ann" come back as the list [7,"ann"] serialized by Jackson.
		assertEquals("[7,\"ann\"]", rest.getForObject(url + "/users/7?name=ann", String.class));
		// "x" cannot become an int, so the expected 400 comes from the error path.
		assertEquals(400, rest.getForEntity(url + "/users/x", String.class).getStatusCodeValue());
		assertTrue(rest.postForObject(url + "/users", Map.of(), String.class).contains("vert.x-worker-thread"));
		assertEquals("pong", rest.getForObject(url + "/ping", String.class));
	}

}
