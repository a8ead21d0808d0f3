/*
 * Settings screen that opens a password change, a logout or profile editing, each as a new
 * activity. The "logintype" extra from the caller is passed on to the password screen and hides
 * the profile button for provider accounts. Logout wipes both the "logintype" and "userdetail"
 * preference files before opening Login, so ProfileScreen has no saved reply to replay on its next
 * fresh start.
 */
package com.zensavex.shivaay.SettingScreen;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.zensavex.shivaay.EditProfile;
import com.zensavex.shivaay.Login;
import com.zensavex.shivaay.R;

public class SettingDetail extends AppCompatActivity {

    Button btnChangePwd;
    Button btnLogout, btnChangeProfile;
    String logintype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);

        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras with "logintype", because logintype.equals below
        // needs a non-null value.
        logintype = extras.getString("logintype");

        getSupportActionBar().setTitle(Html.fromHtml("<font color='#2f2d28'>Setting</font>"));

        btnChangePwd = (Button)findViewById(R.id.buttonCnagePwd);
        btnChangePwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Intent i = new Intent(SettingDetail.this, ChangePwd.class);
                i.putExtra("logintype", logintype);
                startActivityForResult(i,0);
            }
        });

        btnLogout = (Button)findViewById(R.id.buttonLogout);
        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Intent i = new Intent(SettingDetail.this, Login.class);
                SharedPreferences sharedPreferenceslogin= getApplicationContext().getSharedPreferences("logintype", MODE_PRIVATE);
                SharedPreferences.Editor preferncelogen = sharedPreferenceslogin.edit();
                // commit writes synchronously, so the cleared values are stored before Login
                // starts.
                preferncelogen.clear().commit();
                SharedPreferences sharedPreferencesuserdetail= getApplicationContext().getSharedPreferences("userdetail", MODE_PRIVATE);
                SharedPreferences.Editor preferncelogen1 = sharedPreferencesuserdetail.edit();
                preferncelogen1.clear().commit();


                startActivityForResult(i,0);
            }
        });

        btnChangeProfile = (Button)findViewById(R.id.buttonChangeEmail);
        // equals is case-sensitive, so only the exact text "provider" hides the button.
        if(logintype.equals("provider")){
            btnChangeProfile.setVisibility(View.GONE);
        }
        btnChangeProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // With no connection, isOnline may show its toast and nothing is opened.
                boolean flag  = isOnline();
                if(flag){
                    Intent i = new Intent(SettingDetail.this, EditProfile.class);
                    startActivityForResult(i,0);
                }

            }
        });
    }

    /**
     * Mobile or Wi-Fi, either one connected or connecting, counts as online. When neither is,
     * and neither reports DISCONNECTED, the method returns false without a toast. Otherwise it
     * shows the toast. A type that the device lacks counts as UNKNOWN.
     */
    public final boolean isOnline() {
        boolean status = true;
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo.State mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null ? NetworkInfo.State.UNKNOWN : connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
        NetworkInfo.State wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null ? NetworkInfo.State.UNKNOWN : connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        if (mobile != NetworkInfo.State.CONNECTED && mobile != NetworkInfo.State.CONNECTING && wifi != NetworkInfo.State.CONNECTING && wifi != NetworkInfo.State.CONNECTED) {
            if (mobile != NetworkInfo.State.DISCONNECTED && wifi != NetworkInfo.State.DISCONNECTED) {
                return false;
            }
            status = false;
            Toast.makeText(this, "Sorry! Not connected to internet", Toast.LENGTH_LONG).show();
        }

        return status;
    }

}
