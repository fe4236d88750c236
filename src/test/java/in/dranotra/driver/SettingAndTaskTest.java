package in.dranotra.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import Fragment_driver.ProgressAnimation;
import Fragment_driver.Task;

import Names_and_codes.Names_and_Codes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingAndTaskTest {

    @Before
    public void server() throws Exception {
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
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("bn", setting.get().getSharedPreferences("Settings", Context.MODE_PRIVATE).getString("My_Lang", null));
        assertEquals("ভাষা পরিবর্তন করুন", text(setting.get(), R.id.changelanguage));

        Setting next = Robolectric.buildActivity(Setting.class).setup().get();
        assertEquals("ভাষা পরিবর্তন করুন", text(next, R.id.changelanguage));
        next.findViewById(R.id.changelanguage).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        assertEquals("زبان تبدیل کریں", text(Robolectric.buildActivity(Setting.class).setup().get(), R.id.changelanguage));
    }

    @Test
    public void acceptedBidShowsItsExtras() {
        Intent intent = new Intent().putExtra("date", "2027-03-15").putExtra("offered_amt", "4000")
                .putExtra("offered_by", "Suresh Kumar").putExtra("book_amt", "1000").putExtra("ad_id", "101");
        Activity bid = Robolectric.buildActivity(Single_Accepted_bid.class, intent).setup().get();
        assertEquals("2027-03-15", text(bid, R.id.my_pickup_date));
        assertEquals("2027-03-15", text(bid, R.id.start_point));
        assertEquals("4000", text(bid, R.id.end_point));
        assertEquals("1000", text(bid, R.id.booking_amount));
        assertEquals("Suresh Kumar", text(bid, R.id.offered_by));
    }

    @Test
    public void progressRunsToItsEndThenTasksListTheAcceptedBids() throws Exception {
        Activity host = App.launch();
        host.getSharedPreferences(Names_and_Codes.Login_credentials, Context.MODE_PRIVATE).edit().putString("UID", "U2").commit();
        ProgressBar bar = new ProgressBar(host, null, android.R.attr.progressBarStyleHorizontal);
        TextView number = new TextView(host);
        ProgressAnimation progress = new ProgressAnimation(host, number, bar, 0, 100);
        progress.setInterpolator(new LinearInterpolator());
        progress.setDuration(1000);
        progress.setStartTime(0);
        progress.getTransformation(250, new Transformation());
        assertEquals(25, bar.getProgress());
        assertEquals("25", number.getText().toString());
        assertNull(shadowOf(host).getNextStartedActivity());

        progress.getTransformation(1000, new Transformation());
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(Task.class.getName(), next.getComponent().getClassName());
        Task task = Robolectric.buildActivity(Task.class, next).setup().get();
        ListView list = task.findViewById(R.id.listview);
        App.await(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        TextView fare = list.getAdapter().getView(0, null, list).findViewById(R.id.bidding_amount);
        assertEquals("12000-18000", fare.getText().toString());
    }
}
