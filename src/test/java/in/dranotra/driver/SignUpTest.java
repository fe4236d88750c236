/*
 * Tests sign-up from the form to the phone code check. The SignUp form passes its fields as extras
 * to OTP_auth, unless the phone is short or already registered on the server. OTP_auth checks the
 * code the phone provider sent. When the code is right it stores the new account and then, after a
 * delay, opens the screen that fits the account type. The server is seeded again before each test,
 * so an account made in one test is gone in the next.
 */
package in.dranotra.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import Names_and_codes.Names_and_Codes;

import com.google.firebase.auth.PhoneAuthProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @Before
    public void server() throws Exception {
        App.start();
    }

    /** SignUp as Login's link opens it, with "Lorry Driver" chosen and the form filled. */
    private SignUp fillForm(String phone) {
        // SignUp opens a chooser dialog as soon as it is set up; fillForm closes it by picking the
        // driver option.
        SignUp signUp = Robolectric.buildActivity(SignUp.class).setup().get();
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.drive).performClick();
        assertFalse(chooser.isShowing());
        App.type(signUp, R.id.names, "Anil Verma");
        App.type(signUp, R.id.password, "pw12345");
        App.type(signUp, R.id.phone, phone);
        // The save button stays hidden until the terms checkbox is ticked.
        assertEquals(View.GONE, signUp.findViewById(R.id.save).getVisibility());
        signUp.findViewById(R.id.cbsk).performClick();
        assertEquals(View.VISIBLE, signUp.findViewById(R.id.save).getVisibility());
        signUp.findViewById(R.id.save).performClick();
        return signUp;
    }

    @Test
    public void formOpensPhoneCheckWithItsExtras() {
        SignUp signUp = fillForm("9876500000");
        Intent next = App.nextStarted(signUp);
        assertEquals(OTP_auth.class.getName(), next.getComponent().getClassName());
        // The phone number extra gets a +91 prefix, and the plain number is also passed on its
        // own.
        assertEquals("+919876500000", next.getStringExtra("phonenumber"));
        assertEquals("9876500000", next.getStringExtra("UserPhone"));
        assertEquals("pw12345", next.getStringExtra("UserPassword"));
        assertEquals("Anil Verma", next.getStringExtra("UserNames"));
        assertEquals("Lorry Driver", next.getStringExtra("registered_as"));
        // The loading dialog is closed by the time OTP_auth has started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void shortPhoneIsRefused() {
        SignUp signUp = fillForm("98765");
        // A five-digit phone is refused at once, with no call to the server.
        assertEquals("Valid number is required", ((EditText) signUp.findViewById(R.id.phone)).getError().toString());
        assertNull(shadowOf(signUp).getNextStartedActivity());
    }

    @Test
    public void existingUserIsToldAndStays() {
        SignUp signUp = fillForm("9876543210");
        // 9876543210 is the seeded driver, so the server reply reports a user who already exists.
        App.await(() -> "User already exists !!".equals(App.lastToast()));
        assertNull(shadowOf(signUp).getNextStartedActivity());
    }

    @Test
    public void termsAndPrivacyLinksOpenTheirPages() {
        SignUp signUp = Robolectric.buildActivity(SignUp.class).setup().get();
        TextView terms = signUp.findViewById(R.id.checkBox);
        Spanned text = (Spanned) terms.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The first span opens the terms page and the second opens the privacy page; each click
        // shows a dialog holding a WebView.
        links[0].onClick(terms);
        assertEquals("http://driverapp.example/terms-of-service/", loadedPage());
        links[1].onClick(terms);
        assertEquals("http://driverapp.example/privacy-policy/", loadedPage());
    }

    private static String loadedPage() {
        // Reads the page from the newest dialog, so each call sees the dialog opened by the last
        // click.
        WebView page = ShadowDialog.getLatestDialog().findViewById(R.id.webview);
        return shadowOf(page).getLastLoadedUrl();
    }

    /** OTP_auth as SignUp starts it. */
    private OTP_auth phoneCheck(String registeredAs) {
        // Sets the same extras that SignUp sends, so OTP_auth can be started here without going
        // through the form.
        Intent intent = new Intent().putExtra("phonenumber", "+919876500000").putExtra("UserPassword", "pw12345")
                .putExtra("UserPhone", "9876500000").putExtra("UserNames", "Anil Verma").putExtra("registered_as", registeredAs);
        return Robolectric.buildActivity(OTP_auth.class, intent).setup().get();
    }

    private static String storedUid(Context context) {
        return context.getSharedPreferences(Names_and_Codes.Login_credentials, Context.MODE_PRIVATE).getString("UID", null);
    }

    /** OTP_auth with the code that was sent typed in and verified, once the account is stored. */
    private OTP_auth verified(String registeredAs) {
        OTP_auth otp = phoneCheck(registeredAs);
        // Types the code the provider last sent to the +91 number, which is the right code.
        App.type(otp, R.id.txt_pin_entry, PhoneAuthProvider.lastCodeSentTo("+919876500000"));
        otp.findViewById(R.id.verify).performClick();
        // The account is stored only after verification succeeds, so the UID shows the account was
        // created.
        App.await(() -> storedUid(otp) != null);
        return otp;
    }

    @Test
    public void sentCodeCreatesDriverAccountAwaitingApproval() {
        OTP_auth otp = verified("Lorry Driver");
        assertEquals(180, otp.getSharedPreferences(Names_and_Codes.Login_credentials, Context.MODE_PRIVATE).getInt("Account_code", 0));
        // The next screen is started after a delay; three seconds of clock time cover it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(otp).getNextStartedActivity();
        assertEquals(Approve_driver.class.getName(), next.getComponent().getClassName());
        TextView message = Robolectric.buildActivity(Approve_driver.class, next).setup().get().findViewById(R.id.approval_message);
        assertEquals(true, message.getText().toString().contains("waiting for approval"));

        // The new account now exists on the server, so the same phone is refused as a second
        // sign-up.
        fillForm("9876500000");
        App.await(() -> "User already exists !!".equals(App.lastToast()));
    }

    @Test
    public void otherAccountsGoToLogin() {
        OTP_auth otp = verified("Customer");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Login.class.getName(), shadowOf(otp).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongOrEmptyCodeCreatesNoAccount() {
        OTP_auth otp = phoneCheck("Lorry Driver");
        otp.findViewById(R.id.verify).performClick();
        // An empty code is refused at once with a toast, without calling the provider.
        assertEquals("Empty Code Field!!", App.lastToast());
        String code = PhoneAuthProvider.lastCodeSentTo("+919876500000");
        // Adds one to the sent code and wraps it to six digits, so the typed code is always wrong:
        // 123456 becomes 123457, and 999999 becomes 000000.
        App.type(otp, R.id.txt_pin_entry, String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        otp.findViewById(R.id.verify).performClick();
        App.await(() -> "Authentication failed!!".equals(App.lastToast()));
        // Waits out the delay after which a next screen would open, so the null checks below are
        // meaningful.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(storedUid(otp));
        assertNull(shadowOf(otp).getNextStartedActivity());
    }
}
