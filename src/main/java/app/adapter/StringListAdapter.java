/*
 * Shows plain strings one per row in a single text view. It also gives subclasses names(), which
 * maps any model list to the strings they display. Names are built once at construction, so later
 * changes to the source list do not show.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selravel.checkexpress.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * 选择对话框的文字列表（上门日期）
 */
public class StringListAdapter extends ListAdapterBase<String> {

	public StringListAdapter(Context context, List<String> list) {
		super(context, list);
	}

	/** The names of the items, for the lists that show one name a row. */
	static <T> List<String> names(List<T> list, Function<T, String> name) {
		List<String> names = new ArrayList<String>();
		// A null source gives an empty list rather than null, so the adapter always has a list to
		// count.
		if (list != null) {
			for (T item : list) {
				names.add(name.apply(item));
			}
		}
		return names;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = row(R.layout.item_courier_text, convertView, parent);
		((TextView) convertView.findViewById(R.id.item_text)).setText(list.get(position));
		return convertView;
	}
}
