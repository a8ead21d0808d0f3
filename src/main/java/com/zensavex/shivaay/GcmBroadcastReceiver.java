package com.zensavex.shivaay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Forwards incoming push intents to GcmIntentService, keeping the device awake while that service
 * starts.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Explicitly specify that GcmIntentService will handle the intent.
        Intent serviceIntent = new Intent(context, GcmIntentService.class);
        // Copies every extra so the service gets the same message payload.
        serviceIntent.putExtras(intent.getExtras());
        // Start the service, keeping the device awake while it is launching. 
        startWakefulService(context, serviceIntent);
        setResultCode(Activity.RESULT_OK);
    }
}
