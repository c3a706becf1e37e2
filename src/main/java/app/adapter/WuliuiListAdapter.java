/*
 * Reduces each Courier to its name and shows the names one per row through StringListAdapter.
 */
package app.adapter;

import android.content.Context;

import app.model.Courier;

import java.util.List;

/**
 * 快递公司列表（发快递），每行显示公司名称
 */
public class WuliuiListAdapter extends StringListAdapter {

	public WuliuiListAdapter(Context context, List<Courier> list) {
		super(context, names(list, Courier::getName));
	}
}
