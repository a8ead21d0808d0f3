package com.zensavex.shivaay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.Callable;

public class SignUpTest extends AppTest {
    private static final int[] FIELDS = {R.id.nameText, R.id.emailText, R.id.phoneText, R.id.editArea, R.id.editCity,
            R.id.editState, R.id.editpin, R.id.editHouse, R.id.pwd, R.id.confPwd};

    private Activity fill(String... values) throws Exception {
        Activity login = launch();
        click(login, R.id.btn_signup);
        Activity signUp = next(login);
        for (int i = 0; i < values.length; i++) {
            type(signUp, FIELDS[i], values[i]);
        }
        click(signUp, R.id.btn_submit);
        return signUp;
    }

    @Test
    public void customerSignsUpVerifiesTheMailedOtpAndLogsIn() throws Exception {
        Activity signUp = fill("Kiran Mehta", "kiran@example.com", "9123456780", "Baner", "Pune", "Maharashtra",
                "411045", "C-4", "pass123", "pass123");
        assertEquals(".SignUpOtpVerification", awaitStart(signUp));
        final Activity otp = next(signUp);
        assertEquals("kiran@example.com", otp.getIntent().getStringExtra("cust_emailid"));
        List<String> mails = backend.mails();
        String mail = mails.get(mails.size() - 1);
        assertTrue(mail, mail.startsWith("kiran@example.com: Your OTP is "));

        type(otp, R.id.txtOtp, "00000");
        click(otp, R.id.btnVerify);
        assertEquals("Invalid OTP.", awaitAlert());

        type(otp, R.id.txtOtp, mail.substring(mail.length() - 4));
        click(otp, R.id.btnVerify);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return otp.isFinishing();
            }
        });
        Intent back = shadowOf(otp).getNextStartedActivity();
        assertEquals(Login.class.getName(), back.getComponent().getClassName());

        assertEquals(".Services.ServiceList", awaitStart(typedLogin("kiran@example.com", "pass123", R.id.btn_login)));
    }

    @Test
    public void signUpRefusalsAreShown() throws Exception {
        fill("Kiran Mehta", "kiran@example.com");
        assertEquals("Insert all required field.", awaitAlert());
        fill("Kiran Mehta", "kiran@example.com", "9123456780", "Baner", "Pune", "Maharashtra", "411045", "C-4",
                "pass123", "pass124");
        assertEquals("Enter correct password", awaitAlert());
        fill("Asha R", "asha@example.com", "9123456780", "Baner", "Pune", "Maharashtra", "411045", "C-4",
                "pass123", "pass123");
        assertEquals("Email Available.", awaitAlert());
    }
}
