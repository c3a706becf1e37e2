/*
 * Covers sending a parcel, the order list and order details against the test backend. Users and
 * orders are created through Courier's API helpers. Screens are then opened and awaited until
 * their spinner or layouts show the loaded state. send, details and pullDown are shared helpers
 * that open screens or simulate a gesture.
 */
package com.selravel.checkexpress.courier;

import static com.selravel.checkexpress.courier.Courier.login;
import static com.selravel.checkexpress.courier.Courier.next;
import static com.selravel.checkexpress.courier.Courier.order;
import static com.selravel.checkexpress.courier.Courier.pick;
import static com.selravel.checkexpress.courier.Courier.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.selravel.checkexpress.R;
import com.selravel.checkexpress.TestSupport;
import com.selravel.checkexpress.account.LoginActivity;
import com.selravel.checkexpress.account.ManageGetAddressActivity;
import com.selravel.checkexpress.myview.XListView;

import java.io.IOException;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.api.ApiClient2;
import app.core.AppState;
import app.forms.Section;
import app.forms.Contact2;
import app.model.Batch;
import app.model.Contact;
import app.util.UserPrefs;

/** Send a parcel, the order list, the order details. */
@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest {

	@Before
	public void setUp() {
		TestSupport.startBackend();
		// The AppState flags are static across tests. Resetting them keeps a pending address pick
		// or refresh from leaking between tests, and forces the send screen to load on open.
		AppState.setRefreshFlag(0);
		AppState.setAddressPendingFlag(0);
		AppState.setSendScreenNeedsLoad(true);
	}

	static ActivityController<SendExpressActivity> send() {
		ActivityController<SendExpressActivity> c = Robolectric.buildActivity(SendExpressActivity.class).setup();
		// The screen counts as loaded when sendInfo is set and the spinner is hidden.
		TestSupport.await(() -> c.get().sendInfo != null && c.get().progressBar.getVisibility() == View.GONE);
		return c;
	}

	@Test
	public void sendLoadsPicksTakesRemarkAndSubmitOpensTheNewOrder() throws Exception {
		login(true);
		ActivityController<SendExpressActivity> c = send();
		SendExpressActivity a = c.get();
		// The sender line comes from the default address that login(true) added.
		assertEquals("待寄人：张三 13800000001", text(a, R.id.tv10));
		assertEquals("XX路1号", text(a, R.id.tv11));
		assertEquals("今天", text(a, R.id.tv1));
		// The default slot is the first time of the first batch. Batches are the days offered, and
		// their times are the slots.
		Contact first = (Contact) ((Batch) a.sendInfo.getBatches().get(0)).getTimes().get(0);
		assertEquals(first.getName(), text(a, R.id.tv2));
		assertEquals("顺丰", text(a, R.id.tv4));

		a.findViewById(R.id.tv1).performClick();
		// Picking day row 1 switches the label to the second day.
		pick(1);
		assertEquals("明天", text(a, R.id.tv1));
		a.findViewById(R.id.tv2).performClick();
		// pick returns the dialog title, which checks that the right list opened.
		assertEquals("请选择上门时间", pick(2));
		Contact third = (Contact) ((Batch) a.sendInfo.getBatches().get(1)).getTimes().get(2);
		assertEquals(third.getName(), text(a, R.id.tv2));
		// requiredTime holds the picked slot's id, which the submitted order carries.
		assertEquals(third.getId(), a.requiredTime);
		a.findViewById(R.id.tv4).performClick();
		assertEquals("请选择快递物流", pick(1));
		// Company row 1 is picked.
		assertEquals("中通", text(a, R.id.tv4));
		((EditText) a.findViewById(R.id.et20)).setText("易碎");

		// another address picked from the address list replaces the default one
		AppState.setAddressPendingFlag(1);
		AppState.setSelectedAddress(new Contact2("13900000002", "YY路2号", "YY路2号", "李四", "9", false));
		a.findViewById(R.id.click0).performClick();
		Intent list = shadowOf(a).getNextStartedActivity();
		assertEquals(ManageGetAddressActivity.class.getName(), list.getComponent().getClassName());
		c.pause().resume(); // the tab host hands the embedded screen no activity result
		assertEquals(View.GONE, a.progressBar.getVisibility()); // no reload replaces the pick
		// Runs the posted UI update before the sender line is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("待寄人：李四 13900000002", text(a, R.id.tv10));

		a.findViewById(R.id.tv_call).performClick();
		// Submitting is asynchronous, so the test waits for the details screen to start.
		Intent details = next(a);
		assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
		OrderDetailsActivity d = details(details);
		// The details show the picked address, company and remark. This proves the submit used
		// every pick rather than the defaults.
		assertEquals("李四:13900000002", text(d, R.id.tv_name_number));
		assertEquals("YY路2号", text(d, R.id.adress));
		assertEquals("中通", text(d, R.id.tv_action2));
		assertEquals("易碎", text(d, R.id.tv_mark));
	}

	@Test
	public void sendRefusesWithoutAddressAndSendsLoggedOutUsersToLogin() throws Exception {
		login(false);
		SendExpressActivity a = send().get();
		// With no default address, the address row is hidden and submit refuses with a toast,
		// starting nothing.
		assertEquals(View.GONE, a.findViewById(R.id.rl1).getVisibility());
		a.findViewById(R.id.tv_call).performClick();
		assertEquals("尚未获取到默认地址！请稍后.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());

		// After clearing user info, a newly opened send screen starts login, finishes, and toasts.
		new UserPrefs().clearUserInfo(RuntimeEnvironment.getApplication());
		a = Robolectric.buildActivity(SendExpressActivity.class).setup().get();
		assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
		assertTrue(a.isFinishing());
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sendWithoutTimestampShowsTheErrorThenReloadsOnResume() throws Exception {
		login(true);
		// The active network is saved so it can be restored. Setting it to null makes the first
		// load fail.
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		ActivityController<SendExpressActivity> c = Robolectric.buildActivity(SendExpressActivity.class).setup();
		TestSupport.await(() -> c.get().progressBar.getVisibility() == View.GONE);
		// The failed load leaves sendInfo null while the spinner is hidden.
		assertNull(c.get().sendInfo);
		shadowOf(cm).setActiveNetworkInfo(network);
		// Once the network is back, pause and resume alone must reload the screen.
		c.pause().resume();
		TestSupport.await(() -> c.get().sendInfo != null && c.get().progressBar.getVisibility() == View.GONE);
		assertEquals("XX路1号", text(c.get(), R.id.tv11));
	}

	static OrderDetailsActivity details(Intent i) {
		OrderDetailsActivity d = Robolectric.buildActivity(OrderDetailsActivity.class, i).setup().get();
		// startLayout becoming visible marks the details as loaded.
		TestSupport.await(() -> d.startLayout.getVisibility() == View.VISIBLE);
		return d;
	}

	@Test
	public void orderDetailsShowEachFieldAndTheCourierOnceAssigned() throws Exception {
		String id = order(login(true), "2", "易碎");
		OrderDetailsActivity d = details(new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class)
				.putExtra("order_id", id));
		assertEquals("待接单", text(d, R.id.status));
		assertEquals("张三:13800000001", text(d, R.id.tv_name_number));
		assertEquals("XX路1号", text(d, R.id.adress));
		assertEquals("中通", text(d, R.id.tv_action2));
		assertEquals("易碎", text(d, R.id.tv_mark));
		assertTrue(text(d, R.id.time2).endsWith(":00"));
		// The courier area stays hidden until the order has been taken.
		assertEquals(View.GONE, d.findViewById(R.id.rl2).getVisibility());

		d.findViewById(R.id.right).performClick(); // reload: the courier has taken it by now
		TestSupport.await(() -> d.courierLayout.getVisibility() == View.VISIBLE);
		assertEquals("已接单", text(d, R.id.status));
		assertEquals("王师傅", text(d, R.id.name));
		assertEquals("单数：120单", text(d, R.id.quantity));
		// Compared with a tolerance because the rating is a float.
		assertEquals(4.5f, ((RatingBar) d.findViewById(R.id.score)).getRating(), 0.01);
		assertEquals(View.VISIBLE, d.findViewById(R.id.phone).getVisibility());
		d.findViewById(R.id.phone).performClick();
		Intent dial = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The phone button dials the courier's number.
		assertEquals("tel:13900000007", dial.getDataString());

		// Once user info is cleared, a reload sends the user to login.
		new UserPrefs().clearUserInfo(RuntimeEnvironment.getApplication());
		d.findViewById(R.id.right).performClick();
		assertEquals(LoginActivity.class.getName(), next(d).getComponent().getClassName());
		assertTrue(d.isFinishing());
	}

	static void pullDown(XListView list) {
		long t = SystemClock.uptimeMillis();
		// Starts a drag at y=5, moves ten steps of 40 pixels, 10 ms apart (the last at y=405), and
		// releases at y=405 at 110 ms. That long downward pull must trigger the list's refresh.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 5, 0));
		for (int i = 1; i <= 10; i++)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, 5 + 40 * i, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 50, 405, 0));
	}

	@Test
	public void ordersPageWithLoadMoreUntilTheEndRefreshAndOpenDetails() throws Exception {
		String token = login(true);
		String newest = null;
		// Twelve orders give a full first page of 10 and a second page of 2.
		for (int i = 0; i < 12; i++)
			newest = order(token, "1", "");
		OrderFormActivity a = Robolectric.buildActivity(OrderFormActivity.class).setup().get();
		TestSupport.await(() -> a.orders.size() == 10);
		XListView list = a.findViewById(R.id.list);
		// Lets delayed main-thread work run for one second before the footer is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The footer is the list's last child.
		View footer = list.getChildAt(list.getChildCount() - 1);
		assertEquals(View.VISIBLE, footer.getVisibility());
		// a load-more that fails leaves the page where it was: the next one loads page 2
		ReflectionHelpers.setField(a, "orderApi", new ApiClient2(a) {
			boolean failed;

			@Override
			public Section getOrderList(String url, Activity activity) throws Exception {
				if (!failed) {
					failed = true;
					throw new IOException("network lost");
				}
				return super.getOrderList(url, activity);
			}
		});
		footer.performClick();
		// The failure shows the poor-network toast and adds nothing to the list.
		TestSupport.await(() -> "网络较差，请检查网络连接，或者稍后重试！".equals(ShadowToast.getTextOfLatestToast()));
		footer.performClick();
		// Reaching 12 (10 plus 2) shows the retry fetched page 2 rather than skipping past it.
		TestSupport.await(() -> a.orders.size() == 12);
		// The footer hides once the last page has been loaded.
		assertEquals(View.GONE, footer.getVisibility());

		pullDown(list);
		// A refresh starts over from page 1, so only 10 orders remain and the footer returns.
		TestSupport.await(() -> a.orders.size() == 10);
		assertEquals(View.VISIBLE, footer.getVisibility());
		list.getAdapter().getView(0, null, list).performClick();
		Intent details = shadowOf(a).getNextStartedActivity();
		assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
		// Row 0 is the order placed last, so the list puts the newest first.
		assertEquals(newest, details.getStringExtra("order_id"));
	}

	@Test
	public void ordersLoggedOutShowTheLoginLink() {
		new UserPrefs().clearUserInfo(RuntimeEnvironment.getApplication());
		OrderFormActivity a = Robolectric.buildActivity(OrderFormActivity.class).setup().get();
		// When logged out, the screen shows the login layout instead of orders, and its link
		// starts the login screen.
		TestSupport.await(() -> a.unloginLayout.getVisibility() == View.VISIBLE);
		a.findViewById(R.id.tv_login).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
