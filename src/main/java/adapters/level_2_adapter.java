/*
 * Fills list_level_one rows from RegisteredUser entries with each entry's _l2 name and _l2 phone.
 * A recycled row view is reused, and both labels are rewritten for the current position on every
 * bind.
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
import android.widget.TextView;

import in.dranotra.driver.R;

import java.util.List;

public class level_2_adapter extends ArrayAdapter {
	Context c;
	String TAG = "products_adapter";
	TextView name, phone;
	ImageView img;
	private List<RegisteredUser> list;

	public level_2_adapter(Context context, List<RegisteredUser> input) {
		super(context, 0, input);
		c = context;
		list = input;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View listitem = convertView;

		if (listitem == null)
			listitem = LayoutInflater.from(c).inflate(R.layout.list_level_one,
					parent, false);
		img = listitem.findViewById(R.id.img);
		name = listitem.findViewById(R.id.name);
		phone = listitem.findViewById(R.id.phone);
		if (list != null) {
			// The _l2 getters are read, while the layout and the rest of the binding are those of
			// the _l1 list.
			name.setText(list.get(position).getName_l2());
			phone.setText(list.get(position).getPhone_l2());
			// The log uses getName and the "lvl1" prefix, so the entries it writes do not show the
			// _l2 values in the row.
			Log.d(TAG, "lvl1 " + list.get(position).getName());

		}

		return listitem;
	}
}
