/*
 * Tests the touch handling of custom views: a tap on an XListView row, pull up to load more, pull
 * down to refresh, cropping in ClipImageLayout and paging in VerticalSlidingView. Native graphics
 * mode gives real bitmaps, pixel reads and layout sizes. drag sends one down, ten evenly spaced
 * moves and one up, then runs the main looper for a second so that posted scrolls and callbacks
 * finish. Tests that use the backend start it themselves.
 */
package com.selravel.checkexpress.myview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selravel.checkexpress.R;
import com.selravel.checkexpress.TestSupport;
import com.selravel.checkexpress.account.CutImageActivity;
import com.selravel.checkexpress.account.ManageGetAddressActivity;
import com.selravel.checkexpress.courier.CheckWlHistoryActivity;
import com.selravel.checkexpress.courier.Courier;
import com.selravel.checkexpress.courier.OrderFormActivity;
import com.selravel.checkexpress.courier.TutorialActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.core.AppState;
import app.db.ExpressDao;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest {

	/** Presses at (x, fromY), moves in steps to toY and lifts, then lets the posted work run. */
	static void drag(View v, float x, float fromY, float toY) {
		// Every event uses t as its down time. The moves follow at 10 ms steps and the up comes at
		// t + 110.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
		// The moves are spaced evenly. For example, going from 300 to 10 gives y values 271, 242
		// and so on down to 10.
		for (int i = 1; i <= 10; i++)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, toY, 0));
		// Advancing the idle clock by a second runs scroller animations and delayed callbacks that
		// the gesture posted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void tapOnAddressRowPicksThatRow() throws Exception {
		TestSupport.startBackend();
		Courier.login(true);
		ManageGetAddressActivity a = Robolectric.buildActivity(ManageGetAddressActivity.class).setup().get();
		XListView list = a.findViewById(R.id.lv);
		// The list loads its addresses from the backend asynchronously and begins with one row.
		TestSupport.await(() -> list.getAdapter().getCount() == 1);
		// The right button opens a dialog whose three fields take the address, name and phone.
		// md_tv3 submits them.
		a.findViewById(R.id.right).performClick();
		View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((EditText) d.findViewById(R.id.md_et00)).setText("二号楼");
		((EditText) d.findViewById(R.id.md_et10)).setText("李四");
		((EditText) d.findViewById(R.id.md_et20)).setText("13800000002");
		d.findViewById(R.id.md_tv3).performClick();
		// Both the adapter count and the laid-out children are awaited, because the row is found
		// by child index.
		TestSupport.await(() -> list.getAdapter().getCount() == 2 && list.getChildCount() == 4);
		// position 0 is the refresh header: the second address is at position 2
		View row = list.getChildAt(2);
		TextView address = row.findViewById(R.id.ia_address);
		long t = SystemClock.uptimeMillis();
		// The row's top, plus the address view's top, plus half its height, minus the list scroll,
		// gives the vertical centre of the address inside the list.
		float y = row.getTop() + address.getTop() + address.getHeight() / 2f - list.getScrollY();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 20, y, 0));
		assertFalse(a.isFinishing()); // the click follows the pressed state
		// After idling, the tapped address is stored as the selected one and the screen finishes.
		// The first address differs from it, so selecting the wrong row would fail the test.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(a.isFinishing());
		assertEquals(address.getText().toString(), AppState.getSelectedAddress().getAddress());
		assertNotEquals(address.getText(), ((TextView) list.getChildAt(1).findViewById(R.id.ia_address)).getText());
	}

	@Test
	public void pullUpAtTheEndLoadsNextOrderPage() throws Exception {
		TestSupport.startBackend();
		String token = Courier.login(false);
		// Eleven orders with a first page of ten leaves one order for the next page.
		for (int i = 0; i < 11; i++)
			Courier.order(token, "1", "r" + i);
		OrderFormActivity a = Robolectric.buildActivity(OrderFormActivity.class).setup().get();
		XListView list = a.findViewById(R.id.list);
		TestSupport.await(() -> list.getAdapter().getCount() == 10);
		// Dragging upward from 300 to 10 at the end of the list triggers the next page, which
		// holds the eleventh order.
		drag(list, 50, 300, 10);
		drag(list, 50, 300, 10);
		TestSupport.await(() -> list.getAdapter().getCount() == 11);
	}

	@Test
	public void pullDownReloadsHistory() {
		ExpressDao dao = new ExpressDao(RuntimeEnvironment.getApplication());
		dao.saveExpress("1001", "顺丰", "shunfeng", "", "2026-01-01 10:00");
		CheckWlHistoryActivity a = Robolectric.buildActivity(CheckWlHistoryActivity.class).setup().get();
		XListView list = a.findViewById(R.id.xlv);
		assertEquals(1, list.getAdapter().getCount());
		// An entry stored after the screen opened is not shown until the list refreshes.
		dao.saveExpress("1002", "圆通", "yuantong", "", "2026-01-02 10:00");
		drag(list, 50, 5, 30); // too short: no refresh
		assertEquals(1, list.getAdapter().getCount());
		// A 395 px pull down refreshes from the DAO, and the new row appears within the idle that
		// drag runs.
		drag(list, 50, 5, 400);
		assertEquals(2, list.getAdapter().getCount());
	}

	@Test
	public void clipReturnsFramedPartAndFollowsDrag() throws Exception {
		// red | green | blue, 200 px each: the square frame covers the green third
		Bitmap b = Bitmap.createBitmap(600, 200, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 600; x++)
			for (int y = 0; y < 200; y++)
				b.setPixel(x, y, x < 200 ? Color.RED : x < 400 ? Color.GREEN : Color.BLUE);
		// originalUri names this file, written under external storage.
		File f = new File(Environment.getExternalStorageDirectory(), "clip.png");
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Intent i = new Intent(RuntimeEnvironment.getApplication(), CutImageActivity.class)
				.putExtra("requestCode", 2001).putExtra("originalUri", "clip.png");
		CutImageActivity a = Robolectric.buildActivity(CutImageActivity.class, i).setup().get();
		TextView sure = a.findViewById(R.id.sure);
		// The image loads asynchronously, and the sure button changes its label once it is ready.
		TestSupport.await(() -> "裁剪使用".equals(sure.getText().toString()));
		ClipImageLayout clip = a.findViewById(R.id.cil);
		Bitmap out = clip.clip();
		// clip returns a square. Sampling near the left edge, the centre and the right edge at
		// half height all return green, which shows the frame covers exactly the middle third.
		assertEquals(out.getWidth(), out.getHeight());
		int w = out.getWidth(), y = out.getHeight() / 2;
		for (int x : new int[] { 3, w / 2, w - 4 })
			assertEquals(Color.GREEN, out.getPixel(x, y));
		// moving the image left brings its blue third into the right of the frame
		long t = SystemClock.uptimeMillis();
		// Moving the finger left by half the output width shifts the image by that much. The left
		// edge stays green and the right edge now shows blue.
		clip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
		clip.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 300 - w / 2, 300, 0));
		clip.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 300 - w / 2, 300, 0));
		out = clip.clip();
		assertEquals(Color.GREEN, out.getPixel(3, y));
		assertEquals(Color.BLUE, out.getPixel(w - 4, y));
	}

	@Test
	public void swipeTurnsTutorialPage() {
		TutorialActivity a = Robolectric.buildActivity(TutorialActivity.class).setup().get();
		VerticalSlidingView v = a.findViewById(R.id.mojitutourial_sliding_view);
		// The height is non-zero only after layout, and each page scrolls by one view height.
		int h = v.getHeight();
		assertTrue(h > 0);
		// Dragging up by half the height goes past the threshold and snaps to the next page, so
		// scrollY becomes h.
		drag(v, 100, h * 3 / 4, h / 4);
		assertEquals(h, v.getScrollY());
		drag(v, 100, h / 2, h / 2 + h / 8); // under a quarter: stays
		assertEquals(h, v.getScrollY());
		// Dragging down by half the height returns to the first page.
		drag(v, 100, h / 4, h * 3 / 4);
		assertEquals(0, v.getScrollY());
		drag(v, 100, h / 4, h * 3 / 4); // first page: no page above
		assertEquals(0, v.getScrollY());
	}
}
