// Part of a working in-memory replacement of the app's API server, written from the app's client code: one incoming call (its form fields and caller).
package com.quaribex.mcatch.backend;

import java.util.Collections;
import java.util.Map;

/** One call of an API method: the decoded form fields, the caller's account and the server state. */
public final class ApiCall {

    private final String method;
    private final Map<String, String> params;
    private final BackendState state;
    private final String baseUrl;
    private final Account account;

    ApiCall(String method, Map<String, String> params, BackendState state, String baseUrl, Account account) {
        this.method = method;
        this.params = params;
        this.state = state;
        this.baseUrl = baseUrl;
        this.account = account;
    }

    public String method() {
        return method;
    }

    public Map<String, String> params() {
        return Collections.unmodifiableMap(params);
    }

    public BackendState state() {
        return state;
    }

    /** The server's own address, e.g. "http://127.0.0.1:8080/". */
    public String baseUrl() {
        return baseUrl;
    }

    /** The value of a field, or null when the call did not send it. */
    public String param(String name) {
        return params.get(name);
    }

    /** The trimmed value of a field, or def when it is absent or blank. */
    public String param(String name, String def) {
        String v = params.get(name);
        if (v == null || v.trim().isEmpty()) {
            return def;
        }
        return v.trim();
    }

    public boolean has(String name) {
        String v = params.get(name);
        return v != null && !v.trim().isEmpty();
    }

    /** The trimmed, non-blank value of a field, else error 101. */
    public String required(String name) throws ApiException {
        String v = params.get(name);
        if (v == null || v.trim().isEmpty()) {
            throw new ApiException(ApiException.MISSING_PARAM, "Missing parameter: " + name);
        }
        return v.trim();
    }

    /** An integer field, def when absent or blank, error 105 when not a number. */
    public int intParam(String name, int def) throws ApiException {
        String v = param(name, null);
        if (v == null) {
            return def;
        }
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(v);
            } catch (NumberFormatException e2) {
                throw new ApiException(ApiException.INVALID_VALUE, "Invalid value of " + name + ": " + v);
            }
        }
    }

    /** The calling account of a session call (never null there), null on a public call when logged out. */
    public Account account() {
        return account;
    }

    /** The calling account, or error -2 when the caller is not logged in. */
    public Account requireAccount() throws ApiException {
        if (account == null) {
            throw ApiException.sessionRefused();
        }
        return account;
    }

    /** Epoch seconds by the state's clock. */
    public long now() {
        return state.now();
    }
}
