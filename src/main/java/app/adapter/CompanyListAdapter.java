/*
 * Reduces each Item to its name and shows the names one per row through StringListAdapter's text
 * layout.
 */
package app.adapter;

import android.content.Context;

import app.model.Item;

import java.util.List;

/**
 * 快递公司列表（查快递），每行显示公司名称
 */
public class CompanyListAdapter extends StringListAdapter {

	public CompanyListAdapter(Context context, List<Item> list) {
		super(context, names(list, Item::getName));
	}
}
