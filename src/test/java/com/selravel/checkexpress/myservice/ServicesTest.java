/*
 * Tests the positioning service, the apk download and the barcode scan end to end against a local
 * HttpServer. The handler records every request path in paths. Paths ending in .apk get the apk
 * bytes, and every other path gets a JSON body with status true. url joins the server's port with
 * a path, and fix builds a GPS Location. The server is started in setUp and stopped in tearDown,
 * so each test gets a fresh port and an empty path list.
 */
package com.selravel.checkexpress.myservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.view.SurfaceView;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.api.ApiClient;
import camera.CameraManager;
import com.selravel.checkexpress.R;
import com.selravel.checkexpress.TestSupport;
import com.selravel.checkexpress.account.WebActivity;
import com.selravel.checkexpress.courier.CheckWuliuActivity;
import com.selravel.checkexpress.courier.MipcaActivityCapture;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

	private HttpServer server;
	private final List<String> paths = new ArrayList<String>();
	/**
	 * Only the byte content matters here, for comparing against the downloaded file.
	 */
	private final byte[] apk = "PK apk bytes".getBytes();

	@Before
	public void setUp() throws Exception {
		TestSupport.startBackend();
		// Port 0 lets the system pick a free port, and a backlog of 0 selects the default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			paths.add(ex.getRequestURI().getPath());
			byte[] body = ex.getRequestURI().getPath().endsWith(".apk") ? apk
					: "{\"status\":true,\"msg\":\"ok\"}".getBytes();
			// The body length has to be sent with the headers before the body is written, and
			// close ends the exchange.
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
	}

	@After
	public void tearDown() {
		// A delay of 0 stops the server at once instead of waiting for open exchanges.
		server.stop(0);
	}

	private String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	private static Location fix(double lat, double lng, long time) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		l.setTime(time);
		return l;
	}

	@Test
	public void savedLocationIsCarriedByTheNextRequest() throws Exception {
		// Permission, an enabled GPS provider and a last known fix at 31.5, 121.25 are all in
		// place before the service starts.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(31.5, 121.25, 1000));
		Robolectric.buildService(PositioningService.class).create().startCommand(0, 1);
		ApiClient api = new ApiClient(TestSupport.host());
		// The path of a request made after the service has started ends with the saved
		// coordinates, as /lat/31.5/lng/121.25.
		api.checkReason(url("/a"));
		assertTrue(paths.get(0), paths.get(0).endsWith("/lat/31.5/lng/121.25"));

		// a later fix replaces it
		shadowOf(lm).simulateLocation(fix(30.0, 120.5, 2000));
		// The simulated update is delivered through the main looper, so the looper must idle
		// before the next request carries 30.0, 120.5.
		shadowOf(RuntimeEnvironment.getApplication().getMainLooper()).idle();
		api.checkReason(url("/b"));
		assertTrue(paths.get(1), paths.get(1).endsWith("/lat/30.0/lng/120.5"));
	}

	@Test
	public void downloadFromWebScreenLandsInAFile() throws Exception {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
				.putExtra("url", url("/page"));
		WebActivity web = Robolectric.buildActivity(WebActivity.class, open).setup().get();
		WebView view = web.findViewById(R.id.wv);
		// The web view's download listener turns the url into a started service. That intent is
		// then run through DownloadApkService directly.
		shadowOf(view).getDownloadListener().onDownloadStart(url("/files/app.apk"), "", "", "", 12);
		Intent start = shadowOf(web).getNextStartedService();
		Robolectric.buildService(DownloadApkService.class, start).create().startCommand(0, 1);
		// The file is expected as app.apk in the app's external downloads folder. Writing finishes
		// off the test thread, so the test waits for the full length before comparing bytes.
		File file = new File(RuntimeEnvironment.getApplication()
				.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "app.apk");
		TestSupport.await(() -> file.length() == apk.length);
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
	}

	@Test
	public void scannedBarcodeFillsTheTrackNumber() {
		// Media info for the capture screen's beep, as in the scan tests for the tracking screen.
		ShadowMediaPlayer.setMediaInfoProvider(beep -> new ShadowMediaPlayer.MediaInfo(200, 0));
		ActivityController<CheckWuliuActivity> track = Robolectric.buildActivity(CheckWuliuActivity.class).setup();
		track.get().findViewById(R.id.iv_saomiao).performClick();
		Intent scan = shadowOf(track.get()).getNextStartedActivity();
		// The tracking screen is paused while the capture screen runs, so that resuming it later
		// applies the result.
		track.pause();
		MipcaActivityCapture capture = Robolectric.buildActivity(MipcaActivityCapture.class, scan).setup().get();
		SurfaceView preview = capture.findViewById(R.id.preview_view);
		// No real surface is ever created under Robolectric, so the callback is called by hand to
		// let the capture screen start on its preview.
		capture.surfaceCreated(preview.getHolder());

		// Encodes the number as a 400 by 120 Code 128 image, black where a module is set and white
		// elsewhere. CameraManager then hands it to the capture screen as a preview frame.
		BitMatrix matrix = new Code128Writer().encode("SF1234567890", BarcodeFormat.CODE_128, 400, 120);
		int[] pixels = new int[400 * 120];
		for (int y = 0; y < 120; y++) {
			for (int x = 0; x < 400; x++) {
				pixels[y * 400 + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		CameraManager.get().showFrame(Bitmap.createBitmap(pixels, 400, 120, Bitmap.Config.ARGB_8888));
		// Decoding runs asynchronously, and the capture screen finishes once it has read a result.
		TestSupport.await(capture::isFinishing);

		// Resuming writes the scanned number into et_sid. After the field is cleared, another
		// pause and resume leaves it empty.
		track.resume();
		EditText number = track.get().findViewById(R.id.et_sid);
		assertEquals("SF1234567890", number.getText().toString());
		number.setText("");
		track.pause().resume(); // the result is taken once
		assertEquals("", number.getText().toString());
	}
}
