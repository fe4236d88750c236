/*
 * Tests list row adapters and ToastAnim without any screen or server. Each test parses sample
 * records with Gson, asks an adapter for the view of one row, and checks the text, icons and
 * visibility it binds. Two task adapters read a shared static instruction field, which changes
 * what a row shows. That field is reset after each test so no other test sees the changed value.
 */
package in.dranotra.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import POJO.RegisteredUser;
import POJO.app_init_goods_list;
import POJO.color;

import adapters.color_adapter;
import adapters.detail_my_quote_adapter;
import adapters.driver_adapter;
import adapters.driver_task_adapter;
import adapters.driver_task_history_adapter;
import adapters.goods_adapter;
import adapters.level_1_adapter;
import adapters.level_2_adapter;
import adapters.level_3_adapter;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The row adapters that no screen uses yet, and ToastAnim. */
@RunWith(RobolectricTestRunner.class)
public class RowsTest {
    /**
     * The Robolectric application serves as the context for every adapter and for the parent
     * ListView.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private static <T> List<T> parse(Class<T> type, String json) {
        // Wraps the comma-separated objects in brackets and parses them as an array of the
        // requested type. The sample objects use bare keys and single quotes, which Gson's lenient
        // reader accepts.
        return Arrays.asList(new Gson().fromJson("[" + json + "]", (Class<T[]>) java.lang.reflect.Array.newInstance(type, 0).getClass()));
    }

    private View row(ArrayAdapter adapter) {
        // Always binds position 0 into a new view, using a new ListView as the parent.
        return adapter.getView(0, null, new ListView(context));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @After
    public void resetInstructions() {
        // Both fields are static, so a value set in one test would carry over into later tests run
        // in the same process.
        driver_task_adapter.instruction = 0;
        driver_task_history_adapter.instruction = 0;
    }

    @Test
    public void namedRowsBindTheirTextAndIcon() {
        // The colour, driver and goods adapters put their text into the same truck_name view;
        // colour and driver rows also get a fixed icon.
        View colour = row(new color_adapter(context, parse(color.class, "{color: 'Red'}")));
        assertEquals("Red", text(colour, R.id.truck_name));
        assertEquals(R.drawable.ic_tonality_black_24dp, shadowOf(((ImageView) colour.findViewById(R.id.img)).getDrawable()).getCreatedFromResId());
        View driver = row(new driver_adapter(context, Arrays.asList("Ramesh")));
        assertEquals("Ramesh", text(driver, R.id.truck_name));
        assertEquals(R.drawable.cont, shadowOf(((ImageView) driver.findViewById(R.id.img)).getDrawable()).getCreatedFromResId());
        assertEquals("Cement", text(row(new goods_adapter(context, parse(app_init_goods_list.class, "{material: 'Cement'}"))), R.id.truck_name));

        // One record carries three sets of name and phone fields; each level adapter binds only
        // its own set.
        List<RegisteredUser> levels = parse(RegisteredUser.class,
                "{name_l1: 'Asha', phone_l1: '111', name_l2: 'Bina', phone_l2: '222', name_l3: 'Chetan', phone_l3: '333'}");
        assertEquals("Asha", text(row(new level_1_adapter(context, levels)), R.id.name));
        assertEquals("222", text(row(new level_2_adapter(context, levels)), R.id.phone));
        assertEquals("Chetan", text(row(new level_3_adapter(context, levels)), R.id.name));
    }

    @Test
    public void quoteRowsShowTheSavingAndSwitchToAcceptedForBidStatusOne() {
        List<RegisteredUser> quotes = parse(RegisteredUser.class,
                "{estimated_fare: '1500.6', lorry_owner_price: '1200.4', lorry_owner_name: 'Suresh', booking_date: '2027-03-15'}");
        // With status 0 the saving shows as " 301 ", from estimated fare 1500.6 and owner price
        // 1200.4. The row at position 0 shows "1" in con_name, and the accept-and-pay button is
        // visible.
        View open = row(new detail_my_quote_adapter(context, quotes, 0));
        assertEquals(" 301 ", text(open, R.id.calculateoff));
        assertEquals("1", text(open, R.id.con_name));
        assertEquals(View.VISIBLE, open.findViewById(R.id.accept_and_pay).getVisibility());
        assertEquals(View.GONE, open.findViewById(R.id.show_this).getVisibility());
        // With status 1 the accept-and-pay button is hidden and the show_this view appears
        // instead.
        View accepted = row(new detail_my_quote_adapter(context, quotes, 1));
        assertEquals(View.GONE, accepted.findViewById(R.id.accept_and_pay).getVisibility());
        assertEquals(View.VISIBLE, accepted.findViewById(R.id.show_this).getVisibility());
    }

    @Test
    public void taskRowsShowTheFareRangeOrThePendingAmount() {
        List<RegisteredUser> tasks = parse(RegisteredUser.class, "{estimated_fare: '801', lorry_owner_price: '5000', payment_status: '2000',"
                + " completed_on: '2026-12-05', booking_date: '2027-03-15 09:30:00'}, {lorry_owner_price: '5000', payment_status: ''}");
        View history = row(new driver_task_history_adapter(context, tasks));
        // The expected range runs from the fare to one and a half times the fare with the fraction
        // dropped: 801 gives 1201.5, shown as 1201.
        assertEquals("801-1201", text(history, R.id.bidding_amount));
        assertEquals("2026-12-05", text(history, R.id.close_date));

        // With this value in the static field, both task adapters show the pending amount instead
        // of the fare range.
        driver_task_history_adapter.instruction = -632045;
        driver_task_adapter.instruction = -632045;
        for (ArrayAdapter adapter : new ArrayAdapter[]{new driver_task_history_adapter(context, tasks), new driver_task_adapter(context, tasks)}) {
            View pending = row(adapter);
            // The pending amount is the owner price minus the payment status: 5000 - 2000 = 3000.
            // The second record has an empty payment status, and its amount shows as empty.
            assertEquals("3000", text(pending, R.id.bidding_amount));
            assertEquals("Pending Amount", text(pending, R.id.bidding_amount_header));
            assertEquals(View.GONE, pending.findViewById(R.id.no_of_bids_header).getVisibility());
            assertEquals("", text(adapter.getView(1, null, new ListView(context)), R.id.bidding_amount));
        }
    }

    @Test
    public void aRecycledTaskRowShowsOnlyItsNewItem() {
        List<RegisteredUser> tasks = parse(RegisteredUser.class, "{estimated_fare: '801', booking_date: '2027-03-15 09:30:00'}, {estimated_fare: '1000.5'}");
        ListView parent = new ListView(context);
        driver_task_adapter tasksAdapter = new driver_task_adapter(context, tasks);
        View row = tasksAdapter.getView(0, null, parent);
        // Moves the clock forward one second, so the countdown for the first record has written
        // its text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("801-1201", text(row, R.id.bidding_amount));
        assertEquals(true, text(row, R.id.dayleft).length() > 0);
        // Rebinds the same view, first to the same item and then to the second one, as a list does
        // when it recycles rows.
        tasksAdapter.getView(0, row, parent);
        tasksAdapter.getView(1, row, parent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two more seconds pass, and the countdown from the first item has not written into the
        // recycled view again.
        assertEquals("", text(row, R.id.dayleft));
        assertEquals("1000.5", text(row, R.id.bidding_amount));
    }

    @Test
    public void toastShowsItsMessageOnTheDrawableBesideTheRawImage() {
        // The last two arguments are the raw image resource and the background drawable resource.
        Toast toast = ToastAnim.makeText(context, "Saved!!", Toast.LENGTH_LONG, R.raw.smile, R.drawable.success_shape);
        toast.show();
        assertSame(toast, ShadowToast.getLatestToast());
        View view = toast.getView();
        assertEquals("Saved!!", text(view, R.id.toast_text));
        assertEquals(R.drawable.success_shape, shadowOf(view.findViewById(R.id.toast_root).getBackground()).getCreatedFromResId());
        // The raw resource is decoded into a bitmap, so the image view holds a BitmapDrawable.
        assertNotNull(((BitmapDrawable) ((ImageView) view.findViewById(R.id.toast_image)).getDrawable()).getBitmap());
        assertEquals(Toast.LENGTH_LONG, toast.getDuration());
    }
}
