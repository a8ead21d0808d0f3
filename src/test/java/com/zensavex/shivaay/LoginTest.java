/*
 * Drives the login screen against a backend stub. The customer and provider buttons lead to
 * different home screens. Refusals appear as alerts or a toast. Unfinished sign-ups are sent on to
 * OTP verification or proof upload. A saved login skips the form on relaunch, and a Facebook token
 * logs in as a customer. Several tests also read the static Global fields and the "userdetail"
 * preference that a login writes.
 */
package com.zensavex.shivaay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.facebook.AccessToken;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    @Test
    public void customerLogsInToTheCustomerHome() throws Exception {
        Activity login = typedLogin("asha@example.com", "secret1", R.id.btn_login);
        assertEquals(".Services.ServiceList", awaitStart(login));
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals("Asha Rao", home.getStringExtra("name"));
        // The id and login type are checked on the static Global fields, so a login has to set
        // them by the time the next screen starts.
        assertEquals("1", Global.logedinuserid);
        assertEquals("cust", Global.userlogintype);
        // The saved "userdetail" entry is what lets a later launch open a home without the form,
        // as savedLoginOpensTheRightHomeByItself checks.
        assertTrue(app.getSharedPreferences("userdetail", 0).getString("userdetail", "").contains("asha@example.com"));
    }

    @Test
    public void providerLogsInToTheProviderHome() throws Exception {
        Activity login = typedLogin("9822000001", "secret2", R.id.buttonPrvdrLogin);
        assertEquals(".ServiceProvider.SvcProviderView", awaitStart(login));
        // The provider's specialities reach the provider home as one comma-joined extra.
        assertEquals("TV,Fan,Wiring", shadowOf(login).getNextStartedActivity().getStringExtra("specialist"));
        assertEquals("provider", Global.userlogintype);
    }

    @Test
    public void loginRefusalsAreShown() throws Exception {
        typedLogin("asha@example.com", "wrong", R.id.btn_login);
        assertEquals("Invalid password", awaitAlert());
        typedLogin("nobody@example.com", "secret1", R.id.buttonPrvdrLogin);
        assertEquals("Your email-id is not register.. please sign up with valid email-id.", awaitAlert());
        // An id that is neither an email nor a phone number like the ones above is refused with a
        // toast, and no next screen is started.
        Activity login = typedLogin("not an id", "secret1", R.id.btn_login);
        assertEquals("check your login-id.", ShadowToast.getTextOfLatestToast());
        assertNull(started(login));
    }

    @Test
    public void loginWithTheBackendUnreachableShowsAConnectionError() throws Exception {
        // With the stub stopped, the request fails, and the screen reports it as a network alert.
        backend.stop();
        typedLogin("asha@example.com", "secret1", R.id.btn_login);
        assertEquals("Check your network connection", awaitAlert());
    }

    @Test
    public void loginBeforeThePushTokenArrivesStillLogsIn() throws Exception {
        Login login = (Login) launch();
        // A null push token stands for a login made before registration returned one, and the
        // login still has to go through.
        login.tokenn = null;
        type(login, R.id.txtEmailID, "asha@example.com");
        type(login, R.id.txtPwd, "secret1");
        click(login, R.id.btn_login);
        assertEquals(".Services.ServiceList", awaitStart(login));
    }

    @Test
    public void unfinishedSignUpsAreSentToFinishThem() throws Exception {
        Activity customer = typedLogin("vikram@example.com", "secret1", R.id.btn_login);
        // A customer whose sign-up is not yet verified goes to OTP verification, and the email is
        // passed along.
        assertEquals(".SignUpOtpVerification", awaitStart(customer));
        assertEquals("vikram@example.com", shadowOf(customer).getNextStartedActivity().getStringExtra("cust_emailid"));

        Activity provider = typedLogin("arun@example.com", "secret2", R.id.buttonPrvdrLogin);
        assertEquals(".SignupOtpVerifyProvider", awaitStart(provider));

        // A provider with no address proof on record is told so by an alert and then sent to the
        // upload screen with the email.
        Activity noProof = typedLogin("meena@example.com", "secret2", R.id.buttonPrvdrLogin);
        assertEquals("Submit your proof", awaitAlert());
        assertEquals(".UploadAdrsProof.UploadImages", started(noProof));
        assertEquals("meena@example.com", shadowOf(noProof).getNextStartedActivity().getStringExtra("email"));
    }

    @Test
    public void savedLoginOpensTheRightHomeByItself() throws Exception {
        loggedIn("asha@example.com", "secret1", R.id.btn_login);
        // After a saved customer login, a fresh launch opens the customer home with no typing.
        assertEquals(".Services.ServiceList", started(launch()));

        loggedIn("ravi@example.com", "secret2", R.id.buttonPrvdrLogin);
        Activity again = launch();
        assertEquals(".ServiceProvider.SvcProviderView", started(again));
        // The "loginby" extra marks that the provider home was reached from saved data rather than
        // from the form.
        assertEquals("saveddata", shadowOf(again).getNextStartedActivity().getStringExtra("loginby"));
    }

    @Test
    public void facebookLoginOpensTheCustomerHome() throws Exception {
        Activity login = launch();
        View facebook = login.findViewById(R.id.login_button);
        // The Facebook button is hidden, so the test clicks it directly after setting a current
        // access token.
        assertEquals(View.GONE, facebook.getVisibility());
        AccessToken.setCurrentAccessToken(new AccessToken("fb-77", "Nisha Kapoor", "female"));
        facebook.performClick();
        assertEquals(".Services.ServiceList", awaitStart(login));
        assertEquals("Nisha Kapoor", shadowOf(login).getNextStartedActivity().getStringExtra("name"));
        assertEquals("3", Global.logedinuserid);
        // Clearing the static token keeps it from carrying into later tests.
        AccessToken.setCurrentAccessToken(null);
    }
}
