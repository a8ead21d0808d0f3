/*
 * Loads this provider's requests from svcproviderrqst.php each time the screen resumes, and lists
 * them as plain text rows through RequestAdapter. onCreate registers the activity in
 * Delegate.theSvcActivity so a push can reach it. showMessage moves to the UI thread, shows the
 * text saved under "notimsg" and reloads. The menu's settings item opens SettingDetail as a
 * provider.
 */
package com.zensavex.shivaay.ServiceProvider;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zensavex.shivaay.Delegate;
import com.zensavex.shivaay.Global;
import com.zensavex.shivaay.R;
import com.zensavex.shivaay.ServerRequest;
import com.zensavex.shivaay.SettingScreen.SettingDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The service provider's home: the requests that reach this provider. A push message reaches it
 * through Delegate.theSvcActivity and showMessage().
 */
public class SvcProviderView extends AppCompatActivity {
    TextView textViewMessage;
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.svc_provider_view);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#2f2d28'>Requests</font>"));
        // The static reference is set on each create and never cleared here, so it points at the
        // newest instance.
        Delegate.theSvcActivity = this;
        textViewMessage = (TextView) findViewById(R.id.textViewMessage);
        listView = (ListView) findViewById(R.id.providerRqstList);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list on first show and on every
        // return from another screen, such as settings.
        loadRequests();
    }

    void loadRequests() {
        new ServerRequest("svcproviderrqst.php", "provider_id", Global.logedinuserid) {
            @Override
            protected void onPostExecute(String reply) {
                List<SvcProviderRow> rows = new ArrayList<SvcProviderRow>();
                try {
                    // Rows are parsed in order. If an element lacks one of the nine keys, the rows
                    // before it are kept and the rest are dropped.
                    JSONArray array = new JSONArray(reply);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject o = array.getJSONObject(i);
                        rows.add(new SvcProviderRow(o.getString("name"), o.getString("phone"), o.getString("email"),
                                o.getString("problem"), o.getString("address"), o.getString("datetime"),
                                o.getString("status"), o.getString("custdateprovided"), o.getString("todayverify")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The adapter is replaced even on failure, so a bad or empty reply, including the
                // "" from a failed request, shows an empty list.
                listView.setAdapter(new RequestAdapter(SvcProviderView.this, rows));
            }
        }.execute();
    }

    /** Called by the push service, on its own thread: shows the stored push text and reloads the list. */
    public void showMessage() {
        // The caller's thread may not touch views, so both the text and the reload run on the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reads the text from the SharedPreferences file and key "notimsg". With nothing
                // stored, the text becomes empty.
                textViewMessage.setText(getSharedPreferences("notimsg", MODE_PRIVATE).getString("notimsg", ""));
                loadRequests();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.provider, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            Intent intent = new Intent(this, SettingDetail.class);
            // Tells SettingDetail the user is a provider; ServiceList passes "cust" instead.
            intent.putExtra("logintype", "provider");
            startActivityForResult(intent, 0);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    static class RequestAdapter extends ArrayAdapter<SvcProviderRow> {
        RequestAdapter(Context context, List<SvcProviderRow> rows) {
            super(context, android.R.layout.simple_list_item_1, rows);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // simple_list_item_1 is a single TextView, so the cast holds. The base class fills it
            // with the row's toString, which the next line overwrites with all nine fields.
            TextView view = (TextView) super.getView(position, convertView, parent);
            SvcProviderRow row = getItem(position);
            view.setText("Name: " + row.getUserName() + "\nContact: " + row.getUserContact() + "\nE-mail: "
                    + row.getUserEmail() + "\nProblem: " + row.getUserProblem() + "\nAddress: " + row.getUserAddress()
                    + "\nRequested: " + row.getRqstdate() + "\nStatus: " + row.getRqststatus() + "\nDate given: "
                    + row.getCustprvddate() + "\nVisit today: " + row.getCusttodayverify());
            return view;
        }
    }
}
