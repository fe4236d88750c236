/*
 * Shows a lorry owner's bids, one row per RegisteredUser entry: goods type, booking date, drop
 * point, start and drop cities, the owner's given date and price, bid id, poster name and a status
 * word. The status comes from mapping the integer bid status to a fixed label. The shared view
 * fields are rebound on each getView call to the views of the row being filled.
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

public class lorry_owner_my_biddings_on_market_place_adapter extends ArrayAdapter {
        Context c;
        String TAG = "products_adapter";
        TextView consignment_name, end_date, no_of_bids, View_details, status_curr, bid_id,
                        owner_price, post_by;
        ImageView img;
        private List<RegisteredUser> list;

        public lorry_owner_my_biddings_on_market_place_adapter(Context context,
                        List<RegisteredUser> input) {
                super(context, 0, input);
                c = context;
                list = input;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
                View listitem = convertView;

                if (listitem == null)
                        listitem = LayoutInflater.from(c).inflate(
                                        R.layout.custom_my_biddings_item_layout, parent, false);
                // Views are bound by id, not by field name: pickuplocation receives the drop
                // point, end_point the booking date, no_of_bids the owner's given date, rem the
                // price and asd the bid id.
                consignment_name = listitem.findViewById(R.id.con_name);
                TextView start_date = listitem.findViewById(R.id.pickuplocation);
                end_date = listitem.findViewById(R.id.end_point);
                View_details = listitem.findViewById(R.id.View_details);
                status_curr = listitem.findViewById(R.id.status_curr);
                no_of_bids = listitem.findViewById(R.id.no_of_bids);
                post_by = listitem.findViewById(R.id.post_by);
                owner_price = listitem.findViewById(R.id.rem);
                bid_id = listitem.findViewById(R.id.asd);
                TextView startcity = listitem.findViewById(R.id.pickupCity);
                TextView dropcity = listitem.findViewById(R.id.dropCity);
                if (list != null) {

                        consignment_name
                                        .setText(String.valueOf(list.get(position).getGoods_type()));
                        end_date.setText(list.get(position).getBooking_date());
                        no_of_bids.setText(list.get(position).getLorry_owner_given_date());
                        // String.valueOf turns a null price into the text "null", unlike the
                        // direct setText calls, which show null as empty.
                        owner_price.setText(String.valueOf(list.get(position).getLorry_owner_price()));
                        bid_id.setText(String.valueOf(list.get(position).getId()));
                        start_date.setText(list.get(position).getDrop_point());
                        startcity.setText(list.get(position).getStart_city());
                        dropcity.setText(list.get(position).getDrop_city());

                        // When the name is null the label is left untouched, keeping the layout's
                        // text or, on a recycled row, the previous entry's name.
                        if (list.get(position).getLorry_owner_name() != null) {
                                post_by.setText(list.get(position).getLorry_owner_name());
                        }
                        // Values outside 0 to 4 and 25, such as 5 or -1, fall through to Invalid.
                        // Each branch reads getBid_status again from the same entry.
                        if (list.get(position).getBid_status() == 1) {
                                status_curr.setText("Accepted");
                        } else if (list.get(position).getBid_status() == 2) {
                                status_curr.setText("Expired");
                        } else if (list.get(position).getBid_status() == 3) {
                                status_curr.setText("Cancelled");
                        } else if (list.get(position).getBid_status() == 4) {
                                status_curr.setText("Completed");
                        } else if (list.get(position).getBid_status() == 0) {
                                status_curr.setText("Pending");
                        } else if (list.get(position).getBid_status() == 25) {
                                status_curr.setText("Driver Assigned");
                        } else {
                                status_curr.setText("Invalid");

                        }

                }

                return listitem;
        }

}
