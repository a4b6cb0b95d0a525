/*
 * Login screen that authenticates a user with Parse by one of three routes and reports the outcome
 * through returnControl. A username/password login, or a sign-up in SignUpLocalUser followed by an
 * automatic login, returns "ok" once Parse accepts the credentials. The Facebook button logs in
 * through ParseFacebookUtils; a returning user returns at once. A new user triggers a Graph
 * request for name, email and id, then a background download of the profile picture, then
 * saveNewUser, which fills default profile fields, uploads a JPEG thumbnail and returns its bytes.
 * The fields name, email, parseUser and progressDialog carry state between these asynchronous
 * callbacks.
 */
package com.bribedex.ifgfconnect;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.Profile;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseFacebookUtils;
import com.parse.ParseFile;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class GetUserAuthorizationActivity extends AppCompatActivity {
    ParseUser parseUser;
    /**
     * Read permissions requested at Facebook login; the "email" permission lets the Graph request
     * for new users include the email field.
     */
    public static final List<String> mPermissions = new ArrayList<String>() {{
        add("public_profile");
        add("email");
    }};
    Profile mFbProfile;
    /**
     * name and email are filled by getUserDetailsFromFB and read later by saveNewUser.
     */
    String name = null;
    String email = null;
    String mFBUserID="";
    /**
     * Created only by the Facebook button, so it is null on the other paths; returnControl checks
     * for that.
     */
    ProgressDialog progressDialog;

    /**
     * Every finish in this class goes through here. The result code is always RESULT_OK, so the
     * caller must read "retvalue" ("ok" or "Cancelled") to tell success from cancel. profileThumb
     * holds JPEG bytes only after a new Facebook sign-up; otherwise it is null.
     */
    public void returnControl( String data,byte[] profileThumb)
    {
        Intent resultIntent = new Intent();

        resultIntent.putExtra("retvalue",  data    );
        resultIntent.putExtra("profileThumb", profileThumb);
        setResult(RESULT_OK, resultIntent);

        if (progressDialog != null)
            progressDialog.dismiss();
        finish();

    }


    TextView mUsername;
    TextView mEmailID;
    CircleImageView mProfileImage;

    EditText username;
    EditText password ;
    Button loginbutton ;
    Button signup ;
    Button mBtnFb;

    String usernametxt;
    String passwordtxt ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_user_authorization);

        // Get The Refrences Of All Widgets
        username = findViewById(R.id.editTextUserName);
        password = findViewById(R.id.editTextPassword);
        loginbutton = findViewById(R.id.buttonLogin);
        signup = findViewById(R.id.buttonSignUp);
        mBtnFb =findViewById(R.id.buttonFacebookLogin);
        mProfileImage=findViewById(R.id.profile_image);

        mFbProfile = Profile.getCurrentProfile();

        setupFaceBookLoginButton();

        setupLocalUserLoginButton();

        setupSignUpLocalUserButton();
    }

    void setupLocalUserLoginButton()
    {

        loginbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                usernametxt = username.getText().toString();
                passwordtxt = password.getText().toString();


                ParseUser.logInInBackground(usernametxt, passwordtxt,new LogInCallback () {

                    @Override
                    public void done(ParseUser user, ParseException e) {
                        if (user != null) {
                            // Authenticated: store a display name if missing, then return
                            String name;
                            // A user without a "name" gets the username as the name, saved in the
                            // background; returnControl does not wait for that save.
                            if(user.get("name")==null)
                            {
                                name=user.getUsername();
                                user.put("name", name);
                                user.saveInBackground();
                            }
                            else
                                name=user.get("name").toString();
                            returnControl("ok", null);


                        } else {
                            // Shown for any login failure, including network errors, because the
                            // exception is not inspected.
                            Toast.makeText(getApplicationContext(), "No such user exist, please signup", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
    }
    void setupSignUpLocalUserButton() {


        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redirect User to Signup Activity
                Intent i = new Intent(getBaseContext(), SignUpLocalUser.class);
                // The result comes back in onActivityResult under this request code.
                startActivityForResult(i,Constants.REQUEST_CODE_SIGN_UP_LOCAL_USER_RESULT);
            }
        });



    }

    void setupFaceBookLoginButton()
    {

        mBtnFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed when control returns. A failure rewrites its message instead.
                progressDialog = new ProgressDialog(GetUserAuthorizationActivity.this);
                progressDialog.setIndeterminate(true);
                progressDialog.setIcon(R.mipmap.ic_launcher);
                progressDialog.setTitle("IFGF Social Login");
                progressDialog.setMessage("Sinkronisasi Data Anda, Harap Tunggu....");
                progressDialog.show();
                // The login result returns through the default branch of onActivityResult, which
                // forwards it to ParseFacebookUtils so that this callback runs.
                ParseFacebookUtils.logInWithReadPermissionsInBackground(GetUserAuthorizationActivity.this, mPermissions, new LogInCallback()
                {
                    @Override
                    public void done(ParseUser user, ParseException err) {
                        if (user == null) {
                            Toast.makeText(getApplicationContext(), "Facebook login issue.\n"+err.getMessage(),Toast.LENGTH_LONG).show();
                            progressDialog.setMessage("Facebook login issue.\n"+err.getMessage());
                        } else if (user.isNew()) {
                            getUserDetailsFromFB();
                        } else {
                            getUserDetailsFromParse();
                            progressDialog.dismiss();
                        }
                    }
                });

            }
        });

    }


    /**
     * Downloads the large profile picture off the main thread. Then, on the main thread, it shows
     * the picture in mProfileImage and calls saveNewUser, which reads the picture back from that
     * view. If the download throws, bitmap stays null and saveNewUser is still called.
     */
    class ProfilePhotoAsync extends AsyncTask<String, String, String>
    {
        public Bitmap bitmap;
        String userFBID;
        public ProfilePhotoAsync(String uid)
        {
            userFBID=uid;
        }
        Profile profile;
        @Override
        protected String doInBackground(String... args) {
            try {
                bitmap = getFacebookProfilePicture(userFBID);

            } catch (Exception e) {
            }
            // The picture reaches onPostExecute through the bitmap field, not through this return
            // value.
            return null;
        }


        @Override
        protected void onPostExecute(String url) {
            super.onPostExecute(url);
            mProfileImage.setImageBitmap(bitmap);
            saveNewUser();
        }
    }


    /**
     * Runs only after a new Facebook login, once getUserDetailsFromFB has set name and email. It
     * writes the profile fields with defaults. After the user save succeeds, it compresses the
     * displayed picture, uploads it as a ParseFile, links it to the user and returns the JPEG
     * bytes to the caller.
     */
    private void saveNewUser() {
        parseUser = ParseUser.getCurrentUser();
            if(email=="")
                email=parseUser.getObjectId()+"@tempemail.tmp";
            parseUser.setEmail(email);
            parseUser.put("name",name);
            parseUser.put("city","Jakarta");
            parseUser.put("country",62);
            parseUser.put("phone01","");
            parseUser.put("gpsData","");
            parseUser.put("address01","");
            parseUser.put("address02","");
            parseUser.put("mobileNumber01","");
            parseUser.put("mobileNumber02","");
            parseUser.put("cityRegion","");
            parseUser.saveInBackground(new SaveCallback() {

                @Override
                public void done(ParseException e) {

                    if (e == null) {

                            try {
                                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                // The picture is taken from the view that onPostExecute filled,
                                // not from the task's field.
                                Bitmap bitmap = ((BitmapDrawable) mProfileImage.getDrawable()).getBitmap();
                                if(bitmap!=null) {
                                    // JPEG at quality 70; the same bytes go into the ParseFile and
                                    // into the result intent.
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
                                    final byte[] data = stream.toByteArray();
                                    String name;
                                    if(parseUser.get("name")==null)
                                    {
                                        name=parseUser.getUsername();
                                        parseUser.put("name", name);
                                        parseUser.saveInBackground();
                                    }
                                    else
                                        name=parseUser.get("name").toString();
                                    // Whitespace is stripped to build the file name; for example,
                                    // "Foo Bar" becomes FooBar_thumb.jpg.
                                    String thumbName=name.replaceAll("\\s+","");
                                    final ParseFile parseFile = new ParseFile(thumbName+"_thumb.jpg", data);
                                    parseFile.saveInBackground(new SaveCallback() {
                                        @Override
                                        public void done(ParseException e) {
                                            // The file is linked and the user saved without
                                            // checking the file save's exception.
                                            parseUser.put("profileThumb", parseFile);
                                            parseUser.saveInBackground(new SaveCallback() {
                                                @Override
                                                public void done(ParseException e) {
                                                    Toast.makeText(GetUserAuthorizationActivity.this, "New user:" + GetUserAuthorizationActivity.this.name + " Signed up", Toast.LENGTH_SHORT).show();
                                                }
                                            });

                                            // Control returns as soon as the file save completes,
                                            // without waiting for the user save above, so its
                                            // toast can appear after this activity has finished.
                                            returnControl("ok", data);
                                        }
                                    });

                                }
                                else
                                    returnControl("ok", null);
                            }
                            catch (Exception ee)
                            {

                            }




                    } else {
                         Toast.makeText(GetUserAuthorizationActivity.this, "Problem Signing Up Please Contact IFGF Admin\nError" + e.toString(), Toast.LENGTH_LONG).show();
                        // A failed user save reports "Cancelled", the same value Back returns.
                        returnControl("Cancelled", null);
                    }
                }
            });

    }


    /**
     * Asks the Graph API, with the current access token, for id, name, email, cover and a small
     * picture. It stores name, email and mFBUserID, then uses the id to start the picture
     * download, which leads on to saveNewUser.
     */
    private void getUserDetailsFromFB()
    {
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email,cover,picture.type(small)");

        new GraphRequest(AccessToken.getCurrentAccessToken(), "me", parameters, HttpMethod.GET,
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        try   {
                            name = response.getJSONObject().getString("name");

                            // The email defaults to empty, because getString throws when the key
                            // is absent; the inner catch absorbs that, so name and id handling
                            // still run.
                            email = "";
                            try {
                                if (response.getJSONObject().getString("email") != null) {
                                    email = response.getJSONObject().getString("email");
                                }
                            }
                            catch (Exception e1)
                            {
                            }

                            mFBUserID = response.getJSONObject().getString("id");
                            ProfilePhotoAsync profilePhotoAsync = new ProfilePhotoAsync(mFBUserID);
                            profilePhotoAsync.execute();
                        }  catch (JSONException e) {
                            email = "";
                            e.printStackTrace();
                        }

                    }
                }
        ).executeAsync();
    }

    /**
     * A returning Facebook user already has a profile, so nothing is fetched; the current user is
     * cached and control returns at once.
     */
    private void getUserDetailsFromParse() {
        parseUser = ParseUser.getCurrentUser();
        returnControl("ok", null) ;
    }


    /**
     * Opens a blocking connection to the public large picture for a Graph user id, so it must run
     * off the main thread. It returns null when the stream does not decode as an image, and
     * try-with-resources closes the stream.
     */
    public static Bitmap getFacebookProfilePicture(String userID) throws IOException{

        URL imageURL = new URL("https://graph.facebook.com/" + userID + "/picture?type=large");
        try (InputStream stream = imageURL.openConnection().getInputStream()) {
            return BitmapFactory.decodeStream(stream);
        }
    }


    @Override
    public void onBackPressed() {
        // Replaces the default finish, which sets no result, with an explicit "Cancelled" result.
        returnControl("Cancelled", null) ;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case (Constants.REQUEST_CODE_SIGN_UP_LOCAL_USER_RESULT):

                // SignUpLocalUser reports a completed sign-up with result code 0, the value of
                // RESULT_CANCELED. A sign-up screen closed with Back returns RESULT_OK (-1), so
                // this branch skips it.
                if (resultCode == 0) {

                    String username= data.getStringExtra("param01");
                    String password= data.getStringExtra("param02");

                    // Logs in directly with the new credentials so the user does not retype them.
                    ParseUser.logInInBackground(username, password, new LogInCallback() {
                        @Override
                        public void done(ParseUser user, ParseException e) {
                            if (user != null) {
                                returnControl("ok", null);
                            } else {
                                Toast.makeText(getApplicationContext(), "User does not exists, please signup", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                    // Shown immediately while the login runs, before its callback fires.
                    Toast.makeText(getApplicationContext(), "Persiapan Data..", Toast.LENGTH_LONG).show();
                }

            break;
            // Every other request code, including the Facebook login request, is passed to
            // ParseFacebookUtils so its login callback can fire.
            default:
                super.onActivityResult(requestCode, resultCode, data);
                ParseFacebookUtils.onActivityResult(requestCode, resultCode, data);
        }
    }
}
