/*
 * Binds each RegisteredUser in the list to one row of the market place layout, reusing a recycled
 * row view whenever the ListView offers one. The constructor passes the same list to ArrayAdapter,
 * so the row count comes from that list.
 */
package adapters;

import POJO.RegisteredUser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import in.dranotra.driver.R;

import java.util.List;

/**
 * Rows for the fixed bids on the market place: goods, route, booking date and fare.
 */
public class market_place_adapter extends ArrayAdapter {
	Context c;
	TextView consignment_name, start_point, end_point, start_city, drop_city, closing_date, estiated_fare;
	private List<RegisteredUser> list;

	public market_place_adapter(Context context, List<RegisteredUser> input) {
		super(context, 0, input);
		c = context;
		list = input;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View listitem = convertView;

		// Inflates only when there is no recycled row. The parent supplies layout params, and
		// attachToRoot is false because the ListView adds the row itself.
		if (listitem == null)
			listitem = LayoutInflater.from(c).inflate(
					R.layout.custom_market_place_item_layout, parent, false);
		// The lookups run on every call because a recycled row may come back for a different
		// position.
		consignment_name = listitem.findViewById(R.id.con_name);
		start_point = listitem.findViewById(R.id.start_point);
		end_point = listitem.findViewById(R.id.end_point);
		start_city = listitem.findViewById(R.id.pickupCity);
		drop_city = listitem.findViewById(R.id.dropCity);
		closing_date = listitem.findViewById(R.id.close_date);
		estiated_fare = listitem.findViewById(R.id.bidding_amount);
		if (list != null) {
			// String.valueOf turns a missing goods type into the text "null", while the setText
			// calls below receive null and show empty text.
			consignment_name.setText(String.valueOf(list.get(position).getGoods_type()));
			start_point.setText(list.get(position).getStarting_point());
			end_point.setText(list.get(position).getDrop_point());
			start_city.setText(list.get(position).getStart_city());
			drop_city.setText(list.get(position).getDrop_city());
			closing_date.setText(list.get(position).getBooking_date());
			estiated_fare.setText(list.get(position).getEstimated_fare());
		}

		return listitem;
	}
}
