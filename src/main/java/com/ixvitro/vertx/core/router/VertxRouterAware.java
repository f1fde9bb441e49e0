/*
 * Lets implementing types receive a Vert.x web Router; by default nothing happens.
 */
package com.ixvitro.vertx.core.router;

import io.vertx.ext.web.Router;

public interface VertxRouterAware {

    /**
     * Implementers override this only if they need the parent router.
     */
    default void setRouter(Router parentRouter) { }
}
