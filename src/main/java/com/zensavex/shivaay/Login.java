/*
 * Runs the sign-in screen. A typed email or phone number and a password are checked locally, then
 * posted form-encoded to a customer or provider login script. The server's JSON array reply goes
 * to handleLoginReply, which fills the shared Global session fields and opens the customer or
 * provider home screen. A reply that passes the error checks is staged under the "userdetail"
 * preference; once a successful login commits a "logintype", the next onCreate replays that stored
 * reply through handleLoginReply with no network call. A Facebook Graph path posts the profile
 * through SendPostRequestFB and then opens the customer home. The instance fields carry state
 * between click handlers, background tasks and the reply handler: provider picks the endpoint and
 * the parsing branch, tokenn and unid go out with each request, and savedata marks a replayed
 * login.
 */
package com.zensavex.shivaay;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.zensavex.shivaay.ForgotPwd.ForgotPassword;
import com.zensavex.shivaay.ServiceProvider.SvcProviderView;
import com.zensavex.shivaay.Services.ServiceList;
import com.zensavex.shivaay.UploadAdrsProof.UploadImages;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every screen this activity opens, and its location permission request, use request code 0, so
 * results from all of them arrive together in onActivityResult and onRequestPermissionsResult.
 */
public class Login extends AppCompatActivity {
    private static final String EMAIL = "email";
    /**
     * onActivityResult forwards every result to this manager. Without that forwarding, the
     * LoginManager callback registered in onCreate never fires.
     */
    private CallbackManager fbCallback;
    String fbid;
    Button fbloginButton ;
    EditText emailid,password;
    Button buttonLogin,buttonSignUp,buttonLoginVender,btnGuest,btgForgotPwd,btnPrvdrLogin;
    private AlphaAnimation buttonClick = new AlphaAnimation(1F, 0.8F);
    private static final int REQUEST_CODE_ENABLE_LOCATION = 0;
    /**
     * These values go out as they are in the Facebook post. The coordinate strings start at "0"
     * and strhousedetail starts null, which org.json's put treats as removing the key.
     */
    String Email="", area="",city="", phone="", pwd="", pin="", state="", strlat="0", strlong="0", strhousedetail, name;
    GPSTracker gps;
    ProgressBar prgBar;

