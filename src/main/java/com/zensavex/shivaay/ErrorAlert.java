package com.zensavex.shivaay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/** The app's custom_error_alert dialog; onOk, when given, runs after OK closes it. */
public class ErrorAlert {
    public static void show(Context context, String title, String message, final Runnable onOk) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_error_alert);
        ((TextView) dialog.findViewById(R.id.text_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.textAlertMsg)).setText(message);
        Button ok = (Button) dialog.findViewById(R.id.buttonOk);
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                if (onOk != null) {
                    onOk.run();
                }
            }
        });
        dialog.show();
    }

    /**
     * A backend reply: titled a success, closing the screen on OK, when it is the expected one.
     * Returns whether it was.
     */
    public static boolean showReply(final Activity activity, String reply, String success) {
        boolean succeeded = reply.equals(success);
        show(activity, succeeded ? "Success...!!" : "Error...!!", reply, succeeded ? new Runnable() {
            public void run() {
                activity.finish();
            }
        } : null);
        return succeeded;
    }
}
