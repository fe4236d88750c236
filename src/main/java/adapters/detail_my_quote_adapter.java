/*
 * Shows one row per RegisteredUser quote, numbered from 1, with booking date, lorry owner price,
 * booking amount and owner name. Each row also shows the estimated fare minus the offered price,
 * both rounded to whole numbers first. The bid status passed to the constructor is fixed for the
 * adapter and applies to every row. The widget fields are shared and overwritten on each getView
 * call, so they only hold the views of the row being bound.
 */
package adapters;

import POJO.RegisteredUser;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.dranotra.driver.R;

import java.util.List;

public class detail_my_quote_adapter extends ArrayAdapter {
	Context c;
	String TAG = "products_adapter";
	TextView consignment_name, ad_id, start_date, offer_amount, estiated_fare,
			goods_desc, accept_and_pay, offered_by,
			booking_amount, my_pickup_date, suggested_amount,
			closing_date, status;
	ImageView img;
	private List<RegisteredUser> list;
	int estimatedfare = 0;
	int offeredamount = 0;
	int total = 0;
	int counter;
	LinearLayout show_this;
	int randomamount = 100000;
	/**
	 * Only the value 1 changes the row layout; the default of -1 and any other status leave it as
	 * inflated.
	 */
	int BID_stat=-1;

	public detail_my_quote_adapter(Context c,
			List<RegisteredUser> input ,int bidstatus) {
		super(c, 0, input);
		this.c = c;
		list = input;
		BID_stat=bidstatus;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View listitem = convertView;

		if (listitem == null)
			listitem = LayoutInflater.from(c).inflate(
					R.layout.custom_detail_my_quote_item_layout, parent, false);

		consignment_name = listitem.findViewById(R.id.con_name);
		start_date = listitem.findViewById(R.id.start_point);

		offer_amount = listitem.findViewById(R.id.offer_amount);
		estiated_fare = listitem.findViewById(R.id.bidding_amount);
		closing_date = listitem.findViewById(R.id.close_date);
		status = listitem.findViewById(R.id.status);
		my_pickup_date = listitem.findViewById(R.id.my_pickup_date);
		booking_amount = listitem.findViewById(R.id.booking_amount);
		offered_by = listitem.findViewById(R.id.offered_by);
		accept_and_pay = listitem.findViewById(R.id.accept_and_pay);
		show_this = listitem.findViewById(R.id.show_this);
		TextView offer_difference = listitem
				.findViewById(R.id.calculateoff);

		if (list != null) {
			// The first column shows the 1-based row number, not a value from the entry.
			consignment_name.setText(String.valueOf(position + 1));
			start_date.setText(list.get(position).getBooking_date());
			offer_amount.setText(list.get(position).getLorry_owner_price());
			my_pickup_date.setText(list.get(position).getBooking_date());
			booking_amount.setText(list.get(position).getBooking_amount());
			offered_by.setText(list.get(position).getLorry_owner_name());

			// Both strings are parsed as doubles and rounded. For example, an estimate of "1500.6"
			// and a price of "1200.4" give 1501 - 1200 = 301. Parsing is not caught here, so a
			// null or non-numeric string throws out of getView.
			offeredamount = (int) Math.round(Double.parseDouble(list.get(
					position).getLorry_owner_price()));
			estimatedfare = (int) Math.round(Double.parseDouble(list.get(
					position).getEstimated_fare()));
			total = estimatedfare - offeredamount;

			offer_difference.setText(" " + String.valueOf(total)
					+ " ");

			// Because BID_stat is set once per adapter, every row gets the same visibility. When
			// it is not 1, the layout's own defaults apply.
			if (BID_stat == 1) {

				Log.d(TAG,
						"bid datrfytf u: "
								+ list.get(position)
										.getBid_status());

				accept_and_pay.setVisibility(View.GONE);

				show_this.setVisibility(View.VISIBLE);

			}
		}
		return listitem;
	}

}