    /**
     * savedata is true only while onCreate replays a stored reply. In that case handleLoginReply
     * tags the next screen with loginby "saveddata" instead of "login".
     */
    boolean check,savedata;
    Geocoder geocoder;
    LruCache picassoCache;
    GoogleCloudMessaging gcm;
    /**
     * tokenn is filled later by the Firebase listener in onCreate and is null until then. unid
     * holds ANDROID_ID. loginTypeval is "email" or "mobile", set by whichever login button
     * accepted the id, and is sent as logintypeval.
     */
    String tokenn,unid,url,token,email,gender,id,birthday,requestUrl,loginTypeval;
    /**
     * A true value selects login_svc_provider.php and the provider parsing branch of
     * handleLoginReply; false selects the customer ones. onCreate assigns it before any code reads
     * it, so those unboxing checks never see null.
     */
    Boolean provider;
    /**
     * One editor on the "userdetail" preference file is kept for the activity's life. Loginwithid
     * stages the raw reply on it, and the commit in handleLoginReply writes that reply together
     * with the logintype.
     */
    SharedPreferences.Editor logindetail;
    Intent myIntent;
    /**
     * The order of steps matters. First the listeners are attached and location is requested. Then
     * any stored reply is replayed, which may already start the next screen. Only after that are
     * the Global defaults, Picasso cache, Facebook callback and push token set up. The replay runs
     * only when both "userdetail" and "logintype" exist and logintype is "cust" or "provider",
     * ignoring case. The provider flag is set to match before each replay and reset to false
     * afterwards.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        setButtonListeners();
        loc();
        Log.d("Login", "DONE");
        // Reset on every launch; a successful login in handleLoginReply sets it to "cust" or
        // "provider".
        Global.userlogintype="NA";
        logindetail = getSharedPreferences("userdetail", MODE_PRIVATE).edit();
        SharedPreferences prefs = getSharedPreferences("userdetail", MODE_PRIVATE);
        String user = prefs.getString("userdetail", null);
        String user2 = prefs.getString("logintype", null);
        Global.promocodeoffertype="na";
        savedata=false;
        if(user!=null)
        {
            String name = prefs.getString("userdetail", "No name defined");//"No name defined" is the default value.
            Log.d("Loig-id - Detail: - ",name);
            if(user2!=null)
            {
                String uName=prefs.getString("logintype", "No name defined");//"No name defined" is the default value.
                Log.d("Loig-type: - ",uName);
                if(uName.equalsIgnoreCase("cust"))
                {
                    Global.userlogintype="cust";
                    provider=false;
                    try {
                        // Set before the call so handleLoginReply tags the opened screen with
                        // loginby "saveddata".
                        savedata=true;
                        // If a stored reply lacks a key, getString throws, the exception is
                        // printed here, and the user stays on the login form.
                        handleLoginReply(name);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }else if(uName.equalsIgnoreCase("provider")){
                    Global.userlogintype="provider";
                    provider=true;
                    try {
                        savedata=true;
                        handleLoginReply(name);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        Global.promocode="NA";
        Global.promocodeoffer="NA";
        // This is the base of every endpoint URL in this file. It is assigned after the replay
        // above, which sends no request, and before any button or Facebook handler can build a
        // URL.
        Global.baseurl="https://services-backend.example/servicing/";


        ActionBar actionBar = getSupportActionBar();

        // Clears the value set for the replay, so the session starts on the customer endpoint
        // until a login button sets it.
        provider=false;
        // Html.fromHtml with a flags argument exists from API level N. Older devices use the
        // single-argument form.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            actionBar.setTitle(Html.fromHtml("<font color='#2f2d28'>Login</font>", Html.FROM_HTML_MODE_LEGACY));
        }else { actionBar.setTitle(Html.fromHtml("<font color='#2f2d28'>Login</font>"));}

        Global.refrs=false;
        Global.refrs2=false;
        fbCallback= CallbackManager.Factory.create();

        //----------------- start progressbar setup and cache Storage -------------------//
        Global.selectedCity="NA";
        Global.selectedCityindex=0;
        prgBar = (ProgressBar) findViewById(R.id.progressBarLogin);
        prgBar.setVisibility(View.GONE);

        Picasso.Builder builder = new Picasso.Builder(this);
        picassoCache=new LruCache(Login.this);
        builder.memoryCache(picassoCache);
        // Picasso.setSingletonInstance throws if a singleton already exists. The static
        // Global.clearchache flag limits it to one call per process, even when this activity is
        // recreated.
        if(!Global.clearchache)
        {
            Picasso picasso = builder.build();
            Picasso.setSingletonInstance(picasso);
            Global.clearchache=true;
        }
        //------------------ end progressbar setup and cache storag ----------------//

        btgForgotPwd=(Button) findViewById(R.id.btnFrgtPrvdrPwd);
        // This is the provider variant of forgot-password and passes id_type "povider". The
        // buttonFrgPwd handler passes "cust".
        btgForgotPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(Login.this, ForgotPassword.class);
                in.putExtra("id_type","povider");
                startActivityForResult(in, REQUEST_CODE_ENABLE_LOCATION);
            }
        });
         // The Facebook button is found and then hidden, but Loginwithid still disables and
         // re-enables it along with the others.
         fbloginButton = (LoginButton) findViewById(R.id.login_button);

        Log.d("TKN = ", String.valueOf(AccessToken.getCurrentAccessToken()));
        fbloginButton.setVisibility(View.GONE);
        LoginManager.getInstance().registerCallback(fbCallback, new FacebookCallback<LoginResult>()
        {
            @Override
            public void onSuccess(LoginResult loginResult)
            {

                Log.d("RESULT = ", String.valueOf(loginResult));


            // The fields bundle must be attached before executeAsync. onCompleted runs when the
            // Graph reply arrives.
            GraphRequest request = GraphRequest.newMeRequest(
                    loginResult.getAccessToken(),
                    new GraphRequest.GraphJSONObjectCallback() {

                        /* access to the following data */
                        @Override
                        public void onCompleted(
                                JSONObject object,
                                GraphResponse response) {
                            Log.i("LoginActivity", response.toString());
                            try {
                                // getString throws when a field is absent, for example a profile
                                // with no gender. The catch below then skips the backend post
                                // entirely.
                                fbid = object.getString("id");
                                try {
                                    URL profile_pic = new URL("http://graph.facebook.com/" + id + "/picture?type=large");
                                    Log.i("profile_pic", profile_pic + "");

                                } catch (MalformedURLException e) {
                                    e.printStackTrace();
                                }
                                name = object.getString("name");
                                // email is fixed to "na" here only for the log. SendPostRequestFB
                                // sends an empty email regardless.
                                email="na";
                                gender = object.getString("gender");

                                Log.d("FBEmail = ", email);

                                // The task reads the name, fbid and tokenn fields when it runs, so
                                // those must be assigned before this line.
                                new SendPostRequestFB().execute();


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    });



            Bundle parameters = new Bundle();
            // Of these fields, onCompleted reads only id, name and gender.
            parameters.putString("fields", "id,name,email,gender, birthday");
            request.setParameters(parameters);
            request.executeAsync();
            }

            // Cancelled or failed Facebook logins are ignored, so the screen stays as it is.
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {
            }
        });




        // A missing or outdated Play Services install is only reported. Recoverable cases get a
        // system notification, and setup continues either way.
        int resp = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);

