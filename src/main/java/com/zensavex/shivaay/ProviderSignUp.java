/*
 * Registers a service provider: the screen collects contact, address, password, service type and
 * one or more specialities, then posts them as a URL-encoded form to svcprovidersignup.php under
 * Global.baseurl. Picking a type in the first spinner loads that type's specialities into a second
 * spinner, and each pick is added once to selecteditems and drawn as a label with an X button that
 * removes it. Location is read from GPSTracker at start into strlat/strlong, and the location
 * button reverse-geocodes a fix into the address boxes. A background task fetches the messaging
 * token, which is only posted if it has arrived before submit. When the JSON reply has status
 * success, UploadImages opens with the email and phone.
 */
package com.zensavex.shivaay;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.zensavex.shivaay.UploadAdrsProof.UploadImages;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ProviderSignUp extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Latitude and longitude as text; set to "0" in onCreate and replaced only when loc() gets a
     * fix, so the server receives "0" when no location was available.
     */
    String strlat,strlong;

    private Spinner spinner;
    private Spinner spinnerspcl;
    TextView txtSize;
    Geocoder geocoder;
    Button buttonloc;
    /**
     * Address parts are read from the form only when submit is pressed; the geocoder handler
     * writes to same-named locals and the EditTexts, not to these fields.
     */
    String area,city,state,pin;
    String Name,Email;
    Button buttonSubmit;
    String phone;
    String pwd,confpwd;
    String token;
    /**
     * svcprovider holds the chosen type, or "" while the placeholder is selected; svcproviderspcl
     * is the speciality last picked or typed; selectedsvcproviderspcl is the comma-joined list
     * built in SendPostRequest just before posting.
     */
    String svcprovider,svcproviderspcl,svcproviderrate,uniqid,selectedsvcproviderspcl;
    /**
     * Specialities the user has picked, kept free of duplicates by the speciality spinner handler
     * and rendered as label/X pairs by customBtn.
     */
    ArrayList<String> selecteditems;
    /**
     * Set true only when the raw reply text equals one of the two messages checked in
     * onPostExecute, and false after a successful sign-up.
     */
    boolean emailAvl;
    Button[] btn;
    TextView[] btntext;
    int prevBtnInex=-1;
    int spclcount=-1;

    EditText textsvcspcl;
    LinearLayout linearLayout;
    HorizontalScrollView scrollingView,scrollView;

    /**
     * The first entry of each array is a placeholder, and the listeners compare against the exact
     * strings "Select Type", "Select Your Speciality" and "Other", so changing those texts here
     * needs matching changes in the handlers.
     */
    public static final String[] paths = {"Select Type", "Electrician", "Plumber", "Carpenter","Marriage & Events"};
    private static final String[] pathsElectronic = {"Select Your Speciality", "TV", "Refrigerator", "Fan", "Wiring", "Laptop", "AC","Geyser / Water Heater","Other"};
    private static final String[] pathsPlumber = {"Select Your Speciality", "LEAKAGE", "Tap Repairing", "Bathroom cleaning & maintain", "Pipiline work", "Other"};
    private static final String [] pathsCarpenter =  {"Select Your Speciality", "Furniture Repairing", "Making Bad", "Making Sofa", "Other"};
    private static final String[] pathsEvents={"Select Your Speciality","Marriage", "Birthday","Other"};
    private static final String[] pathsCar={"Select Your Speciality","Car-1", "Delux Car"};

    ArrayAdapter<String> adapter2;
    RelativeLayout spnspl;
    GPSTracker gps;
    GoogleCloudMessaging gcm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.provider_signup);
        textsvcspcl=(EditText) findViewById(R.id.svcproviderspc);

        // Starting as empty strings means the length() and equals() calls in the listeners and the
        // submit handler never run on null.
        svcprovider="";svcproviderspcl="";selectedsvcproviderspcl="";
        scrollView = (HorizontalScrollView) findViewById(R.id.horscrollView1);
        // get the dynamic linear layout object
        linearLayout = (LinearLayout) findViewById(R.id.dynamic);
        // make linear layout to be horizontal layout
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        // Starts empty; customBtn on an empty list only clears the row.
        selecteditems=new ArrayList<String>();

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The title is passed through Html.fromHtml so the font color in the markup applies.
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#2f2d28'>Sign Up</font>"));

        // The free-text speciality box stays hidden until "Other" is picked in the speciality
        // spinner.
        textsvcspcl.setVisibility(View.GONE);

        spinner = (Spinner)findViewById(R.id.spinnertype);
        spnspl=(RelativeLayout)findViewById(R.id.spinnertypelt);
        spinnerspcl = (Spinner)findViewById(R.id.spinnerspecialisttype);
        spinnerspcl.setVisibility(View.GONE);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(ProviderSignUp.this,
                android.R.layout.simple_spinner_item, paths);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(this);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The placeholder clears the type and hides the speciality spinner; any real type
                // reloads the speciality spinner through spn(). selecteditems is not cleared here,
                // so specialities picked under one type stay when the type changes.
                svcprovider = parentView.getItemAtPosition(position).toString();
                if(svcprovider.equals("Select Type"))
                {
                    svcprovider="";
                    spnspl.setVisibility(View.GONE);
                    spinnerspcl.setVisibility(View.GONE);

                }else{
                     spn();
                    }

                Log.d("Spiner Value", svcprovider);

            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        svcprovider.length();
        // Defaults posted when loc() cannot get a fix.
        strlat="0";strlong="0";

        getIntent().getExtras();

        // Asks for location permission if needed and stores a first fix in strlat/strlong.
        loc();
        buttonSubmit = (Button) findViewById(R.id.btn_submit);
        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println(" url exeption! ");
                EditText editName = (EditText) findViewById(R.id.nameText);
                EditText editEmail = (EditText) findViewById(R.id.emailText);
                EditText editPhone = (EditText) findViewById(R.id.phoneText);
                EditText editarea = (EditText) findViewById(R.id.editArea);
                EditText editcity = (EditText) findViewById(R.id.editCity);
                EditText editstate = (EditText) findViewById(R.id.editState);
                EditText editpin = (EditText) findViewById(R.id.editpin);
                EditText editpwd = (EditText) findViewById(R.id.pwd);
                EditText editconfpwd = (EditText) findViewById(R.id.confPwd);
                EditText editrate=(EditText) findViewById(R.id.svcproviderrate);
                Name = editName.getText().toString();
                Email = editEmail.getText().toString();
                area = editarea.getText().toString();
                city = editcity.getText().toString();
                state = editstate.getText().toString();
                phone = editPhone.getText().toString();
                pwd = editpwd.getText().toString();
                confpwd = editconfpwd.getText().toString();
                pin=editpin.getText().toString();
                // Whitespace runs collapse to one space and the ends are trimmed only for the
                // emptiness test; the untrimmed values are what get posted. A name of "   "
                // becomes "" and fails. State and rate are not part of this check and may be
                // empty.
                String trimmedTxt = Name.replaceAll("\\s+", " ").trim();
                String trimmedTxt2 = Email.replaceAll("\\s+", " ").trim();
                String trimmedTxt3 = area.replaceAll("\\s+", " ").trim();
                String trimmedTxt4 = city.replaceAll("\\s+", " ").trim();
                String trimmedTxt5 = pwd.replaceAll("\\s+", " ").trim();
                String trimmedTxt6 = phone.replaceAll("\\s+", " ").trim();
                String trimmedTxt7 = confpwd.replaceAll("\\s+", " ").trim();
                String trimmedTxt8=pin.replaceAll("\\s+", " ").trim();

                // Any of the eight checked fields blank shows the error dialog and nothing is
                // sent.
                if (trimmedTxt.length() == 0 || trimmedTxt2.length() == 0 || trimmedTxt3.length() == 0 || (trimmedTxt4.length() == 0) || (trimmedTxt5.length() == 0) || (trimmedTxt6.length() == 0) || (trimmedTxt8.length() == 0) || (trimmedTxt7.length() == 0)) {

                    final Dialog dialog = new Dialog(ProviderSignUp.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.custom_error_alert);
                    TextView text = (TextView) dialog.findViewById(R.id.text_title);
                    TextView txtmsg = (TextView) dialog.findViewById(R.id.textAlertMsg);
                    text.setText("Error...!!");
                    txtmsg.setText("Insert all required field.");
                    Button dialogButton = (Button) dialog.findViewById(R.id.buttonOk);
                    dialogButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();

                } else
                {
                    // When "Other" was chosen the text box is visible and its content replaces
                    // svcproviderspcl; it is also read when nothing was picked, so an empty box
                    // leaves "" there.
                    if(svcproviderspcl.length()==0 || textsvcspcl.getVisibility()==View.VISIBLE)
                    {
                        svcproviderspcl=textsvcspcl.getText().toString();
                    }
                    svcproviderrate=editrate.getText().toString();
                    // Compared exactly and untrimmed: "abc " and "abc" count as different.
                    if (!pwd.equals(confpwd)) {
                        final Dialog dialog = new Dialog(ProviderSignUp.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.custom_error_alert);
                        TextView text = (TextView) dialog.findViewById(R.id.text_title);
                        TextView txtmsg = (TextView) dialog.findViewById(R.id.textAlertMsg);
                        text.setText("Incorrect Password...!!");
                        txtmsg.setText("Enter correct password");
                        Button dialogButton = (Button) dialog.findViewById(R.id.buttonOk);
                        dialogButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();


                    } else {
                        // The post runs only with an active, connected network; the request itself
                        // runs in SendPostRequest off the main thread.
                        if (isNetworkAvailable()) {
                            new SendPostRequest().execute();
                        } else {
                            final Dialog dialog = new Dialog(ProviderSignUp.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.custom_error_alert);
                            TextView text = (TextView) dialog.findViewById(R.id.text_title);
                            TextView txtmsg = (TextView) dialog.findViewById(R.id.textAlertMsg);
                            text.setText("Connectivity...!!");
                            txtmsg.setText("Check Your Internet Connection");
                            Button dialogButton = (Button) dialog.findViewById(R.id.buttonOk);
                            dialogButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();

                        }
                    }
                }
            }
        });
        addListenerOnButton();


        // The device's Settings.Secure.ANDROID_ID, posted as "uniqeid".
        uniqid = getDeviceUniqueID(ProviderSignUp.this);
        // Starts the token fetch; token stays null until it completes, which decides whether the
        // post carries a token.
        registerInBackground();

        new Thread(new Runnable() {
            @Override
            public void run() {
            }
        }).start();
    }
    /**
     * Hex MD5 of the ASCII bytes of str. The 16-byte digest becomes a positive BigInteger (signum
     * 1) and is formatted with width 16 << 1 = 32, zero-padded, so a digest with leading zero
     * bytes still yields 32 hex digits. Returns "" when MD5 is unavailable.
     */
    public static String md5(String str) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
            md.update(str.getBytes(Charset.forName("US-ASCII")), 0, str.length());
            byte[] magnitude = md.digest();
            BigInteger bi = new BigInteger(1, magnitude);
            String hash = String.format("%0" + (magnitude.length << 1) + "x", bi);
            return hash;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }
    /**
     * Rebuilds the row of chosen specialities from scratch: clears the layout, then adds a
     * TextView and an "X" button per entry. As a side effect svcproviderspcl ends as the last
     * entry, and the free-text box is hidden whenever the list is non-empty.
     */
    public void customBtn() {
        linearLayout.removeAllViews();
        for (int i = 0; i < selecteditems.size(); i++) {
            svcproviderspcl = selecteditems.get(i);
            spclcount=i;
            btn = new Button[selecteditems.size()];
            btntext=new TextView[selecteditems.size()];
            textsvcspcl.setVisibility(View.GONE);

            btntext[spclcount]=new TextView(this);
            btntext[spclcount].setText(svcproviderspcl);

            btn[spclcount]=new Button(this);
            btn[spclcount].setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
            btn[spclcount].setText("X");

            LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,130);
            lparams.setMargins(35,0, 80,80);

            btntext[spclcount].setLayoutParams(lparams);
            btn[spclcount].setLayoutParams(lparams);

            linearLayout.addView(btntext[spclcount]);
            linearLayout.addView(btn[spclcount]);
            // These 120x120 params replace the ones just set on the button; the label keeps the
            // 130-high params with margins.
            btn[spclcount].setLayoutParams(new LinearLayout.LayoutParams(120, 120));

            // j captures this entry's index; X removes that index, reloads the speciality adapter
            // through spn() and redraws the row, so the remaining buttons get fresh indices. With
            // [TV, Fan, AC], X on Fan removes index 1 and redraws [TV, AC] as indices 0 and 1.
            final int j=i;
            btn[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("Index", String.valueOf(j));
                    selecteditems.remove(j);
                    spn();
                    customBtn();
                    Log.d("Spiner Value2", String.valueOf(selecteditems));
                }
            });
        }
    }
    /**
     * Shows the speciality spinner and loads adapter2 with the array whose name matches
     * svcprovider, then installs the selection handler that maintains selecteditems.
     */
    public void spn(){

        spnspl.setVisibility(View.VISIBLE);
        spinnerspcl.setVisibility(View.VISIBLE);

        if (svcprovider.equals("Electrician")) {
            adapter2 = new ArrayAdapter<String>(ProviderSignUp.this,
                    android.R.layout.simple_spinner_item, pathsElectronic);
        }
        if (svcprovider.equals("Plumber")) {
            adapter2 = new ArrayAdapter<String>(ProviderSignUp.this,
                    android.R.layout.simple_spinner_item, pathsPlumber);
        }
        if (svcprovider.equals("Carpenter")) {
            adapter2 = new ArrayAdapter<String>(ProviderSignUp.this,
                    android.R.layout.simple_spinner_item, pathsCarpenter);
        }
        if (svcprovider.equals("Marriage & Events")) {
            adapter2 = new ArrayAdapter<String>(ProviderSignUp.this,
                    android.R.layout.simple_spinner_item, pathsEvents);
        }
        if (svcprovider.equals("Car Booking")) {
            adapter2 = new ArrayAdapter<String>(ProviderSignUp.this,
                    android.R.layout.simple_spinner_item, pathsCar);
        }

        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerspcl.setAdapter(adapter2);
        spinnerspcl.setOnItemSelectedListener(this);

        spinnerspcl.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder maps to "" and is ignored; "Other" only reveals the text box and
                // adds nothing to the list; any other choice is appended to selecteditems unless
                // already there, then the row is redrawn.
                svcproviderspcl = parent.getItemAtPosition(position).toString();
                if(svcproviderspcl.equals("Select Your Speciality"))
                    svcproviderspcl="";
                if(svcproviderspcl.equals("Other"))
                {
                    textsvcspcl.setVisibility(View.VISIBLE);

                }else{
                    Log.d("PRP TESTSTSTS = ",svcproviderspcl);
                    if(svcproviderspcl.length()==0)
                    {

                    }else {
                            Log.d("Spiner Value5", String.valueOf(selecteditems));
                            boolean itemfound=false;
                            boolean isDeleted=false;

                            // With [TV], picking Fan finds no match and is appended to give [TV,
                            // Fan]; picking TV again sets itemfound and the list stays unchanged.
                            if (selecteditems.size() > 0)
                            {

                                for (int i = 0; i < selecteditems.size(); i++) {
                                    if (selecteditems.get(i).equals(svcproviderspcl))
                                    {
                                        itemfound = true;
                                        isDeleted=true;
                                    }
                                }
                            } else {

                                // On an empty list the item is added here and itemfound is set
                                // true, so the append below does not add it a second time.
                                selecteditems.add(svcproviderspcl);
                                Log.d("Spiner Value3", String.valueOf(selecteditems));
                                itemfound = true;
                                isDeleted=false;
                            }

                            if (!itemfound) {

                                selecteditems.add(svcproviderspcl);
                                Log.d("Spiner Value4", String.valueOf(selecteditems));

                            }

                            // Redrawn even when nothing was added, which also hides the free-text
                            // box left open by an earlier "Other".
                            customBtn();

                            for (int j=0;j<selecteditems.size();j++)
                            {
                            }
                        }

                    }


                }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });
    }
    /**
     * requestPermissions returns at once without waiting for the user's answer, so the GPSTracker
     * below is created whether or not permission has been granted yet. When canGetLocation() is
     * false, the settings alert is shown and strlat/strlong keep "0".
     */
    public void loc()
    {
        Log.d("Test"," Test");
        if (ContextCompat.checkSelfPermission(ProviderSignUp.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(ProviderSignUp.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    ProviderSignUp.REQUEST_CODE_ENABLE_LOCATION);

        }
        gps = new GPSTracker(ProviderSignUp.this);

        // check if GPS enabled
        if (gps.canGetLocation()) {

            double latitude = gps.getLatitude();
            double longitude = gps.getLongitude();
            System.out.print("LAT = "+latitude);
            System.out.print("LONGT = "+longitude);
            // A latitude of 28.61 is stored as "28.61".
            strlat = String.valueOf(latitude);
            strlong= String.valueOf(longitude);
            Toast.makeText(getApplicationContext(), "Your Location is - \nLat: "
                    + latitude + "\nLong: " + longitude,Toast.LENGTH_LONG).show();

        } else {

            gps.showSettingsAlert();
        }

    }
    /**
     * Request code sent with the location permission request in loc().
     */
    private static final int REQUEST_CODE_ENABLE_LOCATION = 0;

    /**
     * Fetches an instance-ID token for the sender id in gcm_defaultSenderId. It blocks and may
     * throw IOException, so it is only called from registerInBackground's background thread.
     */
    public String onTokenRefresh() throws IOException{

        InstanceID instanceID = InstanceID.getInstance(ProviderSignUp.this);

        String token = instanceID.getToken(getString(R.string.gcm_defaultSenderId),
                GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
        return token;
    }
    public String getDeviceUniqueID(Activity activity){
        String device_unique_id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);

        return device_unique_id ;}

    /**
     * Runs onTokenRefresh off the main thread and stores the result in token. On IOException token
     * keeps its earlier value (null at first) and the error text goes to onPostExecute, which
     * ignores it. Android's JSONObject.put with a null value removes the key, so a submit before
     * this finishes posts no "token" field.
     */
    private void registerInBackground() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {

                String msg = "";
                try {
                    if (gcm == null) {

                        gcm = GoogleCloudMessaging.getInstance(ProviderSignUp.this);

                    }
                    token=onTokenRefresh();
                    Log.d("TOKENNNN = ",token);

                } catch (IOException ex) {
                    msg = "Error :" + ex.getMessage();
                }
                return msg;
            }
            @Override
            protected void onPostExecute(String msg) {


            }


        }.execute(null, null, null);

    }

    /**
     * The location button checks the system location setting, takes a fresh fix and
     * reverse-geocodes it to at most one address, whose feature name, locality, admin area and
     * postal code fill the area, city, state and pin boxes. strlat and strlong are not updated
     * here.
     */
    private void addListenerOnButton(){
        buttonloc = (Button) findViewById(R.id.btn_use_loc);

        buttonloc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLocationEnabled(ProviderSignUp.this)) {


                    Toast.makeText(getApplicationContext(), "Your location service is disable !!!",Toast.LENGTH_LONG).show();

                } else {
                    gps = new GPSTracker(ProviderSignUp.this);
                    if (gps.canGetLocation()){

                        double latitude = gps.getLatitude();
                        double longitude = gps.getLongitude();
                        List<Address> addresses = null;
                        geocoder = new Geocoder(ProviderSignUp.this, Locale.getDefault());
                        try {
                            // An IO failure is printed and leaves addresses null, which the check
                            // below turns into a silent return with the form unchanged.
                            addresses = geocoder.getFromLocation(latitude, longitude, 1);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // lookup failed or found nothing
                        if (addresses == null || addresses.isEmpty()) {
                            return;
                        }
                        addresses.get(0).getAddressLine(0);
                        String city = addresses.get(0).getLocality();
                        String state = addresses.get(0).getAdminArea();
                        addresses.get(0).getCountryName();
                        String postalCode = addresses.get(0).getPostalCode();
                        String area = addresses.get(0).getFeatureName();


                        EditText editarea = (EditText) findViewById(R.id.editArea);
                        EditText editcity = (EditText) findViewById(R.id.editCity);
                        EditText editstate = (EditText) findViewById(R.id.editState);
                        EditText editpin = (EditText) findViewById(R.id.editpin);

                        // Only parts the geocoder returned are written; a null part leaves
                        // whatever the user already typed in that box.
                        if (area != null) {
                            editarea.setText(area.toString());
                        }
                        if (city != null) {
                            editcity.setText(city.toString());
                        }

                        if (state != null) {
                            editstate.setText(state.toString());
                        }
                        if (postalCode != null) {
                            editpin.setText(postalCode.toString());
                        }
                    }
                }
            }
        });


    }
    /**
     * From KitKat on, any LOCATION_MODE other than OFF counts as enabled, and a missing setting
     * gives false. On older versions location counts as enabled when the allowed-providers string
     * is non-empty.
     */
    public static boolean isLocationEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int locationMode = 0;
            try {

                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
                return locationMode != Settings.Secure.LOCATION_MODE_OFF;

            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }

        } else {
            String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }

    }

    /**
     * getActiveNetworkInfo returns null when no network is active, which counts as unavailable.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /**
     * Posts the sign-up form: onPreExecute shows a progress dialog on the UI thread,
     * doInBackground builds and sends the form and returns the reply text or an error string, and
     * onPostExecute dismisses the dialog and acts on that string.
     */
    public class SendPostRequest extends AsyncTask<String, Void, String> {
        ProgressDialog progressDialog;
        protected void onPreExecute(){
            progressDialog=ProgressDialog.show(ProviderSignUp.this,"Loading...","Please wait...");
        }
        protected String doInBackground(String... arg0) {
            try {
                // Url Pass to register the user in DB

                System.out.println("ERROR 1 = ");
                URL url = new URL(Global.baseurl+"svcprovidersignup.php");
                JSONObject postDataParams = new JSONObject();

                // Reset on each run so a second attempt does not append to the list joined by the
                // first.
                selectedsvcproviderspcl = "";
                // a speciality typed for "Other" is joined like the chosen ones
                ArrayList<String> spcls = new ArrayList<String>(selecteditems);
                if (svcproviderspcl.trim().length() > 0 && !selecteditems.contains(svcproviderspcl)) {
                    spcls.add(svcproviderspcl);
                }
                if (spcls.size() > 0) {

                    for (int i = 0; i < spcls.size(); i++) {

                        String s = spcls.get(i);

                        if (selectedsvcproviderspcl.length() == 0) {
                            selectedsvcproviderspcl = s;
                        } else {
                            selectedsvcproviderspcl = selectedsvcproviderspcl + "," + s;
                        }
                    }
                }

                postDataParams.put("name", Name);
                postDataParams.put("email", Email);
                postDataParams.put("area", area);
                postDataParams.put("city", city);
                postDataParams.put("state", state);
                postDataParams.put("contact_no", phone);
                // Only the MD5 hex of the password is sent; confpwd is used only for the match
                // check.
                postDataParams.put("pwd", md5(pwd));
                postDataParams.put("pin",pin);
                postDataParams.put("uniqeid",uniqid);
                // A null token makes put remove the key, so the field is then left out of the
                // body.
                postDataParams.put("token", token);
                postDataParams.put("lat", strlat);
                postDataParams.put("long", strlong);
                postDataParams.put("service_type", svcprovider);
                postDataParams.put("service_spcl", selectedsvcproviderspcl);
                postDataParams.put("rate", svcproviderrate);

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Both timeouts are in milliseconds: 1500000 ms is 25 minutes.
                conn.setReadTimeout(1500000);
                conn.setConnectTimeout(1500000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                // The body is key=value pairs joined by "&", URL-encoded in UTF-8 by
                // getPostDataString and written through a UTF-8 writer.
                writer.write(getPostDataString(postDataParams));
                writer.flush();
                writer.close();
                os.close();

                // Sends the request and waits for the status line.
                int responseCode=conn.getResponseCode();


                // Only a 200 reply is read; any other status returns "false : " plus the code,
                // such as "false : 500".
                if (responseCode == HttpURLConnection.HTTP_OK) {

                    BufferedReader in=new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuffer sb = new StringBuffer("");
                    String line="";

                    // The loop breaks after its first pass, so only the first line of the body is
                    // returned; a JSON reply must fit on one line to parse.
                    while((line = in.readLine()) != null)
                    {

                        sb.append(line);
                        break;
                    }

                    in.close();
                    conn.disconnect();


                    return sb.toString();

                }
                else {

                    return new String("false : "+responseCode);
                }
            }
            catch(Exception e){

                // Any failure here, network or JSON building, becomes a string starting
                // "Exception: ", which onPostExecute only shows in the toast.
                return new String("Exception: " + e.getMessage());
            }

        }

        @Override
        protected void onPostExecute(String result) {

            // Every reply, error strings included, is shown raw in a toast before parsing.
            progressDialog.dismiss();
            Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG).show();
            try {

                // Non-JSON replies and replies without "status" throw JSONException, which is
                // caught below and only printed.
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString("status");
                Log.d("Response = ", String.valueOf(jsonObject));

                // "success" in any letter case opens UploadImages with the email and phone,
                // started for a result with request code 0.
                if (status.equalsIgnoreCase("success")) {

                    Toast.makeText(ProviderSignUp.this, "Registered successfully, please upload required doc and verify OTP sent in your mail and phone number.",Toast.LENGTH_LONG).show();
                    emailAvl=false;

                    Intent intent = new Intent(ProviderSignUp.this, UploadImages.class);
                    Log.d("EMAIL_VAL1 = ",Email);
                    intent.putExtra("email",Email);
                    intent.putExtra("phone", phone);
                    startActivityForResult(intent, 0);

                }
                else {

                    // Compares the whole raw reply text, not a JSON field.
                    if(result.equals("Email Available.")|| result.equals("Phone number is already registered."))
                    {
                        Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG).show();
                        emailAvl=true;
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
    /**
     * Joins every key of params as key=value pairs separated by "&", both sides URL-encoded in
     * UTF-8, in the order the key iterator yields them. {"name":"A B","pin":"1&2"} gives
     * "name=A+B&pin=1%262". An empty object gives "". The first flag keeps a "&" from leading the
     * string.
     */
    public String getPostDataString(JSONObject params) throws Exception {

        StringBuilder result = new StringBuilder();
        boolean first = true;

        Iterator<String> itr = params.keys();

        while (itr.hasNext()) {

            String key = itr.next();
            Object value = params.get(key);

            if (first) {
                first = false;
            } else {
                result.append("&");
            }

            result.append(URLEncoder.encode(key, "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(value.toString(), "UTF-8"));
        }
        return result.toString();
    }

    /**
     * The activity's own spinner callbacks are empty; the selection handling lives in the
     * anonymous listeners set in onCreate and spn().
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


}
