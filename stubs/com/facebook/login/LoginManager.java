// Stand-in for Facebook's login manager: it signs in the Facebook account set on this device
// (Profile.getCurrentProfile()) with a new access token, or fails when there is none.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;

import java.util.Collection;
import java.util.Date;
import java.util.UUID;

public class LoginManager {
    private static final long TOKEN_LIFETIME_MILLIS = 60L * 24 * 60 * 60 * 1000;
    private static final LoginManager instance = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return instance;
    }

    /**
     * The callback manager is ignored, whereas Facebook's login manager delivers results through
     * it.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /**
     * Answers at once on the calling thread, whereas Facebook opens its login screen and answers
     * later through the activity result.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Profile profile = Profile.getCurrentProfile();
        if (profile == null) {
            callback.onError(new FacebookException("No Facebook account is signed in on this device"));
            return;
        }
        Date now = new Date();
        AccessToken token = new AccessToken(UUID.randomUUID().toString(), FacebookSdk.getApplicationId(),
                profile.getId(), permissions, null, null, new Date(now.getTime() + TOKEN_LIFETIME_MILLIS), now);
        AccessToken.setCurrentAccessToken(token);
        callback.onSuccess(new LoginResult(token));
    }

    /**
     * Clears only the token; Facebook's logOut also clears the current profile.
     */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
