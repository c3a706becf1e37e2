// Stand-in for the scanner's camera device manager. There is no camera here: openDriver/closeDriver
// open and close the stand-in device, and a frame is handed to it with showFrame; a handler that
// asked for a preview frame gets the next one.
package camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraManager {
	private static CameraManager cameraManager;

	private final Context context;
	private SurfaceHolder surface;
	private Bitmap frame;
	private Handler frameHandler;
	private int frameMessage;

	private CameraManager(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		if (cameraManager == null || cameraManager.context != context) {
			cameraManager = new CameraManager(context);
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	public synchronized void openDriver(SurfaceHolder holder) throws IOException {
		surface = holder;
	}

	public synchronized void closeDriver() {
		surface = null;
		frame = null;
		frameHandler = null;
	}

	/** The next frame goes to handler as message what with the Bitmap as obj. */
	public synchronized void requestPreviewFrame(Handler handler, int what) {
		frameHandler = handler;
		frameMessage = what;
		sendFrame();
	}

	/** The camera sees this image. */
	public synchronized void showFrame(Bitmap image) {
		frame = image;
		sendFrame();
	}

	private void sendFrame() {
		if (surface != null && frame != null && frameHandler != null) {
			frameHandler.obtainMessage(frameMessage, frame).sendToTarget();
			frame = null;
			frameHandler = null;
		}
	}
}
