/*
 * Application subclass that sets up the Parse backend when the process starts: onCreate calls
 * initParse. initParse enables Parse's local datastore, initializes the client with an app id, a
 * client key and a server taken from the "parse.server" system property when it is set, and saves
 * the current installation with a sender id. It then initializes the Facebook SDK and Parse's
 * Facebook bridge.
 */
package com.bribedex.ifgfconnect;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.parse.Parse;
import com.parse.ParseException;
import com.parse.ParseFacebookUtils;
import com.parse.ParseInstallation;
import com.parse.SaveCallback;

public class AppStart extends Application {
    Integer clientVerNumber=1;
    boolean testMode = false;
    @Override
    public void onCreate() {
        super.onCreate();


        initParse();

    }

    void initParse() {
        try {


            // Parse requires the local datastore to be enabled before Parse.initialize is called.
            Parse.enableLocalDatastore(getApplicationContext());
            Parse.initialize(new Parse.Configuration.Builder(getApplicationContext())
                    .applicationId("YOUR_PARSE_APPLICATION_ID")
                    .clientKey("YOUR_PARSE_CLIENT_KEY")
                    .server(System.getProperty("parse.server", "https://parseapi.back4app.com/"))
                    .build()
            );

                ParseInstallation installation = ParseInstallation.getCurrentInstallation();
                installation.put("GCMSenderId", "YOUR_GCM_SENDER_ID");
                // The installation is saved asynchronously, and the callback does nothing with the
                // result.
                installation.saveInBackground(new SaveCallback() {
                    @Override
                    public void done(ParseException e) {

                    }
                });
                // The Facebook SDK is initialized before ParseFacebookUtils, which builds on it;
                // an exception at any earlier step in the try block skips both.
                FacebookSdk.sdkInitialize(getApplicationContext());
                ParseFacebookUtils.initialize(getApplicationContext());



        }
        catch(Exception e)
        {

        }
    }
}
