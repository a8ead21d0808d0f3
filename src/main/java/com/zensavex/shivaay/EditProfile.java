package com.zensavex.shivaay;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zensavex.shivaay.SettingScreen.ProfileScreen;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * ProfileScreen with its fields editable: the customer changes name, phone, area, city, state, pin
 * and house detail (or fills the address from the device's location) and saves them through
 * ProfileScreen's SendPostRequest.
 */
public class EditProfile extends ProfileScreen {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#2f2d28'>Edit Profile</font>"));
        EditText[] fields = {textname, textphone, textArea, textCity, textState, textPin, textHouse};
        String[] values = {Global.logedinusername, Global.logedinuserphone, Global.logedinuserarea,
                Global.logedinusercity, Global.logedinuserstate, Global.logedinuserpin, Global.logedinuserhouse};
        for (int i = 0; i < fields.length; i++) {
            fields[i].setRawInputType(InputType.TYPE_CLASS_TEXT);
            fields[i].setText(values[i]);
        }
        findViewById(R.id.btn_use_loc).setVisibility(View.VISIBLE);
        addListenerOnButton();

        Button buttonSave = (Button) findViewById(R.id.btn_submit);
        buttonSave.setVisibility(View.VISIBLE);
        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Name = textname.getText().toString();
                phone = textphone.getText().toString();
                area = textArea.getText().toString();
                city = textCity.getText().toString();
                state = textState.getText().toString();
                pin = textPin.getText().toString();
                // SendPostRequest posts the house detail from Global.
                Global.logedinuserhouse = textHouse.getText().toString();
                new SendPostRequest().execute();
            }
        });
    }

    /**
     * The image at the address, read with 5 s connect and read timeouts. An address that can't be
     * read, a silent host and content that is no image are IOExceptions.
     */
    public static Bitmap fetchBitmap(String address) throws IOException {
        URLConnection connection = new URL(address).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        InputStream input = connection.getInputStream();
        Bitmap bitmap = BitmapFactory.decodeStream(input);
        input.close();
        if (bitmap == null) throw new IOException("not an image: " + address);
        return bitmap;
    }

    /**
     * The largest centred circle of the bitmap, on a transparent square as wide as its shorter side.
     * The source is recycled.
     */
    public static Bitmap getCircularBitmap(Bitmap srcBitmap) {
        int width = Math.min(srcBitmap.getWidth(), srcBitmap.getHeight());
        Bitmap dstBitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dstBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawOval(new RectF(0, 0, width, width), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(srcBitmap, (width - srcBitmap.getWidth()) / 2f, (width - srcBitmap.getHeight()) / 2f, paint);
        srcBitmap.recycle();
        return dstBitmap;
    }
}
