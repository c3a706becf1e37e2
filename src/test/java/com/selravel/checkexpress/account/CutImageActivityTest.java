/*
 * Drives the image-cropping screen against the test backend with no user logged in. A JPEG is
 * written to external storage and the screen is opened on it by file name with request code 2001.
 * After the first load settles, the confirm button is pressed. The refused upload must put the
 * reason in the dialog and start the login screen.
 */
package com.selravel.checkexpress.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.selravel.checkexpress.R;
import com.selravel.checkexpress.TestSupport;

import java.io.File;
import java.io.FileOutputStream;

/** An upload refused because the session is gone leads to login. */
@RunWith(RobolectricTestRunner.class)
public class CutImageActivityTest {

	@Test
	public void uploadWhileLoggedOutShowsReasonAndOpensLogin() throws Exception {
		// The backend starts but nobody registers, so the upload has no session and is refused.
		TestSupport.startBackend();
		File photo = new File(Environment.getExternalStorageDirectory(), "photo.jpg");
		try (FileOutputStream os = new FileOutputStream(photo)) {
			// A real 300x300 JPEG, so the screen has a picture it can decode before anything can
			// be confirmed.
			Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CutImageActivity.class)
				.putExtra("originalUri", "photo.jpg").putExtra("requestCode", 2001);
		CutImageActivity c = Robolectric.buildActivity(CutImageActivity.class, intent).setup().visible().get();
		// The first wait lets the picture load before confirm is pressed. The second wait covers
		// the upload attempt itself.
		TestSupport.await(() -> c.finished);
		c.sureText.performClick();
		TestSupport.await(() -> c.finished);
		// The dialog's md_tv1 carries the server's reason, prefixed with a newline.
		TextView message = (TextView) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.md_tv1);
		assertEquals("\n请先登录", message.getText().toString());
		assertEquals(LoginActivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
	}
}
