/*
 * Binds a list of color objects to rows of the vehicle item layout, one row per entry, each
 * showing the entry's color text next to a fixed tonality icon. A row view handed back by the list
 * is reused instead of being inflated again.
 */
package adapters;

import POJO.color;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import in.dranotra.driver.R;

import java.util.List;

public class color_adapter extends ArrayAdapter {
	Context c;
	String TAG = "products_adapter";
	TextView truck_name;
	ImageView img;
	private List<color> list;

	public color_adapter(Context context, List<color> input) {
		// The resource id given to the superclass is 0 because getView inflates its own layout and
		// never uses it.
		super(context, 0, input);
		c = context;
		list = input;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View listitem = convertView;

		if (listitem == null)
			listitem = LayoutInflater.from(c).inflate(
					R.layout.custom_vehicle_item_layout, parent, false);
		// Views are looked up again on every bind, so a recycled row always shows the entry at the
		// current position.
		img = listitem.findViewById(R.id.img);
		truck_name = listitem.findViewById(R.id.truck_name);

		if (list != null) {
			truck_name.setText(list.get(position).getColor());
			img.setImageResource(R.drawable.ic_tonality_black_24dp);

		}

		return listitem;
	}
}
