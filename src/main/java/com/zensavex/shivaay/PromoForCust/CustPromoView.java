/*
 * Lists the promo codes that ParsePromoCode supplies and lets the user pick one. Each resume
 * starts a load, and the reply reaches onReceivinggData as a JSON array string. That method keeps
 * one entry per distinct promocode and fills four parallel arrays plus a row list in the same
 * order, then binds them to the ListView. A click copies the chosen entry's code, offer and type
 * into Global. If the screen was opened with backview "ps", the click also returns to the previous
 * screen.
 */
package com.zensavex.shivaay.PromoForCust;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zensavex.shivaay.Global;
import com.zensavex.shivaay.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustPromoView extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,


        ParsePromoCode.customdisplaydataintable, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {

    String requestUrl = Global.baseurl +"getpromodetail_php.php";
    TextView detailText;
    String selectedtype;
    EditText txtDescribe;
    Button btnNext;
    String strtabledata ;
    String[] spcName, subspecialist;
    ProgressBar progBar;
    JSONArray provider, prv2 ;

    String selctItem;

    ProgressDialog progressDialog;
    ViewGroup.LayoutParams params;
    List<CustPromoRow> rowItems;

    ListView androidListView;
    CustPromoAdapter adapter;
    String[] svcpromocode, svccodeoffer, svcpromodate,svcpromotype;
    String visitcharge, type;
    String backview;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cust_promo);

        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras, or this line throws. A missing backview is null
        // here and would make the click handler throw.
        backview= extras.getString("backview");


        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#2f2d28'>Promo Code</font>"));

        androidListView = (ListView)findViewById(R.id.promocodelist);
        progBar =(ProgressBar)findViewById(R.id.progressBarPromo);
params = androidListView.getLayoutParams();
    }

    @Override
    protected void onResume() {
        super.onResume();


        // This runs on every resume, so the list is reloaded each time the screen comes back. The
        // listener is registered after loadPromoCodes() has been called.
        ParsePromoCode load = new ParsePromoCode();
        load.loadPromoCodes( );

        load.setCustomListner(this);

    }

    public void displayList(String data) {

    }

    @Override
    public void onReceivinggData(String data) {

        // The progress bar is hidden even when data is null. In that case nothing is rebuilt and
        // the list keeps its earlier contents.
        progBar.setVisibility(View.INVISIBLE);
        if(data !=null) {
            System.out.println("Data isssss -2 " + data.toString());

            JSONArray pr = new JSONArray();

            try {
                // If any step throws, the catch ends the loop and the list is built from the
                // entries kept so far.
                JSONArray replyArray = new JSONArray(data);

                // Keep only the first entry of each promo code
                for (int i = 0; i < replyArray.length(); i++) {
                    String strs = replyArray.getJSONObject(i).getString("promocode");

                    // For the codes A, B, A, pr ends up holding the first A and B, in that order.
                    // Each new entry is compared against every kept entry.
                    if (pr.length() == 0) {
                        pr.put(replyArray.getJSONObject(i));
                    } else {
                        boolean isspclpresent = false;
                        for (int j = 0; j < pr.length(); j++) {
                            String str = pr.getJSONObject(j).getString("promocode");

                            if (str.equals(strs)) {
                                isspclpresent = true;
                            }
                        }
                        if (!isspclpresent) {
                            pr.put(replyArray.getJSONObject(i));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // One slot for each distinct code.
            svcpromocode = new String[pr.length()];
            svcpromodate = new String[pr.length()];
            svccodeoffer = new String[pr.length()];
            svcpromotype = new String[pr.length()];

            rowItems= new ArrayList<CustPromoRow>();
            JSONObject prv1;
            for (int j = 0; j < pr.length(); j++) {

                try {
                    prv1 = pr.getJSONObject(j);
                    // Storing each json item in variable
                    svcpromocode[j] = prv1.getString("promocode");
                    // a detail that the entry lacks is empty, never null
                    svcpromotype[j] = prv1.optString("promotype");
                    svccodeoffer[j] = prv1.optString("promooffer");
                    svcpromodate[j] = prv1.optString("promodate");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                CustPromoRow item = new CustPromoRow(svcpromocode[j],   svccodeoffer[j],svcpromodate[j], svcpromotype[j]);
                rowItems.add(item);

            }
            // Row j and the array slots at index j come from the same entry, so a list position
            // indexes both.
            adapter = new CustPromoAdapter(this, R.layout.cust_promo,  rowItems);
            androidListView.setAdapter(adapter);
            androidListView.setOnItemClickListener(this);


        }

        // This listener replaces any set earlier, so it is the one that handles clicks. It reads
        // the arrays filled by the most recent reply that was not null.
        androidListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection stays in Global fields after this screen closes.
                Global.promocode = svcpromocode[position];
                Global.promocodeoffer = svccodeoffer[position];
                Global.promocodeoffertype = svcpromotype[position];

                // Any other backview value leaves the user on this screen after the pick.
                if(backview.equalsIgnoreCase("ps")) {
                    onBackPressed();
                }
            }
        });

    }



    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returning false means the tapped navigation item is not shown as selected.
        return false;
    }
}
