/*
 * Builds the grid from ProviderSignUp.paths and, in the same onCreate, refills the shared city
 * list in Singleton from cities.php. A grid tap passes the tapped row's type to ServicesNew as
 * extra "type". Every menu item starts its screen with request code 0, and ids the switch does not
 * know go to the superclass.
 */
package com.zensavex.shivaay.Services;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zensavex.shivaay.PromoForCust.CustPromoView;
import com.zensavex.shivaay.ProviderSignUp;
import com.zensavex.shivaay.R;
import com.zensavex.shivaay.ServerRequest;
import com.zensavex.shivaay.SettingScreen.ProfileScreen;
import com.zensavex.shivaay.SettingScreen.SettingDetail;
import com.zensavex.shivaay.Singleton;
import com.zensavex.shivaay.UserRequestStatus.UserRqstView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The customer's home: the service types that providers sign up for, as a grid; a tap opens
 * ServicesNew for that type. It loads the backend's cities for ServicesNew's city spinner, and its
 * menu opens the profile, promo codes, bookings and settings.
 */
public class ServiceList extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_list);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#2f2d28'>Services</font>"));

        final List<ServiceRow> rowItems = new ArrayList<ServiceRow>();
        // Every entry of ProviderSignUp.paths except the first becomes a row, in the same order,
        // so grid position n holds paths[n + 1].
        for (String type : Arrays.asList(ProviderSignUp.paths).subList(1, ProviderSignUp.paths.length)) {
            rowItems.add(new ServiceRow(type));
        }
        GridView gridView = (GridView) findViewById(R.id.svc_gridview);
        gridView.setAdapter(new ServiceAdapter(this, R.layout.service_list_row, rowItems));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ServiceList.this, ServicesNew.class);
                // rowItems is final and unchanged after setup, so the click position indexes it
                // directly.
                intent.putExtra("type", rowItems.get(position).getItemType());
                startActivityForResult(intent, 0);
            }
        });

        new ServerRequest("cities.php") {
            @Override
            protected void onPostExecute(String reply) {
                // The list belongs to the Singleton and is shared with other screens. It is
                // cleared and refilled in place rather than replaced, so those screens see the new
                // contents through the same object.
                ArrayList<String> cities = Singleton.getInstance().getArrayListCity();
                cities.clear();
                // The prompt always sits at index 0, so the backend's cities start at index 1.
                // When the reply is not a JSON array of strings, only the prompt and any cities
                // read before the failure remain.
                cities.add("Select City");
                try {
                    JSONArray array = new JSONArray(reply);
                    for (int i = 0; i < array.length(); i++) {
                        cities.add(array.getString(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.customer, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            case R.id.action_profile:
                intent = new Intent(this, ProfileScreen.class);
                break;
            case R.id.action_promo:
                intent = new Intent(this, CustPromoView.class);
                // Marks CustPromoView as opened from the home screen rather than from a booking.
                intent.putExtra("backview", "home");
                break;
            case R.id.action_booking:
                intent = new Intent(this, UserRqstView.class);
                break;
            case R.id.action_settings:
                intent = new Intent(this, SettingDetail.class);
                // Tells SettingDetail the user is a customer; the provider's home passes
                // "provider".
                intent.putExtra("logintype", "cust");
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        startActivityForResult(intent, 0);
        return true;
    }
}
