package com.bribedex.ifgfconnect;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Sets only its layout. Its caller treats result code 0 as a finished sign-up.
 */
public class SignUpLocalUser  extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_local_user);
    }

}
