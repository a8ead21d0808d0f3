// Stand-in for Google Play services (the device's part, not served here): only what the app calls.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
