/*
 * Turns each incoming GCM push into a high-priority system notification, saves the pushed text
 * under the "notimsg" preference, and asks an open provider screen to refresh. onMessageReceived
 * always uses Login as the tap target. showNotification builds the same notification but lets the
 * caller choose where a tap leads. Both post on channel "channel-01" with id MY_NOTIFICATION_ID,
 * so whichever runs last replaces the notification already shown. The refresh depends on shared
 * static state: Global.userlogintype and Delegate.theSvcActivity.
 */
package com.zensavex.shivaay;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.gcm.GcmListenerService;

public class GcmIntentService extends GcmListenerService {
    /**
     * Every notification posted here uses this id, so a new post replaces the current one instead
     * of stacking beside it.
     */
    private static final int MY_NOTIFICATION_ID=1;
    NotificationManager notificationManager;
    Notification myNotification;

    LocalBroadcastManager mBroadcaster;


    @Override
    public void onCreate() {

        super.onCreate();
        mBroadcaster = LocalBroadcastManager.getInstance(this);

    }


    @Override
    public void onMessageReceived(String from, Bundle data) {
        // The pushed "message" value becomes both the notification text and the saved preference
        // value.
        String message = data.getString("message");

        Intent intent = new Intent(this, Login.class);
        // Request code 0 with no flags; this is the tap target only below API 16, because the
        // check further down replaces it on newer devices.
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, 0);
        NotificationManager notifyManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        TaskStackBuilder stackBuilder;
        // TaskStackBuilder is built only on API 16+ and stays null otherwise; each later use sits
        // behind the same version check, so the null is never dereferenced.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            stackBuilder = TaskStackBuilder.create(this);
        else stackBuilder=null;

        // Channels exist only from API 26, and there a notification is shown only if its channel
        // id matches a created channel, so this id must equal the one given to the builder.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String channelId = "channel-01";
            String channelName = "Channel Name";
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel mChannel = new NotificationChannel(
                    channelId, channelName, importance);
            notifyManager.createNotificationChannel(mChannel);
        }
        // Below API 26 the channel id passed here is ignored.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this,"channel-01");
        builder
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pIntent)
                .setSmallIcon(R.drawable.icon)
                .setTicker("Notification!")
                .setPriority(Notification.PRIORITY_MAX) // deprecated in API 26, still used below 26
                .setContentTitle("SVC - Happy to help :)")
                .setContentText(message)
                .setContentInfo("Info");
        // On API 16+ the tap goes through a back stack holding the Login intent, and
        // FLAG_UPDATE_CURRENT refreshes the extras of a matching pending intent that already
        // exists; this overrides the content intent set in the chain above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            stackBuilder.addNextIntent(intent);
        builder.setContentIntent(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ?
                stackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT) : pIntent);

        notifyManager.notify(MY_NOTIFICATION_ID,builder.build());
        // Keeps only the latest message: each push overwrites key "notimsg" in the "notimsg" file,
        // and commit() writes synchronously, so the value is stored before the provider screen is
        // refreshed.
        SharedPreferences sharedpreferences = getSharedPreferences("notimsg", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("notimsg",message.toString());
        editor.commit();
        // Global.userlogintype is null in a process that Login has not run in (a push to a closed
        // app); only a logged-in provider whose screen has opened has one to refresh,
        // Delegate.theSvcActivity.
        if("provider".equalsIgnoreCase(Global.userlogintype) && Delegate.theSvcActivity != null){
            Delegate.theSvcActivity.showMessage();
        }
    }




    /**
     * targetIntent becomes the tap target on API 16+. The posted text is messgeText.
     */
    public void showNotification(Context context, String tittleName, String messgeText, Intent targetIntent) {
        NotificationManager mypreNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder;
        // Below API 16 targetIntent is not used, and a tap opens Login through this Login intent,
        // which is built from this service rather than from context.
        Intent intent = new Intent(this, Login.class);
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, 0);
        // Uses the same channel as onMessageReceived, so both kinds of notification share one
        // importance setting on API 26+.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String channelId = "channel-01";
            String channelName = "Channel Name";
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel mChannel = new NotificationChannel(
                    channelId, channelName, importance);
            mypreNotifyManager.createNotificationChannel(mChannel);
        }
        builder = new NotificationCompat.Builder(context,"channel-01");
        builder
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pIntent)
                .setSmallIcon(R.drawable.icon)
                .setTicker("Notification!")
                .setPriority(Notification.PRIORITY_MAX) // deprecated in API 26, still used below 26
                .setContentTitle("SVC - Happy to help :)")
                .setContentText(messgeText)
                .setContentInfo("Info");
        TaskStackBuilder stackBuilder;
        // On API 16+ this stack holds only targetIntent; below that level it stays null and is
        // guarded as in onMessageReceived.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            stackBuilder = TaskStackBuilder.create(context);
        else stackBuilder=null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            stackBuilder.addNextIntent(targetIntent);
        builder.setContentIntent(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ?
                stackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT) : pIntent);


        // Uses MY_NOTIFICATION_ID, so this replaces any notification posted by onMessageReceived.
        mypreNotifyManager.notify(MY_NOTIFICATION_ID, builder.build());
    }
}
