/*
 * Binds each saved address to a row and sends its three actions back to the owning screen. getView
 * fills the address, name and phone texts and labels the toggle from the contact's default flag.
 * It then gives each clickable view an ActionClickListener that carries the screen, an action code
 * and that row's contact. The listener only forwards: code 2008 goes to the screen's edit dialog
 * and every other code to its confirm dialog, so the screen decides what each code does.
 */
package adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import app.adapter.ListAdapterBase;
import app.forms.Contact2;

import com.selravel.checkexpress.R;
import com.selravel.checkexpress.account.ManageGetAddressActivity;

/**
 * 地址列表：每行可修改、删除、设置/取消默认
 */
public class AddressAdapter extends ListAdapterBase<Contact2> {

	/**
	 * Kept separately from the base class's context, because the listeners need the screen's
	 * dialog methods.
	 */
	private final ManageGetAddressActivity activity;

	public AddressAdapter(ManageGetAddressActivity activity, List<Contact2> list) {
		super(activity, list);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = row(R.layout.item_address, convertView, parent);
		Contact2 contact = list.get(position);
		// The Boolean is unboxed here, so every listed contact must carry a non-null default flag.
		boolean isDefault = contact.isDefault();
		((TextView) convertView.findViewById(R.id.ia_address)).setText(contact.getAddress());
		((TextView) convertView.findViewById(R.id.ia_name)).setText(contact.getName());
		((TextView) convertView.findViewById(R.id.ia_phone)).setText(contact.getPhone());
		TextView defaultView = (TextView) convertView.findViewById(R.id.ia_default);
		defaultView.setText(isDefault ? "默认地址（点击取消）" : "设为默认");
		// A default row gets code 2006 and any other row gets 2005, so the same view toggles the
		// flag in either direction.
		defaultView.setOnClickListener(new ActionClickListener(activity, isDefault ? 2006 : 2005, contact));
		convertView.findViewById(R.id.ia_edit).setOnClickListener(new ActionClickListener(activity, 2008, contact));
		// Listeners are replaced on every bind, so a recycled row never keeps the contact it
		// showed before.
		convertView.findViewById(R.id.ia_delete).setOnClickListener(new ActionClickListener(activity, 2004, contact));
		return convertView;
	}

	// 修改(2008)打开编辑弹窗，删除(2004)、设置默认(2005)、取消默认(2006)打开确认弹窗
	static class ActionClickListener implements View.OnClickListener {
		private final ManageGetAddressActivity activity;
		private final int state;
		private final Contact2 contact;

		ActionClickListener(ManageGetAddressActivity activity, int state, Contact2 contact) {
			this.activity = activity;
			this.state = state;
			this.contact = contact;
		}

		@Override
		public void onClick(View v) {
			if (state == 2008) {
				activity.showEditAddressDialog(state, contact);
			} else {
				activity.showConfirmDialog(state, contact);
			}
		}
	}
}
