/*
 * Drives the login screen through each way it can end: back, local login, a wrong password,
 * sign-up through the SignUpLocalUser screen, and Facebook sign-in with an account set through
 * Profile.setCurrentProfile. Users are created and read directly on the local Parse server through
 * ParseTestHelper, under random names so that runs do not collide. Each test then waits, while
 * main-looper work runs, until the screen finishes or a toast appears. The screen's answer is read
 * from its result intent: the "retvalue" extra, and "profileThumb" for a Facebook picture.
 */
package com.bribedex.ifgfconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;

import com.facebook.Profile;
import com.parse.ParseTestHelper;
import com.parse.ParseUser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class GetUserAuthorizationActivityTest {

    @After
    public void resetParse() {
        // The current Facebook profile is static, so an account set by one test would otherwise
        // make the next test's Facebook button succeed.
        Profile.setCurrentProfile(null);
        ParseTestHelper.reset();
    }

    static String unique(String prefix) {
        // Eight characters of a random UUID keep names distinct across runs against the same
        // server, where Parse rejects a repeated username; for example "user" gives something like
        // "user3f2a9c1b".
        return prefix + UUID.randomUUID().toString().substring(0, 8);
    }

    static String retvalue(Activity activity) {
        // getResultIntent is null until the activity calls setResult, so this throws a
        // NullPointerException on a screen that set no result.
        return shadowOf(activity).getResultIntent().getStringExtra("retvalue");
    }

    /**
     * Used for both the login and the sign-up screen, whose layouts share these two field ids.
     */
    static void enter(Activity activity, String username, String password) {
        ((EditText) activity.findViewById(R.id.editTextUserName)).setText(username);
        ((EditText) activity.findViewById(R.id.editTextPassword)).setText(password);
    }

    static GetUserAuthorizationActivity open() {
        // setupActivity runs the screen through create, start and resume and makes it visible, so
        // clicks on its buttons are handled.
        return Robolectric.setupActivity(GetUserAuthorizationActivity.class);
    }

    static JSONObject createUser(String username, String password) throws Exception {
        // A raw REST call with the master key, so the device's current ParseUser does not change;
        // the server's JSON reply carries the new objectId.
        return ParseTestHelper.request("POST", "users",
                new JSONObject().put("username", username).put("password", password));
    }

    @Test
    public void opensWithItsViewsAndBackCancels() {
        GetUserAuthorizationActivity login = open();
        assertNotNull(login.findViewById(R.id.profile_image));

        login.onBackPressed();

        assertTrue(login.isFinishing());
        // Back still reports RESULT_OK; only "retvalue" marks the cancel.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("Cancelled", retvalue(login));
    }

    @Test
    public void localLoginReturnsOkAndSavesTheUsernameAsName() throws Exception {
        String username = unique("user");
        String objectId = createUser(username, "secret").getString("objectId");
        GetUserAuthorizationActivity login = open();
        enter(login, username, "secret");

        login.findViewById(R.id.buttonLogin).performClick();
        // Login completes in a Parse callback delivered later, so the test polls until the screen
        // closes itself.
        ParseTestHelper.waitFor(login::isFinishing);

        assertEquals("ok", retvalue(login));
        // The name is already set on the device's user, but the server copy is saved afterwards,
        // hence the separate poll on the server record below.
        assertEquals(username, ParseUser.getCurrentUser().get("name"));
        ParseTestHelper.waitFor(() -> ParseTestHelper.request("GET", "users/" + objectId, null).has("name"));
    }

    @Test
    public void wrongPasswordShowsTheToastAndStays() throws Exception {
        String username = unique("user");
        createUser(username, "secret");
        GetUserAuthorizationActivity login = open();
        enter(login, username, "wrong");

        login.findViewById(R.id.buttonLogin).performClick();
        // The failure arrives asynchronously, so the test waits for the toast instead of checking
        // right after the click.
        ParseTestHelper.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("No such user exist, please signup", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void signUpCreatesTheUserAndTheLoginScreenLogsIn() throws Exception {
        String username = unique("new");
        GetUserAuthorizationActivity login = open();
        login.findViewById(R.id.buttonSignUp).performClick();
        // Robolectric only records activities started for result, so the test builds the sign-up
        // screen from the recorded intent and later hands its result back by hand.
        IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(Constants.REQUEST_CODE_SIGN_UP_LOCAL_USER_RESULT, started.requestCode);
        SignUpLocalUser signUp = Robolectric.buildActivity(SignUpLocalUser.class, started.intent).setup().get();
        enter(signUp, username, "secret");

        signUp.findViewById(R.id.buttonSignUp).performClick();
        ParseTestHelper.waitFor(signUp::isFinishing);
        // receiveResult matches the request code through the started intent and calls the login
        // screen's onActivityResult with the sign-up screen's code and data.
        shadowOf(login).receiveResult(started.intent, shadowOf(signUp).getResultCode(), shadowOf(signUp).getResultIntent());
        ParseTestHelper.waitFor(login::isFinishing);

        assertEquals("ok", retvalue(login));
        // The search by username on the server confirms that the sign-up really created the
        // account.
        assertNotNull(ParseTestHelper.find("users", new JSONObject().put("username", username)));
    }

    @Test
    public void signUpErrorStaysAndBackSignsNothingUp() throws Exception {
        GetUserAuthorizationActivity login = open();
        login.findViewById(R.id.buttonSignUp).performClick();
        IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        SignUpLocalUser signUp = Robolectric.buildActivity(SignUpLocalUser.class, started.intent).setup().get();
        // An empty username makes the Parse sign-up fail, which shows a toast and keeps the
        // sign-up screen open.
        enter(signUp, "", "secret");

        signUp.findViewById(R.id.buttonSignUp).performClick();
        ParseTestHelper.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(signUp.isFinishing());

        signUp.onBackPressed();
        shadowOf(login).receiveResult(started.intent, shadowOf(signUp).getResultCode(), shadowOf(signUp).getResultIntent());

        // Back on the sign-up screen also returns RESULT_OK, yet the login screen must stay open,
        // so the result code alone does not mean a user signed up.
        assertEquals(Activity.RESULT_OK, shadowOf(signUp).getResultCode());
        assertFalse(login.isFinishing());
    }

    /** A 40 by 40 blue PNG. */
    static byte[] picture() {
        // A 40-pixel width is what SplashScreenActivityTest checks on the decoded image; PNG is
        // lossless, so quality 100 has no effect.
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    /** Routes https://graph.facebook.com/..., which no machine here reaches, to the given file. */
    static void routeFacebookPictures(File picture) {
        // The file path goes through a system property because the URL handler factory can be set
        // only once per JVM, so a later call switches files by changing the property.
        System.setProperty("picture", picture.getPath());
        try {
            // Returning null for any protocol other than https keeps the JDK's default handlers
            // for it.
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    // Any other https host fails at once, so no test reaches the network by
                    // accident.
                    if (!"graph.facebook.com".equals(url.getHost())) {
                        throw new IOException("no route to " + url);
                    }
                    // A file URL connection to a file that does not exist fails when it is read,
                    // which is how the no-picture test makes the picture fetch fail.
                    return new File(System.getProperty("picture")).toURI().toURL().openConnection();
                }
            });
        } catch (Error alreadyRouted) {
        }
    }

    /** Signs in the given Facebook account on the login screen and checks that it returns "ok". */
    static GetUserAuthorizationActivity logInWithFacebook(String id, String name) throws Exception {
        // The account must be set before the click, because the Facebook sign-in reads the current
        // profile when the button is pressed.
        Profile.setCurrentProfile(new Profile(id, name));
        GetUserAuthorizationActivity login = open();
        login.findViewById(R.id.buttonFacebookLogin).performClick();
        ParseTestHelper.waitFor(login::isFinishing);
        assertEquals("ok", retvalue(login));
        return login;
    }

    @Test
    public void facebookFirstLoginCreatesTheUserWithDefaultsAndPicture() throws Exception {
        File file = File.createTempFile("picture", ".png");
        Files.write(file.toPath(), picture());
        routeFacebookPictures(file);
        GetUserAuthorizationActivity login = logInWithFacebook(unique("fb"), "Budi Santoso");
        // A fresh Facebook user gets the fetched picture back in the result, so the splash screen
        // can show it without a second download.
        assertTrue(shadowOf(login).getResultIntent().getByteArrayExtra("profileThumb").length > 0);
        String objectId = ParseUser.getCurrentUser().getObjectId();
        // The thumbnail reaches the server after the screen finishes, so the test polls until the
        // record has it.
        ParseTestHelper.waitFor(() -> ParseTestHelper.request("GET", "users/" + objectId, null).has("profileThumb"));
        JSONObject user = ParseTestHelper.request("GET", "users/" + objectId, null);
        assertEquals("Budi Santoso", user.getString("name"));
        assertEquals("Jakarta", user.getString("city"));
        assertEquals(62, user.getInt("country"));
        assertEquals(objectId + "@tempemail.tmp", user.getString("email"));
    }

    @Test
    public void facebookFirstLoginWithoutPictureStillReturnsOk() throws Exception {
        // No file has this name, so the picture fetch fails and login must still return "ok", with
        // no thumbnail.
        routeFacebookPictures(new File("missing.png"));
        GetUserAuthorizationActivity login = logInWithFacebook(unique("fb"), "Budi");
        assertNull(shadowOf(login).getResultIntent().getByteArrayExtra("profileThumb"));
    }

    @Test
    public void facebookReturningUserLogsInWithoutPicture() throws Exception {
        String id = unique("fb");
        // Creating a user whose authData already holds this Facebook id makes the later sign-in
        // find an existing account rather than create one.
        ParseTestHelper.request("POST", "users", new JSONObject().put("authData", new JSONObject()
                .put("facebook", new JSONObject().put("id", id).put("access_token", "earlier"))));
        GetUserAuthorizationActivity login = logInWithFacebook(id, "Siti");
        assertNull(shadowOf(login).getResultIntent().getByteArrayExtra("profileThumb"));
    }

    @Test
    public void facebookWithoutAccountTheToastAndDialogTellTheIssue() throws Exception {
        // No profile is set, because resetParse cleared it, so the Facebook sign-in reports an
        // error.
        GetUserAuthorizationActivity login = open();

        login.findViewById(R.id.buttonFacebookLogin).performClick();
        ParseTestHelper.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Facebook login issue."));
        // The progress dialog is left open and shows the same message as the toast.
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Facebook login issue."));
        assertFalse(login.isFinishing());
    }
}
