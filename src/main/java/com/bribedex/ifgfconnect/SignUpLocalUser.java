package com.bribedex.ifgfconnect;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SignUpCallback;

/**
 * Signs a new user up through Parse. On success it returns result code 0, which its caller treats
 * as a finished sign-up, with the username in "param01" and the password in "param02". A Parse
 * error is shown in a toast and the screen stays. Back returns RESULT_OK, which its caller ignores.
 */
public class SignUpLocalUser  extends AppCompatActivity {

    EditText username;
    EditText password;
    Button signup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_local_user);

        username = findViewById(R.id.editTextUserName);
        password = findViewById(R.id.editTextPassword);
        signup = findViewById(R.id.buttonSignUp);

        setupSignUpButton();
    }

    void setupSignUpButton()
    {
        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String usernametxt = username.getText().toString();
                final String passwordtxt = password.getText().toString();

                ParseUser user = new ParseUser();
                user.setUsername(usernametxt);
                user.setPassword(passwordtxt);
                user.signUpInBackground(new SignUpCallback() {
                    @Override
                    public void done(ParseException e) {
                        if (e == null) {
                            Intent resultIntent = new Intent();
                            resultIntent.putExtra("param01", usernametxt);
                            resultIntent.putExtra("param02", passwordtxt);
                            setResult(0, resultIntent);
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

}
