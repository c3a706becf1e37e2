/*
 * Checks the two countdown timers by calling `onTick` and `onFinish` directly, so no real time
 * passes. `RollingNumberTimer` counts a `TextView` up to a target value through static helpers,
 * and `SmsCodeCountdownTimer` writes remaining time in two text modes.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimersTest {

	private final TextView view = new TextView(RuntimeEnvironment.getApplication());

	@Test
	public void rollingNumberBaseStepAndIncrement() {
		// The expected magnitudes are 0 below 10 and for negative values. Above that they are the
		// power of ten of the number, capped at 10000: for example, 345.6 gives 100 and 250000
		// gives 10000.
		assertEquals(0, RollingNumberTimer.magnitudeOf(9.99f));
		assertEquals(10, RollingNumberTimer.magnitudeOf(10f));
		assertEquals(100, RollingNumberTimer.magnitudeOf(345.6f));
		assertEquals(1000, RollingNumberTimer.magnitudeOf(1000f));
		assertEquals(10000, RollingNumberTimer.magnitudeOf(250000f));
		assertEquals(0, RollingNumberTimer.magnitudeOf(-50f));
		// In each case the second factor of the expected value equals the second argument, e.g.
		// 2500 with 4 gives 60.
		assertEquals(15 * 4, RollingNumberTimer.computeIncrement(2500f, 4));
		assertEquals(4 * 2, RollingNumberTimer.computeIncrement(15196f, 2));
		assertEquals(2 * 2, RollingNumberTimer.computeIncrement(12.5f, 2));
	}

	@Test
	public void rollingNumberTicksUpAndEndsOnTheExactValue() {
		// few ticks for the hundredths: the fraction climbs by 2
		RollingNumberTimer timer = new RollingNumberTimer(1000, 100, view, 12.34f);
		// With 1000 ms in total at 100 ms per tick, one tick after start (900 ms left) shows
		// "11.02". The fraction has climbed by 2 toward .34.
		timer.onTick(900);
		assertEquals("11.02", view.getText().toString());
		// `onFinish` writes the exact target, whatever the last tick showed.
		timer.onFinish();
		assertEquals("12.34", view.getText().toString());
		// enough ticks: by 1, with a leading zero below ten
		timer = new RollingNumberTimer(1000, 100, view, 1.05f);
		// Here the fraction climbs by 1, and a fraction below ten is shown with a leading zero, as
		// in "1.01".
		timer.onTick(900);
		assertEquals("1.01", view.getText().toString());
		timer.onFinish();
		assertEquals("1.05", view.getText().toString());
	}

	@Test
	public void smsCountdownTextPerModeAndFinish() {
		TextView second = new TextView(RuntimeEnvironment.getApplication());
		SmsCodeCountdownTimer code = new SmsCodeCountdownTimer(60000, 1000, view, 1);
		// The timer reports finished before its first tick, so it counts as idle until started.
		assertTrue(code.isFinished());
		// 3725000 ms is 1 h 2 min 5 s, which shows up as three fields in the text.
		code.onTick(3725000);
		assertEquals("1时2分5秒后重发验证码", view.getText().toString());
		assertFalse(code.isFinished());
		code.onTick(65000);
		assertEquals("1分5秒后重发验证码", view.getText().toString());
		code.onTick(5000);
		assertEquals("5秒后重发验证码", view.getText().toString());
		code.onFinish();
		assertEquals("获取验证码", view.getText().toString());
		assertTrue(code.isFinished());

		SmsCodeCountdownTimer order = new SmsCodeCountdownTimer(60000, 1000, view, 2);
		order.setSecondTextView(second);
		// In mode 2 the text holds only the time when an hour or more is left, and gets the "剩余："
		// prefix below an hour.
		order.onTick(3725000);
		assertEquals("1时2分5秒", view.getText().toString());
		order.onTick(65000);
		assertEquals("剩余：1分5秒", view.getText().toString());
		// Finishing in mode 2 writes both views, the main one and the one set through
		// `setSecondTextView`.
		order.onFinish();
		assertEquals("订单已超时", view.getText().toString());
		assertEquals("已失效", second.getText().toString());
	}
}
