/*
 * Covers provider sign-up started from the login screen. Choosing a type shows the speciality
 * spinner, and each speciality picked becomes a removable chip. One entry asks for free text. The
 * form is validated and submitted. An accepted sign-up continues through proof upload and OTP
 * verification to the provider home. Stored specialities are read from the backend as a
 * comma-joined string.
 */
package com.zensavex.shivaay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import backend.StubBackend;

@Config(shadows = DeviceGeocoder.class)
public class ProviderSignUpTest extends AppTest {
    /**
     * Input ids in the order fill types into them.
     */
    private static final int[] FIELDS = {R.id.nameText, R.id.emailText, R.id.phoneText, R.id.editArea, R.id.editCity,
            R.id.editState, R.id.editpin, R.id.svcproviderrate, R.id.pwd, R.id.confPwd};

    private Activity open() throws Exception {
        Activity login = launch();
        click(login, R.id.btn_signup_provider);
        return next(login);
    }

    /**
     * The selection listener runs only once the looper is idled, so each pick is followed by idle.
     */
    private static void select(Activity activity, int spinner, int position) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        idle();
    }

    /**
     * Types the values into the first values.length fields of FIELDS and submits, so a short call
     * leaves the later fields empty; more than ten values would run past the array.
     */
    private static void fill(Activity signUp, String... values) {
        for (int i = 0; i < values.length; i++) {
            type(signUp, FIELDS[i], values[i]);
        }
        click(signUp, R.id.btn_submit);
    }

    /** Submits the form complete and right for Deepak Rao, under email. */
    private static void fillComplete(Activity signUp, String email) {
        // Ten values fill every field, and the two passwords match.
        fill(signUp, "Deepak Rao", email, "9000011111", "Aundh", "Pune", "Maharashtra", "411007", "350", "pass123", "pass123");
    }

    /** Once the accepted sign-up has started its next screen: the specialities stored for Deepak. */
    private String storedSpecialities(Activity signUp) throws Exception {
        // Waiting for the next screen first ensures the backend row exists before it is read.
        awaitStart(signUp);
        return backend.find("provider", "email", "deepak@example.com").get("specialist");
    }

    /**
     * Polls until the activity is finishing, for screens that close themselves after a background
     * request.
     */
    private static void awaitFinish(final Activity activity) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    @Test
    public void providerSignsUpUploadsProofVerifiesOtpAndLogsIn() throws Exception {
        Activity signUp = open();
        // Type 1 with picks 1 and 3 gives the "TV,Fan" that the provider home shows at the end.
        select(signUp, R.id.spinnertype, 1);
        select(signUp, R.id.spinnerspecialisttype, 1);
        select(signUp, R.id.spinnerspecialisttype, 3);
        fillComplete(signUp, "deepak@example.com");
        assertEquals(".UploadAdrsProof.UploadImages", awaitStart(signUp));
        Activity upload = next(signUp);
        assertEquals("9000011111", upload.getIntent().getStringExtra("phone"));

        click(upload, R.id.buttonChoose);
        Intent picker = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        Uri proof = Uri.parse("content://media/external/images/media/7");
        // The picked content URI is backed by a PNG resource, so the upload reads real image
        // bytes.
        shadowOf(app.getContentResolver()).registerInputStream(proof, StubBackend.class.getResourceAsStream("proof.png"));
        shadowOf(upload).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(proof));
        click(upload, R.id.buttonUpload);
        awaitFinish(upload);

        // Logging in before verification sends the new provider to the OTP screen.
        Activity otp = loggedIn("deepak@example.com", "pass123", R.id.buttonPrvdrLogin);
        assertEquals(SignupOtpVerifyProvider.class, otp.getClass());
        List<String> mails = backend.mails();
        String mail = mails.get(mails.size() - 1);
        // The OTP is the last four characters of the newest mail the backend sent.
        type(otp, R.id.txtOtp, mail.substring(mail.length() - 4));
        click(otp, R.id.btnVerify);
        awaitFinish(otp);

        Activity home = loggedIn("deepak@example.com", "pass123", R.id.buttonPrvdrLogin);
        assertEquals(".ServiceProvider.SvcProviderView", home.getComponentName().getShortClassName());
        assertEquals("TV,Fan", home.getIntent().getStringExtra("specialist"));
    }

    @Test
    public void specialitiesShowAsRemovableChipsAndOtherAsks() throws Exception {
        Activity signUp = open();
        assertEquals(View.GONE, signUp.findViewById(R.id.spinnerspecialisttype).getVisibility());
        select(signUp, R.id.spinnertype, 2);
        assertEquals(View.VISIBLE, signUp.findViewById(R.id.spinnerspecialisttype).getVisibility());
        select(signUp, R.id.spinnerspecialisttype, 1);
        select(signUp, R.id.spinnerspecialisttype, 2);
        LinearLayout chips = (LinearLayout) signUp.findViewById(R.id.dynamic);
        // Two picks give four views, two for each speciality. Clicking the second view removes the
        // LEAKAGE pair and leaves Tap Repairing first.
        assertEquals(4, chips.getChildCount());
        assertEquals("LEAKAGE", ((TextView) chips.getChildAt(0)).getText().toString());
        chips.getChildAt(1).performClick();
        assertEquals(2, chips.getChildCount());
        assertEquals("Tap Repairing", ((TextView) chips.getChildAt(0)).getText().toString());

        // Position 5 shows the free-text box, and its text is stored after the remaining chip.
        select(signUp, R.id.spinnerspecialisttype, 5);
        assertEquals(View.VISIBLE, signUp.findViewById(R.id.svcproviderspc).getVisibility());
        type(signUp, R.id.svcproviderspc, "Drain cleaning");
        fillComplete(signUp, "deepak@example.com");
        assertEquals("Tap Repairing,Drain cleaning", storedSpecialities(signUp));
    }

    @Test
    public void specialitiesOfTwoTypesAllShow() throws Exception {
        Activity signUp = open();
        select(signUp, R.id.spinnertype, 1);
        for (int i = 1; i <= 7; i++) {
            select(signUp, R.id.spinnerspecialisttype, i);
        }
        select(signUp, R.id.spinnertype, 2);
        for (int i = 1; i <= 4; i++) {
            select(signUp, R.id.spinnerspecialisttype, i);
        }
        // Seven picks of type 1 and four of type 2 are eleven specialities at two views each, 22,
        // so switching type keeps the earlier chips.
        assertEquals(22, ((LinearLayout) signUp.findViewById(R.id.dynamic)).getChildCount());
    }

    @Test
    public void useMyLocationFillsTheAddress() throws Exception {
        placeDevice(18.559, 73.807, "Aundh", "Pune", "Maharashtra", "411007");
        Activity signUp = open();
        click(signUp, R.id.btn_use_loc);
        assertEquals("Aundh", ((TextView) signUp.findViewById(R.id.editArea)).getText().toString());
        assertEquals("Pune", ((TextView) signUp.findViewById(R.id.editCity)).getText().toString());
        assertEquals("Maharashtra", ((TextView) signUp.findViewById(R.id.editState)).getText().toString());
        assertEquals("411007", ((TextView) signUp.findViewById(R.id.editpin)).getText().toString());
    }

    @Test
    public void signUpRefusalsAreShownAndARetrySendsEachSpecialityOnce() throws Exception {
        Activity signUp = open();
        select(signUp, R.id.spinnertype, 2);
        select(signUp, R.id.spinnerspecialisttype, 2);
        select(signUp, R.id.spinnerspecialisttype, 4);
        // Two values leave the other fields empty, which is refused.
        fill(signUp, "Deepak Rao", "deepak@example.com");
        assertEquals("Insert all required field.", awaitAlert());
        fill(signUp, "Deepak Rao", "deepak@example.com", "9000011111", "Aundh", "Pune", "Maharashtra", "411007", "350",
                "pass123", "pass124");
        assertEquals("Enter correct password", awaitAlert());
        // A retry with ravi's existing address is answered with this toast; the wait lets it
        // appear before the next retry.
        fillComplete(signUp, "ravi@example.com");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return "Email Available.".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        fillComplete(signUp, "deepak@example.com");
        // After three refused submits, each of the two chips is stored once, so retries must not
        // append the picks again.
        assertEquals("Tap Repairing,Pipiline work", storedSpecialities(signUp));
    }
}
