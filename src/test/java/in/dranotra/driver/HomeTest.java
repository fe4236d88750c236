/*
 * Tests the driver home screen, Lorry_driver_login_after, against the stub server, which is seeded
 * afresh before each test. Each test stores a UID in the login preferences and builds the
 * activity. It then clicks buttons, list rows and dialogs, and waits in App.await for server
 * replies to fill the views. Results are checked in the views, in the activities started next and
 * in the notifications the server records. Reopening home after an action shows that the server
 * kept the change.
 */
package in.dranotra.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import Names_and_codes.Names_and_Codes;

import com.github.mikephil.charting.charts.PieChart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Runs before every test, so each test starts from the same seeded server data and from
     * providers that have just been created.
     */
    @Before
    public void server() throws Exception {
        App.start();
    }

    /** Home as Login opens it, for the driver with this UID. */
    private static Lorry_driver_login_after home(String uid) {
        // Returns the activity once setup has run; the lists it loads may still be empty at that
        // point.
        return homeScreen(uid).get();
    }

    private static ActivityController<Lorry_driver_login_after> homeScreen(String uid) {
        // The UID decides which seeded driver the screen loads. commit writes it synchronously, so
        // the value is in place before setup runs.
        RuntimeEnvironment.getApplication().getSharedPreferences(Names_and_Codes.Login_credentials, Context.MODE_PRIVATE)
                .edit().putString("UID", uid).commit();
        return Robolectric.buildActivity(Lorry_driver_login_after.class).setup();
    }

    private static ListView list(Lorry_driver_login_after home, int rows) {
        // Polls through App.await, which idles the main looper and sleeps up to 500 times, so a
        // reply that never arrives fails with "timed out". The view and its adapter can both be
        // null until the server replies.
        App.await(() -> {
            ListView list = home.findViewById(R.id.listview);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == rows;
        });
        // Looks the list up again rather than keeping a reference from inside the lambda.
        return home.findViewById(R.id.listview);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View row(ListView list, int position) {
        // Builds a new row view from the adapter, so rows can be checked without the list being
        // laid out on screen.
        return list.getAdapter().getView(position, null, list);
    }

    private static void click(ListView list, int position) {
        // Passes the position as the item id as well, because the listener gets both values.
        list.performItemClick(row(list, position), position, position);
    }

    @Test
    public void postingAFixedBidAcceptsThatRowAndNotifiesItsCustomer() {
        // U2's feed holds two bids; the second one, Furniture, is the row that gets posted.
        Lorry_driver_login_after home = home("U2");
        ListView bids = list(home, 2);
        assertEquals("Furniture", text(row(bids, 1), R.id.con_name));
        click(bids, 1);
        Dialog detail = ShadowDialog.getLatestDialog();
        // Calling findViewById on a view with its own id returns that view, so text() can read a
        // view that was found directly.
        assertEquals("Mumbai", text(detail.findViewById(R.id.dropCity), R.id.dropCity));
        // The post button becomes visible only after the wallet reply arrives, and the text
        // alternative stays hidden.
        App.await(() -> detail.findViewById(R.id.post_quote).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.post_quote_text).getVisibility());
        // Moves the clock forward one second so the day countdown has ticked before it is read; it
        // must show at least two digits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(text(detail.findViewById(R.id.dayleft), R.id.dayleft).matches("[0-9]{2,}"));

        detail.findViewById(R.id.post_quote).performClick();
        // Posting the bid restarts home itself.
        assertEquals(Lorry_driver_login_after.class.getName(), App.nextStarted(home).getComponent().getClassName());
        App.await(() -> StubServer.notifications().size() == 1);
        Map<String, String> notice = StubServer.notifications().get(0);
        assertEquals("U4", notice.get("consumerId"));
        // The server records exactly one notification, addressed to U4, which names ad NPL102 and
        // the driver U2.
        assertTrue(notice.get("nBody"), notice.get("nBody").contains("NPL102 has been accepted by U2"));
        // A new home for U2 lists one bid, because the accepted bid has left the feed.
        assertEquals(1, list(home("U2"), 1).getCount());
    }

    @Test
    public void walletBelowZeroShowsTheTextInsteadOfPost() {
        // For U3 the detail dialog shows the text instead of the post button; the test name ties
        // this to a wallet below zero.
        click(list(home("U3"), 2), 0);
        Dialog detail = ShadowDialog.getLatestDialog();
        App.await(() -> detail.findViewById(R.id.post_quote_text).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.post_quote).getVisibility());
    }

    @Test
    public void myBiddingsAssignsTheRowsAdAfterYes() {
        Lorry_driver_login_after home = home("U2");
        home.findViewById(R.id.my_biddings).performClick();
        ListView accepted = list(home, 1);
        assertEquals("Accepted", text(row(accepted, 0), R.id.status_curr));

        click(accepted, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs anything queued by the No button, so the null check below would catch a late start.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(home).getNextStartedActivity());

        click(accepted, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Lorry_driver_login_after.class.getName(), App.nextStarted(home).getComponent().getClassName());

        // A fresh home reloads the bids from the server, so its open bids show that the Yes answer
        // assigned the first row's ad.
        Lorry_driver_login_after again = home("U2");
        again.findViewById(R.id.open_bids).performClick();
        ListView open = list(again, 3);
        assertEquals("Driver Assigned", text(row(open, 0), R.id.status_curr));
        assertEquals("Pending", text(row(open, 1), R.id.status_curr));
        assertEquals("Completed", text(row(open, 2), R.id.status_curr));
    }

    @Test
    public void noAcceptedBidsIsTold() {
        home("U3").findViewById(R.id.my_biddings).performClick();
        // U3 has no accepted bids, so a toast says so instead of a list appearing.
        App.await(() -> "No bid found".equals(App.lastToast()));
    }

    @Test
    public void profileShowsTheAccountAndEditChangesIt() {
        Lorry_driver_login_after home = home("U2");
        home.findViewById(R.id.profile).performClick();
        // The profile fragment and its fields exist only after the click, and they fill only when
        // the reply arrives.
        App.await(() -> home.findViewById(R.id.eml) != null && text(home.findViewById(R.id.eml), R.id.eml).length() > 0);
        assertEquals("Lorry Driver", text(home.findViewById(R.id.start_date), R.id.start_date));
        assertEquals("suresh.driver@example.com", text(home.findViewById(R.id.eml), R.id.eml));
        assertEquals("secret1", text(home.findViewById(R.id.pass), R.id.pass));
        // The password field holds the plain text but shows it masked.
        assertTrue(((TextView) home.findViewById(R.id.pass)).getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals("9876543210", text(home.findViewById(R.id.phone), R.id.phone));

        home.findViewById(R.id.edit_profile).performClick();
        // Profile_edit is built from the intent that home started, as the system would build it.
        Profile_edit edit = Robolectric.buildActivity(Profile_edit.class, App.nextStarted(home)).setup().get();
        App.type(edit, R.id.email, "suresh@example.com");
        App.type(edit, R.id.password, "secret9");
        edit.findViewById(R.id.save).performClick();
        // Save finishes the edit screen only after the server reply arrives.
        App.await(edit::isFinishing);

        home.findViewById(R.id.profile).performClick();
        // Reopening the profile fetches it from the server again, so the new email and password
        // show that the server stored them.
        App.await(() -> text(home.findViewById(R.id.eml), R.id.eml).equals("suresh@example.com"));
        assertEquals("secret9", text(home.findViewById(R.id.pass), R.id.pass));
    }

    @Test
    public void repliesThatArriveAfterHomeIsGoneAreDropped() {
        for (int screen : new int[]{R.id.my_biddings, R.id.profile}) {
            // U9 is used for both screens; each screen gets its own new activity.
            ActivityController<Lorry_driver_login_after> home = homeScreen("U9");
            home.get().findViewById(screen).performClick();
            // Runs the fragment transaction now, so the loading dialog is showing before the
            // activity is destroyed.
            home.get().getFragmentManager().executePendingTransactions();
            Dialog loader = ShadowDialog.getLatestDialog();
            home.pause().stop().destroy();
            // The reply still arrives after destroy; the wait passes only if the loading dialog is
            // closed anyway.
            App.await(() -> !loader.isShowing());
        }
    }

    @Test
    public void dashboardChartsItsThreeMonths() {
        Lorry_driver_login_after home = home("U2");
        home.findViewById(R.id.dashboard).performClick();
        App.await(() -> home.findViewById(R.id.pie) != null);
        PieChart pie = home.findViewById(R.id.pie);
        // The chart has one entry per month, and the third entry is labelled Mar.
        assertEquals(3, pie.getData().getDataSet().getEntries().size());
        assertEquals("Mar", pie.getData().getDataSet().getEntries().get(2).getLabel());
    }

    @Test
    public void settingsButtonOpensSetting() {
        Lorry_driver_login_after home = home("U2");
        home.findViewById(R.id.settings).performClick();
        // Starting Setting happens inside the click, so no wait is needed.
        assertEquals(Setting.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
