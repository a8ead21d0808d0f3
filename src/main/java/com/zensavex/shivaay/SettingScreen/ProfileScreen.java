/*
 * Shows the logged-in customer's profile. On a fresh start it rebuilds the shared Global user
 * fields from the login reply saved in the "userdetail" preferences, then fills read-only text
 * fields and a round, bordered avatar from those Global values. A GCM InstanceID token and the
 * device's ANDROID_ID are gathered for SendPostRequest. SendPostRequest posts the profile fields
 * as a form and, on the exact success reply, copies the on-screen texts back into Global. The
 * bitmap helpers each recycle their input, so chained calls must pass each result straight on.
 */
package com.zensavex.shivaay.SettingScreen;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.zensavex.shivaay.EditProfile;
import com.zensavex.shivaay.GPSTracker;
import com.zensavex.shivaay.Global;
import com.zensavex.shivaay.R;
import com.squareup.picasso.Transformation;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ProfileScreen  extends AppCompatActivity {

    protected EditText textphone, textname, textArea, textCity, textState,textPin, textPwd, textHouse;
    Bitmap bitmap;
    ImageView imgCust;
    Button buttonloc, buttonSubmit;
    GoogleCloudMessaging gcm;
    /**
     * Form values read by SendPostRequest. token is written on a background thread by
     * registerInBackground, strlat and strlong start as "0" and change only when the location
     * listener gets a fix, and uniqid holds the ANDROID_ID.
     */
    protected String uniqid, token, area, city, state, phone, pin, pwd, Email, Name, strlat, strlong,strhousedetail ;
    /**
     * emailAvl decides, after a post, whether the result dialog's OK button leaves the screen
     * (false) or keeps it open (true); savedata tells loadLoginReply whether the reply came from
     * preferences.
     */
    boolean emailAvl, savedata;
    SharedPreferences.Editor logindetail;
    Geocoder geocoder;
    GPSTracker gps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_view);

        logindetail = getSharedPreferences("userdetail", MODE_PRIVATE).edit();
        SharedPreferences logindetails = getSharedPreferences("userdetail", MODE_PRIVATE);
        // In the "userdetail" file, key "userdetail" holds the raw login reply JSON text and key
        // "logintype" the account kind; both read as null when nothing was saved, as after
        // SettingDetail's logout clears this file.
        String name = logindetails.getString("userdetail", null);
        String logintype = logindetails.getString("logintype", null);

        Global.promocodeoffertype="na";

        savedata = false;
        // The saved login fills Global only in a fresh process; once a user is logged in, Global
        // holds the latest details, an edit's included.
        if (name != null && Global.logedinuserid == null) {
            String name1 = logindetails.getString("userdetail", "No name defined");
            Log.d("Loig-id - Detail: - ", name1);
            if (logintype != null) {
                String name2 = logindetails.getString("logintype", "No name defined");
                Log.d("Loig-type: - ", name2);
                // Only a "cust" login, in any letter case, is replayed; other kinds leave Global
                // untouched here.
                if(name2.equalsIgnoreCase("cust")){
                    try {
                        // savedata must be true before the call, because loadLoginReply
                        // reads it to set Global.loginby to "saveddata".
                        savedata = true;
                        loadLoginReply(name1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }
        imgCust = (ImageView) findViewById(R.id.imageViewCustPrf);

        // permitAll lifts every StrictMode check for the UI thread, which the image fetch below
        // runs on.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        try {
            // Global.logedinuserimg is read only after loadLoginReply above has filled
            // it, so this order matters. A malformed URL, a silent host (after the timeouts) and a
            // reply that is no image are IOExceptions and are caught here.
            bitmap = EditProfile.fetchBitmap(Global.logedinuserimg);
            // For a fetched circle W pixels wide, the border step returns a (W+30)-pixel square
            // and the shadow step a (W+40)-pixel square; each step recycles its input, so only the
            // final bitmap may be used.
            Bitmap circularbitmap = EditProfile.getCircularBitmap(bitmap);
            circularbitmap = addBorderToCircularBitmap(circularbitmap, 15, Color.WHITE);
            circularbitmap = addShadowToCircularBitmap(circularbitmap, 5, Color.LTGRAY);

            imgCust.setImageBitmap(circularbitmap);
            // Adds pinch-zoom and pan to the avatar view; update() makes the attacher pick up the
            // bitmap just set.
            new PhotoViewAttacher(imgCust).update();
        } catch (IOException e) {
            System.out.println(e);
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        getSupportActionBar().setTitle(Html.fromHtml("<font color='#2f2d28'>Profile</font>"));

        textname = (EditText) findViewById(R.id.nameText1);
        textphone = (EditText) findViewById(R.id.phoneText1);
        textArea = (EditText) findViewById(R.id.editArea1);
        textCity = (EditText) findViewById(R.id.editCity1);
        textState = (EditText) findViewById(R.id.editState1);
        textPin = (EditText) findViewById(R.id.editpin1);
        textPwd = (EditText) findViewById(R.id.pwd);
        textHouse = (EditText) findViewById(R.id.editHouse1);

        // TYPE_NULL keeps the soft keyboard from offering text entry. Focusable
        // stays true.
        textname.setRawInputType(InputType.TYPE_NULL);
        textname.setFocusable(true);
        textphone.setRawInputType(InputType.TYPE_NULL);
        textphone.setFocusable(true);
        textArea.setRawInputType(InputType.TYPE_NULL);
        textArea.setFocusable(true);
        textCity.setRawInputType(InputType.TYPE_NULL);
        textCity.setFocusable(true);
        textState.setRawInputType(InputType.TYPE_NULL);
        textState.setFocusable(true);
        textPin.setRawInputType(InputType.TYPE_NULL);
        textPin.setFocusable(true);
        textHouse.setRawInputType(InputType.TYPE_NULL);
        textHouse.setFocusable(true);

        // Each field shows a label prefix before its Global value; a null value is concatenated as
        // the text "null".
        textArea.setText("Area: " + Global.logedinuserarea);
        textCity.setText("City: " + Global.logedinusercity);
        textState.setText("State: " + Global.logedinuserstate);
        textPin.setText("Pin: " + Global.logedinuserpin);
        textphone.setText("Phone: " + Global.logedinuserphone);
        textname.setText("Name: " + Global.logedinusername);
        textHouse.setText("House No.: " + Global.logedinuserhouse);

        // Coordinates default to "0" so that a post without a GPS fix still sends both keys.
        strlat = "0";
        strlong = "0";

        getIntent().getExtras();
        uniqid = getDeviceUniqueID(ProfileScreen.this);
        // The token request runs asynchronously, so token may still be null when a post is built.
        registerInBackground();

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
            }
        });
        thread.start();
    }

    /**
     * Blocking call that asks InstanceID for a token for the sender id in resources, scoped to
     * GCM; it does network I/O and throws IOException on failure, so in this class it is called
     * only from doInBackground.
     */
    public String onTokenRefresh() throws IOException {
        return InstanceID.getInstance(ProfileScreen.this).getToken(
                getString(R.string.gcm_defaultSenderId),
                GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
    }

    public String getDeviceUniqueID(Activity activity){
        String device_unique_id = Settings.Secure.getString(activity.getContentResolver(),Settings.Secure.ANDROID_ID);
        return device_unique_id;
    }

    /**
     * Fetches the token on an AsyncTask worker and stores it in the token field. The returned
     * message is empty on success or carries the IOException text, and onPostExecute does nothing
     * with it.
     */
    private void registerInBackground() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String msg = "";

                try {
                    // The GCM instance is created once and reused by later calls.
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging
                                .getInstance(ProfileScreen.this);
                    }
                    // Obtain a unique token from the server
                    token = onTokenRefresh();

                    Log.d("TOKENNNN = ", token);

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
     * Parses reply as a JSON array of user objects and publishes the last object's fields to
     * Global. A null reply does nothing.
     */
    public void loadLoginReply(String reply) throws JSONException {
        if(reply!=null) {
            JSONArray rows = new JSONArray();
            try {
                // Malformed text is caught below, leaving rows with the objects copied before the
                // failure; an element that is not an object also throws at getJSONObject.
                JSONArray loginArray = new JSONArray(reply);
                for (int k = 0; k < loginArray.length(); k++) {
                    JSONObject userDetailJSON = loginArray.getJSONObject(k);
                    rows.put(userDetailJSON);
                    System.out.println("Kabelskap@" + k + ": " + rows);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String[] contentDescriptionArray = new String[reply.length()];
            String[] nameArray = new String[reply.length()];
            String[] infoArray = new String[reply.length()];
            String[] hrefArray = new String[reply.length()];

            Log.d("SERVICE PROVIDER", "NOOO");
            String fetch_id = null;
            String fetch_cust_name = null;
            String fetch_cust_img = null;
            String fetch_cust_email = null;
            String fetch_cust_phone = null;
            String fetch_cust_area = null;
            String fetch_cust_city = null;
            String fetch_cust_state = null;
            String fetch_cust_pin = null;
            String fetch_cust_latt = null;
            String fetch_cust_longt = null;
            String fetch_cust_housedetail = null;

            // Every listed key must exist in each row, or getString throws and the method exits
            // with nothing stored. Each pass overwrites the locals, so with two rows whose ids are
            // "7" and "9", Global ends up with id "9" and the second row's details.
            for (int i = 0; i < rows.length(); i++) {
                JSONObject jsRow = rows.getJSONObject(i);
                String optverify = jsRow.getString("optverify");
                fetch_id = jsRow.getString("id");
                fetch_cust_img = jsRow.getString("imageurl");
                fetch_cust_name = jsRow.getString("name");
                fetch_cust_phone = jsRow.getString("phone");
                fetch_cust_email = jsRow.getString("email");
                fetch_cust_area = jsRow.getString("area");
                fetch_cust_city = jsRow.getString("city");
                fetch_cust_pin = jsRow.getString("pin");
                fetch_cust_latt = jsRow.getString("latitude");
                fetch_cust_longt = jsRow.getString("longitude");
                fetch_cust_state = jsRow.getString("state");
                fetch_cust_housedetail = jsRow.getString("housedetail");
            }

            // An empty array leaves fetch_id null, so Global keeps its values and loginby is not
            // set.
            if (fetch_id != null) {
                Global.logedinuserid = fetch_id;

                Global.logedinusername = fetch_cust_name;
                Global.logedinuserimg = fetch_cust_img;
                Global.logedinuseremaill = fetch_cust_email;
                Global.logedinuserphone = fetch_cust_phone;
                Global.logedinuserarea = fetch_cust_area;
                Global.logedinusercity = fetch_cust_city;
                Global.logedinuserstate = fetch_cust_state;
                Global.logedinuserpin = fetch_cust_pin;
                Global.logedinlatt = fetch_cust_latt;
                Global.logedinlongt = fetch_cust_longt;
                Global.logedinuserhouse = fetch_cust_housedetail;

                getSharedPreferences("UserInfo", MODE_PRIVATE).edit();
                Log.d("idddddddd", Global.logedinlongt);
                // loginby records the source: "saveddata" for the replay from onCreate, "login"
                // for any other caller.
                if(savedata){
                    Global.loginby = "saveddata";
                }else{
                    Global.loginby = "login";
                }
            }

        }
    }

    /**
     * Wires the use-location button. A fix fills strlat and strlong for the next post, and it
     * replaces the area, city, state and pin texts with geocoded values, each only when the
     * geocoder supplies one.
     */
    protected void addListenerOnButton() {
        buttonloc = (Button)findViewById(R.id.btn_use_loc);
        buttonloc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                boolean gpsLoc = isLocationEnabled(ProfileScreen.this);
                // With location switched off in system settings, no GPSTracker is created.
                if (gpsLoc == false) {
                    Toast.makeText(getApplicationContext(), "Your location service is disable !!!", Toast.LENGTH_LONG).show();
                }else{
                    gps = new GPSTracker(ProfileScreen.this);

                    // check if GPS enabled
                    if (gps.canGetLocation()) {

                        double latitude = gps.getLatitude();
                        double longitude = gps.getLongitude();

                        strlat = String.valueOf(latitude);
                        strlong = String.valueOf(longitude);

                        List<Address> addresses = null;
                        geocoder = new Geocoder(ProfileScreen.this, Locale.getDefault());
                        try {
                            // At most one address is requested for the fix.
                            addresses = geocoder.getFromLocation(latitude, longitude, 1);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        String address = addresses.get(0).getAddressLine(0);
                        String city = addresses.get(0).getLocality();
                        String state = addresses.get(0).getAdminArea();
                        String country = addresses.get(0).getCountryName();
                        String postalCode = addresses.get(0).getPostalCode();
                        String knownName = addresses.get(0).getFeatureName();

                        // These ids are the same views as textArea, textCity and textState, so the
                        // label prefixes set in onCreate are replaced by the plain values.
                        EditText getArea = (EditText) findViewById(R.id.editArea1);
                        EditText getCity = (EditText) findViewById(R.id.editCity1);
                        EditText getState = (EditText) findViewById(R.id.editState1);
                        if (knownName != null) {getArea.setText(knownName.toString());}
                        if(city !=null ){getCity.setText(city.toString());}
                        if(state !=null){getState.setText(state.toString());}
                        if(postalCode != null) {textPin.setText(postalCode.toString());}
                        Log.d("PIN = ", String.valueOf(addresses));
                    }
                }
            }
        });
    }

    /**
     * From KitKat on, the LOCATION_MODE setting decides, and a missing setting counts as off.
     * Earlier releases count location as on when the allowed-providers list is non-empty, so a
     * null or empty list means off.
     */
    public static boolean isLocationEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                int mode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
                return (mode != Settings.Secure.LOCATION_MODE_OFF);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            return false;
        } else {
            String  locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return (!TextUtils.isEmpty(locationProviders));
        }
    }

    /**
     * True only when there is an active network and it reports connected; no active network gives
     * false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Posts the profile form off the UI thread, with a progress dialog before and a result dialog
     * after. doInBackground always returns a string: the first line of a 200 reply, "false : "
     * plus the status code otherwise, or "Exception: " plus the message.
     */
    public class SendPostRequest extends AsyncTask<String, Void, String> {
        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(ProfileScreen.this,
                    "Loading...", "Please wait...");
        }

        protected String doInBackground(String... arg0) {

            try {

                System.out.println("ERROR 1 = ");
                URL url = new URL(Global.baseurl+"edicustprofile.php");
                // JSONObject.put removes a key whose value is null, so a null field, such as token
                // before registration finishes, is left out of the body rather than sent empty.
                JSONObject postDataParams = new JSONObject();
                postDataParams.put("cust_id", Global.logedinuserid);
                postDataParams.put("name", Name);
                // Single quotes are doubled in area and housedetail, so O'Hara becomes O''Hara.
                // area and Global.logedinuserhouse must be non-null, because a null throws here
                // and ends in the catch below.
                area = area.replaceAll("'", "''");
                postDataParams.put("area", area);
                postDataParams.put("city", city);
                postDataParams.put("state", state);
                postDataParams.put("contact_no", phone);
                postDataParams.put("pwd", pwd);
                postDataParams.put("pin",pin);
                postDataParams.put("uniqeid", uniqid);
                postDataParams.put("token", token);
                postDataParams.put("lat", strlat);
                postDataParams.put("long", strlong);
                postDataParams.put("housedetail", Global.logedinuserhouse.replaceAll("'", "''"));

                // the password is left out of the log
                JSONObject loggedParams = new JSONObject(postDataParams.toString());
                loggedParams.remove("pwd");
                Log.e("params",loggedParams.toString());
                HttpURLConnection conn= (HttpURLConnection) url.openConnection();
                // Connect and read each give up after 15 seconds, and the timeout surfaces as an
                // "Exception: " result.
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                // The body is form-encoded by getPostDataString, not sent as JSON text.
                writer.write(getPostDataString(postDataParams));

                writer.flush();
                writer.close();
                os.close();

                int responseCode=conn.getResponseCode(); // To Check for 200

                if (responseCode == HttpURLConnection.HTTP_OK) {

                    BufferedReader in= new BufferedReader( new InputStreamReader(conn.getInputStream()));StringBuffer sb = new StringBuffer("");String line="";
                    // The loop breaks after the first line, so only that line is returned, and
                    // onPostExecute's success check compares against it.
                    while((line = in.readLine()) != null) {
                        sb.append(line);
                        break;
                    }
                    in.close();
                    return sb.toString();
                }else {
                    // For example, a server error yields "false : 500".
                    return new String("false : "+responseCode);
                }

            }
            catch(Exception e){
                return new String("Exception: " + e.getMessage());
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread, where dismissing the progress dialog and touching views is
            // allowed.
            progressDialog.dismiss();
            Toast.makeText(getApplicationContext(), result,
                    Toast.LENGTH_LONG).show();
            Log.d("Response = ",result);
            final Dialog dialog_errorAlert = new Dialog(ProfileScreen.this);

            dialog_errorAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_errorAlert.setContentView(R.layout.custom_error_alert);
            TextView text_title = (TextView) dialog_errorAlert.findViewById(R.id.text_title);
            TextView textAlertMsg = (TextView) dialog_errorAlert.findViewById(R.id.textAlertMsg);

            // Only this exact reply counts as success; any other text, including the error strings
            // from doInBackground, takes the else branch. On success, the Global profile is
            // overwritten with the texts currently shown.
            if (result.equals("Detail updated successfully.")) {
                text_title.setText("Error...!!");
                Global.logedinuserarea = String.valueOf(textArea.getText());
                Global.logedinusercity = String.valueOf(textCity.getText());
                Global.logedinuserstate = String.valueOf(textState.getText());
                Global.logedinuserpin = String.valueOf(textPin.getText());
                Global.logedinuserphone = String.valueOf(textphone.getText());
                Global.logedinusername = String.valueOf(textname.getText());
                Global.logedinuserhouse = String.valueOf(textHouse.getText());
                textHouse.setText(Global.logedinuserhouse);
                emailAvl = false;
                text_title.setText("Success...!!");
            }else{
                emailAvl = true;
            }
            textAlertMsg.setText(result);

            Button btnAlertOk = (Button) dialog_errorAlert.findViewById(R.id.buttonOk);
            btnAlertOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_errorAlert.dismiss();
                    // OK closes the screen only after a success; after a failure the screen stays
                    // open.
                    if(emailAvl != true) {
                        onBackPressed();
                    }
                }
            });
            dialog_errorAlert.show();
        }
    }

    /**
     * Joins each key and value as key=value, both URL-encoded in UTF-8 and separated by &, in the
     * order keys() yields them. For {"name":"A B","pin":"1&2"} this gives name=A+B&pin=1%262; an
     * empty object gives an empty string.
     */
    public String getPostDataString(JSONObject params) throws Exception {

        StringBuilder result = new StringBuilder();
        boolean first = true;

        Iterator<String> itr = params.keys();

        while(itr.hasNext()){

            String key= itr.next();
            Object value = params.get(key);

            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(key, "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(value.toString(), "UTF-8"));

        }
        return result.toString();
    }

    /**
     * Returns a new square bitmap with the source inset by borderWidth and a ring painted over its
     * outer edge, then recycles the source, so callers must use only the returned bitmap. Only the
     * source width is read, so the source is treated as square.
     */
    protected Bitmap addBorderToCircularBitmap(Bitmap srcBitmap, int borderWidth, int borderColor) {
        int dstBitmapWidth = srcBitmap.getWidth() + borderWidth * 2;
        Bitmap dstBitmap = Bitmap.createBitmap(dstBitmapWidth, dstBitmapWidth, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dstBitmap);
        canvas.drawBitmap(srcBitmap, borderWidth, borderWidth, null);

        Paint paint = new Paint();
        paint.setColor(borderColor);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);

        paint.setAntiAlias(true);
        // For a 200-pixel source and width 15, the canvas is 230 wide, the centre 115 and the
        // radius 115 - 7 = 108 after integer division; the 15-pixel stroke spans radii 100.5 to
        // 115.5, covering the image edge.
        canvas.drawCircle(canvas.getWidth()/2, canvas.getWidth()/2, canvas.getWidth()/2 - borderWidth/2, paint);
        srcBitmap.recycle();
        //return the bordered circular bitmap
        return dstBitmap;
    }

    /**
     * Takes the same inset-and-ring steps as addBorderToCircularBitmap with the shadow width and
     * colour, and it also recycles its input.
     */
    protected Bitmap addShadowToCircularBitmap(Bitmap srcBitmap, int shadowWidth, int shadowColor) {
        int dstBitmapWidth = srcBitmap.getWidth() + shadowWidth * 2;
        Bitmap dstBitmap = Bitmap.createBitmap(dstBitmapWidth, dstBitmapWidth, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dstBitmap);
        canvas.drawBitmap(srcBitmap, shadowWidth, shadowWidth, null);
        Paint paint = new Paint();
        paint.setColor(shadowColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(shadowWidth);
        paint.setAntiAlias(true);
        // With the 230-pixel result above and width 5, the canvas is 240, the centre 120 and the
        // radius 118, so the ring spans 115.5 to 120.5, just outside the border ring.
        canvas.drawCircle(dstBitmapWidth/2, dstBitmapWidth/2, dstBitmapWidth/2 - shadowWidth/2, paint);
        srcBitmap.recycle();
        return dstBitmap;
    }

    /**
     * Picasso transformation that clips the source to a circle of radius half its shorter side at
     * the top-left, then adds a 20-pixel colorPrimary border and a 10-pixel gray ring through the
     * helpers. Picasso expects transform to recycle the source when it returns a different bitmap.
     */
    public class ImageTrans_roundedcorner implements Transformation {// circular image with border & shadow
        private int mCornerRadius = 20;
        private int mBorderSize = 15;
        private int mColor = 0xff000000;

        @Override
        public Bitmap transform(final Bitmap source) {
            int width = source.getWidth();
            int height = source.getHeight();
            final Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(output);
            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
            final RectF rectF = new RectF(rect);
            final int roundPx = mCornerRadius;
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(Color.GRAY);
            float r = 0;

            // r is half the shorter side: 300x200 gives r = 100, so the circle sits at (100, 100)
            // and the rest of a wide image is cut away.
            if (width > height) {
                r = height / 2.0f;

            } else {
                r = width / 2.0f;
            }
            canvas.drawCircle(r, r, r, paint);
            // SRC_IN keeps the source's pixels only where the gray circle was drawn, which
            // produces the round crop.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            paint.setShadowLayer(5.0f, 10.0f, 10.0f, Color.BLACK);
            canvas.drawBitmap(source, rect, rect, paint);
            //setbordercolor & border size
            final int colorz = ContextCompat.getColor(ProfileScreen.this, R.color.colorPrimary);

            paint.setColor(colorz);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(mBorderSize);

            // In the 300x200 example, output becomes a 340-pixel square here and a 360-pixel
            // square after the shadow step; each helper recycles the bitmap it was given.
            Bitmap bordered = addBorderToCircularBitmap(output, 20, colorz);
            Bitmap shadowed = addShadowToCircularBitmap(bordered, 10, Color.GRAY);

            canvas.drawCircle(r, r, r, paint);
            if (source != shadowed) {
                source.recycle();
            }
            return shadowed;
        }
        @Override
        public String key() {
            return "grayscaleTransformation()";
        }
    }
}
