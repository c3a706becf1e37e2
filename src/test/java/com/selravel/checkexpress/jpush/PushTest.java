/*
 * Robolectric tests that feed PushMessage objects to the push agent and check the resulting
 * broadcasts, notifications, opened activities and log lines. message builds a message with a type
 * and order id in extra, a builder id, a fixed title and a text made of "订单" plus the id. posted
 * reads every notification from the shadow NotificationManager. deliver with false posts a
 * notification, while deliver with true posts none and logs under UTrack instead. click handles a
 * tap on a notification.
 */
package com.selravel.checkexpress.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import com.selravel.checkexpress.R;
import com.selravel.checkexpress.courier.OrderDetailsActivity;
import com.umeng.message.PushAgent;

import entity.PushMessage;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	/**
	 * Robolectric's application for the test. The first test checks that it is MyApplication.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	private static PushMessage message(String type, String orderId, int builderId) {
		PushMessage m = new PushMessage();
		m.extra.put("type", type);
		m.extra.put("order_id", orderId);
		m.builderId = builderId;
		m.title = "新订单";
		m.text = "订单" + orderId;
		return m;
	}

	private List<Notification> posted() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
	}

	@Test
	public void notificationMessagesBroadcastByType() {
		assertTrue(app instanceof MyApplication);
		PushAgent agent = PushAgent.getInstance(app);
		// Only new_order and order_robbed broadcast, to umeng.courier and umeng.user respectively,
		// each carrying the order id. The other type broadcasts nothing, yet all three messages
		// still post a notification.
		agent.deliver(message("new_order", "7", 0), false);
		agent.deliver(message("order_robbed", "8", 0), false);
		agent.deliver(message("other", "9", 0), false);

		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals(2, sent.size());
		assertEquals("umeng.courier", sent.get(0).getAction());
		assertEquals("7", sent.get(0).getStringExtra("order_id"));
		assertEquals("umeng.user", sent.get(1).getAction());
		assertEquals("8", sent.get(1).getStringExtra("order_id"));
		assertEquals(3, posted().size());
		// Builder id 0 leaves contentView null, so the default layout is used. Builder id 1 gets
		// notification_view filled with the message's title and text.
		assertNull(posted().get(0).contentView);
	}

	@Test
	public void builderIdOneGetsTheCustomLayout() {
		PushAgent.getInstance(app).deliver(message("new_order", "7", 1), false);
		Notification n = posted().get(0);
		assertEquals(R.layout.notification_view, n.contentView.getLayoutId());
		View view = n.contentView.apply(app, null);
		assertEquals("新订单", ((TextView) view.findViewById(R.id.notification_title)).getText().toString());
		assertEquals("订单7", ((TextView) view.findViewById(R.id.notification_text)).getText().toString());
	}

	@Test
	public void clickOnRobbedOrderOpensItsOrder() {
		PushAgent agent = PushAgent.getInstance(app);
		// Tapping a new_order message opens nothing. Only order_robbed opens OrderDetailsActivity,
		// with its order id.
		agent.click(message("new_order", "7", 0));
		assertNull(shadowOf(app).getNextStartedActivity());

		agent.click(message("order_robbed", "8", 0));
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(OrderDetailsActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("8", opened.getStringExtra("order_id"));
	}

	@Test
	public void customMessageIsTracked() {
		PushAgent.getInstance(app).deliver(message("new_order", "7", 0), true);
		// The tracking work is posted to the main looper, so nothing is logged until the looper
		// idles. After that there is exactly one UTrack entry and no notification.
		assertTrue(ShadowLog.getLogsForTag("UTrack").isEmpty());
		shadowOf(app.getMainLooper()).idle();
		assertEquals(1, ShadowLog.getLogsForTag("UTrack").size());
		assertTrue(posted().isEmpty());
	}
}
