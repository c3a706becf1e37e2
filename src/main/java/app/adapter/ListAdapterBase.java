/*
 * Base of the list adapters here. It holds the context and data list, reports the count and
 * position-based ids, and gives subclasses row(), so each getView reuses a recycled row or
 * inflates a new one.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器的共同部分：数据列表（可为null）和行布局的加载
 */
public abstract class ListAdapterBase<T> extends BaseAdapter {
	protected Context context;
	protected List<T> list;

	protected ListAdapterBase(Context context, List<T> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view asks for no rows and getView is not
		// reached.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so an item's id changes when rows before it are removed.
		return position;
	}

	/** convertView, or a new row of the layout. */
	protected View row(int layout, View convertView, ViewGroup parent) {
		// Inflating against the parent with attachToRoot false keeps the layout's own size params
		// and leaves attaching to the list view.
		return convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
	}
}
