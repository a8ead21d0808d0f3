/*
 * Shows the problem and status passed in as extras. On Cancel, it posts the customer and request
 * ids from extras custid and rqid to cancelrequest.php. The reply and the expected success text
 * are handed to ErrorAlert.showReply, which decides how the reply is shown.
 */
package com.zensavex.shivaay.UserRequestStatus;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zensavex.shivaay.ErrorAlert;
import com.zensavex.shivaay.R;
import com.zensavex.shivaay.ServerRequest;

/** Shows a booking (extras custid, rqid, prob, status) and cancels it. */
public class PendingOrderScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pending_order);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#2f2d28'>Your Booking</font>"));
        // Final so the click listener can read the ids later; getExtras returns null when the
        // intent has no extras, so this screen needs them to be present.
        final Bundle extras = getIntent().getExtras();
        ((TextView) findViewById(R.id.textViewProblem)).setText("Problem: " + extras.getString("prob"));
        ((TextView) findViewById(R.id.textViewStatus)).setText("Status: " + extras.getString("status"));

        ((Button) findViewById(R.id.buttonCancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keys sent are cust_id and rqst_id, filled from the extras named custid and
                // rqid.
                new ServerRequest("cancelrequest.php", "cust_id", extras.getString("custid"), "rqst_id", extras.getString("rqid")) {
                    @Override
                    protected void onPostExecute(String reply) {
                        ErrorAlert.showReply(PendingOrderScreen.this, reply, "Your booking has been cancelled.");
                    }
                }.execute();
            }
        });
    }
}
