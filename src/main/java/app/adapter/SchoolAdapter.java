/*
 * Reduces each Contact to its name and shows the names one per row through StringListAdapter.
 */
package app.adapter;

import android.content.Context;

import app.model.Contact;

import java.util.List;

/**
 * 上门时间列表，每行显示时间段名称
 */
public class SchoolAdapter extends StringListAdapter {

	public SchoolAdapter(Context context, List<Contact> list) {
		super(context, names(list, Contact::getName));
	}
}
