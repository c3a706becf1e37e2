/*
 * Robolectric tests that drive the parcel tracking screen, the barcode scan hand-off, the local
 * query history list and the tutorial through real clicks and key events. They check toasts,
 * started intents, dialogs and the rows stored through ExpressDao. setUp starts the stub backend
 * and clears the refresh flag before every test, so each screen builds against a live backend and
 * a known flag. The helpers query and row press the check button and read the latest toast, or
 * build one list row through the adapter; pick, text and next come from Courier. Tests mix UI
 * actions with direct DAO reads and writes to compare what a screen shows with what it stored.
 */
package com.selravel.checkexpress.courier;

import static com.selravel.checkexpress.courier.Courier.next;
import static com.selravel.checkexpress.courier.Courier.pick;
import static com.selravel.checkexpress.courier.Courier.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.selravel.checkexpress.R;
import com.selravel.checkexpress.TestSupport;
import com.selravel.checkexpress.account.WebActivity;
import com.selravel.checkexpress.myview.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import app.core.AppState;
import app.core.CommonUtils;
import app.core.OrderApiConfig;
import app.db.ExpressDao;
import app.model.Tag;

/** Track a parcel, scan its number, the query history, the tutorial. */
@RunWith(RobolectricTestRunner.class)
public class TrackScreensTest {

	/**
	 * Runs before each test. The backend must be running before any activity is built, because the
	 * tracking screen loads its company list during setup. The flag lives in static AppState, so
	 * it is zeroed to stop a value left by an earlier test from carrying over.
	 */
	@Before
	public void setUp() {
		TestSupport.startBackend();
		AppState.setRefreshFlag(0);
	}

