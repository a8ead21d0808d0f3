// Stand-in for Google Play services (the device's part, not served here): only what the app calls.
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {
    public static boolean isUserRecoverableError(int errorCode) {
        return errorCode != ConnectionResult.SUCCESS;
    }

    /** The stand-in device always has the services, so there is no error to notify. */
    public static void showErrorNotification(int errorCode, Context context) {
    }
}
