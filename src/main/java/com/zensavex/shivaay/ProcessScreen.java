/*
 * On submit, checks the form for a problem text and two strictly parsed dd-MM-yyyy dates, then
 * posts the booking to bookservice.php with the customer id, type, dates, Global.promocode and
 * Global.selectedCity. The promo button opens CustPromoView, and whatever code is in
 * Global.promocode when this screen resumes is shown in textViewPromo. An accepted booking resets
 * the shared code to "NA", and ErrorAlert.showReply closes the screen on OK.
 */
package com.zensavex.shivaay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zensavex.shivaay.PromoForCust.CustPromoView;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Books a visit for the specialisation in extra type: the problem, a from and a to date
 * (dd-MM-yyyy) and an optional promo code chosen through CustPromoView, for the logged-in customer
 * in the selected city.
 */
public class ProcessScreen extends AppCompatActivity {
    String type;
    TextView textViewPromo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.process_screen);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#2f2d28'>Book a Service</font>"));
        type = getIntent().getStringExtra("type");
        ((TextView) findViewById(R.id.textViewType)).setText("Service: " + type + " in " + Global.selectedCity);
        textViewPromo = (TextView) findViewById(R.id.textViewPromo);

        ((Button) findViewById(R.id.buttonPromo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProcessScreen.this, CustPromoView.class);
                // Tells CustPromoView it was opened from this booking screen. This class has no
                // onActivityResult, so the chosen code comes back only through Global.
                intent.putExtra("backview", "ps");
                startActivityForResult(intent, 0);
            }
        });
        ((Button) findViewById(R.id.btn_submit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String problem = ((EditText) findViewById(R.id.editProblem)).getText().toString().trim();
                String from = ((EditText) findViewById(R.id.editFromDate)).getText().toString().trim();
                String to = ((EditText) findViewById(R.id.editToDate)).getText().toString().trim();
                // A problem of only spaces is trimmed to empty and stops the booking before the
                // dates are checked.
                if (problem.length() == 0) {
                    ErrorAlert.show(ProcessScreen.this, "Error...!!", "Describe your problem.", null);
                    return;
                }
                SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
                // Strict parsing refuses out-of-range parts such as day 32 or month 13 instead of
                // rolling them into the next month.
                format.setLenient(false);
                try {
                    format.parse(from);
                    format.parse(to);
                } catch (ParseException e) {
                    ErrorAlert.show(ProcessScreen.this, "Error...!!", "Enter the dates as dd-MM-yyyy.", null);
                    return;
                }
                new ServerRequest("bookservice.php", "cust_id", Global.logedinuserid, "spcl", type, "problem", problem,
                        "datefrom", from, "dateto", to, "promocode", Global.promocode, "city", Global.selectedCity) {
                    @Override
                    protected void onPostExecute(String reply) {
                        if (ErrorAlert.showReply(ProcessScreen.this, reply, "Your request has been submitted.")) {
                            Global.promocode = "NA"; // a code serves one booking
                        }
                    }
                }.execute();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on return from CustPromoView, which is how a newly chosen code
        // appears. "NA" is the marker for no code.
        if (!"NA".equals(Global.promocode)) {
            // Flat offers read as rupees and anything else as a percent: offer 50 of type "flat"
            // gives "(50Rs. Off)", and of another type "(50% Off)".
            textViewPromo.setText("Promo code: " + Global.promocode + " (" + Global.promocodeoffer
                    + (Global.promocodeoffertype.equalsIgnoreCase("flat") ? "Rs. Off)" : "% Off)"));
        }
    }
}
