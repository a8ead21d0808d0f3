/*
 * Books a TV repair as the seeded customer. From the home it opens Electrician, picks spinner
 * position 1 (Pune) and the first service (TV) to reach the booking form. The first test picks a
 * promo code on a second screen and submits. It then checks the new fourth row in the bookings
 * list and the stored promocode, and books again without a code to check that NA is stored. The
 * second test checks that the form refuses an empty problem and an impossible date.
 */
package com.zensavex.shivaay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;


public class BookingTest extends AppTest {

    /** From the customer home: Electrician, city Pune, TV. */
    private Activity processScreen(Activity home) throws Exception {
        // electrician waits until the services grid has an adapter, and chooseCity waits until the
        // city choice replaces it, so the item click lands on the reloaded grid.
        Activity services = electrician(home);
        chooseCity(services, 1);
        shadowOf((GridView) services.findViewById(R.id.svc_gridview)).performItemClick(0);
        return next(services);
    }

    @Test
    public void customerBooksWithAPromoCodeAndSeesTheBookingPending() throws Exception {
        Activity home = loggedIn("asha@example.com", "secret1", R.id.btn_login);
        Activity process = processScreen(home);
        assertEquals("Service: TV in Pune", ((TextView) process.findViewById(R.id.textViewType)).getText().toString());

        click(process, R.id.buttonPromo);
        Activity promos = next(process);
        assertEquals("ps", promos.getIntent().getStringExtra("backview"));
        // Choosing row 0 closes the promo list; resume then brings the form back, which now shows
        // FLAT50.
        shadowOf(awaitList(promos, R.id.promocodelist, 2)).performItemClick(0);
        assertTrue(promos.isFinishing());
        resume(process);
        assertEquals("Promo code: FLAT50 (50Rs. Off)", ((TextView) process.findViewById(R.id.textViewPromo)).getText().toString());

        type(process, R.id.editProblem, "Remote does not work");
        type(process, R.id.editFromDate, "28-12-2026");
        type(process, R.id.editToDate, "30-12-2026");
        click(process, R.id.btn_submit);
        assertEquals("Your request has been submitted.", awaitAlert());
        assertTrue(process.isFinishing());

        shadowOf(home).clickMenuItem(R.id.action_booking);
        // The new booking is the fourth open one, after the three seeded ones, and its problem
        // text appears in that row's textViewDateTime field.
        ListView bookings = awaitList(next(home), R.id.cust_rqst_statusList, 4);
        assertEquals("Status: Pending", ((TextView) bookings.getChildAt(3).findViewById(R.id.textViewStatus)).getText().toString());
        assertEquals("Problem: Remote does not work", ((TextView) bookings.getChildAt(3).findViewById(R.id.textViewDateTime)).getText().toString());
        // Reads the stored booking directly from the stub backend to confirm that the chosen code
        // was sent with the request.
        assertEquals("FLAT50", backend.find("booking", "problem", "Remote does not work").get("promocode"));

        // A fresh form opened from the same home carries no promo code, so this booking is stored
        // with promocode NA.
        process = processScreen(home);
        type(process, R.id.editProblem, "Picture flickers");
        type(process, R.id.editFromDate, "02-01-2027");
        type(process, R.id.editToDate, "03-01-2027");
        click(process, R.id.btn_submit);
        assertEquals("Your request has been submitted.", awaitAlert());
        assertEquals("NA", backend.find("booking", "problem", "Picture flickers").get("promocode"));
    }

    @Test
    public void bookingNeedsAProblemAndRealDates() throws Exception {
        Activity process = processScreen(loggedIn("asha@example.com", "secret1", R.id.btn_login));
        click(process, R.id.btn_submit);
        assertEquals("Describe your problem.", awaitAlert());
        type(process, R.id.editProblem, "Remote does not work");
        // 31-02-2026 has the dd-MM-yyyy shape but names no real day, and it is still refused with
        // the format message.
        type(process, R.id.editFromDate, "31-02-2026");
        type(process, R.id.editToDate, "03-03-2026");
        click(process, R.id.btn_submit);
        assertEquals("Enter the dates as dd-MM-yyyy.", awaitAlert());
    }
}
