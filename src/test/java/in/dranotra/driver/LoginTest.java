/*
 * Tests the Login activity against the seeded stub server. A right password opens home and stores
 * the account in the login preferences. A wrong password shows an error on the password field and
 * stores nothing. The sign-up link opens SignUp.
 */
package in.dranotra.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import Names_and_codes.Names_and_Codes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void server() throws Exception {
        // Seeds the server again before each test, so the driver with phone 9876543210 exists with
        // password secret1.
        App.start();
    }

    @Test
    public void rightPasswordOpensHomeAndStoresCredentials() throws Exception {
        Activity login = App.logIn("secret1");
        // Home is started only once the login reply arrives, so the test waits for it.
        assertEquals(Lorry_driver_login_after.class.getName(), App.nextStarted(login).getComponent().getClassName());
        SharedPreferences stored = login.getSharedPreferences(Names_and_Codes.Login_credentials, Context.MODE_PRIVATE);
        assertEquals("9876543210", stored.getString("phone", null));
        assertEquals("secret1", stored.getString("password", null));
        // The account code is stored as the number 180, and the UID and token must not be empty.
        assertEquals(180, stored.getInt("Account_code", 0));
        assertTrue(stored.getString("UID", "").length() > 0);
        assertTrue(stored.getString("token", "").length() > 0);
    }

    @Test
    public void wrongPasswordSaysSoAndStaysOut() throws Exception {
        Activity login = App.logIn("nope");
        EditText password = login.findViewById(R.id.password);
        // The error is set when the reply arrives, not on the click itself.
        App.await(() -> password.getError() != null);
        assertEquals("Wrong password", password.getError().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
        // A failed login leaves no UID in the preferences.
        assertNull(login.getSharedPreferences(Names_and_Codes.Login_credentials, Context.MODE_PRIVATE).getString("UID", null));
    }

    @Test
    public void signUpLinkOpensSignUp() throws Exception {
        Activity login = App.launch();
        login.findViewById(R.id.signup_link).performClick();
        // The link starts SignUp at once, with no server call.
        assertEquals(SignUp.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
