/*
 * Shows a grid of service specialisations for the type passed in the launching Intent, with a
 * spinner for choosing a city and a search box for filtering the grid. onCreate resets the shared
 * Global city selection and starts loadSpecialisations. Its background task form-posts the city
 * and type to requestUrl through HttpFormPost, then on the main thread turns the JSON reply into
 * MainRow items for a MainAdapter on the grid. onResume rebuilds the toolbar, drawer, navigation
 * header and city spinner through setUpScreen, and choosing a real city in the spinner updates
 * Global and starts another load. Tapping a grid cell opens ProcessScreen with that cell's
 * specialisation, but only after a reply has been processed and while Global holds a city index
 * other than 0.
 */
package com.zensavex.shivaay.Services;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zensavex.shivaay.Global;
import com.zensavex.shivaay.MainActivityDetail.MainAdapter;
import com.zensavex.shivaay.MainActivityDetail.MainRow;
import com.zensavex.shivaay.ProcessScreen;
import com.zensavex.shivaay.R;
import com.zensavex.shivaay.Singleton;
import com.zensavex.shivaay.UserRequestStatus.UserRqstView;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServicesNew extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, AdapterView.OnItemClickListener,AdapterView.OnItemSelectedListener {

    /**
     * Shared with the load task: it is set in onPreExecute and dismissed in onPostExecute.
     */
    ProgressDialog progressDialog ;
    /**
     * Built once when the activity object is created, from the value of Global.baseurl at that
     * moment.
     */
    String requestUrl = Global.baseurl + "svcspcl_php.php" ;

    /**
     * Rows for the grid; replaced with a new list each time a reply is processed.
     */
    List<MainRow> rowItems;
    String url;
    /**
     * Service type read from the launching Intent's "type" extra and posted with every load.
     */
    String strType;
    GridView androidGridView;
    MainAdapter adapter;
    Spinner spinner;
    /**
     * Distinct comma-separated pieces of the latest reply's specialisations, refilled for each
     * reply.
     */
    ArrayList<String> spclitems;
    /**
     * Comma-joined specialisations from the latest reply.
     */
    String strspcll;
    /**
     * Kept so that setUpScreen can detach the previous toggle before adding a new one.
     */
    ActionBarDrawerToggle toggle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.servicedetaillist);
        // The shared city state is reset before the first load, so that load posts the city "NA"
        // and grid clicks are refused until a city is chosen in the spinner.
        Global.selectedCity = "NA";
        Global.selectedCityindex = 0;
        strspcll = "";
        // getExtras() must be non-null, so this activity has to be started with extras; the "type"
        // value read here is what every load posts.
        strType =  getIntent().getExtras().getString("type");
        // The first load starts here, before onResume has set up the spinner.
        loadSpecialisations();
    }
    protected void onResume() {
        super.onResume();

        String selectedCity = Global.selectedCity;
        Log.d("Selected city = ",Global.selectedCity);
        // setUpScreen runs on every resume, so the toolbar, drawer toggle and listeners are set up
        // again each time the activity returns to the foreground; the previous toggle is removed.
        setUpScreen();
    }
    /**
     * Returns the Settings.Secure ANDROID_ID read through the activity's content resolver;
     * setUpScreen only logs it.
     */
    public String getDeviceUniqueID(AppCompatActivity activity) {
        String device_id = Settings.Secure.getString(activity.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return device_id;
    }

    public void setUpScreen() {
        Log.d("TEST","Wroking");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        // The floating button only shows a Snackbar.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (toggle != null) drawer.removeDrawerListener(toggle);
        toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        final NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // The header views are filled on the next layout, when they exist. The listener removes
        // itself first, so each one registered fills the header once with the logged-in name and
        // email from Global.
        navigationView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                navigationView.removeOnLayoutChangeListener(this);
                TextView title = (TextView) navigationView.findViewById(R.id.textViewTitle);
                TextView email = (TextView) navigationView.findViewById(R.id.textView);

                title.setText(Global.logedinusername);
                email.setText(Global.logedinuseremaill);
            }
        });

        navigationView.setNavigationItemSelectedListener(this);

        String deviceId = getDeviceUniqueID(this);
        Log.d("UID = ",deviceId );

        Log.d("Selected City",Global.selectedCity);

        spinner = (Spinner) findViewById(R.id.spinnerCity);
        // Index 0 is taken to mean no city chosen and selects the all-cities detail URL. Any other
        // index builds a URL for Global.selectedCity, e.g. city Pune gives baseurl +
        // "svcdetail_city_php.php?city=Pune".
        if(Global.selectedCityindex == 0) {
            Log.d("TEST11",Global.selectedCity);
            Log.d("TEST101","Wroking");
            url = String.format(Global.baseurl + "svcdetail_php.php?userid="+"all");

        }else
        {
            Log.d("TEST102","Wroking");
            Log.d("TEST22",Global.selectedCity);
            url = String.format(Global.baseurl + "svcdetail_city_php.php?city="+Global.selectedCity);
        }
            ArrayAdapter<String> adp1 = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, Singleton.getInstance().getArrayListCity());
            adp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adp1);
            spinner.setOnItemSelectedListener(this);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Both branches record the position, but only the second starts a load; the
                    // placeholder "Select City" just blanks the city name.
                    Global.selectedCity = parent.getItemAtPosition(position).toString();
                    if(Global.selectedCity.equals("Select City")){
                        Global.selectedCity = "";
                        Global.selectedCityindex = position;
                    }else {
                        Global.selectedCityindex = position;
                        // url is rebuilt, and the grid reloaded for the city, only for a real city name.
                        url = String.format(Global.baseurl + "svcdetail_city_php.php?city=" + Global.selectedCity);
                        loadSpecialisations();
                    }
                    Log.d("Spiner Value",Global.selectedCity);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        Global.aradpcount = 0;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        MenuInflater inflater = getMenuInflater();
        SearchManager searchManager = (SearchManager)
                getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView =
                (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        searchView.setIconifiedByDefault(false);
        // The search box filters the grid through the adapter's filter on every keystroke and on
        // submit. adapter is assigned only once a reply has been processed.
        SearchView.OnQueryTextListener textListener = new SearchView.OnQueryTextListener() {
            public boolean onQueryTextChange(String newText) {
                adapter.getFilter().filter(newText);
                System.out.println("on text chnge text: "+newText);
                return true;
            }

            public boolean onQueryTextSubmit(String query) {
                adapter.getFilter().filter(query);
                System.out.println("on query submit: "+query);
                return true;
            }
        };
        searchView.setOnQueryTextListener(textListener);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_search) {
            // The search item is consumed here, since its action view handles the input.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Only the gallery item opens a screen, the request status view. Every item closes the
        // drawer and returns true so that it shows as selected.
        if (id == R.id.nav_gallery) {
            Intent intent = new Intent(this, UserRqstView.class);
            startActivityForResult(intent, 0);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    String selectedType;
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        Log.d("Working Selected", String.valueOf(position));
        Global.selectedCityindex = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Shared with the load task: avs marks whether a piece is already in spclitems, and the arrays
     * hold the fields of the latest reply.
     */
    Boolean avs = false;
    String[] specialist;
    String[] subspecialist;
    String[] charges;
    String[] areas;

    /**
     * Posts the selected city and type to requestUrl in the background, then builds the grid
     * from the returned JSON array.
     */
    public void loadSpecialisations(){
        // Local task class: the network post runs off the main thread in doInBackground, while the
        // dialog, parsing and grid setup run on the main thread before and after it.
        class ServerTask extends AsyncTask<Void,Void,String> implements AdapterView.OnItemClickListener {
            boolean prosseccdone;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // prosseccdone stays false until a reply has been parsed, and grid clicks are
                // ignored until then.
                prosseccdone = false;
                // The dialog cannot be cancelled by the user, so it stays up until onPostExecute
                // dismisses it.
                progressDialog = ProgressDialog.show(ServicesNew.this,"Image is Uploading","Please Wait",false,false);
            }
            @Override
            protected void onPostExecute(String string1) {
                super.onPostExecute(string1);
                progressDialog.dismiss();

                rowItems = new ArrayList<MainRow>();
                // These arrays are sized from the reply's character count, which is never less
                // than its number of JSON entries, so the indexes used below stay in range.
                specialist = new String[string1.length()];
                subspecialist = new String[string1.length()];
                spclitems = new ArrayList<String>();
                strspcll = "";
                if (string1 != null) {
                    System.out.println("Data isssss -2 " + string1.toString());
                    // keep only the first entry for each specialisation
                    JSONArray uniqueResultArray = new JSONArray();
                    try {
                        // A reply that isn't a JSON array, such as the empty string post returns
                        // on failure, throws here and leaves uniqueResultArray empty, so the grid
                        // ends up empty. An entry without "spcl" also throws and stops the scan,
                        // keeping only the entries gathered before it.
                        JSONArray resultArray = new JSONArray(string1);
                        for (int i = 0; i < resultArray.length(); i++) {
                            String resultString = resultArray.getJSONObject(i).getString("spcl");
                            if (uniqueResultArray.length() == 0) {
                                uniqueResultArray.put(resultArray.getJSONObject(i));
                            } else {
                                boolean flag = false;
                                // Each entry is compared against every kept entry; e.g. spcl
                                // values A, B, A keep only the first two entries.
                                for (int j = 0; j < uniqueResultArray.length(); j++) {
                                    String string = uniqueResultArray.getJSONObject(j).getString("spcl");
                                    if (string.equals(resultString))
                                        flag = true;
                                }
                                if (flag == false)
                                    uniqueResultArray.put(resultArray.getJSONObject(i));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Set even when parsing failed, so clicks are accepted on whatever grid
                    // results.
                    prosseccdone = true;
                    charges = new String[uniqueResultArray.length()];
                    areas = new String[uniqueResultArray.length()];
                    for (int i = 0; i < uniqueResultArray.length(); i++) {
                        // If "area" or "charge" is missing, the exception is caught and the row is
                        // still added, with null for the fields not reached.
                        try {
                            JSONObject json = uniqueResultArray.getJSONObject(i);
                            specialist[i] = json.getString("spcl");
                            areas[i] = json.getString("area");
                            charges[i] = json.getString("charge");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Builds a comma-joined list, e.g. "PLUMBER" then "TAP" gives
                        // "PLUMBER,TAP". strspcll is emptied at the start of each run, so a
                        // reload lists only its own reply.
                        if(strspcll.length()== 0){
                            strspcll = specialist[i];
                        }
                        else
                            strspcll = strspcll+","+specialist[i];
                        Log.d("Arr = ", String.valueOf(specialist[i].split(",")));
                        // Each row is built with its own entry's charge and area.
                        MainRow item = new MainRow(specialist[i], charges[i], areas[i]);
                        rowItems.add(item);
                    }

                    // The joined list is split again on commas, and its pieces are collected in
                    // spclitems in first-seen order without repeats. For example, specialisations
                    // "A" and "B,A" give the pieces A, B, A and spclitems [A, B].
                    subspecialist = strspcll.split(",");
                    for(int i=0;i<subspecialist.length;) {
                        Log.d("2nd data", subspecialist[i]);
                        final String currentItem = subspecialist[i];
                        avs = false;
                        if (spclitems.size() > 0) {
                            for (int j = 0; j < spclitems.size(); j++) {
                                final String ab = spclitems.get(j);
                                if (ab.equals(currentItem)) {
                                    Log.d("2nd data" + currentItem, ab);
                                    avs = true;
                                }
                            }
                            if (avs == false) {
                                spclitems.add(currentItem);
                            }
                        } else
                            spclitems.add(currentItem);
                        i++;
                    }
                    for(int i1=0;i1<spclitems.size();) {
                        Log.d("Lenth",String.valueOf(charges.length));
                        i1++;
                    }
                }
                // A new adapter over the fresh rows replaces the grid's previous one on each
                // reply, and the search box then filters this adapter.
                androidGridView=(GridView)findViewById(R.id.svc_gridview);
                adapter = new MainAdapter(ServicesNew.this, R.layout.activity_main, rowItems);
                androidGridView.setAdapter(adapter);
                androidGridView.setOnItemClickListener(this);

                Log.d("SERVER VALUE = ",string1);

                androidGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(final AdapterView<?> adapterView, View view, int pos, long id) {

                        if(prosseccdone==false)
                            return;
                        // Index 0 is treated as no city chosen, so the user is asked to pick one
                        // first.
                        if(Global.selectedCityindex ==0){
                            Toast.makeText(ServicesNew.this, "Select City", Toast.LENGTH_LONG).show();
                        }else {
                            Intent intent = new Intent(view.getContext(), ProcessScreen.class);
                            // pos is a position in the adapter, whose rows the search may have
                            // filtered.
                            intent.putExtra("type", adapter.getItem(pos).getStrSpcl());
                            startActivityForResult(intent, 0);
                        }
                    }
                });
            }
            @Override
            protected String doInBackground(Void... params) {
                // Runs off the main thread. It reads Global.selectedCity and strType when the task
                // runs, not when the task was created.
                HttpFormPost formPost = new HttpFormPost();
                HashMap<String,String> HashMapParams = new HashMap<String,String>();
                HashMapParams.put("city",Global.selectedCity);
                HashMapParams.put("type",strType);

                // An empty string comes back when the server answers with a code other than 200 or
                // when the request fails.
                String FinalData = formPost.post(requestUrl, HashMapParams);
                Log.d("Final Dtata",HashMapParams.toString());
                return FinalData;
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        }
        // Each call creates and starts a new task, so a city change while a load is still running
        // starts a second load.
        new ServerTask().execute();
    }

    /**
     * Sends a map as a URL-encoded form body with POST and returns the response body as text.
     */
    public class HttpFormPost{

        /**
         * Both connecting and reading wait up to 19000 ms. The body is read only on HTTP 200, with
         * its lines joined and no line breaks between them. Any other status gives an empty
         * string, and an exception is printed and returns whatever had been read so far.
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

                httpURLConnectionObject.setReadTimeout(19000);

                httpURLConnectionObject.setConnectTimeout(19000);

                httpURLConnectionObject.setRequestMethod("POST");

                httpURLConnectionObject.setDoInput(true);

                httpURLConnectionObject.setDoOutput(true);

                OutPutStream = httpURLConnectionObject.getOutputStream();

                // The form is written as UTF-8, matching the encoding used in formEncode.
                bufferedWriterObject = new BufferedWriter(

                        new OutputStreamWriter(OutPutStream, "UTF-8"));

                bufferedWriterObject.write(formEncode(PData));

                bufferedWriterObject.flush();

                bufferedWriterObject.close();

                OutPutStream.close();

                // getResponseCode completes the request and waits for the status.
                RC = httpURLConnectionObject.getResponseCode();

                if (RC == HttpURLConnection.HTTP_OK) {
                    bufferedReaderObject = new BufferedReader(new InputStreamReader(httpURLConnectionObject.getInputStream()));
                    stringBuilder = new StringBuilder();
                    String line;
                    while ((line = bufferedReaderObject.readLine()) != null) {
                        stringBuilder.append(line);
                    }
                    bufferedReaderObject.close();
                }
                httpURLConnectionObject.disconnect();

            }
            catch (Exception e) {
                e.printStackTrace();
            }

            return stringBuilder.toString();

        }

        /**
         * Joins the pairs in the map's iteration order, which HashMap does not fix, each prefixed
         * by '&'. For example, city Pune and type TV gives "&city=Pune&type=TV" or the same pairs
         * the other way round. Keys and values are UTF-8 URL-encoded, so a space becomes '+'.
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


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


    }
    /**
     * Converts degrees to radians, e.g. 180 gives π.
     */
    private double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    /**
     * Converts radians to degrees, e.g. π gives 180.
     */
    private double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }
}
