/*
 * Drives the customer's bookings list against the stub backend as the seeded customer, whose three
 * open bookings are a pending one, one accepted by provider Ravi Kumar and one whose bill awaits
 * approval. Each test logs in, opens the list from the home's booking menu item, taps a row and
 * follows the screens it starts. It checks the text shown and the effect of each request, and that
 * a list brought back to the front then holds two rows. The helpers read a TextView's text by id
 * from a row or a screen, and poll until an expected text appears, because replies arrive from
 * background requests.
 */
package com.zensavex.shivaay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;

import java.util.concurrent.Callable;

public class BookingStatusTest extends AppTest {

    /**
     * Logs in as the seeded customer, taps the booking menu item on the home and opens the screen
     * that it starts.
     */
    private Activity bookings() throws Exception {
        Activity home = loggedIn("asha@example.com", "secret1", R.id.btn_login);
        shadowOf(home).clickMenuItem(R.id.action_booking);
        return next(home);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Polls through await, which runs the UI thread every 10 ms for up to 15 seconds, so that text
     * filled in by a background request can be matched.
     */
    private static void awaitText(final Activity activity, final int id, final String text) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return text(activity, id).equals(text);
            }
        });
    }

    @Test
    public void openBookingsAreListedAndAPendingOneIsCancelled() throws Exception {
        Activity bookings = bookings();
        // Waits for exactly three rows, the seeded pending, accepted and bill-awaiting bookings.
        ListView list = awaitList(bookings, R.id.cust_rqst_statusList, 3);
        assertEquals("Status: Pending", text(list.getChildAt(0), R.id.textViewStatus));
        assertEquals("Name: Ravi Kumar", text(list.getChildAt(1), R.id.txtprovidername));

        shadowOf(list).performItemClick(0);
        Activity pending = next(bookings);
        // The row's request id and the customer's e-mail reach PendingOrderScreen as extras rqid
        // and custid, which it sends back when cancelling.
        assertEquals("1", pending.getIntent().getStringExtra("rqid"));
        assertEquals("asha@example.com", pending.getIntent().getStringExtra("custid"));
        assertEquals("Problem: TV shows no picture", text(pending, R.id.textViewProblem));
        click(pending, R.id.buttonCancel);
        assertEquals("Your booking has been cancelled.", awaitAlert());
        assertTrue(pending.isFinishing());

        // resume pauses and resumes the list screen, as when the pending screen closes; the list
        // then holds two rows, with the accepted booking first.
        resume(bookings);
        assertEquals("Status: Accepted", text(awaitList(bookings, R.id.cust_rqst_statusList, 2).getChildAt(0), R.id.textViewStatus));
    }

    @Test
    public void detailShowsItsDatesWhenTheProvidersPhotoIsGone() throws Exception {
        // Gives the provider an image name that the backend does not have; the detail screen must
        // still show the name and the five date choices.
        backend.find("provider", "id", "1").put("image", "gone.png");
        Activity bookings = bookings();
        shadowOf(awaitList(bookings, R.id.cust_rqst_statusList, 3)).performItemClick(1);
        Activity detail = next(bookings);
        awaitText(detail, R.id.textViewName, "Service Provider Name: Ravi Kumar");
        assertEquals(5, ((Spinner) detail.findViewById(R.id.spinnerDate)).getAdapter().getCount());
    }

    @Test
    public void acceptedBookingTakesADateCallsAndCancels() throws Exception {
        Activity bookings = bookings();
        shadowOf(awaitList(bookings, R.id.cust_rqst_statusList, 3)).performItemClick(1);
        Activity detail = next(bookings);
        awaitText(detail, R.id.textViewName, "Service Provider Name: Ravi Kumar");
        assertEquals("From 18-12-2026 To 21-12-2026", text(detail, R.id.textViewDate));
        assertEquals(View.GONE, detail.findViewById(R.id.btnServicingDone).getVisibility());
        Spinner dates = (Spinner) detail.findViewById(R.id.spinnerDate);
        assertEquals(5, dates.getAdapter().getCount());

        // Chooses spinner position 2; after sending, the screen reports 19-12-2026 as the provided
        // date and hides the spinner.
        dates.setSelection(2);
        idle();
        click(detail, R.id.buttonSend);
        awaitText(detail, R.id.textViewDateProvided, "You have provided date : 19-12-2026");
        assertEquals(View.GONE, dates.getVisibility());

        // The permission is granted first so that the Call button starts an ACTION_CALL intent to
        // the provider's number.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        click(detail, R.id.buttonCall);
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9822000001", call.getDataString());

        // Cancel on this screen opens another screen that carries rqid 2, the accepted booking's
        // id, rather than cancelling in place.
        click(detail, R.id.buttonCancel);
        assertEquals("2", next(detail).getIntent().getStringExtra("rqid"));
    }

    @Test
    public void billAwaitingApprovalIsConfirmedOnce() throws Exception {
        Activity bookings = bookings();
        // Row 2 is the booking whose bill awaits approval; its detail screen turns
        // btnServicingDone into the bill button and hides the date spinner.
        shadowOf(awaitList(bookings, R.id.cust_rqst_statusList, 3)).performItemClick(2);
        Activity detail = next(bookings);
        Button bill = (Button) detail.findViewById(R.id.btnServicingDone);
        assertEquals("Check and confirm your bill", bill.getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.spinnerDate).getVisibility());

        click(detail, R.id.btnServicingDone);
        Activity billDetail = next(detail);
        awaitText(billDetail, R.id.textViewBill, "Service: Wiring\nWork done: New switch board and wiring check"
                + "\nAmount: \u20B9450/-\nStatus: Approval Required");
        // Confirming changes the bill status from Approval Required to completed and hides the
        // confirm button, so the bill can be confirmed only once.
        click(billDetail, R.id.buttonConfirm);
        assertEquals("Bill confirmed. Thank you!", awaitAlert());
        awaitText(billDetail, R.id.textViewBill, "Service: Wiring\nWork done: New switch board and wiring check"
                + "\nAmount: \u20B9450/-\nStatus: completed");
        assertEquals(View.GONE, billDetail.findViewById(R.id.buttonConfirm).getVisibility());

        resume(bookings);
        // Back on the list, the confirmed booking no longer appears among the open ones, leaving
        // two rows.
        awaitList(bookings, R.id.cust_rqst_statusList, 2);
    }
}
