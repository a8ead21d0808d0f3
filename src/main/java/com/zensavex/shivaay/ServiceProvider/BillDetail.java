/*
 * Reads rqstid and providerid from the extras, posts them to billdetail.php and shows the first
 * bill object of the JSON array reply. The confirm button starts visible only for the status extra
 * "Approval Required". A tap posts confirmbill.php, shows the reply in a dialog whatever it says,
 * and reloads the bill; a "completed" status then hides the button.
 */
package com.zensavex.shivaay.ServiceProvider;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zensavex.shivaay.ErrorAlert;
import com.zensavex.shivaay.R;
import com.zensavex.shivaay.ServerRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bill that the backend holds for a booking (extras status, rqstid, providerid). With status
 * "Approval Required" the customer confirms it and the booking becomes completed; with "completed"
 * it is only shown.
 */
public class BillDetail extends AppCompatActivity {
    String rqstid, providerid;
    TextView textViewBill;
    Button buttonConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bill_detail);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#2f2d28'>Your Bill</font>"));
        // getExtras() is dereferenced straight away, so this screen must be started with extras.
        Bundle extras = getIntent().getExtras();
        rqstid = extras.getString("rqstid");
        providerid = extras.getString("providerid");
        textViewBill = (TextView) findViewById(R.id.textViewBill);
        buttonConfirm = (Button) findViewById(R.id.buttonConfirm);
        buttonConfirm.setVisibility("Approval Required".equalsIgnoreCase(extras.getString("status")) ? View.VISIBLE : View.GONE);
        buttonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ServerRequest("confirmbill.php", "rqst_id", rqstid, "providerid", providerid) {
                    @Override
                    protected void onPostExecute(String reply) {
                        ErrorAlert.show(BillDetail.this, "Bill", reply, null);
                        loadBill();
                    }
                }.execute();
            }
        });
        // The first load runs after the listener is set. Its reply arrives later, on the UI
        // thread.
        loadBill();
    }

    void loadBill() {
        new ServerRequest("billdetail.php", "rqst_id", rqstid, "providerid", providerid) {
            @Override
            protected void onPostExecute(String reply) {
                try {
                    // An empty reply from a failed request, an empty array or a missing key all
                    // raise JSONException and fall through to the "No bill yet." text.
                    JSONObject bill = new JSONArray(reply).getJSONObject(0);
                    textViewBill.setText("Service: " + bill.getString("spcl") + "\nWork done: " + bill.getString("bill")
                            + "\nAmount: \u20B9" + bill.getString("amount") + "/-\nStatus: " + bill.getString("status"));
                    // This only hides the button and never shows it again, so the status extra
                    // alone decides whether confirming is offered.
                    if (bill.getString("status").equalsIgnoreCase("completed")) {
                        buttonConfirm.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    textViewBill.setText("No bill yet.");
                }
            }
        }.execute();
    }
}
