/*
 * Checks the calls that screens make into the location, feedback and update components, reading
 * them back from the started service and from Robolectric's captured logs. The stub backend is
 * started before each test so the screens can load.
 */
package com.selravel.checkexpress.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import com.selravel.checkexpress.R;
import com.selravel.checkexpress.TestSupport;
import com.selravel.checkexpress.account.PersonalCenterActivity;
import com.selravel.checkexpress.courier.CheckWuliuActivity;
import com.selravel.checkexpress.myservice.PositioningService;

@RunWith(RobolectricTestRunner.class)
public class SdkCallsTest {

	@Before
	public void setUp() {
		TestSupport.startBackend();
	}

	@Test
	public void trackScreenStartsLocationFeedbackSyncAndUpdateCheck() {
		// Setting up the tracking screen starts PositioningService. It also logs a FeedbackAgent
		// line beginning with sync and an update-check line that contains wifi only false.
		CheckWuliuActivity track = Robolectric.buildActivity(CheckWuliuActivity.class).setup().get();
		assertEquals(PositioningService.class.getName(),
				shadowOf(track).getNextStartedService().getComponent().getClassName());
		assertTrue(ShadowLog.getLogsForTag("FeedbackAgent").get(0).msg.startsWith("sync"));
		assertTrue(ShadowLog.getLogsForTag("UmengUpdateAgent").get(0).msg.contains("wifi only false"));
	}

	@Test
	public void feedbackRowOpensFeedback() {
		PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
		// Clicking row rl5 in the personal center logs a FeedbackAgent line beginning with open.
		center.findViewById(R.id.rl5).performClick();
		assertTrue(ShadowLog.getLogsForTag("FeedbackAgent").get(0).msg.startsWith("open"));
	}
}
