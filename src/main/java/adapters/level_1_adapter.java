/*
 * Lists contacts from RegisteredUser entries in the list_level_one layout, showing each entry's
 * _l1 name and _l1 phone in its row. A recycled row view is reused, and both fields are rewritten
 * on every bind.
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

public class level_1_adapter extends ArrayAdapter {
	Context c;
	String TAG = "products_adapter";
	TextView name, phone;
	ImageView img;
	private List<RegisteredUser> list;

	public level_1_adapter(Context context, List<RegisteredUser> input) {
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
			// Only the _l1 getters feed the row; the other name and phone fields of the entry are
			// not shown here.
			name.setText(list.get(position).getName_l1());
			phone.setText(list.get(position).getPhone_l1());
			// The debug log writes getName, not the _l1 name shown in the row, under the tag
			// products_adapter.
			Log.d(TAG, "lvl1 " + list.get(position).getName());
		}

		return listitem;
	}
}
