/*
 * Lets a service provider pick an image with the system content picker, keeps its raw bytes in
 * proof and previews them. It then posts the bytes Base64-encoded, with the email and phone
 * extras, to uploadproof.php. onActivityResult fills proof, and the Upload button refuses to send
 * until it is set, so choosing must come before uploading. Only the exact reply "Proof uploaded
 * successfully." closes the screen; any other reply is shown in an error alert, and the chosen
 * image stays for another try.
 */
package com.zensavex.shivaay.UploadAdrsProof;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.zensavex.shivaay.ErrorAlert;
import com.zensavex.shivaay.R;
import com.zensavex.shivaay.ServerRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A service provider (extras email and phone) picks an image of an address proof with the system
 * picker, sees it, and uploads it as that provider's proof; then the screen closes.
 */
public class UploadImages extends AppCompatActivity {
    /**
     * Request code that ties the picker's result back to onActivityResult.
     */
    private static final int PICK_IMAGE = 1;
    String email, phone;
    /**
     * Raw bytes of the last picked file; null until a pick succeeds, and replaced by each later
     * pick.
     */
    byte[] proof;
    ImageView imageViewProof;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_images);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#2f2d28'>Upload Address Proof</font>"));
        email = getIntent().getStringExtra("email");
        phone = getIntent().getStringExtra("phone");
        imageViewProof = (ImageView) findViewById(R.id.imageViewProof);

        ((Button) findViewById(R.id.buttonChoose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                // The chooser lets the user pick the app that supplies the image; its answer
                // returns to onActivityResult under PICK_IMAGE.
                startActivityForResult(Intent.createChooser(pick, "Select address proof"), PICK_IMAGE);
            }
        });
        ((Button) findViewById(R.id.buttonUpload)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (proof == null) {
                    ErrorAlert.show(UploadImages.this, "Error...!!", "Choose your address proof first.", null);
                    return;
                }
                // The whole file travels as one Base64 string, about 4/3 of its size; for example,
                // 3000 bytes become 4000 characters, plus the line breaks that Base64.DEFAULT
                // inserts.
                new ServerRequest("uploadproof.php", "email", email, "phone", phone,
                        "image", Base64.encodeToString(proof, Base64.DEFAULT)) {
                    @Override
                    protected void onPostExecute(String reply) {
                        if (reply.equals("Proof uploaded successfully.")) {
                            Toast.makeText(UploadImages.this, reply, Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            ErrorAlert.show(UploadImages.this, "Error...!!", reply, null);
                        }
                    }
                }.execute();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores results for other request codes, a cancelled picker and a result without a
        // content URI, leaving any earlier proof as it was.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies the stream in 8192-byte chunks until read reports the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            // proof is set only after the whole stream has been read, so a read that fails
            // part-way keeps the earlier choice.
            proof = bytes.toByteArray();
            // decodeByteArray returns null for bytes it cannot decode as an image, which leaves
            // the preview empty while proof still holds those bytes.
            imageViewProof.setImageBitmap(BitmapFactory.decodeByteArray(proof, 0, proof.length));
        } catch (IOException e) {
            // An IOException from opening or reading ends here with a toast, and proof keeps its
            // earlier value.
            Toast.makeText(this, "Could not read the image.", Toast.LENGTH_LONG).show();
        }
    }
}