/* Check Google Play Services is present on the Devices or not */
        if (ConnectionResult.SUCCESS != resp) {
        /* check whether its a recoverable error or not */
            if (GooglePlayServicesUtil.isUserRecoverableError(resp)) {
            /* Recoverable Error then GooglePlayServicesUtil Class
            will provide an error notification */
                GooglePlayServicesUtil.showErrorNotification(resp, this);
            }


        }
        Log.d("UID = ",getDeviceUniqueID(this));

        // Stored once here; sent as uid with each id and password login, and as uniqeid with the
        // Facebook post.
        unid=getDeviceUniqueID(this);
        // Initialised before FirebaseInstanceId is used below, since that lookup needs a
        // FirebaseApp.
        FirebaseApp.initializeApp(this);
        registerInBackground();
        // Until onSuccess runs, any request built in the meantime carries a null tokenn.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                 tokenn = instanceIdResult.getToken();

            }
        });


    }
    /**
     * Every result must reach the Facebook CallbackManager first. After that the current access
     * token is only logged, and only for request code 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fbCallback.onActivityResult(requestCode, resultCode, data);
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (requestCode == 1) {


            if(accessToken!= null) {
                Log.d("DATA === ", String.valueOf(accessToken));

            }
        }
    }




    public boolean isValidEmail(CharSequence target) {
        if (!TextUtils.isEmpty(target)) {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        } else {
            return false;
        }
    }

    /**
     * The login handlers try this only after the email test fails. Patterns.PHONE accepts digits
     * with spaces, dashes, dots, parentheses and a leading plus, for example "+91 98765 43210".
     */
    public boolean isValidPhoneNumber(CharSequence target) {
        if (!TextUtils.isEmpty(target)) {
            return android.util.Patterns.PHONE.matcher(target).matches();
        } else {
            return false;
        }
    }

    /**
     * Requests a token for the given sender id with scope "FCM". The call can block and declares
     * IOException, so a caller needs a worker thread and must handle the failure.
     */
    public String onTokenRefresh() throws IOException {

        String Sender_Id = "YOUR_SENDER_ID";
        String scope = "FCM";
        String token  = FirebaseInstanceId.getInstance().getToken(Sender_Id,scope);
        Log.d("Token = ",token );
        return token;
    }

    /**
     * Reads Settings.Secure.ANDROID_ID through the given activity's ContentResolver and returns it
     * unchanged.
     */
    public String getDeviceUniqueID(AppCompatActivity activity){
        String device_unique_id = Settings.Secure.getString(activity.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return device_unique_id;
    }

    private void registerInBackground() {
        new AsyncTask<Void, Void , String>(){
            @Override
            protected String doInBackground(Void... voids) {
                    String token=tokenn;
                return "";
            }

            @Override
            protected void onPostExecute(String result) {
            }
        }.execute(null, null,null);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Requires an active network that reports both available and connected. With no network
     * getActiveNetworkInfo returns null, and the first test stops before the others dereference
     * it.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager _cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if ((_cm.getActiveNetworkInfo() != null)
                && (_cm.getActiveNetworkInfo().isAvailable())
                && (_cm.getActiveNetworkInfo().isConnected())) {
            return true;
        } else {
            Log.v("TAG", "Internet Connection Not Present");
            return false;
        }
    }

    /**
     * Unlike isNetworkAvailable, this checks the mobile and Wi-Fi networks separately and also
     * accepts CONNECTING. For example, mobile DISCONNECTED with Wi-Fi CONNECTED returns true with
     * no toast. Both DISCONNECTED shows the toast and returns false. Both UNKNOWN returns false
     * with no toast.
     */
    public final boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getBaseContext()
                .getSystemService(CONNECTIVITY_SERVICE);
        // a device without a mobile radio (or without Wi-Fi) has no NetworkInfo for it
        NetworkInfo.State mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null ? NetworkInfo.State.UNKNOWN : cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
        NetworkInfo.State wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null ? NetworkInfo.State.UNKNOWN : cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        if (mobile == NetworkInfo.State.CONNECTED
                || mobile == NetworkInfo.State.CONNECTING
                || wifi == NetworkInfo.State.CONNECTING
                || wifi == NetworkInfo.State.CONNECTED) {

            showSnack(true);
            return true;
        } else if (mobile == NetworkInfo.State.DISCONNECTED
                || wifi == NetworkInfo.State.DISCONNECTED) {

            showSnack(false);
        }
        return false;

    }
    /**
     * Only the disconnected case shows anything; true does nothing.
     */
    public void showSnack(boolean isConnected) {
        if (!isConnected) {
            Toast.makeText(this, "Sorry! Not connected to internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The permission request is asynchronous, so GPSTracker is built right away, before the user
     * answers. The coordinates are only printed to standard output; strlat and strlong keep their
     * "0" defaults.
     */
    public void loc() {
        Log.d("Test"," Test");
        if (ContextCompat.checkSelfPermission(Login.this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(Login.this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_ENABLE_LOCATION);
        }

        gps = new GPSTracker(Login.this);

        // check if GPS enabled
        if (gps.canGetLocation()) {

            double latitude = gps.getLatitude();
            double longitude = gps.getLongitude();
            System.out.print("LAT = " + latitude);
            System.out.print("LONGT = " + longitude);

        } else {
            // can't get location
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings
            gps.showSettingsAlert();
        }

    }

    /**
     * Hashes the text's US-ASCII bytes and returns lowercase hex, left-padded with zeros. It
     * returns an empty string only when the runtime has no MD5 digest. Loginwithid sends this
     * value as the password field.
     */
    public static String md5(String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance("MD5");
            digest.update(s.getBytes(Charset.forName("US-ASCII")),0,s.length());
            byte[] magnitude = digest.digest();
            // Signum 1 reads the digest as a positive number, so a first byte of 0x80 or more does
            // not add a minus sign.
            BigInteger bi = new BigInteger(1, magnitude);
            // The hex width is the byte count doubled: 16 << 1 = 32, giving "%032x". A digest
            // whose leading byte is 0x00 still prints 32 characters, because the zero padding
            // restores the digits BigInteger drops.
            String hash = String.format("%0" + (magnitude.length << 1) + "x", bi);
            return hash;
        }
        catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * onCreate calls this first, so the buttons are wired before any stored login is replayed.
     * Both login handlers validate the same way: email first, then phone. A match sets
     * loginTypeval for the request.
     */
    public void setButtonListeners()
    {


        //------------- Button onClick ----------------//
        btnGuest=(Button) findViewById(R.id.buttonFrgPwd);
        // Customer forgot-password flow, passing id_type "cust".
        btnGuest.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(Login.this, ForgotPassword.class);
                in.putExtra("id_type","cust");
                startActivityForResult(in, REQUEST_CODE_ENABLE_LOCATION);
            }
        });
        btnPrvdrLogin=(Button) findViewById(R.id.buttonPrvdrLogin);
        btnPrvdrLogin.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                emailid = (EditText) findViewById(R.id.txtEmailID);
                Editable i =emailid.getText();
                boolean idcheck=false;
                if(isValidEmail(i))
                {
                    loginTypeval="email";
                    idcheck=true;
                }
                else if (isValidPhoneNumber(i))
                {
                    loginTypeval="mobile";
                    idcheck=true;
                }
                else
                {
                    prgBar.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "check your login-id.", Toast.LENGTH_LONG).show();
                }
                if(idcheck) {
                    password = (EditText) findViewById(R.id.txtPwd);
                    // Set only after the id passes, so a rejected id leaves provider as it was.
                    // Loginwithid reads it to pick login_svc_provider.php.
                    provider = true;
                    // When a network reports DISCONNECTED, isOnline shows its own toast before
                    // this one.
                    if (isOnline()) {
                        prgBar.setVisibility(View.VISIBLE);
                        new Loginwithid().execute();
                    } else {
                        prgBar.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Please check you Itnernet connection.", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        buttonLogin = (Button) findViewById(R.id.btn_login);
        buttonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emailid = (EditText) findViewById(R.id.txtEmailID);
                password = (EditText) findViewById(R.id.txtPwd);

                Editable i =emailid.getText();
                boolean idcheck=false;
                if(isValidEmail(i))
                {
                    loginTypeval="email";
                    idcheck=true;
                }
                else if (isValidPhoneNumber(i))
                {
                    loginTypeval="mobile";
                    idcheck=true;
                }
                else
                {
                    prgBar.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "check your login-id.", Toast.LENGTH_LONG).show();
                }
                // Unlike the provider handler, this is set before the id check, so tapping this
                // button always switches back to the customer endpoint.
                provider=false;
                if(idcheck) {
                    if (isOnline()) {
                        prgBar.setVisibility(View.VISIBLE);
                        new Loginwithid().execute();
                    } else {
                        Toast.makeText(getApplicationContext(), "Please check you Itnernet connection.", Toast.LENGTH_LONG).show();
                        prgBar.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Sign-up results come back with request code 0, where only the Facebook manager looks at
        // them.
        buttonSignUp = (Button) findViewById(R.id.btn_signup);
        buttonSignUp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                    Intent in = new Intent(v.getContext(),SignUp.class);
                    startActivityForResult(in, REQUEST_CODE_ENABLE_LOCATION);

            }
        });
        buttonLoginVender=(Button) findViewById(R.id.btn_signup_provider);
        buttonLoginVender.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent in = new Intent(v.getContext(),ProviderSignUp.class);
                startActivityForResult(in, REQUEST_CODE_ENABLE_LOCATION);

            }
        });
    }
    /**
     * super is not called, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
      }

    private void showRationale() {
    }

    /**
     * The result of the re-check is not used, and loc() does not run again after the user answers.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION);
        }

    //---Function For Auto login-----------///
    public void handleLoginReply(String result) throws JSONException {
        // Handles a login reply, either fresh from Loginwithid or replayed from preferences, and
        // routes it by the provider flag. The reply must be a JSON array of objects. If it does
        // not parse, dataArray stays empty, id stays null and an error dialog opens. With several
        // objects, each field is overwritten in turn, so the last object wins. A key missing from
        // any object makes getString throw, and that JSONException goes to the caller's catch.
        System.out.println("Data isssss " + result.toString());

        if (result != null) {
            JSONArray dataArray = new JSONArray();
            try {
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    dataArray.put(jsonObject);
                    System.out.println("Kabelskap@" + i + ": " + dataArray);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String[] customizeArray1 = new String[result.length()];
            String[] customizeArray2 = new String[result.length()];
            String[] customizeArray3 = new String[result.length()];
            String[] customizeArray4 = new String[result.length()];

            // Provider replies use the keys "otpvrfied", "aprvl", "admin", "specialist" and
            // "adrs_proof". Customer replies below use "optverify", "imageurl" and "housedetail"
            // instead, so one endpoint's reply cannot be parsed by the other branch.
            if(provider) {
                String id = null, email = null, msg = null, name = null, phone = null, city = null, longt = null, latt = null, state = null, pin = null, housedtl = null, admin = null, opt = null, aprvl = null, area = null;
            Log.d("SERVICE PROVIDER","YESS");
                for (int j = 0; j < dataArray.length(); j++) {

                    JSONObject jsonObject = dataArray.getJSONObject(j);

                         id = jsonObject.getString("id");
                         msg = jsonObject.getString("msg");
                         opt= jsonObject.getString("otpvrfied");
                         name= jsonObject.getString("name");
                         phone= jsonObject.getString("phone");
                          email= jsonObject.getString("email");
                         area=jsonObject.getString("area");
                         city=jsonObject.getString("city");
                        pin= jsonObject.getString("pin");
                         latt= jsonObject.getString("latitude");
                         longt= jsonObject.getString("longitude");
                          state= jsonObject.getString("state");
                        housedtl= jsonObject.getString("specialist");
                        aprvl= jsonObject.getString("aprvl");
                        admin= jsonObject.getString("admin");
                        Global.provdrimagelink= jsonObject.getString("adrs_proof");

                }

                // Outcomes: msg "success" with otpvrfied "n" opens the provider OTP screen.
                // "success" otherwise logs in. "Proof not submit" offers the proof upload. Any
                // other msg leaves the screen as it is.
                if(id!=null)
                {
                    if(msg.equalsIgnoreCase("success"))
                    {
                    if(opt.equalsIgnoreCase("n"))
                    {
                        Toast.makeText(getApplicationContext(),"Your OTP is not verified.. please check your email and verify OTP",Toast.LENGTH_LONG).show();
                        Intent in= new Intent(this, SignupOtpVerifyProvider.class);
                        in.putExtra("cust_emailid",email);
                        startActivityForResult(in, REQUEST_CODE_ENABLE_LOCATION);
                    }else {
                        // This commit also writes the raw reply that Loginwithid staged as
                        // "userdetail", which lets the next launch skip this form.
                        logindetail.putString("logintype", "provider");
                        logindetail.commit();
                        Global.userlogintype = "provider";
                        Intent in = new Intent(this, SvcProviderView.class);
                        Global.logedinuserid = id;
                        Global.logedinusername = name;
                        Global.logedinuseremaill = email;
                        Global.logedinuserphone = phone;
                        Global.logedinuserhouse = area;
                        Global.logedinuserarea = area;
                        Global.logedinusercity = city;
                        Global.logedinuserstate = state;
                        Global.logedinuserpin = pin;
                        Global.logedinlatt = latt;
                        Global.logedinlongt = longt;
                        Global.prvdrApproval=aprvl;
                        Global.adminaccess=admin;

                        // The purchase total in UserInfo is reset to "0" on each successful login.
                        // The customer branch and the Facebook path do the same.
                        SharedPreferences.Editor editor = getSharedPreferences("UserInfo", MODE_PRIVATE).edit();
                        editor.putString("UserTotalPurchase", "0");
                        editor.commit();
                        Log.d("idddddddd", Global.logedinlongt);
                        if(savedata)
                        {
                            in.putExtra("loginby", "saveddata");
                        }else {
                            in.putExtra("loginby", "login");
                        }
                        in.putExtra("id", id);
                        in.putExtra("name", name);
                        in.putExtra("email", email);
                        in.putExtra("phone", phone);
                        in.putExtra("area", area);
                        in.putExtra("city", city);
                        in.putExtra("state", state);
                        in.putExtra("latt", latt);
                        in.putExtra("longt", longt);
                        in.putExtra("specialist", housedtl);
                        in.putExtra("provdrimage", Global.provdrimagelink);
                        startActivityForResult(in, REQUEST_CODE_ENABLE_LOCATION);
                    }
                    }else if(msg.equalsIgnoreCase("Proof not submit")){
                        final Dialog dialog1 = new Dialog(this);
                        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog1.setContentView(R.layout.custom_error_alert);
                        TextView head = (TextView) dialog1.findViewById(R.id.text_title);
                        TextView popup_msg = (TextView) dialog1.findViewById(R.id.textAlertMsg);
                        head.setText("Login error...!!");
                        popup_msg.setText("Submit your proof");
                        Button ok = (Button) dialog1.findViewById(R.id.buttonOk);
                        ok.setText("Submit proof");

                        // Final copies are needed because the anonymous listener cannot capture
                        // email and phone, which are reassigned in the loop above.
                        final String finalEmail = email;
                        final String finalPhone = phone;
                        ok.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                Intent in= new Intent(Login.this,UploadImages.class);
                                in.putExtra("email",finalEmail);
                                in.putExtra("phone",finalPhone);
                                startActivityForResult(in, REQUEST_CODE_ENABLE_LOCATION);
                                dialog1.dismiss();
                            }
                        });
                        dialog1.show();
                    }
                }
                else {
                    final Dialog dialog1 = new Dialog(this);
                    dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog1.setContentView(R.layout.custom_error_alert);
                    TextView head = (TextView) dialog1.findViewById(R.id.text_title);
                    TextView popup_msg = (TextView) dialog1.findViewById(R.id.textAlertMsg);
                    head.setText("Login error...!!");
                    // With no id there is no message field to pick out, so the whole reply text is
                    // shown.
                    popup_msg.setText(result);
                    Button ok = (Button) dialog1.findViewById(R.id.buttonOk);
                    ok.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog1.dismiss();
                        }
                    });
                    dialog1.show();
                }
            }else{
                Log.d("SERVICE PROVIDER","NOOO");

                String id = null, email = null, imageurl = null, name = null, phone = null, city = null, longt = null, latt = null, state = null, pin = null, housedtl = null, opt = null, area = null;
                for (int j = 0; j < dataArray.length(); j++) {

                    JSONObject jsonObject = dataArray.getJSONObject(j);

                    opt = jsonObject.getString("optverify");
                    id = jsonObject.getString("id");
                    imageurl = jsonObject.getString("imageurl");
                    name = jsonObject.getString("name");
                    phone = jsonObject.getString("phone");
                    email = jsonObject.getString("email");
                    area = jsonObject.getString("area");
                    city = jsonObject.getString("city");
                    pin = jsonObject.getString("pin");
                    latt = jsonObject.getString("latitude");
                    longt = jsonObject.getString("longitude");
                    state = jsonObject.getString("state");
                    housedtl = jsonObject.getString("housedetail");

                }
                // Unlike the provider branch, there is no msg check here. Any non-null id goes
                // either to OTP verification, when optverify is "n", or straight to login.
                if(id!=null)
                {
                    if(opt.equalsIgnoreCase("n"))
                    {
                        Toast.makeText(getApplicationContext(), "Your OTP is not verified.. please check your email and verify OTP", Toast.LENGTH_LONG).show();
                        Intent in = new Intent(this, SignUpOtpVerification.class);
                        in.putExtra("cust_emailid", email);
                        startActivityForResult(in, REQUEST_CODE_ENABLE_LOCATION);
                    }else {
                        // Same commit as in the provider branch: it persists the staged reply with
                        // logintype "cust".
                        logindetail.putString("logintype", "cust");
                        logindetail.commit();
                        Global.userlogintype = "cust";
                        Intent in = new Intent(this, ServiceList.class);
                        Global.logedinuserid = id;
                        Global.logedinusername = name;
                        Global.logedinuserimg = imageurl;
                        Global.logedinuseremaill = email;
                        Global.logedinuserphone = phone;
                        Global.logedinuserarea = area;
                        Global.logedinusercity = city;
                        Global.logedinuserstate = state;
                        Global.logedinuserpin = pin;
                        Global.logedinlatt = latt;
                        Global.logedinlongt = longt;
                        Global.logedinuserhouse = housedtl;

                        SharedPreferences.Editor editor = getSharedPreferences("UserInfo", MODE_PRIVATE).edit();
                        editor.putString("UserTotalPurchase", "0");
                        editor.commit();
                        Log.d("idddddddd", Global.logedinlongt);
                        // The customer path also records the choice in Global.loginby; the
                        // provider path sets only the intent extra.
                        if(savedata)
                        {
                            Global.loginby="saveddata";
                            in.putExtra("loginby", "saveddata");
                        }else {
                            Global.loginby="login";
                            in.putExtra("loginby", "login");
                        }
                        in.putExtra("id", id);
                        in.putExtra("name", name);
                        in.putExtra("email", email);
                        in.putExtra("phone", phone);
                        in.putExtra("area", area);
                        in.putExtra("city", city);
                        in.putExtra("state", state);
                        in.putExtra("latt", latt);
                        in.putExtra("longt", longt);
                        startActivityForResult(in, REQUEST_CODE_ENABLE_LOCATION);
                    }
                }
                else {
                    // A reply with no objects, including text that is not a JSON array, ends here.
                    // The dialog shows a fixed message rather than the reply text.
                    final Dialog dialog1 = new Dialog(this);
                    dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog1.setContentView(R.layout.custom_error_alert);
                    TextView head = (TextView) dialog1.findViewById(R.id.text_title);
                    TextView popup_msg = (TextView) dialog1.findViewById(R.id.textAlertMsg);
                    head.setText("Login error...!!");
                    popup_msg.setText("Wrong email-id or password");
                    Button ok = (Button) dialog1.findViewById(R.id.buttonOk);
                    ok.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog1.dismiss();
                        }
                    });
                    dialog1.show();
                }

            }
        }

    }
    //----- end--------------//


    class Loginwithid extends AsyncTask<Void, Void, String> {
        ProgressDialog progressDialog;

        /**
         * Loginwithid posts the typed id and hashed password on a worker thread, then routes the
         * reply on the main thread. First the keyboard is hidden and every button is disabled, so
         * no other request starts until onPostExecute re-enables them.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            buttonLogin.setEnabled(false);
            buttonSignUp.setEnabled(false);
            buttonLoginVender.setEnabled(false);
            btnGuest.setEnabled(false);
            fbloginButton.setEnabled(false);
            btgForgotPwd.setEnabled(false);
            btnPrvdrLogin.setEnabled(false);

        }
        /**
         * Known replies are matched exactly, case included. null means the POST failed or returned
         * a status other than 200. "0 results" is shown as an invalid password, and the
         * not-registered sentence is shown as it is. Any other text is treated as account data.
         */
        public void onPostExecute(String result) {

           Log.d("Response = ", String.valueOf(result));
            buttonLogin.setEnabled(true);
            buttonSignUp.setEnabled(true);
            buttonLoginVender.setEnabled(true);
            btnGuest.setEnabled(true);
            fbloginButton.setEnabled(true);
            btgForgotPwd.setEnabled(true);
            btnPrvdrLogin.setEnabled(true);
            try {
                if (result == null) {
                    prgBar.setVisibility(View.GONE);
                    final Dialog dialog1 = new Dialog(Login.this);
                    dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog1.setContentView(R.layout.custom_error_alert);
                    TextView head = (TextView) dialog1.findViewById(R.id.text_title);
                    TextView popup_msg = (TextView) dialog1.findViewById(R.id.textAlertMsg);
                    head.setText("Connetion error...!!");
                    popup_msg.setText("Check your network connection");
                    Button ok = (Button) dialog1.findViewById(R.id.buttonOk);
                    ok.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog1.dismiss();
                        }
                    });
                    dialog1.show();
                } else  {
                    if (result.equals("0 results")) {
                        prgBar.setVisibility(View.GONE);
                        final Dialog dialog1 = new Dialog(Login.this);
                        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog1.setContentView(R.layout.custom_error_alert);
                        TextView head = (TextView) dialog1.findViewById(R.id.text_title);
                        TextView popup_msg = (TextView) dialog1.findViewById(R.id.textAlertMsg);
                        head.setText("Error...!!");
                        popup_msg.setText("Invalid password");
                        Button ok = (Button) dialog1.findViewById(R.id.buttonOk);
                        ok.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                dialog1.dismiss();
                            }
                        });
                        dialog1.show();
                    }  else if (result.equals("Your email-id is not register.. please sign up with valid email-id.")) {
                        prgBar.setVisibility(View.GONE);
                        final Dialog dialog1 = new Dialog(Login.this);
                        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog1.setContentView(R.layout.custom_error_alert);
                        TextView head = (TextView) dialog1.findViewById(R.id.text_title);
                        TextView popup_msg = (TextView) dialog1.findViewById(R.id.textAlertMsg);
                        head.setText("Error...!!");
                        popup_msg.setText("Your email-id is not register.. please sign up with valid email-id.");
                        Button ok = (Button) dialog1.findViewById(R.id.buttonOk);
                        ok.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                dialog1.dismiss();
                            }
                        });
                        dialog1.show();
                    }else {

                        // The reply is only staged here. It reaches disk with the commit in
                        // handleLoginReply's successful branches, so a reply that leads to OTP,
                        // proof upload or an error dialog is not written at this point.
                        logindetail.putString("userdetail", result.toString());
                        handleLoginReply(result);

                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            // This runs after every branch, including when handleLoginReply throws a
            // JSONException, so the spinner is hidden in all those cases.
            prgBar.setVisibility(View.GONE);
        }




        /**
         * Runs off the main thread. The id is trimmed but the password is hashed untrimmed, so a
         * trailing space gives a different hash.
         */
        protected String doInBackground(Void[] params) {

            HttpFormPost formPost = new HttpFormPost();

            HashMap<String, String> HashMapParams = new HashMap<String, String>();


            emailid = (EditText) findViewById(R.id.txtEmailID);

            password = (EditText) findViewById(R.id.txtPwd);

            String Str_email = emailid.getText().toString().trim();
            String str_pwd = Login.md5(password.getText().toString());

            // String.format gets no arguments here. It returns the concatenated URL as long as the
            // URL contains no percent sign.
            if(provider){
                requestUrl = String.format(Global.baseurl + "login_svc_provider.php");
            }else{
                requestUrl = String.format(Global.baseurl + "login_svc_cust.php");
            }
            // param carries the email or phone as typed, password the 32-character md5 hex, uid
            // the ANDROID_ID, token the push token and logintypeval "email" or "mobile".
            HashMapParams.put("param",Str_email );
            HashMapParams.put("password",str_pwd);
            HashMapParams.put("uid", unid);
            HashMapParams.put("token", tokenn);
            HashMapParams.put("logintypeval", loginTypeval);

            //// Call HttpRequest Class method here and pass upload url and datatosend.
            String FinalData = formPost.post(requestUrl, HashMapParams);
            Log.d("Final Dtata", HashMapParams.keySet().toString());
            return FinalData;
        }
    }
    // Posts the parameters form-encoded and returns the response body, or null when the request fails
    public class HttpFormPost {
        /**
         * Reads the body only on HTTP 200 and joins its lines with no separator: a body of "[{..}"
         * and "]" on two lines comes back as "[{..}]". Any other status leaves stringBuilder null.
         */
        public String post(String requestURL, HashMap<String, String> PData) {
            StringBuilder stringBuilder = null;

            try {

                URL url;
                HttpURLConnection httpURLConnectionObject;
                OutputStream OutPutStream;
                BufferedWriter bufferWriterObject;
                BufferedReader bufferReaderObject;
                int RC;

                url = new URL(requestURL);

                httpURLConnectionObject = (HttpURLConnection) url.openConnection();

                // 19 seconds each for connecting and for waiting on data. A timeout throws and is
                // caught below.
                httpURLConnectionObject.setReadTimeout(19000);

                httpURLConnectionObject.setConnectTimeout(19000);

                httpURLConnectionObject.setRequestMethod("POST");

                httpURLConnectionObject.setDoInput(true);

                httpURLConnectionObject.setDoOutput(true);

                OutPutStream = httpURLConnectionObject.getOutputStream();

                bufferWriterObject = new BufferedWriter(
                        new OutputStreamWriter(OutPutStream, "UTF-8"));

                // Field order follows HashMap iteration, which is not fixed, so the server must
                // read fields by name.
                bufferWriterObject.write(formEncode(PData));

                bufferWriterObject.flush();

                bufferWriterObject.close();

                OutPutStream.close();

                // getResponseCode waits for the server's status line, so it comes after the body
                // has been written and the stream closed.
                RC = httpURLConnectionObject.getResponseCode();

                if (RC == HttpURLConnection.HTTP_OK) {

                    bufferReaderObject = new BufferedReader(new InputStreamReader(httpURLConnectionObject.getInputStream()));

                    stringBuilder = new StringBuilder();

                    String RC2;

                    while ((RC2 = bufferReaderObject.readLine()) != null){

                        stringBuilder.append(RC2);
                    }
                    bufferReaderObject.close();
                }
                httpURLConnectionObject.disconnect();

            } catch (Exception e) {
                Log.d("ERROR=", e.toString());
                e.printStackTrace();
                return null;
            }

            return stringBuilder == null ? null : stringBuilder.toString();
        }

        private String formEncode(HashMap<String, String> HashMapParams) throws UnsupportedEncodingException {

            StringBuilder stringBuilder = new StringBuilder();

            for (Map.Entry<String, String> KEY : HashMapParams.entrySet()) {

                if (check)

                    check = false;
                else
                    stringBuilder.append("&");

                stringBuilder.append(URLEncoder.encode(KEY.getKey(), "UTF-8"));

                stringBuilder.append("=");

                // a value not known yet (the push token before it arrives) is sent empty
                stringBuilder.append(URLEncoder.encode(KEY.getValue() == null ? "" : KEY.getValue(), "UTF-8"));
            }

            return stringBuilder.toString();
        }
    }


