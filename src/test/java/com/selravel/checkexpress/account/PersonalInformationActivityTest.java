/*
 * Tests the profile screen. Each test registers a fresh user and waits for the first load, then
 * changes a field through the UI. It then reads the profile back from the server with ApiClient,
 * confirming the change was saved and not only displayed. The avatar tests follow the whole chain:
 * the avatar dialog starts the camera or gallery for a result, that answer starts the cropping
 * screen, and confirming there uploads the picture.
 */
package com.selravel.checkexpress.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.selravel.checkexpress.R;
import com.selravel.checkexpress.TestSupport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import app.api.ApiClient;
import app.core.ApiConfig;
import app.forms.Form2;
import app.util.UserPrefs;

/** Profile: nickname, gender, and an avatar from camera or gallery clipped and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInformationActivityTest {
	private PersonalInformationActivity a;

	@Before
	public void setUp() {
		TestSupport.startBackend();
		AuthScreensTest.register(TestSupport.newPhone(), "abc123");
		a = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
		TestSupport.await(this::idle);
	}

	/**
	 * Every wait includes idle, so the next step never starts while a request is still running.
	 */
	private boolean idle() {
		return a.progressBar.getVisibility() == View.GONE;
	}

	private String text(int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Reads the profile straight from the backend, with the stored token appended as
	 * /access_token/<token>. Assertions therefore check server state rather than the screen.
	 */
	private Form2 profile() throws Exception {
		String token = new UserPrefs().getAccessToken(a);
		return new ApiClient(a).getUserProfile(ApiConfig.expressUserInfoUrl + "/access_token/" + token);
	}

	private static View inDialog(int id) {
		return ShadowDialog.getLatestDialog().getWindow().findViewById(id);
	}

	@Test
	public void nicknameDialogChangesTheNickname() throws Exception {
		String old = text(R.id.tv2);
		a.findViewById(R.id.tv1).performClick();
		EditText edit = (EditText) inDialog(R.id.md_et00);
		// The nickname dialog opens prefilled with the current nickname.
		assertEquals(old, edit.getText().toString());
		edit.setText("快递小王");
		inDialog(R.id.md_tv3).performClick();
		// Both conditions are awaited because the label can change before the save request has
		// finished.
		TestSupport.await(() -> idle() && text(R.id.tv2).equals("快递小王"));
		assertEquals("快递小王", profile().getNickname());
	}

	@Test
	public void nicknameMustBeGivenAndTwoToSixteenLong() {
		a.findViewById(R.id.tv1).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText edit = (EditText) inDialog(R.id.md_et00);
		// Two spaces count as no nickname, and a single character falls below the 2-16 range, so
		// each gives its own toast.
		edit.setText("  ");
		inDialog(R.id.md_tv3).performClick();
		assertEquals("请输入昵称！", ShadowToast.getTextOfLatestToast());
		edit.setText("王");
		inDialog(R.id.md_tv3).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("昵称长度在2-16位之间"));
		// Neither failed check closes the dialog.
		assertTrue(dialog.isShowing());
	}

	@Test
	public void genderToggles() throws Exception {
		// A new user starts with the first gender. Each tap toggles it, and the server stores "2"
		// and "1" for the two states.
		assertEquals("男", text(R.id.tv4));
		a.findViewById(R.id.tv3).performClick();
		assertEquals("女", text(R.id.tv4));
		// The label changes at once, before the request. The test therefore waits for the success
		// toast and idle before reading the server.
		TestSupport.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()) && idle());
		assertEquals("2", profile().getGender());
		a.findViewById(R.id.tv3).performClick();
		TestSupport.await(() -> idle() && "男".equals(text(R.id.tv4)));
		assertEquals("1", profile().getGender());
	}

	private static byte[] jpeg() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A non-square 900x600 picture, so the cropper has something to clip.
		Bitmap.createBitmap(900, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	/** Picks a source in the avatar dialog, answers it with data, then clips and uploads. */
	private void clipAndUpload(int source, int requestCode, Intent data) throws Exception {
		a.findViewById(R.id.tv0).performClick();
		inDialog(source).performClick();
		// The chosen source must start an activity for a result. Its request code tells camera
		// (2001) from gallery (2002).
		IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(requestCode, asked.requestCode);
		// The camera returns no data intent. The picture is written to the EXTRA_OUTPUT uri the
		// screen handed out, as a camera app would.
		if (data == null) {
			Uri out = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			try (FileOutputStream os = new FileOutputStream(new File(out.getPath()))) {
				os.write(jpeg());
			}
		}
		// Delivers RESULT_OK to the screen, which must then start the cropper with the same
		// request code.
		shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, data);
		Intent cut = shadowOf(a).getNextStartedActivity();
		assertEquals(requestCode, cut.getIntExtra("requestCode", -1));
		// The cropper is built from the exact intent the profile screen started, so it sees that
		// intent's extras.
		CutImageActivity c = Robolectric.buildActivity(CutImageActivity.class, cut).setup().visible().get();
		TestSupport.await(() -> c.finished);
		// After the first wait the picture must have been decoded into originalBitmap.
		assertNotNull(c.originalBitmap);
		c.sureText.performClick();
		TestSupport.await(() -> c.finished);
		assertEquals("\n头像已上传", ((TextView) inDialog(R.id.md_tv1)).getText().toString());
		// Closing the success dialog with md_tv2 must also finish the cropper.
		inDialog(R.id.md_tv2).performClick();
		assertTrue(c.isFinishing());
		assertFalse(profile().getAvatarUrl().isEmpty());
	}

	@Test
	public void avatarFromCameraIsClippedAndUploaded() throws Exception {
		clipAndUpload(R.id.md_tv1, 2001, null);
	}

	@Test
	public void avatarFromGalleryIsClippedAndUploaded() throws Exception {
		Uri uri = Uri.parse("content://media/external/images/media/7");
		// The picked content uri is registered with the shadow resolver, so opening it yields the
		// JPEG bytes.
		shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(jpeg()));
		clipAndUpload(R.id.md_tv2, 2002, new Intent().setData(uri));
	}
}