	/**
	 * Presses the check button and returns whatever toast came last, so validation messages can be
	 * asserted. If the press shows no toast, the result is the text of an earlier toast.
	 */
	static String query(CheckWuliuActivity a) {
		a.findViewById(R.id.tv_check).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void trackPicksCompanyQueriesSavesThenUpdatesHistoryAndBackAsksToExit() {
		CheckWuliuActivity a = Robolectric.buildActivity(CheckWuliuActivity.class).setup().get();
		// The company list arrives asynchronously, and the picker is opened only after it has
		// loaded.
		TestSupport.await(() -> a.companiesLoaded);
		// With no number entered, the number is reported first. Once a number is set, the missing
		// company becomes the next message.
		assertEquals("请输入单号...", query(a));
		((EditText) a.findViewById(R.id.et_sid)).setText("SF1001");
		assertEquals("请选择物流...", query(a));
		a.findViewById(R.id.tv_express).performClick();
		// Index 1 in the picker must be the entry whose code is zhongtong. Choosing it closes the
		// dialog and stores both the code and the shown name.
		assertEquals("请选择快递物流", pick(1));
		assertEquals("zhongtong", a.expressCode);
		assertEquals("中通", text(a, R.id.tv_express));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		a.findViewById(R.id.tv_check).performClick();
		// A complete query opens WebActivity instead of showing a toast. Its url is the search
		// base followed by /id/SF1001/pinyin/zhongtong/name/ and the percent-encoded company name.
		Intent web = shadowOf(a).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(OrderApiConfig.kuaidiSearchUrl + "/id/SF1001/pinyin/zhongtong/name/"
				+ CommonUtils.encodeUnicodeToPercent("中通"), web.getStringExtra("url"));
		// The query is also stored locally, keyed by number plus company name.
		ExpressDao dao = new ExpressDao(a);
		Tag saved = dao.findByPostIdAndName("SF1001", "中通");
		assertEquals("zhongtong", saved.getExpressCode());
		// The check date is moved back and the same query is run again. Still having one row shows
		// that a repeat updates the row rather than adding one, and its date returns to the day of
		// the first query. Only the first ten characters are compared, so a change of seconds does
		// not matter.
		dao.updateExpress("SF1001", "中通", "zhongtong", "", "2000-01-01 00:00:00");
		a.findViewById(R.id.tv_check).performClick();
		assertEquals(1, dao.findAll().size());
		assertEquals(saved.getCheckDate().substring(0, 10), dao.findAll().get(0).getCheckDate().substring(0, 10));

		// On this screen the back key is consumed and opens a confirm dialog instead of finishing.
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("退出 快递 ？", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.md_tv0))
				.getText().toString());
		// md_tv3 on this dialog closes it and leaves the activity running.
		ShadowDialog.getLatestDialog().findViewById(R.id.md_tv3).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(a.isFinishing());
	}

	@Test
	public void scanWithNoTextSaysItFailed() {
		// The capture screen plays a beep through MediaPlayer, so Robolectric's shadow is given
		// media info for it: a 200 ms clip with no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(beep -> new ShadowMediaPlayer.MediaInfo(200, 0));
		ActivityController<CheckWuliuActivity> track = Robolectric.buildActivity(CheckWuliuActivity.class).setup();
		track.get().findViewById(R.id.iv_saomiao).performClick();
		Intent scan = shadowOf(track.get()).getNextStartedActivity();
		MipcaActivityCapture capture = Robolectric.buildActivity(MipcaActivityCapture.class, scan).setup().get();
		// An empty decoded text counts as a failed scan: a toast is shown and no number is handed
		// back.
		capture.handleDecode(new Result("", null, null, BarcodeFormat.CODE_128), null);
		assertEquals("Scan failed!", ShadowToast.getTextOfLatestToast());
		// Pausing and resuming the tracking screen is where a scan result would be applied, and
		// the number field stays empty.
		track.pause().resume();
		assertEquals("", text(track.get(), R.id.et_sid));
	}

	/**
	 * Builds a fresh row straight from the adapter with no recycled view, so it reflects the
	 * current adapter data even if the list has not been laid out again.
	 */
	static View row(XListView list, int i) {
		return list.getAdapter().getView(i, null, list);
	}

	@Test
	public void historyShowsNewestFirstRequeriesDeletesInEditModeAndShowsEmptyView() {
		// Two entries are stored before the screen opens, with A2 checked one day after A1.
		ExpressDao dao = new ExpressDao(RuntimeEnvironment.getApplication());
		dao.saveExpress("A1", "顺丰", "shunfeng", "", "2026-01-01 10:00:00");
		dao.saveExpress("A2", "中通", "zhongtong", "", "2026-01-02 10:00:00");
		CheckWlHistoryActivity a = Robolectric.buildActivity(CheckWlHistoryActivity.class).setup().get();
		XListView list = a.findViewById(R.id.xlv);
		assertEquals(2, list.getAdapter().getCount());
		// Rows are sorted by check date, newest first.
		assertEquals("A2", text(row(list, 0), R.id.tv_number));
		assertEquals("A1", text(row(list, 1), R.id.tv_number));
		// Outside edit mode the delete marker is hidden, and tapping a row runs the query again.
		// This opens the web screen with the same url shape that the tracking screen builds.
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_delete).getVisibility());
		row(list, 0).performClick();
		assertTrue(next(a).getStringExtra("url").endsWith("/id/A2/pinyin/zhongtong/name/"
				+ CommonUtils.encodeUnicodeToPercent("中通")));

		// The right title button toggles edit mode, and its label switches between 完成 and 编辑. In
		// edit mode, tapping a row deletes that entry from both the database and the adapter.
		a.findViewById(R.id.right).performClick();
		assertEquals("完成", text(a, R.id.right));
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_delete).getVisibility());
		row(list, 0).performClick();
		assertNull(dao.findByPostIdAndName("A2", "中通"));
		assertEquals(1, list.getAdapter().getCount());
		a.findViewById(R.id.left).performClick(); // back leaves edit mode first
		assertFalse(a.isFinishing());
		assertEquals("编辑", text(a, R.id.right));
		// Deleting the last entry shows the empty view and hides the edit button. findAll then
		// returns null rather than an empty list.
		a.findViewById(R.id.right).performClick();
		row(list, 0).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.no_Details).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.right).getVisibility());
		assertNull(dao.findAll());
	}

	@Test
	public void historyBackKeyLeavesEditModeFirstThenClosesTheScreen() {
		new ExpressDao(RuntimeEnvironment.getApplication()).saveExpress("A1", "顺丰", "shunfeng", "",
				"2026-01-01 10:00:00");
		// Back is handled on key down. The first down leaves edit mode and the following up does
		// not close the screen; the next down finishes the activity.
		CheckWlHistoryActivity a = Robolectric.buildActivity(CheckWlHistoryActivity.class).setup().get();
		a.findViewById(R.id.right).performClick();
		assertEquals("完成", text(a, R.id.right));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals("编辑", text(a, R.id.right));
		assertFalse(a.isFinishing());
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
	}

	@Test
	public void tutorialHasFivePagesAndItsButtonEndsIt() {
		// The sliding view holds the five pages as direct children. The start button sits on the
		// last page, index 4, and tapping it finishes the activity.
		TutorialActivity a = Robolectric.buildActivity(TutorialActivity.class).setup().get();
		ViewGroup pages = a.findViewById(R.id.mojitutourial_sliding_view);
		assertEquals(5, pages.getChildCount());
		View start = pages.getChildAt(4).findViewById(R.id.iv_btn);
		assertFalse(a.isFinishing());
		start.performClick();
		assertTrue(a.isFinishing());
	}
}
