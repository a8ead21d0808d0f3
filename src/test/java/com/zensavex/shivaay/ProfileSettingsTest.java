/*
 * Covers the profile and settings screens opened from the customer home menu. The profile shows
 * the saved details and photo, and it still opens when the photo URL returns non-image data or
 * never answers. Editing fills the address from the device's location and saves it to the backend.
 * The password change checks the confirmation and the old password, and logout clears the saved
 * login. The DeviceGeocoder shadow is installed for every test here.
 */
package com.zensavex.shivaay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@Config(shadows = DeviceGeocoder.class)
public class ProfileSettingsTest extends AppTest {

    /**
     * Reads a view's text as a plain string; the cast throws if the id is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Picks Settings from a screen's options menu and returns the activity that choice started.
     */
    private Activity settings(Activity home) throws Exception {
        shadowOf(home).clickMenuItem(R.id.action_settings);
        return next(home);
    }

    @Test
    public void profileShowsTheSavedCustomerAndPhoto() throws Exception {
        Activity home = loggedIn("asha@example.com", "secret1", R.id.btn_login);
        shadowOf(home).clickMenuItem(R.id.action_profile);
        Activity profile = next(home);
        assertEquals("Name: Asha Rao", text(profile, R.id.nameText1));
        assertEquals("House No.: B-12 Shanti Apartments", text(profile, R.id.editHouse1));
        // A non-null drawable shows that the photo at the saved image URL was loaded and set.
        assertNotNull(((ImageView) profile.findViewById(R.id.imageViewCustPrf)).getDrawable());
    }

    @Test
    public void profileOpensWhenItsPhotoIsNoImageOrItsHostIsSilent() throws Exception {
        // With invalid image data disallowed, bytes that are not an image decode to no bitmap, so
        // the profile has to cope with that result.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        Activity home = loggedIn("asha@example.com", "secret1", R.id.btn_login);
        // Points the photo at a backend page that answers with text, not an image.
        Global.logedinuserimg = backend.baseUrl() + "getpromodetail_php.php";
        shadowOf(home).clickMenuItem(R.id.action_profile);
        assertEquals("Name: Asha Rao", text(next(home), R.id.nameText1));

        // A socket on an ephemeral loopback port with a backlog of 1 accepts a connection but
        // never writes, so a download from it stalls.
        final ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Timer unblock = new Timer(true);
        // A daemon timer closes the socket after 20 seconds, so a download that never times out
        // cannot hang the run.
        unblock.schedule(new TimerTask() {
            public void run() {
                try {
                    silent.close();
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }, 20000);
        try {
            Global.logedinuserimg = "http://" + silent.getInetAddress().getHostAddress() + ":" + silent.getLocalPort() + "/a.png";
            long opened = System.currentTimeMillis();
            shadowOf(home).clickMenuItem(R.id.action_profile);
            assertEquals("Name: Asha Rao", text(next(home), R.id.nameText1));
            // The 15-second limit is below the 20-second timer, so the profile has to open without
            // waiting for the socket to be closed.
            assertTrue(System.currentTimeMillis() - opened < 15000);
        } finally {
            // Cancelling the timer and closing the socket in finally releases the port whether or
            // not the assertions pass.
            unblock.cancel();
            silent.close();
        }
    }

    @Test
    public void wifiOnlyTabletLogsInAndOpensTheProfileEdit() throws Exception {
        // Removing the mobile network and making Wi-Fi the active one models a device with no
        // cellular data; login and the edit screen must still work.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        Activity settings = settings(loggedIn("asha@example.com", "secret1", R.id.btn_login));
        click(settings, R.id.buttonChangeEmail);
        assertEquals(".EditProfile", started(settings));
    }

    @Test
    public void editedProfileIsSavedWithTheDevicesAddressAndShownAfter() throws Exception {
        placeDevice(18.5196, 73.8553, "Shivajinagar", "Pune", "Maharashtra", "411005");
        Activity home = loggedIn("asha@example.com", "secret1", R.id.btn_login);
        Activity settings = settings(home);
        click(settings, R.id.buttonChangeEmail);
        Activity edit = next(settings);
        assertEquals("Asha Rao", text(edit, R.id.nameText1));
        type(edit, R.id.nameText1, "Asha R. Rao");
        type(edit, R.id.editHouse1, "C-7 Green Park");
        click(edit, R.id.btn_use_loc);
        // The use-location button fills the area and pin from the placed device's address.
        assertEquals("Shivajinagar", text(edit, R.id.editArea1));
        assertEquals("411005", text(edit, R.id.editpin1));

        click(edit, R.id.btn_submit);
        assertEquals("Detail updated successfully.", awaitAlert());
        // A successful update finishes the edit screen.
        assertTrue(edit.isFinishing());
        shadowOf(home).clickMenuItem(R.id.action_profile);
        Activity profile = next(home);
        assertEquals("Name: Asha R. Rao", text(profile, R.id.nameText1));
        assertEquals("House No.: C-7 Green Park", text(profile, R.id.editHouse1));

        // Settings is still alive under the finished edit screen, so a second edit starts from it.
        click(settings, R.id.buttonChangeEmail);
        edit = next(settings);
        type(edit, R.id.phoneText1, "9000000001");
        click(edit, R.id.btn_submit);
        assertEquals("Detail updated successfully.", awaitAlert());
        // The backend row holds both submits: the name, house and area from the first and the
        // phone from the second.
        Map<String, String> asha = backend.find("customer", "email", "asha@example.com");
        assertEquals("9000000001", asha.get("phone"));
        assertEquals("Asha R. Rao", asha.get("name"));
        assertEquals("C-7 Green Park", asha.get("housedetail"));
        assertEquals("Shivajinagar", asha.get("area"));
    }

    @Test
    public void passwordChangeChecksTheOldPassword() throws Exception {
        Activity settings = settings(loggedIn("asha@example.com", "secret1", R.id.btn_login));
        click(settings, R.id.buttonCnagePwd);
        Activity change = next(settings);
        assertEquals("cust", change.getIntent().getStringExtra("logintype"));
        type(change, R.id.editOldPwd, "secret9");
        type(change, R.id.pwd, "newpass1");
        type(change, R.id.confPwd, "newpass2");
        click(change, R.id.btn_submit);
        // Mismatched new and confirmation passwords are refused first; only once they match is a
        // wrong old password reported.
        assertEquals("Enter correct password", awaitAlert());
        type(change, R.id.confPwd, "newpass1");
        click(change, R.id.btn_submit);
        assertEquals("Old password is wrong.", awaitAlert());
        type(change, R.id.editOldPwd, "secret1");
        click(change, R.id.btn_submit);
        assertEquals("Password changed successfully.", awaitAlert());
        assertTrue(change.isFinishing());

        // Logging in with the new password shows that the change reached the stored account.
        assertEquals("Asha Rao", loggedIn("asha@example.com", "newpass1", R.id.btn_login).getIntent().getStringExtra("name"));
    }

    @Test
    public void logoutForgetsTheSavedLogin() throws Exception {
        Activity settings = settings(loggedIn("asha@example.com", "secret1", R.id.btn_login));
        click(settings, R.id.buttonLogout);
        // Logout returns to the login screen and removes the saved "userdetail" entry.
        assertEquals(".Login", started(settings));
        assertNull(app.getSharedPreferences("userdetail", 0).getString("userdetail", null));
        // With nothing saved, a fresh launch stays on the login form and starts nothing.
        assertNull(started(launch()));
    }
}
