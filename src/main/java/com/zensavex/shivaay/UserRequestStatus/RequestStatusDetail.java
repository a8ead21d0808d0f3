/*
 * Shows one customer booking. On start it posts the customer's email and request id to a status
 * endpoint, parses the JSON reply and fills the provider name, address, phone, photo and booked
 * date range into the screen. The customer can then pick one day of that range from a spinner and
 * send it to a second endpoint, after which the status is fetched again. sendStatusRequest runs
 * each post off the UI thread through HttpFormPost and passes the reply to showStatus or to a
 * toast, depending on the shared sendDate flag and requestUrl, which callers set before each
 * request. The status passed in by the launching intent decides which of the call, cancel and bill
 * buttons are shown.
 */
package com.zensavex.shivaay.UserRequestStatus;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zensavex.shivaay.EditProfile;
import com.zensavex.shivaay.Global;
import com.zensavex.shivaay.R;
import com.zensavex.shivaay.ServiceProvider.BillDetail;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestStatusDetail extends AppCompatActivity implements View.OnClickListener,AdapterView.OnItemSelectedListener {

    Button btnSend;
    Button btnCall;
    Button btnCancel;
    Button btnServicingdone;
    Bitmap bitmap;
    /**
     * Starts at the status endpoint. The send button switches it to the date endpoint, and
     * onPostExecute switches it back once the date reply arrives.
     */
    String requestUrl = Global.baseurl + "custstatus.php";
    ProgressDialog progressDialog;

    Spinner spinnerDate;

    TextView txtName;
    TextView txtDate;
    TextView txtDateSpinnerTtl;
    TextView txtContact;
    TextView txtProviderDetail;
    TextView txtProvidedDate;

    ArrayList<String> arrayDateList;
    /**
     * providercontact is filled by showStatus from the reply's phone field and is dialled by the
     * call button. status and rqID come from the launching intent and are passed on to the cancel
     * and bill screens.
     */
    String providercontact,status,rqID;
    String strType;
    String strProvdrid;
    /**
     * Holds the spinner's current text. It stays "na" until the spinner first reports a selection,
     * and both "na" and the "Select Date" placeholder are refused as a date to send.
     */
    String selectedDate;
    String prvdrContact;
    boolean cncl;
    /**
     * True only while a date submission is in flight: doInBackground adds the contact and date
     * fields when it is set, and onPostExecute clears it before fetching the status again.
     */
    boolean sendDate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reqst_status_detail);
        selectedDate="na";
        // The launching intent must carry extras with prob, providerid, rqid and status. status is
        // compared further down, so it must be present.
        Bundle extras = getIntent().getExtras();
        strType = extras.getString("prob");
        strProvdrid = extras.getString("providerid");
        ActionBar actionBar = getSupportActionBar();
        // The two-argument Html.fromHtml exists only from API level N, so older devices use the
        // single-argument form.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            actionBar.setTitle(Html.fromHtml("<font color='#fffff'>Booking Detail</font>", Html.FROM_HTML_MODE_LEGACY));}
        else {
            actionBar.setTitle(Html.fromHtml("<font color='#fffff'>Your Booking Detail</font>"));
        }
        txtDateSpinnerTtl=(TextView)findViewById(R.id.textViewDateTitle);
        txtProviderDetail=(TextView)findViewById(R.id.textViewPrvdDetail);
        txtProvidedDate=(TextView)findViewById(R.id.textViewDateProvided);
        txtContact=(TextView)findViewById(R.id.textViewPrvdContact);
        btnSend=(Button)findViewById(R.id.buttonSend);
        btnServicingdone=(Button)findViewById(R.id.btnServicingDone);
        btnCancel=(Button) findViewById(R.id.buttonCancel);
        btnCall=(Button)findViewById(R.id.buttonCall);
            btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without CALL_PHONE granted, this tap only asks for the permission under request
                // code 1 and places no call.
                if (ActivityCompat.checkSelfPermission(RequestStatusDetail.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(RequestStatusDetail.this,
                            new String[]{Manifest.permission.CALL_PHONE},
                            1);
                    return;
                }
                else{
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    Log.d("Callingg",String.valueOf(providercontact));
                    callIntent.setData(Uri.parse("tel:"+providercontact));
                    startActivity(callIntent);
                }

            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the logged-in email as custid, together with the request id, status and
                // problem type, to the cancel screen.
                Intent i = new Intent(v.getContext(), PendingOrderScreen.class);
                i.putExtra("custid",Global.logedinuseremaill);
                i.putExtra("rqid",rqID);
                i.putExtra("status",status);
                i.putExtra("prob",strType);
                startActivityForResult(i, 0);
            }
        });
        btnServicingdone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(v.getContext(), BillDetail.class);
                i.putExtra("status",status);
                i.putExtra("rqstid",rqID);
                i.putExtra("providerid",strProvdrid);
                startActivityForResult(i, 0);
            }
        });
        // Stays disabled until the spinner listener set in showStatus reports a selection. Android
        // also reports the initial "Select Date" position, which the check below refuses.
        btnSend.setEnabled(false);
            btnSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedDate.equalsIgnoreCase("na") || selectedDate.equalsIgnoreCase("Select Date")) {
                        Log.d("Selected date =",selectedDate);
                        Toast.makeText(RequestStatusDetail.this, "Please select date", Toast.LENGTH_LONG).show();
                    } else {
                        // Both the flag and the URL must be set before the task starts, because
                        // doInBackground and onPostExecute read them when they run.
                        sendDate = true;
                        requestUrl =Global.baseurl+"custprovidedate.php";
                        sendStatusRequest();

                    }
                }
            });
        txtName = (TextView)findViewById(R.id.textViewName);
        txtDate = (TextView)findViewById(R.id.textViewDate);

        rqID=extras.getString("rqid");
        status=extras.getString("status");
        spinnerDate=(Spinner)findViewById(R.id.spinnerDate);
        Log.d("STATUSSS = ",status);
        // Completed and approval-pending bookings no longer take a date or a cancellation. Both
        // get the bill button, and a completed one also hides the call option.
        if(status.equalsIgnoreCase("completed") || status.equalsIgnoreCase("Approval Required")){
            spinnerDate.setVisibility(View.GONE);
            btnSend.setVisibility(View.GONE);
            txtDateSpinnerTtl.setVisibility(View.GONE);
            btnCancel.setVisibility(View.GONE);
            if(status.equalsIgnoreCase("completed")) {
                btnServicingdone.setText("Check your bill");
                btnCall.setVisibility(View.GONE);
                txtContact.setVisibility(View.GONE);

            }
            else{
                btnServicingdone.setText("Check and confirm your bill");
            }
            btnServicingdone.setVisibility(View.VISIBLE);
        }
        else {
            btnServicingdone.setVisibility(View.GONE);
        }
        // First fetch, with sendDate false and requestUrl on the status endpoint, so the reply
        // goes to showStatus.
        sendStatusRequest();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Each call starts a new task, because an AsyncTask instance can run only once. The task reads
     * sendDate and requestUrl when it runs, so callers set both first.
     */
    public void sendStatusRequest() {

        class ServerTask extends AsyncTask<Void, Void, String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The dialog cannot be cancelled by the user and is dismissed only in
                // onPostExecute.
                progressDialog = ProgressDialog.show(RequestStatusDetail.this, "Uploading", "Please Wait", false, false);
            }

            @Override
            protected void onPostExecute(String string1) {

                super.onPostExecute(string1);
                Log.d("Avaiable Data = ",string1);
                progressDialog.dismiss();
                try {
                    // A status reply fills the screen; a date reply is shown to the user as a
                    // toast, and then the status is reloaded.
                    if(sendDate==false) {
                        showStatus(string1);
                    }
                    else {
                        if (selectedDate.equalsIgnoreCase("na") || selectedDate.equalsIgnoreCase("Select Date")) {
                            Log.d("Selected date =", selectedDate);
                            Toast.makeText(RequestStatusDetail.this, "Please select date", Toast.LENGTH_LONG).show();
                        } else {
                            Log.d("Selected date2 =",selectedDate);
                            Toast.makeText(RequestStatusDetail.this, string1, Toast.LENGTH_LONG).show();
                            // Resetting the flag and URL first makes the new task post only the
                            // email and request id to the status endpoint, and send its reply to
                            // showStatus.
                            sendDate=false;
                            requestUrl =Global.baseurl+"custstatus.php";
                            sendStatusRequest();

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected String doInBackground(Void... params) {

                HttpFormPost formPost = new HttpFormPost();
                HashMap<String, String> HashMapParams = new HashMap<String, String>();
                HashMapParams.put("cust_email", Global.logedinuseremaill);
                HashMapParams.put("rqst_id", rqID);

                // prvdrContact is set by showStatus, so a date can only carry a contact once a
                // status reply has been shown.
                if (sendDate) {
                    HashMapParams.put("providercontact", prvdrContact);
                    HashMapParams.put("userprefereddate", selectedDate);
                }




                // Gets an empty string on a non-200 reply or any failure. In that case showStatus
                // finds no first row and throws JSONException, which onPostExecute catches, so the
                // screen stays unfilled.
                String FinalData = formPost.post(requestUrl, HashMapParams);
                Log.d("Final Dtata",HashMapParams.toString());
                return FinalData;
            }
        }

        new ServerTask().execute();
    }
    /**
     * Returns a new square bitmap whose side is the source width plus two borders, with the source
     * drawn inset and a ring around it. The source is recycled, so the caller must use only the
     * returned bitmap. Both sides are taken from the source width, which suits a square source.
     */
    protected Bitmap addBorderToCircularBitmap(Bitmap srcBitmap, int borderWidth, int borderColor) {
        // Calculate the circular bitmap width with border
        int dstBitmapWidth = srcBitmap.getWidth() + borderWidth * 2;

        // Initialize a new Bitmap to make it bordered circular bitmap
        Bitmap dstBitmap = Bitmap.createBitmap(dstBitmapWidth, dstBitmapWidth, Bitmap.Config.ARGB_8888);

        // Initialize a new Canvas to draw bordered circular bitmap
        Canvas canvas = new Canvas(dstBitmap);

        // Draw source bitmap to canvas
        canvas.drawBitmap(srcBitmap, borderWidth, borderWidth, null);

        // Initialize a new Paint instance to draw border
        Paint paint = new Paint();
        paint.setColor(borderColor);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is centred on the radius, so taking off half the border keeps its outer edge
        // at the bitmap edge. For a 100 px source and border 15: a 130 px bitmap, centre 65,
        // radius 65 - 7 = 58, and the stroke reaches 65.5.
        paint.setStrokeWidth(borderWidth);
        paint.setAntiAlias(true);

        // Draw the circular border to bitmap
        canvas.drawCircle(
                canvas.getWidth() / 2,
                canvas.getWidth() / 2,
                canvas.getWidth() / 2 - borderWidth / 2,
                paint
        );

        // Free the native object associated with this bitmap.
        srcBitmap.recycle();

        // Return the bordered circular bitmap
        return dstBitmap;
    }

    // Custom method to draw shadow for circular bitmap
    protected Bitmap addShadowToCircularBitmap(Bitmap srcBitmap, int shadowWidth, int shadowColor) {
        // Calculate the circular bitmap width with shadow
        int dstBitmapWidth = srcBitmap.getWidth() + shadowWidth * 2;

        // Initialize a new Bitmap to make it shadowed circular bitmap
        Bitmap dstBitmap = Bitmap.createBitmap(dstBitmapWidth, dstBitmapWidth, Bitmap.Config.ARGB_8888);

        // Initialize a new Canvas to draw shadowed circular bitmap
        Canvas canvas = new Canvas(dstBitmap);

        // Draw source bitmap to canvas
        canvas.drawBitmap(srcBitmap, shadowWidth, shadowWidth, null);

        // Initialize a new Paint instance to draw shadow
        Paint paint = new Paint();
        paint.setColor(shadowColor);
        paint.setStyle(Paint.Style.STROKE);
        // Same geometry as the border. A 130 px input with width 5 gives a 140 px bitmap, centre
        // 70, and radius 70 - 2 = 68.
        paint.setStrokeWidth(shadowWidth);
        paint.setAntiAlias(true);

        // Draw the circular shadow to bitmap
        canvas.drawCircle(
                dstBitmapWidth/2,
                dstBitmapWidth/2,
                dstBitmapWidth/2 - shadowWidth/2,
                paint
        );

        // Free the native object associated with this bitmap.
        srcBitmap.recycle();

        // Return the shadowed circular bitmap
        return dstBitmap;
    }

    public class HttpFormPost{

        /**
         * Sends PData as a form-encoded POST body and returns the response body. Any non-200
         * status or exception gives an empty string instead of an error, so callers cannot tell a
         * failure from an empty reply.
         */
        public String post(String requestURL,HashMap<String, String> PData) {

            StringBuilder stringBuilder = new StringBuilder();

            try {

                URL url;
                HttpURLConnection httpURLConnectionObject ;
                OutputStream OutPutStream;
                BufferedWriter bufferedWriterObject ;
                BufferedReader bufferedReaderObject ;
                int RC ;

                url = new URL(requestURL);

                httpURLConnectionObject = (HttpURLConnection) url.openConnection();

                // Allows 19 seconds each for connecting and for reading.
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

                // Blocks until the server answers. The body is read only when the status is 200
                // OK.
                RC = httpURLConnectionObject.getResponseCode();

                if (RC == HttpURLConnection.HTTP_OK) {

                    bufferedReaderObject = new BufferedReader(new InputStreamReader(httpURLConnectionObject.getInputStream()));

                    stringBuilder = new StringBuilder();

                    String RC2;

                    // readLine drops line breaks, so a reply spread over several lines comes back
                    // joined into one string.
                    while ((RC2 = bufferedReaderObject.readLine()) != null){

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
         * Encodes each key and value in UTF-8 and puts "&" before every pair, including the first.
         * For example, {"a b"="x&y"} gives "&a+b=x%26y". Pair order follows HashMap iteration.
         */
        private String formEncode(HashMap<String, String> HashMapParams) throws UnsupportedEncodingException {

            StringBuilder stringBuilderObject;
            stringBuilderObject = new StringBuilder();

            for (Map.Entry<String, String> KEY : HashMapParams.entrySet()) {
                stringBuilderObject.append("&");
                stringBuilderObject.append(URLEncoder.encode(KEY.getKey(), "UTF-8"));
                stringBuilderObject.append("=");

                stringBuilderObject.append(URLEncoder.encode(KEY.getValue(), "UTF-8"));
            }

            return stringBuilderObject.toString();
        }

    }
    /**
     * Fills the screen from a status reply that is a JSON array of objects, of which only the
     * first is used. It also builds the date spinner over the booked range. JSONException from
     * missing fields or an empty array goes back to onPostExecute.
     */
    private void showStatus(String data) throws JSONException, IOException {

        System.out.println("Data isssss " + data.toString());
        if(data != null){

            System.out.println("Data isssss -2 " + data.toString());

            JSONArray finalResult = new JSONArray();

            try {
                // If data is not a JSON array, the exception is caught here and finalResult stays
                // empty.
                JSONArray jsonArray = new JSONArray(data);

                for (int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject jb = jsonArray.getJSONObject(i);

                    finalResult.put(jb);

                    System.out.println("Kabelskap@"+ i + ": " + finalResult);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            System.out.println("Data inner " + finalResult);

            String[] LParticipant = new String[data.length()];
            String[] LName = new String[data.length()];
            String[] Lamt = new String[data.length()];
            String[] Lamtpaid = new String[data.length()];
            String[] Lname = new String[data.length()];
            String[] Lid = new String[data.length()];
            String[] Lbuyerkey = new String[data.length()];
            String[] Lsellerkey = new String[data.length()];
            String[] Lenvid = new String[data.length()];
            String[] Lenvkey = new String[data.length()];

            // Publishes the row count through Global and resets aradpcount to zero.
            Global.arcount=finalResult.length();
            Global.aradpcount =0;

            JSONObject jsonObject = finalResult.getJSONObject(0);

            txtProviderDetail.setText("Address: "+jsonObject.getString("address"));
            providercontact=jsonObject.getString("phone");
            prvdrContact=providercontact;
            txtContact.setText("Contact: "+providercontact);
            txtName.setText("Service Provider Name: "+jsonObject.getString("name"));

            // "na" means the customer has not yet sent a date. Any other value is that date, and
            // the date picker and send button are hidden.
            if(jsonObject.getString("custdateprovided").equalsIgnoreCase("na")){
                txtProvidedDate.setText("Pleas provide date");
            }
            else{
                txtProvidedDate.setText("You have provided date : "+jsonObject.getString("custdateprovided"));
                spinnerDate.setVisibility(View.GONE);
                btnSend.setVisibility(View.GONE);
                txtDateSpinnerTtl.setVisibility(View.GONE);

            }
            ImageView imgView = (ImageView) findViewById(R.id.imageViewProv);
            String file = jsonObject.getString("provimg");
            // The photo is loaded only when provimg is non-empty and not "na".
            if (file.length() != 0 && !file.equalsIgnoreCase("na") && file != null) {
                // Fetched on the UI thread, as ProfileScreen fetches its photo, so the main-thread
                // network check is lifted. A photo that can't be had leaves the rest of the detail
                // to show.
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
                try {
                    bitmap = EditProfile.fetchBitmap(file);
                    // Each step returns a new bitmap. A 200 px circular image becomes 230 px with
                    // the 15 px border and 240 px with the 5 px shadow.
                    bitmap = EditProfile.getCircularBitmap(bitmap);
                    bitmap = addBorderToCircularBitmap(bitmap, 15, Color.WHITE);
                    // Add shadow to circular bitmap
                    bitmap = addShadowToCircularBitmap(bitmap, 5, Color.LTGRAY);
                    imgView.setImageBitmap(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            String from_date = "From "+jsonObject.getString("datetimeform")+" To "+jsonObject.getString("datetimeto");
            txtDate.setText(from_date);

            String dateStart = jsonObject.getString("datetimeform");
            String dateStop = jsonObject.getString("datetimeto");

            // Parses day-month-year text. d1 and d2 stay null if either string does not match.
            SimpleDateFormat format = new SimpleDateFormat("dd-M-yyyy");

            Date d1 = null;
            Date d2 = null;

            try {
                d1 = format.parse(dateStart);
                System.out.println(d1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                d2 = format.parse(dateStop);
                System.out.println(d2);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            //in milliseconds
            long diff = d2.getTime() - d1.getTime();

            // Whole days between start and end, rounded so that a daylight-saving hour in between
            // loses no day. For example, an end three days after the start gives diffDays 3.
            long diffDays = Math.round(diff / (24.0 * 60 * 60 * 1000));

            System.out.println(diffDays);


            // One spinner entry per day from the start date to the end date
            arrayDateList = new ArrayList<String>();
            arrayDateList.add("Select Date");
            // The loop runs from 0 to diffDays inclusive, so the spinner gets the placeholder plus
            // diffDays + 1 days. For a start on day 28 of a 30-day month and an end on day 2 of
            // the next, diffDays is 4, giving 28, 29, 30, 01 and 02.
            int noofdaysbwdates =(int)diffDays;
            for(int dayCount = 0; dayCount <=noofdaysbwdates; dayCount++){
                // Each pass parses the start date again and adds dayCount days. Calendar.add
                // carries the count over month and year ends.
                String dateInString =jsonObject.getString("datetimeform");
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                Calendar calendar = Calendar.getInstance();
                try{
                    calendar.setTime(sdf.parse(dateInString));
                }catch(ParseException e){
                    e.printStackTrace();
                }
                calendar.add(Calendar.DATE, dayCount);
                sdf = new SimpleDateFormat("dd-MM-yyyy");
                dateInString = sdf.format(calendar.getTime());
                arrayDateList.add(dateInString.toString());
                System.out.println(arrayDateList);
            }
            ArrayAdapter<String> spinadapter = new ArrayAdapter(this,android.R.layout.simple_spinner_item,arrayDateList);
            spinadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerDate.setAdapter(spinadapter);
            // A spinner keeps one listener, so the anonymous listener set next replaces this one,
            // and the activity's own empty onItemSelected is not called.
            spinnerDate.setOnItemSelectedListener(this);
            spinnerDate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Any selection, the placeholder included, enables the send button. The send
                    // handler then refuses the placeholder.
                    selectedDate = parent.getItemAtPosition(position).toString();
                    btnSend.setEnabled(true);
                    Log.d("Spiner Value", Global.selectedCity);
                }
                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            for (int j=0; j <finalResult.length(); j++){
                JSONObject jsonData = finalResult.getJSONObject(j);
            }

            Intent callerIntent = getIntent();
            Bundle packageFromCaller = callerIntent.getExtras();


        }
    }
}
