/*
 * Stand-in for the Facebook SDK (com.facebook.GraphRequest), a sign-in service.
 * Written from this app's calls, not from the library's source.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Graph API "me" request, answered from the identity the sign-in service holds for the token's
 * user: "id" always, and each asked field ("fields" parameter, comma list) the user has and the
 * token's permissions allow. The callback runs on the main thread.
 */
public class GraphRequest {

    /** Called with the "me" object (null on error) and the whole response. */
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public Bundle getParameters() {
        return parameters;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters != null ? parameters : new Bundle();
    }

    /** Answers on the main thread. */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GraphResponse response = execute();
                if (callback != null) {
                    callback.onCompleted(response.getJSONObject(), response);
                }
            }
        });
    }

    private GraphResponse execute() {
        if (accessToken == null || accessToken.isExpired()) {
            return new GraphResponse(this, null, new FacebookException("An active access token must be used."));
        }
        // No network call is made: the answer comes from the profile stored by
        // LoginManager.signInForTest, and a user with no stored profile gets an error, unlike the
        // SDK, which sends the request to the Graph API and returns what the server answers.
        JSONObject profile = LoginManager.profileOf(accessToken.getUserId());
        if (profile == null) {
            return new GraphResponse(this, null, new FacebookException("Error validating access token."));
        }
        JSONObject out = new JSONObject();
        try {
            out.put("id", accessToken.getUserId());
            String fields = parameters.getString("fields", "");
            for (String raw : fields.split(",")) {
                String field = raw.trim();
                if (field.isEmpty() || field.equals("id") || !profile.has(field)) {
                    continue;
                }
                if (field.equals("email") && !accessToken.getPermissions().contains("email")) {
                    continue;
                }
                out.put(field, profile.get(field));
            }
        } catch (JSONException e) {
            return new GraphResponse(this, null, new FacebookException(e.getMessage()));
        }
        return new GraphResponse(this, out, null);
    }
}
