/*
 * Gathers a best-effort location and the device identifiers when created. On submit it reads the
 * ten form fields in FIELDS order, stops at the first blank one or at a password mismatch, and
 * posts everything to custsignup.php with the password hashed by Login.md5. A JSON reply whose
 * status is "success" opens SignUpOtpVerification; any other reply is shown as text in an error
 * dialog.
 */
package com.zensavex.shivaay;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The customer's sign-up, the counterpart of ProviderSignUp without the service fields. On success
 * the backend mails an OTP and SignUpOtpVerification opens with extra cust_emailid.
 */
public class SignUp extends AppCompatActivity {
    /**
     * values[] follows this order: index 1 is the e-mail, 8 the password and 9 its confirmation,
     * so inserting a field shifts those indexes.
     */
    private static final int[] FIELDS = {R.id.nameText, R.id.emailText, R.id.phoneText, R.id.editArea, R.id.editCity,
            R.id.editState, R.id.editpin, R.id.editHouse, R.id.pwd, R.id.confPwd};
    /**
     * The coordinates stay "0" unless GPSTracker reports an enabled provider.
     */
    String strlat = "0", strlong = "0", token, uniqid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#2f2d28'>Sign Up</font>"));

        GPSTracker gps = new GPSTracker(this);
        // canGetLocation can be true with no last fix, in which case the getters give 0 and the
        // strings become "0.0".
        if (gps.canGetLocation()) {
            strlat = String.valueOf(gps.getLatitude());
            strlong = String.valueOf(gps.getLongitude());
        }
        uniqid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // The token arrives asynchronously. A tap before the listener fires finds token still
        // null, and ServerRequest then sends token as an empty value.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                token = instanceIdResult.getToken();
            }
        });

        Button buttonSubmit = (Button) findViewById(R.id.btn_submit);
        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] values = new String[FIELDS.length];
                for (int i = 0; i < FIELDS.length; i++) {
                    // Each value is trimmed, the passwords included, so " abc " is hashed as
                    // "abc".
                    values[i] = ((EditText) findViewById(FIELDS[i])).getText().toString().trim();
                    if (values[i].length() == 0) {
                        ErrorAlert.show(SignUp.this, "Error...!!", "Insert all required field.", null);
                        return;
                    }
                }
                if (!values[8].equals(values[9])) {
                    ErrorAlert.show(SignUp.this, "Incorrect Password...!!", "Enter correct password", null);
                    return;
                }
                final String email = values[1];
                new ServerRequest("custsignup.php", "name", values[0], "email", email, "contact_no", values[2],
                        "area", values[3], "city", values[4], "state", values[5], "pin", values[6],
                        "housedetail", values[7], "pwd", Login.md5(values[8]), "uniqeid", uniqid, "token", token,
                        "lat", strlat, "long", strlong) {
                    @Override
                    protected void onPostExecute(String reply) {
                        try {
                            // A reply that is JSON but has another status also falls through and
                            // is shown raw, braces and all.
                            if (new JSONObject(reply).getString("status").equalsIgnoreCase("success")) {
                                Toast.makeText(SignUp.this, "Registered successfully, please verify the OTP sent to your email-id.", Toast.LENGTH_LONG).show();
                                Intent in = new Intent(SignUp.this, SignUpOtpVerification.class);
                                in.putExtra("cust_emailid", email);
                                // return skips the error dialog below. SignUp itself stays open
                                // under the verification screen.
                                startActivityForResult(in, 0);
                                return;
                            }
                        } catch (JSONException e) {
                            // a refusal comes back as plain text, shown below
                        }
                        ErrorAlert.show(SignUp.this, "Error...!!", reply, null);
                    }
                }.execute();
            }
        });
    }
}
