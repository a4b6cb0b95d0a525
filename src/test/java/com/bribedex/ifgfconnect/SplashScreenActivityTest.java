/*
 * Checks the launcher's three entry paths. With no Parse user, it asks the login screen for a
 * result and closes on "Cancelled". On "ok", it shows the signed-in user's name and the returned
 * thumbnail. A Parse push-open broadcast starts the splash screen with the push data. Results are
 * handed back with receiveResult, because Robolectric records started activities without running
 * them.
 */
package com.bribedex.ifgfconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.parse.ParseTestHelper;
import com.parse.ParseUser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @After
    public void resetParse() {
        ParseTestHelper.reset();
    }

    @Test
    public void withoutUserOpensTheLoginScreenAndCancelledFinishes() {
        // The reset after the previous test leaves no current user, so onCreate takes the login
        // path.
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);

        IntentForResult started = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(GetUserAuthorizationActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(Constants.REQUEST_CODE_LOGIN_PROCESS_RESULT, started.requestCode);

        shadowOf(splash).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("retvalue", "Cancelled"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void okShowsTheUsersNameAndProfileThumb() throws Exception {
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        // The request is read before the user logs in, matching the real order, in which the
        // splash screen starts while no one is signed in.
        IntentForResult started = shadowOf(splash).getNextStartedActivityForResult();
        String username = GetUserAuthorizationActivityTest.unique("user");
        // The user is created on the server with a "name", then logged in on the device, so
        // showUser finds that name and shows it instead of the username.
        ParseTestHelper.request("POST", "users", new JSONObject()
                .put("username", username).put("password", "secret").put("name", "Andreas Wijaya"));
        ParseUser.logIn(username, "secret");
        byte[] thumb = GetUserAuthorizationActivityTest.picture();

        // The byte array travels as an Intent extra, the way the login screen returns a Facebook
        // picture.
        shadowOf(splash).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("retvalue", "ok").putExtra("profileThumb", thumb));

        assertEquals("Andreas Wijaya", ((TextView) splash.findViewById(R.id.textViewName)).getText().toString());
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) splash.findViewById(R.id.profile_image)).getDrawable();
        // A width of 40 shows that the bytes from picture() were decoded, not left as whatever the
        // layout shows by default.
        assertEquals(40, shown.getBitmap().getWidth());
    }

    @Test
    public void pushOpenStartsTheSplashScreenWithThePushExtras() {
        Application app = RuntimeEnvironment.getApplication();
        String data = "{\"alert\":\"Ibadah Minggu jam 10\"}";

        // setPackage makes the broadcast explicit to this app, so the receiver registered for
        // Parse's push-open action receives it.
        app.sendBroadcast(new Intent("com.parse.push.intent.OPEN").setPackage(app.getPackageName())
                .putExtra("com.parse.Data", data));
        // Idling the main looper delivers the queued broadcast before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();

        // The receiver starts the activity from the application context, so the start is recorded
        // on the application rather than on an activity.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), started.getComponent().getClassName());
        // The push data has to arrive unchanged, so the opened screen can read the alert.
        assertEquals(data, started.getStringExtra("com.parse.Data"));
    }
}
