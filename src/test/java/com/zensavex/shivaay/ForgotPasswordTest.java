/*
 * Runs the forgot-password screens against the stub backend for a customer and a provider. forgot
 * opens the screen from the given Login button, types an e-mail and submits it. newPassword takes
 * the password from the last mail the backend recorded. The tests then log in with that password,
 * check that the old password is refused, and check the replies for a customer reset with a
 * provider's e-mail and for an empty one.
 */
package com.zensavex.shivaay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

import java.util.List;

public class ForgotPasswordTest extends AppTest {

    private Activity forgot(int button, String email) throws Exception {
        Activity login = launch();
        click(login, button);
        Activity forgot = next(login);
        type(forgot, R.id.emailText, email);
        click(forgot, R.id.btn_submit);
        return forgot;
    }

    private String newPassword(String email) {
        List<String> mails = backend.mails();
        String mail = mails.get(mails.size() - 1);
        assertTrue(mail, mail.startsWith(email + ": Your new password is "));
        return mail.substring(mail.lastIndexOf(' ') + 1);
    }

    @Test
    public void customerGetsANewPasswordThatReplacesTheOld() throws Exception {
        Activity forgot = forgot(R.id.buttonFrgPwd, "asha@example.com");
        assertEquals("cust", forgot.getIntent().getStringExtra("id_type"));
        assertEquals("A new password has been sent to your email-id.", awaitAlert());
        assertTrue(forgot.isFinishing());
        String password = newPassword("asha@example.com");

        assertEquals("Asha Rao", loggedIn("asha@example.com", password, R.id.btn_login).getIntent().getStringExtra("name"));
        // typedLogin drops any home that a saved login opens by itself, so the alert comes from
        // this typed attempt with the old password.
        typedLogin("asha@example.com", "secret1", R.id.btn_login);
        assertEquals("Invalid password", awaitAlert());
    }

    @Test
    public void providerGetsANewPassword() throws Exception {
        Activity forgot = forgot(R.id.btnFrgtPrvdrPwd, "ravi@example.com");
        // Each Login button sends its own id_type value, and the provider's button sends
        // "povider".
        assertEquals("povider", forgot.getIntent().getStringExtra("id_type"));
        awaitAlert();
        String password = newPassword("ravi@example.com");
        assertEquals("Ravi Kumar", loggedIn("ravi@example.com", password, R.id.buttonPrvdrLogin).getIntent().getStringExtra("name"));
    }

    @Test
    public void unknownOrEmptyEmailIsRefused() throws Exception {
        // This address belongs to a provider, so the customer reset refuses it as not registered.
        forgot(R.id.buttonFrgPwd, "ravi@example.com");
        assertEquals("Your email-id is not register.. please sign up with valid email-id.", awaitAlert());
        forgot(R.id.buttonFrgPwd, "");
        assertEquals("Insert all required field.", awaitAlert());
    }
}
