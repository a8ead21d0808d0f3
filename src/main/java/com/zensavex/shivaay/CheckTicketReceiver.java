/*
 * Receives broadcasts without acting on them, since both the constructor and onReceive are empty.
 */
package com.zensavex.shivaay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CheckTicketReceiver extends BroadcastReceiver{
    public CheckTicketReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
