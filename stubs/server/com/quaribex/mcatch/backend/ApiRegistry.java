// Part of a working in-memory replacement of the app's API server, written from the app's client code: the map method name -> endpoint.
package com.quaribex.mcatch.backend;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** The API methods by name ("POST /api/<name>"), each with its access rule. */
public final class ApiRegistry {

    /** An endpoint with the way it is checked and answered. */
    public static final class Route {
        public final String name;
        public final Access access;
        public final Endpoint endpoint;

        Route(String name, Access access, Endpoint endpoint) {
            this.name = name;
            this.access = access;
            this.endpoint = endpoint;
        }
    }

    private final Map<String, Route> routes = new LinkedHashMap<>();

    public void add(String name, Access access, Endpoint endpoint) {
        if (routes.containsKey(name)) {
            throw new IllegalStateException("API method registered twice: " + name);
        }
        routes.put(name, new Route(name, access, endpoint));
    }

    /** Signed, no session needed (works logged out). */
    public void publicCall(String name, Endpoint endpoint) {
        add(name, Access.PUBLIC, endpoint);
    }

    /** Signed, needs the uid of an existing account. */
    public void sessionCall(String name, Endpoint endpoint) {
        add(name, Access.SESSION, endpoint);
    }

    /** Plain fields, enveloped answer. */
    public void plainCall(String name, Endpoint endpoint) {
        add(name, Access.PLAIN, endpoint);
    }

    /** Plain fields, the bean is the answer. */
    public void rawCall(String name, Endpoint endpoint) {
        add(name, Access.RAW, endpoint);
    }

    public Route get(String name) {
        return routes.get(name);
    }

    public Set<String> names() {
        return Collections.unmodifiableSet(routes.keySet());
    }
}
