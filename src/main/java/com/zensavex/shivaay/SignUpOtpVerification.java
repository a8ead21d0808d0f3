/*
 * Reads the e-mail from extra cust_emailid and, on each Verify tap, posts it with the typed OTP
 * and logintype to verifyotp.php through ServerRequest. onPostExecute compares the reply text with
 * VERIFIED. On a match it opens Login; any other reply is shown as is in an error alert.
 * SignupOtpVerifyProvider keeps all of this and only sets logintype in its constructor.
 */
package com.zensavex.shivaay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Checks the OTP mailed at sign-up for the e-mail in extra cust_emailid; once it is right, the user
 * is back at Login and can log in.
 */
public class SignUpOtpVerification extends AppCompatActivity {
    /**
     * The reply must equal this text character for character, so any change of wording on either
     * side sends a correct OTP down the error branch.
     */
    static final String VERIFIED = "OTP verified successfully.";
    /** Whose OTP this screen checks: "cust" here, "provider" in SignupOtpVerifyProvider. */
    String logintype = "cust";
    /**
     * Set once in onCreate and read later inside the request, so every Verify tap sends the
     * address the screen was opened with.
     */
    String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otp_verify);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#2f2d28'>Verify OTP</font>"));
        email = getIntent().getStringExtra("cust_emailid");

        Button btnVerify = (Button) findViewById(R.id.btnVerify);
        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String otp = ((EditText) findViewById(R.id.txtOtp)).getText().toString().trim();
                // Checked after trim, so an OTP of only spaces is refused here without any
                // request.
                if (otp.length() == 0) {
                    ErrorAlert.show(SignUpOtpVerification.this, "Error...!!", "Enter the OTP sent to your email-id.", null);
                    return;
                }
                new ServerRequest("verifyotp.php", "email", email, "otp", otp, "logintype", logintype) {
                    @Override
                    protected void onPostExecute(String reply) {
                        if (reply.equals(VERIFIED)) {
                            Toast.makeText(SignUpOtpVerification.this, reply + " Please login.", Toast.LENGTH_LONG).show();
                            Intent in = new Intent(SignUpOtpVerification.this, Login.class);
                            // With FLAG_ACTIVITY_CLEAR_TOP, if Login is already lower in the task,
                            // the screens above it are closed instead of a second Login being
                            // stacked; finish() ends this screen in either case.
                            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(in);
                            finish();
                        } else {
                            ErrorAlert.show(SignUpOtpVerification.this, "Error...!!", reply, null);
                        }
                    }
                }.execute();
            }
        });
    }
}
