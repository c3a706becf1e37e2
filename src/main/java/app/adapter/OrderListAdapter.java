/*
 * Lists orders with their destination address and time, and opens OrderDetailsActivity for the
 * tapped order. The order id is the only value handed on, under the extra key order_id.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selravel.checkexpress.R;
import com.selravel.checkexpress.courier.OrderDetailsActivity;

import app.forms.Chunk;

import java.util.List;

/**
 * 订单列表，点击打开订单详情。
 */
public class OrderListAdapter extends ListAdapterBase<Chunk> {

	public OrderListAdapter(Context context, List<Chunk> list, int orderType) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = row(R.layout.item_order, convertView, parent);
		// Final so the click listener captures this row's order. A new listener on every bind
		// keeps a recycled row pointing at the order it now shows.
		final Chunk order = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_address)).setText(order.getToAddress());
		((TextView) convertView.findViewById(R.id.tv_time)).setText(order.getTime());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The extra key order_id is the contract with the details screen, so renaming it
				// on one side alone loses the id.
				Intent intent = new Intent(context, OrderDetailsActivity.class);
				intent.putExtra("order_id", order.getOrderId());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
