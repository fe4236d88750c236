/*
 * Binds a list of plain strings to rows of the vehicle item layout, each showing the string as its
 * title with a fixed container icon. A row view passed back by the list is reused.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import in.dranotra.driver.R;

import java.util.List;

public class driver_adapter extends ArrayAdapter {
	Context c;
	String TAG = "products_adapter";
	TextView truck_name;
	ImageView img;
	private List<String> list;

	public driver_adapter(Context context, List<String> input) {
		super(context, 0, input);
		c = context;
		list = input;
	}

	/**
	 * There is no annotation, but the signature matches ArrayAdapter's getView, so this still
	 * overrides it.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		View listitem = convertView;

		if (listitem == null)
			listitem = LayoutInflater.from(c).inflate(
					R.layout.custom_vehicle_item_layout, parent, false);
		img = listitem.findViewById(R.id.img);
		truck_name = listitem.findViewById(R.id.truck_name);

		if (list != null) {
			truck_name.setText(list.get(position));
			img.setImageResource(R.drawable.cont);
		}

		return listitem;
	}
}