// SEND POST REQUEST FOR REGISTRATION USING FACEBOOK CLOGIN ///
    public class SendPostRequestFB extends AsyncTask<String, Void, String> {

        ProgressDialog progressDialog;

        /**
         * SendPostRequestFB posts the Facebook profile in doInBackground. onPostExecute takes the
         * id from the JSON reply and opens ServiceList. onPreExecute is empty, so this task only
         * hides the spinner and never shows it.
         */
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... arg0) {

            try {

                System.out.println("ERROR 1 = ");
                    URL url = new URL(Global.baseurl + "loginwithfb.php");



                    // The values go into a JSONObject only to be flattened into a form body by
                    // getPostDataString. put with a null value removes the key, so a null name,
                    // tokenn, strhousedetail or fbid leaves that field out of the post.
                    JSONObject postDataParams = new JSONObject();

                    postDataParams.put("name", name);

                    // Email is sent empty whatever the Graph reply held.
                    postDataParams.put("email", "");
                    postDataParams.put("area", area);
                    postDataParams.put("city", city);
                    postDataParams.put("state", state);
                    postDataParams.put("contact_no", phone);
                    postDataParams.put("pwd", pwd);
                    postDataParams.put("pin", pin);
                    postDataParams.put("uniqeid", unid);
                    postDataParams.put("token", tokenn);
                    postDataParams.put("lat", strlat);
                    postDataParams.put("long", strlong);
                    postDataParams.put("housedetail", strhousedetail);
                    // The Facebook profile id identifies the account, and logintype is sent as
                    // "Facebook".
                    postDataParams.put("logintypeid", fbid);
                    postDataParams.put("logintype", "Facebook");

                Log.e("params", postDataParams.toString());

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // 15-second timeouts, shorter than HttpFormPost's 19 seconds.
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(postDataParams));

                writer.flush();
                writer.close();
                os.close();

                int responseCode = conn.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {

                    BufferedReader in = new BufferedReader(new InputStreamReader(
                            conn.getInputStream()));
                    StringBuffer sb = new StringBuffer("");

                    // Only the first line of the body is read, so anything after the first line
                    // break is dropped.
                    String result = in.readLine();
                    if(result!=null)
                    {

                        sb.append(result);
                    }

                    in.close();

                    return sb.toString();

                } else {
                    // Failures come back as text rather than null, so onPostExecute always gets a
                    // string. That text then fails the JSON parse there.
                    return new String("false : " + responseCode);
                }
            } catch (Exception e) {
                return new String("Exception: " + e.getMessage());
            }
        }

        @Override
        protected void onPostExecute(String result1) {
            prgBar.setVisibility(View.GONE);
            Log.d("Response = ", result1);

            try {
                // The reply must be a JSON object with an "id". If parsing fails, the error is
                // only printed and Global.logedinuserid keeps its earlier value; ServiceList is
                // still opened below.
                JSONObject object = new JSONObject(result1);
                String name = object.getString("id");
                Global.logedinuserid = name;

            } catch (Exception ee) {
                ee.printStackTrace();
            }

            Intent in = new Intent(Login.this, ServiceList.class);

            // set the data in the views
            Global.logedinusername = name;
            // Email, house detail and coordinates are fixed values here, not taken from the reply.
            Global.logedinuseremaill = "";
            Global.logedinuserphone = phone;
            Global.logedinuserarea = area;
            Global.logedinusercity = city;
            Global.logedinuserstate = state;
            Global.logedinuserpin = pin;
            Global.logedinlatt = "0";
            Global.logedinlongt = "0";
            Global.logedinuserhouse= "";

            SharedPreferences.Editor editor = getSharedPreferences("UserInfo", MODE_PRIVATE).edit();
            editor.putString("UserTotalPurchase", "0");
            editor.commit();
            Log.d("idddddddd",Global.logedinlongt);

            // The id extra is read from Global, so it carries the parsed id when the reply parsed.
            in.putExtra("id", Global.logedinuserid);
            in.putExtra("name", name);
            in.putExtra("email", Global.logedinuseremaill);
            in.putExtra("phone", phone);
            in.putExtra("area", area);
            in.putExtra("city", city);
            in.putExtra("state", state);
            in.putExtra("latt", "0");
            in.putExtra("longt", "0");
            startActivityForResult(in, REQUEST_CODE_ENABLE_LOCATION);
        }


    }
    /**
     * Joins every key of the JSONObject as key=value, with both sides URL-encoded in UTF-8, in the
     * order params.keys() returns. Values go through toString, so non-string values are sent as
     * their text form. For example, name "A B" and an empty pin give "name=A+B&pin=".
     */
    public String getPostDataString(JSONObject params) throws Exception {

        StringBuilder result = new StringBuilder();
        boolean first = true;

        Iterator<String> itr = params.keys();

        while (itr.hasNext()) {

            String key = itr.next();
            Object value = params.get(key);

            // The first flag puts '&' only between pairs, never before the first pair or after the
            // last.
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

}
