/*
 * Binds goods list entries to rows of the goods item layout, setting each row's title to the
 * entry's material text. The image view is looked up but keeps whatever the layout gives it.
 */
package adapters;

import POJO.app_init_goods_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import in.dranotra.driver.R;

import java.util.List;

public class goods_adapter extends ArrayAdapter {
	Context c;
	String TAG = "products_adapter";
	TextView truck_name;
	ImageView img;
	private List<app_init_goods_list> list;

	public goods_adapter(Context context, List<app_init_goods_list> input) {
		super(context, 0, input);
		c = context;
		list = input;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View listitem = convertView;

		// A view handed back by the list is reused, and its title is overwritten for the new
		// position, so no earlier entry's text remains.
		if (listitem == null)
			listitem = LayoutInflater.from(c).inflate(
					R.layout.custom_goods_item_layout, parent, false);
		img = listitem.findViewById(R.id.img);
		truck_name = listitem.findViewById(R.id.truck_name);

		if (list != null) {
			truck_name.setText(list.get(position).getMaterial());

		}

		return listitem;
	}
}
