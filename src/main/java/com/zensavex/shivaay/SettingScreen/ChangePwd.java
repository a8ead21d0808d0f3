/*
 * Checks that all three password fields are filled and that the new one matches its confirmation.
 * It then posts the stored e-mail, the logintype extra and the Login.md5 hashes of the old and new
 * passwords to changepwd.php. The screen closes on OK only when the reply equals the success text.
 */
package com.zensavex.shivaay.SettingScreen;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zensavex.shivaay.ErrorAlert;
import com.zensavex.shivaay.Global;
import com.zensavex.shivaay.Login;
import com.zensavex.shivaay.R;
import com.zensavex.shivaay.ServerRequest;

/** Changes the logged-in customer's or provider's (extra logintype) password; the backend checks the old one. */
public class ChangePwd extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_pwd);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#2f2d28'>Change Password</font>"));
        // Read once and captured by the click listener. It is sent as given, and as an empty value
        // when the extra is absent.
        final String logintype = getIntent().getStringExtra("logintype");

        ((Button) findViewById(R.id.btn_submit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The passwords are not trimmed, so leading or trailing spaces count as characters
                // and a field of spaces is not empty.
                String oldPwd = ((EditText) findViewById(R.id.editOldPwd)).getText().toString();
                String newPwd = ((EditText) findViewById(R.id.pwd)).getText().toString();
                String confPwd = ((EditText) findViewById(R.id.confPwd)).getText().toString();
                if (oldPwd.length() == 0 || newPwd.length() == 0 || confPwd.length() == 0) {
                    ErrorAlert.show(ChangePwd.this, "Error...!!", "Insert all required field.", null);
                } else if (!newPwd.equals(confPwd)) {
                    ErrorAlert.show(ChangePwd.this, "Incorrect Password...!!", "Enter correct password", null);
                } else {
                    // Global.logedinuseremaill identifies the account. It is read at tap time, not
                    // when the screen opened.
                    new ServerRequest("changepwd.php", "email", Global.logedinuseremaill, "logintype", logintype,
                            "oldpwd", Login.md5(oldPwd), "newpwd", Login.md5(newPwd)) {
                        @Override
                        protected void onPostExecute(String reply) {
                            ErrorAlert.showReply(ChangePwd.this, reply, "Password changed successfully.");
                        }
                    }.execute();
                }
            }
        });
    }
}
