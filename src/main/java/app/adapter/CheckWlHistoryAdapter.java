/*
 * Shows saved tracking lookups, one row per tag with its number, company name and check date, in a
 * mode fixed at construction. With editMode 1 the delete mark is visible, and a tap removes the
 * record from ExpressDao by number and company name and then asks the screen to reload. In any
 * other mode a tap opens WebActivity on the tracking page for that number.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selravel.checkexpress.R;
import com.selravel.checkexpress.account.WebActivity;
import com.selravel.checkexpress.courier.CheckWlHistoryActivity;

import app.core.CommonUtils;
import app.core.OrderApiConfig;
import app.db.ExpressDao;
import app.model.Tag;

import java.util.List;

/**
 * 物流查询历史列表。编辑状态下点击删除该条记录并重新加载，否则点击重新查询该运单。
 */
public class CheckWlHistoryAdapter extends ListAdapterBase<Tag> {
	private CheckWlHistoryActivity activity;
	/**
	 * Only 1 means edit mode, and any other value means browsing. There is no setter, so switching
	 * mode needs a new adapter.
	 */
	private int editMode;

	public CheckWlHistoryAdapter(CheckWlHistoryActivity activity, List<Tag> list, int editMode) {
		super(activity, list);
		this.activity = activity;
		this.editMode = editMode;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = row(R.layout.item_checkwl_history, convertView, parent);
		final Tag tag = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_number)).setText(tag.getPostId());
		((TextView) convertView.findViewById(R.id.tv_name)).setText(tag.getExpressName());
		((TextView) convertView.findViewById(R.id.tv_date)).setText(tag.getCheckDate());
		convertView.findViewById(R.id.tv_delete).setVisibility(editMode == 1 ? View.VISIBLE : View.GONE);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (editMode == 1) {
					// 删除该条记录
					new ExpressDao(activity).deleteByPostIdAndName(tag.getPostId(), tag.getExpressName());
					// Deleting does not change this adapter's list; the rows change only through
					// the screen's reload.
					activity.loadRecords(1);
				} else {
					// 重新查询
					Intent intent = new Intent(activity, WebActivity.class);
					// Example: number 123, code abc and name X give
					// kuaidiSearchUrl/id/123/pinyin/abc/name/ followed by X percent-encoded. Only
					// the name is encoded, so the number and code go into the path as they are.
					intent.putExtra("url", OrderApiConfig.kuaidiSearchUrl + "/id/" + tag.getPostId()
							+ "/pinyin/" + tag.getExpressCode() + "/name/"
							+ CommonUtils.encodeUnicodeToPercent(tag.getExpressName()));
					activity.startActivity(intent);
				}
			}
		});
		return convertView;
	}
}
