/*
 * Takes an e-mail from the form, refuses it when blank, and posts it with the id_type extra to
 * forgotpwd.php through ServerRequest. The reply is shown by ErrorAlert.showReply, which closes
 * the screen on OK only when the reply matches the success text exactly.
 */
package com.zensavex.shivaay.ForgotPwd;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zensavex.shivaay.ErrorAlert;
import com.zensavex.shivaay.R;
import com.zensavex.shivaay.ServerRequest;

/**
 * Asks the backend to mail a new password to a registered e-mail. Extra id_type says whose: "cust"
 * for a customer, "povider" for a service provider.
 */
public class ForgotPassword extends AppCompatActivity {
    String idType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#2f2d28'>Forgot Password</font>"));
        // Read once here and reused by each submit. With no extra it stays null, and ServerRequest
        // then sends id_type as an empty value.
        idType = getIntent().getStringExtra("id_type");

        Button buttonSubmit = (Button) findViewById(R.id.btn_submit);
        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = ((EditText) findViewById(R.id.emailText)).getText().toString().trim();
                // The address was trimmed first, so one made only of spaces counts as empty and no
                // request is made.
                if (email.length() == 0) {
                    ErrorAlert.show(ForgotPassword.this, "Error...!!", "Insert all required field.", null);
                    return;
                }
                new ServerRequest("forgotpwd.php", "email", email, "id_type", idType) {
                    @Override
                    protected void onPostExecute(String reply) {
                        ErrorAlert.showReply(ForgotPassword.this, reply, "A new password has been sent to your email-id.");
                    }
                }.execute();
            }
        });
    }
}
