// Stand-in for Facebook's Graph API request: "me" answers with the signed-in account's id and
// name (Profile.getCurrentProfile()); any other path, or no account, answers with no object.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final String graphPath;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters,
                        HttpMethod httpMethod, Callback callback) {
        this.graphPath = graphPath;
        this.callback = callback;
    }

    /** Answers on the main thread, as Facebook's SDK does. */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(new GraphResponse(me())));
    }

    private JSONObject me() {
        Profile profile = Profile.getCurrentProfile();
        if (!"me".equals(graphPath) || profile == null) {
            return null;
        }
        try {
            return new JSONObject().put("id", profile.getId()).put("name", profile.getName());
        } catch (JSONException e) {
            throw new FacebookException(e.getMessage());
        }
    }
}
