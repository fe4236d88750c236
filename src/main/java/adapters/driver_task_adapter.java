/*
 * Shows driver tasks from RegisteredUser entries: goods type, start and drop points, weight, a
 * formatted booking date with a live countdown to it, and a fare range or, in one mode, a pending
 * amount. Countdown runnables are posted to a Handler owned by the adapter. Each row view keeps
 * its current runnable as its tag, so rebinding the row cancels the old countdown before a new one
 * is posted. The static instruction field is shared by all instances and switches rows to the
 * pending-amount display when it holds -632045. parseDateToddMMyyyy turns the stored booking date
 * into the displayed form.
 */
package adapters;

import POJO.RegisteredUser;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.dranotra.driver.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class driver_task_adapter extends ArrayAdapter {
        Context c;
        String TAG = "products_adapter";
        TextView consignment_name, start_point, end_point, no_of_bids,
                        no_of_bids_header, estiated_fare, bidding_amount_header,
                        closing_date, weight, goods;
        String min_max_combo;
        ImageView img;
        View map;
        int min_bid_amount, max_bid_amount = 0;
        LinearLayout maps;
        private List<RegisteredUser> list;
        /**
         * This is static, so it is shared by every instance and read again on each bind. A change
         * affects only rows bound after it.
         */
        public static int instruction;
        Runnable runnable;
        /**
         * new Handler() attaches to the Looper of the thread that builds the adapter, so the
         * countdown ticks run on that thread. The adapter therefore has to be created on a thread
         * with a Looper, such as the main thread.
         */
        Handler handler = new Handler();

        public driver_task_adapter(Context context, List<RegisteredUser> input) {
                super(context, 0, input);
                c = context;
                list = input;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
                View listitem = convertView;

                if (listitem == null)
                        listitem = LayoutInflater.from(c).inflate(
                                        R.layout.custom_driver_task_item_layout, parent, false);
                map = listitem.findViewById(R.id.map);
                consignment_name = listitem.findViewById(R.id.con_name);
                start_point = listitem.findViewById(R.id.start_point);
                end_point = listitem.findViewById(R.id.end_point);
                estiated_fare = listitem.findViewById(R.id.bidding_amount);
                closing_date = listitem.findViewById(R.id.close_date);
                weight = listitem.findViewById(R.id.goods_wt_value);
                // These are final so the anonymous runnable can capture them. Each runnable writes
                // only to the labels of the row view it was created for.
                final TextView txtDay = listitem.findViewById(R.id.dayleft);
                final TextView txtHour = listitem.findViewById(R.id.hourleft);
                final TextView txtMinute = listitem.findViewById(R.id.minuteleft);
                final TextView txtSecond = listitem.findViewById(R.id.secondleft);
                if (list != null) {
                        consignment_name
                                        .setText(String.valueOf(list.get(position).getGoods_type()));
                        start_point.setText(list.get(position).getStarting_point());

                        end_point.setText(list.get(position).getDrop_point());
                        closing_date.setText(list.get(position).getBooking_date());
                        weight.setText(list.get(position).getWeight());
                        // A recycled row stops the countdown of the item it showed before.
                        handler.removeCallbacks((Runnable) listitem.getTag());
                        // The labels are cleared so a recycled row does not show the previous
                        // item's time before the first tick, and rows without a date show nothing.
                        txtDay.setText("");
                        txtHour.setText("");
                        txtMinute.setText("");
                        txtSecond.setText("");
                        // Rows without a booking date get no countdown, keep the cleared labels,
                        // and carry no new tag.
                        if (list.get(position).getBooking_date() != null) {
                                final String newDate = list.get(position).getBooking_date();
                                // parseDateToddMMyyyy returns null when the string does not match,
                                // which leaves the label empty.
                                closing_date.setText(parseDateToddMMyyyy(newDate));

                                // Each bind replaces this field with a new runnable; the row keeps it as
                                // its tag.
                                // Countdown to the booking date, refreshed every second
                                this.runnable = new Runnable() {

                                        @Override
                                        public void run() {
                                                // Rescheduling before the try means the tick keeps
                                                // running when parsing fails or the time has passed.
                                                // Only removeCallbacks with this runnable stops it.
                                                handler.postDelayed(this, 1000);

                                                try {
                                                        // The countdown runs to the booking time, local time.
                                                        Date booking = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(newDate);
                                                        Date now = new Date();
                                                        // After the booking time has passed, the labels keep
                                                        // their last values while the runnable keeps
                                                        // rescheduling itself.
                                                        if (now.after(booking)) {
                                                                return;
                                                        }
                                                        // Example: a booking 1 day, 2 hours, 3 minutes and 4
                                                        // seconds ahead is 93,784,000 ms. The divisions give
                                                        // 1 day, 26 hours mod 24 = 2, 1563 minutes mod 60 =
                                                        // 3 and 93784 seconds mod 60 = 4, displayed as 01,
                                                        // 02, 03, 04.
                                                        long diffInMs = booking.getTime() - now.getTime();

                                                        long diffInDays = diffInMs / (1000 * 60 * 60 * 24);
                                                        long diffHours = diffInMs / (60 * 60 * 1000)
                                                                        % 24;
                                                        long diffMinutes = diffInMs / (60 * 1000)
                                                                        % 60;
                                                        long diffSeconds = diffInMs / 1000 % 60;
                                                        // %02d pads to at least two digits, so a day count
                                                        // of 100 or more is printed in full.
                                                        txtDay.setText(""
                                                                        + String.format("%02d", diffInDays));
                                                        txtHour.setText(""
                                                                        + String.format("%02d", diffHours));
                                                        txtMinute.setText(""
                                                                        + String.format("%02d", diffMinutes));
                                                        txtSecond.setText(""
                                                                        + String.format("%02d", diffSeconds));
                                                } catch (Exception e) {
                                                        e.printStackTrace();
                                                }

                                        }

                                };
                                // The first tick runs one second after binding, so the countdown
                                // stays blank for that second. The tag set next is what the
                                // following bind of this view removes.
                                this.handler.postDelayed(runnable, 1000);
                                listitem.setTag(runnable);
                        }

                        // The raw fare is shown first so it stays on screen if parsing below
                        // fails; a null fare leaves the label empty.
                        estiated_fare.setText(list.get(position).getEstimated_fare());
                        if (list.get(position).getEstimated_fare() != null) {

                                try {
                                        // The range runs from the fare to the fare plus half, with
                                        // the half truncated: "1000" gives "1000-1500" and "1001"
                                        // gives "1001-1501". A decimal such as "1000.5" fails to
                                        // parse, and the label shows it as given.
                                        min_bid_amount = Integer.parseInt(list.get(position)
                                                        .getEstimated_fare());
                                        max_bid_amount = Integer.parseInt(list.get(position)
                                                        .getEstimated_fare());
                                        max_bid_amount = max_bid_amount
                                                        + (int) ((max_bid_amount * .5D));
                                        min_max_combo = String.valueOf(min_bid_amount) + "-"
                                                        + String.valueOf(max_bid_amount);
                                        estiated_fare.setText(min_max_combo);

                                }

                                catch (Exception e) {

                                        e.printStackTrace();
                                }
                        }
                        // The fare label becomes price minus paid amount; for example, 5000 and
                        // 2000 show 3000. A non-integer value leaves it empty.
                        if (instruction == -632045) {
                                // These headers are changed only in this branch and nothing
                                // restores them elsewhere, so the changes stay on the row view
                                // when it is recycled.
                                no_of_bids_header = listitem
                                                .findViewById(R.id.no_of_bids_header);
                                no_of_bids_header.setVisibility(View.GONE);
                                bidding_amount_header = listitem
                                                .findViewById(R.id.bidding_amount_header);
                                bidding_amount_header.setText("Pending Amount");
                                try {
                                        // Integer.parseInt also throws NumberFormatException for
                                        // null, so a missing price or paid value empties the label
                                        // as well.
                                        int amount = Integer.parseInt(list.get(position).getLorry_owner_price())
                                                        - Integer.parseInt(list.get(position).getPayment_status());

                                        estiated_fare.setText(String.valueOf(amount));
                                } catch (NumberFormatException e) {
                                        estiated_fare.setText("");
                                }

                        }

                }

                return listitem;
        }

        /**
         * Reformats a "yyyy-MM-dd HH:mm:ss" string into day, short month name and year, then four
         * spaces and a 12-hour time; for example, a time of 14:07:00 becomes 2:07 PM. Month names
         * and the AM/PM marker follow the default locale. Returns null on ParseException.
         */
        public String parseDateToddMMyyyy(String time) {
                String inputPattern = "yyyy-MM-dd HH:mm:ss";
                String outputPattern = "dd-MMM-yyyy    h:mm a";
                SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
                SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

                Date date = null;
                String str = null;

                try {
                        date = inputFormat.parse(time);
                        str = outputFormat.format(date);
                } catch (ParseException e) {
                        e.printStackTrace();
                }
                return str;
        }

}
