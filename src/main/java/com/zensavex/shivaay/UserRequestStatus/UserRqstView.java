/*
 * Shows the signed-in customer's open booking requests as a list. Each time the activity resumes,
 * reload starts a background task that posts the customer id from Global to custrqstdetail.php. On
 * the UI thread, the JSON array reply is parsed, completed and cancelled entries are dropped, and
 * parallel arrays plus a row list for UserRqstAdapter are filled. The arrays share indexes with
 * list positions, so the click handler reads the tapped row's id, problem, provider and status
 * from them to open a pending-order or a status-detail screen. Helpers compute great-circle
 * distance and sort a JSON array by date.
 */
package com.zensavex.shivaay.UserRequestStatus;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zensavex.shivaay.Global;
import com.zensavex.shivaay.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserRqstView extends AppCompatActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {

    ListView androidListView;
    UserRqstAdapter adapter;
    GridView androidGridView;
    List<UserRqstRow> rowItems;
    ProgressDialog progressDialog;

    String selectedType;
    Spinner spinner;
    /**
     * These arrays are rebuilt by showRequests on every load and are indexed like rowItems, so
     * index i in each belongs to list position i.
     */
    String[] custrqid;
    String[] strProb;
    /**
     * The endpoint is built once, from Global.baseurl as it stands when the activity is created.
     */
    String requestUrl = Global.baseurl + "custrqstdetail.php";

    String[] dateTime;
    String[] todateTime;
    String[] address;
    String[] custEmail;
    String[] providerdetail;
    String[] strProviderimg;
    String[] problem;
    String[] status;
    String[] formdateTime;
    String[] custPhone;
    String[] providercontact;
    String[] strProvdrid;
    String strType;

    String url;

    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_rqst_view);

        getSupportActionBar().setTitle(Html.fromHtml("<font color='#2f2d28'>Booking Status</font>"));
    }


    @Override
    protected void onResume() {
        // Reloading here rather than in onCreate refetches the list on every return to the
        // foreground, including when a detail screen opened with startActivityForResult finishes.
        super.onResume();
        this.reload();
    }

    /**
     * Reads the platform's Settings.Secure.ANDROID_ID for the given activity; in this class its
     * value is only written to the log.
     */
    public String getDeviceUniqueID(AppCompatActivity activity) {

        String device_unique_id = Settings.Secure.getString(activity.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        return device_unique_id;
    }


    /**
     * Only loadRequests does work here; the two log calls do not change state.
     */
    public void reload() {
        Log.d("TEST", "Working");
        loadRequests();
        Log.d("UID = ", getDeviceUniqueID(UserRqstView.this));
        Log.d("Selected City", Global.selectedCity);
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int parentindex, long id) {
        // The chosen position is kept in Global.selectedCityindex so other screens can read it;
        // nothing else is refreshed here.
        Log.d("Working Selected", String.valueOf(parentindex));
        Global.selectedCityindex = parentindex;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**
     * The network call runs in doInBackground, off the UI thread, and the list is built in
     * onPostExecute, back on the UI thread, so showRequests can touch views.
     */
    public void loadRequests() {

        class ServerTask extends AsyncTask<Void, Void, String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // The dialog cannot be cancelled by the user, so it stays until onPostExecute
                // dismisses it after the request ends.
                progressDialog = ProgressDialog.show(UserRqstView.this, "Uploading", "Please Wait", false, false);  //Showing progress dialog while doing server side operation.
            }

            @Override
            protected void onPostExecute(String reply) {
                super.onPostExecute(reply);

                Log.d("Avaiable Data = ", reply);
                progressDialog.dismiss();
                // A JSONException from showRequests is logged and the list is left as it was.
                try {
                    showRequests(reply);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            protected String doInBackground(Void... params) {

                HttpFormPost formPost = new HttpFormPost();

                HashMap<String, String> HashMapParams = new HashMap<String, String>();

                // The only form field sent is cust_id, taken from Global.logedinuserid.
                HashMapParams.put("cust_id", Global.logedinuserid);


                // post never returns null; on a failure or a non-200 reply it returns an empty
                // string, which showRequests turns into an empty list.
                String FinalData = formPost.post(requestUrl, HashMapParams);
                Log.d("Final Dtata", HashMapParams.toString());
                return FinalData;
            }
        }
        new ServerTask().execute();
    }

    //DISTANCE CALCULATION BETWEEN TWO LATITUDE LONGITUDE
    private double distance(double lat1, double lon1, double lat2, double lon2) {
        // Spherical law of cosines: the central angle is converted to degrees, then multiplied by
        // 60 nautical miles per degree and by 1.1515 statute miles per nautical mile. For example,
        // two points on one meridian one degree of latitude apart give theta 0, an angle of 1
        // degree, and 60 * 1.1515 = 69.09 miles.
        double theta = lon1 - lon2;
        double dist = Math.sin(degrees2radians(lat1)) * Math.sin(degrees2radians(lat2)) + Math.cos(degrees2radians(lat1)) * Math.cos(degrees2radians(lat2)) * Math.cos(degrees2radians(theta));
        dist = Math.acos(dist);
        dist = radians2degrees(dist);
        dist = dist * 60 * 1.1515;
        return (dist);
    }

    private double degrees2radians(double degrees) {
        return (degrees * Math.PI / 180.0);
    }

    private double radians2degrees(double rad) {
        return (rad * 180.0 / Math.PI);
    }



    /**
     * The input array is left unchanged; the objects are copied into a list, sorted, and wrapped
     * in a new JSONArray.
     */
    public static JSONArray sortJsonArray(JSONArray array) throws JSONException {

        List<JSONObject> jsons = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            jsons.add(array.getJSONObject(i));
        }

        // Dates are compared as plain strings, so the order is lexicographic: "10" sorts before
        // "9", and only zero-padded, big-endian date text sorts in time order.
        Collections.sort(jsons, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                String valA = null;
                String valB = null;
                try {
                    valA = a.getString("date");
                    valB = b.getString("date");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // ascending order by "date"
                return valA.compareTo(valB);
            }
        });

        return new JSONArray(jsons);
    }


    /**
     * An unparsable reply is caught by the inner try, leaving openRequests empty, so the list
     * shows no rows and Global.arcount becomes 0.
     */
    private void showRequests(String reply) throws JSONException {
        System.out.println("Data isssss " + reply.toString());

        rowItems = new ArrayList<>();

        //SKIPPING COMPLETED AND CANCELLED REQUESTS
        if (reply != null) {
            System.out.println("Data isssss -2 " + reply.toString());

            JSONArray openRequests = new JSONArray();
            try {
                JSONArray jsonArray = new JSONArray(reply);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    String getStatus = obj.getString("status");
                    // The status match ignores case, so "Completed" and "CANCELLED" are dropped as
                    // well.
                    if (!(getStatus.equalsIgnoreCase("completed") || getStatus.equalsIgnoreCase("cancelled"))) {
                        openRequests.put(obj);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


            this.rowItems = new ArrayList<>();
            androidListView = (ListView) findViewById(R.id.cust_rqst_statusList);

            // Each array gets one slot per character of the raw reply. Every parsed object takes
            // at least two characters, so there is always a slot for each open request; the slots
            // past the last request stay null.
            String[] requestIds = new String[reply.length()];
            String[] custName = new String[reply.length()];
            String[] providerContact = new String[reply.length()];
            strProb = new String[reply.length()];
            String[] custcontact = new String[reply.length()];
            String[] custAddress = new String[reply.length()];
            String[] fromDateTime = new String[reply.length()];
            String[] toDateTime = new String[reply.length()];
            String[] finalStatus = new String[reply.length()];
            String[] datetime = new String[reply.length()];
            address = new String[reply.length()];
            problem = new String[reply.length()];
            dateTime = new String[reply.length()];
            custrqid = new String[reply.length()];
            custPhone = new String[reply.length()];
            custEmail = new String[reply.length()];
            status = new String[reply.length()];
            strProb = new String[reply.length()];
            strProvdrid = new String[reply.length()];
            strProviderimg = new String[reply.length()];
            String[] custID = new String[reply.length()];

            //PREPARING VALUES FROM JSON
            Global.arcount = openRequests.length();

            // Global.arcount holds the number of open requests, and Global.aradpcount is reset to
            // zero on each load.
            Global.aradpcount = 0;
            for (int i = 0; i < openRequests.length(); i++) {
                JSONObject obj = openRequests.getJSONObject(i);
                custrqid[i] = obj.getString("id");
                // The "datetime" field is stored in address, and that array supplies the row's
                // third value.
                address[i] = obj.getString("datetime");
                custName[i] = obj.getString("name");
                custPhone[i] = obj.getString("phone");
                status[i] = obj.getString("status");
                strProb[i] = obj.getString("problem");
                strProvdrid[i] = obj.getString("providerid");

                //status shown in the list
                String getSTATUS = status[i];

                // A raw status of "na" is shown as "Pending", but status[i] keeps "na" so the
                // click handler can still tell which screen to open.
                if (getSTATUS.equalsIgnoreCase("na")) {

                    getSTATUS = "Pending";
                }

                UserRqstRow item = new UserRqstRow(custName[i], custPhone[i], address[i], getSTATUS, strProb[i]);
                rowItems.add(item);
            } //setting in listview
            androidListView = (ListView) findViewById(R.id.cust_rqst_statusList);
            adapter = new UserRqstAdapter(this, R.layout.user_rqst_row, rowItems);
            androidListView.setAdapter(adapter);
            // The anonymous listener set just below replaces this one, so clicks on this list
            // reach that listener and not this class's onItemClick.
            androidListView.setOnItemClickListener(this);


            androidListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The list position indexes the parallel arrays directly, since rows were
                    // added in the same order as openRequests.
                    String getstatus = status[position];

                    if (getstatus.equalsIgnoreCase("cancelled")) {
                        final Dialog confirmationDialog = new Dialog(UserRqstView.this);
                        confirmationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        confirmationDialog.setContentView(R.layout.custom_error_alert);
                        TextView text_title = (TextView) confirmationDialog.findViewById(R.id.text_title);
                        TextView textAlertMsg = (TextView) confirmationDialog.findViewById(R.id.textAlertMsg);
                        text_title.setText("Cancelled..!");
                        textAlertMsg.setText("You have cancelled this booking.");
                        Button buttonOk = (Button) confirmationDialog.findViewById(R.id.buttonOk);
                        buttonOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmationDialog.dismiss();
                            }
                        }); //display the confirmation dialog
                        confirmationDialog.show();


                    } else {
                        // Pending requests open PendingOrderScreen, whose "custid" extra carries
                        // Global.logedinuseremaill. Every other open status opens
                        // RequestStatusDetail with the provider id and the raw status.
                        if (getstatus.equalsIgnoreCase("na")) {
                            Intent newActivity = new Intent(view.getContext(), PendingOrderScreen.class);
                            newActivity.putExtra("custid", Global.logedinuseremaill);
                            newActivity.putExtra("rqid", custrqid[position]);
                            newActivity.putExtra("prob", strProb[position]);
                            newActivity.putExtra("status", "pending");
                            // Request code 0 is not checked here; returning from either screen
                            // triggers onResume, which reloads the list.
                            startActivityForResult(newActivity, 0);

                        } else {
                            Intent newActivity = new Intent(view.getContext(), RequestStatusDetail.class);
                            newActivity.putExtra("rqid", custrqid[position]);
                            newActivity.putExtra("providerid", strProvdrid[position]);
                            newActivity.putExtra("status", getstatus);
                            newActivity.putExtra("prob", strProb[position]);
                            startActivityForResult(newActivity, 0);
                        }

                    }

                }
            });


            final Intent intent = getIntent();
            final Bundle bundle = getIntent().getExtras();
        }


    }


    public class HttpFormPost {

        /**
         * Sends the map as an application/x-www-form-urlencoded style body in UTF-8 and returns
         * the response body with line breaks removed. Any exception is caught, and the text read
         * so far is returned, usually an empty string.
         */
        public String post(String requestURL, HashMap<String, String> PData) {

            StringBuilder stringBuilder = new StringBuilder();

            try {

                URL url;
                HttpURLConnection httpURLConnectionObject;
                OutputStream OutPutStream;
                BufferedWriter bufferedWriterObject;
                BufferedReader bufferedReaderObject;
                int RC;

                url = new URL(requestURL);

                httpURLConnectionObject = (HttpURLConnection) url.openConnection();

                // Both the connect and the read timeouts are 19000 ms, so a stalled server ends in
                // a caught exception and an empty result.
                httpURLConnectionObject.setReadTimeout(19000);

                httpURLConnectionObject.setConnectTimeout(19000);

                httpURLConnectionObject.setRequestMethod("POST");

                httpURLConnectionObject.setDoInput(true);

                httpURLConnectionObject.setDoOutput(true);

                OutPutStream = httpURLConnectionObject.getOutputStream();

                bufferedWriterObject = new BufferedWriter(

                        new OutputStreamWriter(OutPutStream, "UTF-8"));

                bufferedWriterObject.write(formEncode(PData));

                bufferedWriterObject.flush();

                bufferedWriterObject.close();

                OutPutStream.close();

                // getResponseCode sends the request and waits for the status line; the body is
                // read only for HTTP 200.
                RC = httpURLConnectionObject.getResponseCode();

                if (RC == HttpURLConnection.HTTP_OK) {

                    bufferedReaderObject = new BufferedReader(new InputStreamReader(httpURLConnectionObject.getInputStream()));

                    stringBuilder = new StringBuilder();

                    String RC2;

                    // readLine strips line terminators, so a multi-line reply is joined into one
                    // line; JSON parsing is unaffected.
                    while ((RC2 = bufferedReaderObject.readLine()) != null) {

                        stringBuilder.append(RC2);
                    }
                    bufferedReaderObject.close();
                }
                httpURLConnectionObject.disconnect();

            } catch (Exception e) {
                e.printStackTrace();
            }

            return stringBuilder.toString();
        }

        /**
         * Every pair is prefixed with "&", so a single entry cust_id=5 yields "&cust_id=5". Pairs
         * follow HashMap iteration order, and URLEncoder turns spaces into "+".
         */
        private String formEncode(HashMap<String, String> HashMapParams) throws UnsupportedEncodingException {

            StringBuilder stringBuilder = new StringBuilder();
            for (Map.Entry<String, String> KEY : HashMapParams.entrySet()) {


                stringBuilder.append("&");
                stringBuilder.append(URLEncoder.encode(KEY.getKey(), "UTF-8"));
                stringBuilder.append("=");
                stringBuilder.append(URLEncoder.encode(KEY.getValue(), "UTF-8"));

            }

            return stringBuilder.toString();
        }
    }


    /**
     * This empty handler stays registered as the list's listener only until showRequests replaces
     * it.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {


    }
}
