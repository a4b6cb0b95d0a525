/*
 * Push receiver that, when the user taps a Parse notification, opens SplashScreenActivity in a new
 * task, carrying all of the push intent's extras. The payload is parsed and its alert read first,
 * and parse failures are caught so the launch still happens.
 */
package com.bribedex.ifgfconnect;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.parse.ParsePushBroadcastReceiver;

import org.json.JSONException;
import org.json.JSONObject;

public class Receiver extends ParsePushBroadcastReceiver {
    @Override
    public void onPushOpen(Context context, Intent intent) {
        JSONObject pushData = null;
        try{
            // Parse puts the push JSON in the "com.parse.Data" extra; malformed JSON leaves
            // pushData null, and the alert step is skipped.
            pushData = new JSONObject(intent.getStringExtra("com.parse.Data"));
        }
        catch (JSONException e){

        }
        if(pushData!=null)
        {
            try
            {
                String msg = pushData.get("alert").toString();
            }
            catch (Exception e1)
            {

            }
        }
        Log.e("Push", "Clicked");

            Intent i = new Intent(context, SplashScreenActivity.class);
            i.putExtras(intent.getExtras());
            // Starting an activity from a receiver's context, which is not an activity, requires
            // FLAG_ACTIVITY_NEW_TASK.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
    }

}
