/*
 * Tests the provider home screen and push handling. The request list renders each booking as one
 * multi-line text, and provider settings hide a customer option. A c2dm broadcast starts
 * GcmIntentService, which posts a notification, saves the message under "notimsg" and refreshes an
 * open provider home. Pushes are also checked with no provider screen stored.
 */
package com.zensavex.shivaay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ProviderHomeTest extends AppTest {

    /**
     * Returns the last notification posted; indexing at size minus one throws if none was posted.
     */
    private static Notification lastNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications().get(shadowOf(manager).getAllNotifications().size() - 1);
    }

    @Test
    public void providerHomeListsTheRequestsThatReachIt() throws Exception {
        Activity home = loggedIn("ravi@example.com", "secret2", R.id.buttonPrvdrLogin);
        // A provider login leaves the new home stored in Delegate.theSvcActivity.
        assertSame(home, Delegate.theSvcActivity);
        // Each request row is a single TextView whose fields are joined by newlines; the status
        // and date given show "na" here.
        String first = ((TextView) awaitList(home, R.id.providerRqstList, 3).getChildAt(0)).getText().toString();
        assertEquals("Name: Asha Rao\nContact: 9876543210\nE-mail: asha@example.com\nProblem: TV shows no picture"
                + "\nAddress: B-12 Shanti Apartments, Kothrud, Pune\nRequested: 15-12-2026 10:30\nStatus: na"
                + "\nDate given: na\nVisit today: n", first);

        shadowOf(home).clickMenuItem(R.id.action_settings);
        Activity settings = next(home);
        assertEquals("provider", settings.getIntent().getStringExtra("logintype"));
        // Provider settings hide the email change button.
        assertEquals(View.GONE, settings.findViewById(R.id.buttonChangeEmail).getVisibility());
    }

    @Test
    public void pushNotifiesAndRefreshesTheProviderHome() throws Exception {
        final Activity home = loggedIn("ravi@example.com", "secret2", R.id.buttonPrvdrLogin);
        awaitList(home, R.id.providerRqstList, 3);
        // Posting a booking straight to the stub adds a fourth request before the push, so the
        // refresh has a new row to list.
        HttpURLConnection booking = (HttpURLConnection) new URL(backend.baseUrl() + "bookservice.php").openConnection();
        booking.setDoOutput(true);
        OutputStream out = booking.getOutputStream();
        out.write("cust_id=1&spcl=Fan&problem=Fan+stopped&datefrom=22-12-2026&dateto=23-12-2026&city=Pune".getBytes("UTF-8"));
        out.close();
        assertEquals(200, booking.getResponseCode());

        // The broadcast is limited to the app's package. Robolectric only records the service the
        // receiver starts, so the test reads that intent and runs the service itself.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("message", "New request near you"));
        idle();
        Intent push = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), push.getComponent().getClassName());
        Robolectric.buildService(GcmIntentService.class, push).create().startCommand(0, 1);

        assertEquals("New request near you", shadowOf(lastNotification(app)).getContentText());
        assertEquals("New request near you", app.getSharedPreferences("notimsg", 0).getString("notimsg", null));
        // The list grows from three rows to four, showing that the push refreshed the open home,
        // and the message is shown on it.
        awaitList(home, R.id.providerRqstList, 4);
        assertEquals("New request near you", ((TextView) home.findViewById(R.id.textViewMessage)).getText().toString());
    }

    /**
     * Runs GcmIntentService with a message extra, checks that the message was saved and returns
     * the notification it posted.
     */
    private Notification push(String message) {
        Intent push = new Intent(app, GcmIntentService.class).putExtra("message", message);
        Robolectric.buildService(GcmIntentService.class, push).create().startCommand(0, 1);
        assertEquals(message, app.getSharedPreferences("notimsg", 0).getString("notimsg", null));
        return lastNotification(app);
    }

    @Test
    public void pushWithNoProviderScreenOpenNotifiesAndSavesIt() throws Exception {
        // With no login type set, the service still notifies.
        Global.userlogintype = null;
        assertEquals("Your visit is today", shadowOf(push("Your visit is today")).getContentText());

        loggedIn("ravi@example.com", "secret2", R.id.buttonPrvdrLogin);
        // After the stored home is cleared, relaunching restores the provider login type from the
        // saved login before the next push.
        Delegate.theSvcActivity = null;
        launch();
        assertEquals("provider", Global.userlogintype);
        assertEquals("New request near you", shadowOf(push("New request near you")).getContentText());
    }

    @Test
    public void showNotificationPostsTheMessageItIsGiven() {
        // showNotification is called directly, so the service needs no start intent.
        GcmIntentService service = Robolectric.buildService(GcmIntentService.class).create().get();
        service.showNotification(app, "Request", "Your visit is confirmed", new Intent(app, Login.class));
        assertEquals("Your visit is confirmed", shadowOf(lastNotification(app)).getContentText());
    }
}
