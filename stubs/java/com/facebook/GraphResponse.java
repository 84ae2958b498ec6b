/*
 * Stand-in for the Facebook SDK (com.facebook.GraphResponse), a sign-in service.
 * Written from this app's calls, not from the library's source.
 */
package com.facebook;

import org.json.JSONObject;

/** The answer to a Graph request: its JSON object, or an error. */
public class GraphResponse {

    private final GraphRequest request;
    private final JSONObject jsonObject;
    private final FacebookException error;

    GraphResponse(GraphRequest request, JSONObject jsonObject, FacebookException error) {
        this.request = request;
        this.jsonObject = jsonObject;
        this.error = error;
    }

    public GraphRequest getRequest() {
        return request;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }

    public FacebookException getError() {
        return error;
    }
}
