/*
 * Exercises GPSTracker through a launched login screen. With no device location set, the screen
 * shows a dialog and first asks for permissions, and its positive button then opens the location
 * source settings while the tracker reports that no location can be got. With a placed device, the
 * tracker reports that fix's coordinates.
 */
package com.zensavex.shivaay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.provider.Settings;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class GPSTrackerTest extends AppTest {

    @Test
    public void withoutLocationLoginOffersTheLocationSettings() throws Exception {
        Activity login = launch();
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        // getNextStartedActivity removes each intent from the started queue, so the permission
        // request has to be read here before the settings intent can be reached below.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(login).getNextStartedActivity().getAction());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's handler runs on the main looper, so queued work is run before the started
        // intent is read.
        idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(login).getNextStartedActivity().getAction());
        assertFalse(new GPSTracker(login).canGetLocation());
    }

    @Test
    public void anEnabledProvidersLastFixIsTheLocation() throws Exception {
        placeDevice(18.5204, 73.8567, "Deccan", "Pune", "Maharashtra", "411004");
        GPSTracker gps = new GPSTracker(launch());
        assertTrue(gps.canGetLocation());
        // A 1e-9 tolerance requires the tracker to hand back the placed coordinates unchanged, not
        // rounded or converted.
        assertEquals(18.5204, gps.getLatitude(), 1e-9);
        assertEquals(73.8567, gps.getLongitude(), 1e-9);
    }
}
