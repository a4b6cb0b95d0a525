package com.bribedex.ifgfconnect;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.parse.ParseUser;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Launcher screen. Without a signed-in user it opens the login screen; then it shows the user's
 * name, and the "profileThumb" picture when the login screen brings one back.
 */
public class SplashScreenActivity extends AppCompatActivity {
    TextView mName;
    CircleImageView mProfileImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        mName = findViewById(R.id.textViewName);
        mProfileImage = findViewById(R.id.profile_image);

        if (ParseUser.getCurrentUser() == null) {
            Intent i = new Intent(this, GetUserAuthorizationActivity.class);
            startActivityForResult(i, Constants.REQUEST_CODE_LOGIN_PROCESS_RESULT);
        } else
            showUser(null);
    }

    void showUser(byte[] profileThumb)
    {
        ParseUser user = ParseUser.getCurrentUser();
        Object name = user.get("name");
        mName.setText(name != null ? name.toString() : user.getUsername());
        if (profileThumb != null)
            mProfileImage.setImageBitmap(BitmapFactory.decodeByteArray(profileThumb, 0, profileThumb.length));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.REQUEST_CODE_LOGIN_PROCESS_RESULT) {
            // RESULT_OK comes even for "Cancelled", so "retvalue" tells the outcome.
            String retvalue = data.getStringExtra("retvalue");
            if ("Cancelled".equals(retvalue))
                finish();
            else if ("ok".equals(retvalue))
                showUser(data.getByteArrayExtra("profileThumb"));
        }
    }
}
