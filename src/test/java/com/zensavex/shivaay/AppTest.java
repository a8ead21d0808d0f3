package com.zensavex.shivaay;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.StubBackend;

/**
 * Runs the app as its host does: the stub backend on 127.0.0.1, a device id, the manifest's
 * launcher activity, and the screens that the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubBackend backend;
    protected Application app;
    private final Map<Activity, ActivityController<? extends Activity>> screens = new HashMap<>();

    @Before
    public void startDevice() throws Exception {
        backend = StubBackend.start();
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "test-device-1");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** The device's fix and its address: location on, access granted, Geocoder results (DeviceGeocoder). */
    protected void placeDevice(double latitude, double longitude, String area, String city, String state, String pin) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address address = new Address(Locale.getDefault());
        address.setFeatureName(area);
        address.setLocality(city);
        address.setAdminArea(state);
        address.setPostalCode(pin);
        DeviceGeocoder.address = address;
    }

    /** Opens the manifest's launcher activity, then points the app at the stub backend. */
    protected Activity launch() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = open(launcher, intent);
        Global.baseurl = backend.baseUrl();
        return activity;
    }

    /** Opens the screen that from started last, as the device would. */
    protected Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return open(screen, intent);
    }

    private Activity open(Class<? extends Activity> screen, Intent intent) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.put(controller.get(), controller);
        return controller.get();
    }

    /** Logs in from the launcher by typing, and returns Login; a saved login's own start is dropped. */
    protected Activity typedLogin(String email, String password, int button) throws Exception {
        Activity login = launch();
        while (shadowOf(login).getNextStartedActivity() != null) {
            // the saved login opened its home by itself
        }
        type(login, R.id.txtEmailID, email);
        type(login, R.id.txtPwd, password);
        click(login, button);
        return login;
    }

    /** Logs in by typing and opens the home that the login starts. */
    protected Activity loggedIn(String email, String password, int button) throws Exception {
        Activity login = typedLogin(email, password, button);
        awaitStart(login);
        return next(login);
    }

    /** Opens ServicesNew for the customer home's first type, Electrician, and waits for its grid. */
    protected Activity electrician(Activity home) throws Exception {
        shadowOf((GridView) home.findViewById(R.id.svc_gridview)).performItemClick(0);
        final Activity services = next(home);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return ((GridView) services.findViewById(R.id.svc_gridview)).getAdapter() != null;
            }
        });
        return services;
    }

    /** Chooses a city on ServicesNew's spinner and waits for the grid that it reloads. */
    protected static void chooseCity(Activity services, int position) throws Exception {
        final GridView grid = (GridView) services.findViewById(R.id.svc_gridview);
        final Object shown = grid.getAdapter();
        ((Spinner) services.findViewById(R.id.spinnerCity)).setSelection(position);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter() != shown;
            }
        });
    }

    /** Waits until the list holds count rows, and lays them out. */
    protected static ListView awaitList(Activity activity, int id, final int count) throws Exception {
        final ListView list = (ListView) activity.findViewById(id);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == count;
            }
        });
        shadowOf(list).populateItems();
        return list;
    }

    /** Brings a screen back to the front, as when the screen it started closes. */
    protected void resume(Activity activity) {
        screens.get(activity).pause().resume();
        idle();
    }

    /** The class of the screen that from started last, or null. */
    protected static String started(Activity from) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getShortClassName();
    }

    /** Types into a field, which then has the focus, as a user's typing leaves it. */
    protected static void type(Activity activity, int id, String text) {
        EditText field = (EditText) activity.findViewById(id);
        field.requestFocus();
        shadowOf(activity).setCurrentFocus(field);
        field.setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the UI thread until the condition holds, while background requests reach the backend. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            idle();
            if (condition.call()) {
                return;
            }
        }
        fail("timed out");
    }

    /** Waits until from starts a screen and returns its class name. */
    protected static String awaitStart(final Activity from) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return started(from) != null;
            }
        });
        return started(from);
    }

    /** Waits for the app's custom_error_alert dialog and returns its message. */
    protected static String awaitAlert() throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.textAlertMsg) != null;
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(R.id.textAlertMsg)).getText().toString();
        dialog.findViewById(R.id.buttonOk).performClick();
        idle();
        return message;
    }
}
