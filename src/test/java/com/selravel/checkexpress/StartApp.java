/*
 * Drives the app under Robolectric and keeps a PNG of each distinct screen. `start` advances the
 * main looper in small steps and follows every started intent with `launch` until the tab screen
 * appears. It then opens the current tab's content intent and keeps idling that screen. `save`
 * compares each frame with the previous one, shared through `last`, and numbers new frames in
 * order through `shot`.
 */
package com.selravel.checkexpress;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command of the README, not a test: runs the app under Robolectric as the host would
 * (MyApplication, then the launcher WelcomeActivity), with the backend replacement serving, launches
 * each activity the app starts until the tab screen shows, then the current tab's screen (which
 * Robolectric's TabHost only names), and saves a PNG of each screen it reaches into target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	/**
	 * The path is relative, so it resolves against the working directory the tests run in.
	 */
	private final File dir = new File("target/screens");
	/**
	 * Holds the last saved frame, so unchanged screens across steps are written only once.
	 */
	private Bitmap last;
	private int shot;

	@Test
	public void start() throws Exception {
		TestSupport.startBackend();
		dir.mkdirs();
		Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// The loop gives up after 60 s of real time if the tab screen never shows.
		long end = System.currentTimeMillis() + 60000;
		while (!(activity instanceof TabbarActivity) && System.currentTimeMillis() < end) {
			// Looper time is advanced 100 ms for delayed posts, and the real sleep lets background
			// threads finish. Their posted results are then run by `idle`.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			save(activity);
			// Each started intent is taken from Robolectric's queue and built as a real activity,
			// so the app's own hand-overs move the run forward.
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				activity = launch(next);
			}
		}
		save(activity);
		// Robolectric's `TabHost` does not host the tab's activity, so the content intent is read
		// from the current tab spec and launched separately.
		Intent tab = shadowOf(shadowOf(((TabbarActivity) activity).tabHost).getCurrentTabSpec())
				.getContentAsIntent();
		Activity screen = launch(tab);
		// Ten rounds of 200 ms give the tab screen's background loads time to arrive, with a frame
		// saved after each round.
		for (int i = 0; i < 10; i++) {
			Thread.sleep(200);
			shadowOf(Looper.getMainLooper()).idle();
			save(screen);
		}
		System.out.println("screens saved in " + dir.getAbsolutePath());
	}

	/**
	 * The class is loaded by the name in the intent's component, and the intent is passed in so
	 * the screen sees its extras.
	 */
	private static Activity launch(Intent intent) throws ClassNotFoundException {
		return Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup().get();
	}

	/** Saves the screen when it shows something new. */
	private void save(Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		// `Bitmap.createBitmap` rejects a zero width or height, so a view that is not laid out yet
		// still gets a 1x1 bitmap.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		if (last != null && bitmap.sameAs(last)) {
			return;
		}
		last = bitmap;
		// The running counter comes first in the name, as in "0-WelcomeActivity.png", so the files
		// sort in the order the screens were seen.
		File file = new File(dir, (shot++) + "-" + activity.getClass().getSimpleName() + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
