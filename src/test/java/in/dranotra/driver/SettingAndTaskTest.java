/*
 * Tests the Setting language choice, the accepted-bid detail screen and the progress bar that
 * opens the Task list. The language test picks items in the dialog and checks that the choice is
 * stored and shown in later Setting instances. The progress test logs in through App.logIn and
 * builds home from the intent Login started. It holds animation frames back to catch the bar
 * partway, then lets the bar finish so that Task opens and lists the driver's accepted bid from
 * the server.
 */
package in.dranotra.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import Fragment_driver.Task;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingAndTaskTest {

    @Before
    public void server() throws Exception {
        // Seeds the server again, because the progress test logs in and loads bids.
        App.start();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void chosenLanguageShowsAndStaysForTheNextStart() {
        ActivityController<Setting> setting = Robolectric.buildActivity(Setting.class).setup();
        assertEquals("Change language", text(setting.get(), R.id.changelanguage));
        setting.get().findViewById(R.id.changelanguage).performClick();
        // Item 2 stores "bn" under My_Lang in the Settings preferences, and the label is redrawn
        // in Bengali at once.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("bn", setting.get().getSharedPreferences("Settings", Context.MODE_PRIVATE).getString("My_Lang", null));
        assertEquals("ভাষা পরিবর্তন করুন", text(setting.get(), R.id.changelanguage));

        // A new Setting instance reads the stored language, so the label stays in Bengali.
        Setting next = Robolectric.buildActivity(Setting.class).setup().get();
        assertEquals("ভাষা পরিবর্তন করুন", text(next, R.id.changelanguage));
        next.findViewById(R.id.changelanguage).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        // No idle is needed here: the new instance reads the language stored by choosing item 0.
        assertEquals("زبان تبدیل کریں", text(Robolectric.buildActivity(Setting.class).setup().get(), R.id.changelanguage));
    }

    @Test
    public void acceptedBidShowsItsExtras() {
        Intent intent = new Intent().putExtra("date", "2027-03-15").putExtra("offered_amt", "4000")
                .putExtra("offered_by", "Suresh Kumar").putExtra("book_amt", "1000").putExtra("ad_id", "101");
        Activity bid = Robolectric.buildActivity(Single_Accepted_bid.class, intent).setup().get();
        assertEquals("2027-03-15", text(bid, R.id.my_pickup_date));
        // Per the assertions, start_point shows the date extra and end_point shows the offered
        // amount.
        assertEquals("2027-03-15", text(bid, R.id.start_point));
        assertEquals("4000", text(bid, R.id.end_point));
        assertEquals("1000", text(bid, R.id.booking_amount));
        assertEquals("Suresh Kumar", text(bid, R.id.offered_by));
    }

    @Test
    public void progressRunsToItsEndThenTasksListTheAcceptedBids() throws Exception {
        Activity login = App.logIn("secret1");
        // Home is built from the intent Login started, as it would be after a real login.
        Activity home = Robolectric.buildActivity(Lorry_driver_login_after.class, App.nextStarted(login)).setup().get();
        ProgressBar bar = home.findViewById(R.id.task_progress);
        // With the choreographer paused, frames run only as idleFor moves the clock, so the bar
        // can be caught between its ends.
        ShadowChoreographer.setPaused(true);
        home.findViewById(R.id.tasks).performClick();
        // Moves the clock forward in 20 ms steps, at most 1000 times, until the bar leaves zero.
        for (int i = 0; i < 1000 && bar.getProgress() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(bar.getProgress() > 0 && bar.getProgress() < 100);
        // The number label shows the same value as the bar while the bar is still moving.
        assertEquals(String.valueOf(bar.getProgress()), text(home, R.id.task_progress_number));
        assertNull(shadowOf(home).getNextStartedActivity());

        ShadowChoreographer.setPaused(false);
        // With frames running again, one second lets the bar reach 100. Task is started only after
        // that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = App.nextStarted(home);
        assertEquals(100, bar.getProgress());
        assertEquals(Task.class.getName(), next.getComponent().getClassName());
        Task task = Robolectric.buildActivity(Task.class, next).setup().get();
        ListView list = task.findViewById(R.id.listview);
        App.await(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        TextView fare = list.getAdapter().getView(0, null, list).findViewById(R.id.bidding_amount);
        // The one accepted bid shows its fare range, 12000-18000.
        assertEquals("12000-18000", fare.getText().toString());
    }
}
