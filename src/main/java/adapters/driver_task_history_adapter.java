/*
 * Shows completed driver tasks from RegisteredUser entries: goods type, start and drop points,
 * completion time, weight and a fare range derived from the estimated fare. When the static
 * instruction field equals -632045, it relabels the fare header and shows price minus paid amount
 * instead. There is no countdown here, and the completion time is shown exactly as stored.
 */
package adapters;

import POJO.RegisteredUser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import in.dranotra.driver.R;

import java.util.List;

public class driver_task_history_adapter extends ArrayAdapter {
        Context c;
        String TAG = "products_adapter";
        TextView consignment_name, start_point, end_point, estiated_fare,
                        no_of_bids_header, bidding_amount_header, closing_date, close_date,
                        weight, goods;
        String min_max_combo;
        ImageView img;

        int min_bid_amount, max_bid_amount = 0;
        private List<RegisteredUser> list;
        /**
         * This is static, so one value is shared by all instances of this class and read on each
         * bind; setting it changes how rows bound afterwards look.
         */
        public static int instruction;

        public driver_task_history_adapter(Context context, List<RegisteredUser> input) {
                super(context, 0, input);
                c = context;
                list = input;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
                View listitem = convertView;

                if (listitem == null)
                        listitem = LayoutInflater.from(c).inflate(
                                        R.layout.custom_driver_task_history_item_layout, parent, false);
                // Views are looked up on every bind, because the shared fields must point at the
                // row now being filled.
                consignment_name = listitem.findViewById(R.id.con_name);
                start_point = listitem.findViewById(R.id.start_point);
                end_point = listitem.findViewById(R.id.end_point);
                estiated_fare = listitem.findViewById(R.id.bidding_amount);
                closing_date = listitem.findViewById(R.id.close_date);
                weight = listitem.findViewById(R.id.goods_wt_value);

                if (list != null) {
                        consignment_name
                                        .setText(String.valueOf(list.get(position).getGoods_type()));
                        start_point.setText(list.get(position).getStarting_point());

                        end_point.setText(list.get(position).getDrop_point());
                        // The completion time is shown as the raw string, without the reformatting
                        // used for booking dates in the task list.
                        closing_date.setText(list.get(position).getCompleted_on());
                        weight.setText(list.get(position).getWeight());

                        // Example: "800" shows "800-1200", and "801" shows "801-1201" because the
                        // added half is truncated. A non-integer string is caught and shown as given.
                        estiated_fare.setText(list.get(position).getEstimated_fare());
                        // A null fare skips the range and leaves the label as setText(null) left
                        // it, which is empty.
                        if (list.get(position).getEstimated_fare() != null) {
                                try {
                                        min_bid_amount = Integer.parseInt(list.get(position)
                                                        .getEstimated_fare());
                                        max_bid_amount = Integer.parseInt(list.get(position)
                                                        .getEstimated_fare());
                                        // The cast truncates toward zero, so a negative fare such
                                        // as "-801" gives -801 + (-400) = -1201.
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

                        // Shows price minus paid amount; for example, 5000 and 2000 give 3000. A
                        // non-integer value leaves the label empty.
                        if (instruction == -632045) {
                                // Only this branch hides or relabels these headers, so a recycled
                                // row view keeps the changes afterwards.
                                no_of_bids_header = listitem
                                                .findViewById(R.id.no_of_bids_header);
                                no_of_bids_header.setVisibility(View.GONE);
                                bidding_amount_header = listitem
                                                .findViewById(R.id.bidding_amount_header);
                                bidding_amount_header.setText("Pending Amount");
                                try {
                                        // Integer.parseInt throws NumberFormatException for null
                                        // as well, so a missing price or paid value also empties
                                        // the label.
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

}
