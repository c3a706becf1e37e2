/*
 * Scans a barcode with the camera, using ZXing result types, a CaptureHandler that drives decoding
 * and a ViewfinderView overlay. The camera opens in onResume when the preview surface already
 * exists, otherwise in surfaceCreated; onPause quits the handler and closes the driver, so every
 * resume reopens it. handleDecode plays a beep and vibrates, then passes the text back through
 * AppState (a bundle plus refresh flag 1) and finishes; the calling screen reads it in its own
 * onResume. The beep player is built in onResume and released in onDestroy.
 */
package com.selravel.checkexpress.courier;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.Toast;

import camera.CameraManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.selravel.checkexpress.R;
import com.selravel.checkexpress.myactivity.BasicActivity;
import com.selravel.checkexpress.zxing.view.ViewfinderView;

import app.core.AppState;
import decoding.CaptureHandler;
import decoding.InactivityTimer;

import java.io.IOException;
import java.util.Vector;

public class MipcaActivityCapture extends BasicActivity implements SurfaceHolder.Callback {

	private CaptureHandler captureHandler;
	private ViewfinderView viewfinderView;
    private boolean hasSurface;
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private boolean vibrate;
    /**
     * Taken from the "position" extra (default 0) and copied unchanged into the result bundle.
     */
    private int position;
    
    /**
     * The beep plays at 10% volume on both channels, and each vibration lasts 200 ms.
     */
    private static final float BEEP_VOLUME = 0.10f;
    private static final long VIBRATE_DURATION = 200L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_capture);
        
        // The camera manager must be initialized before initCamera or onPause call
        // CameraManager.get().
        CameraManager.init(getApplication());
        
        Intent intent = getIntent();
        position = intent.getIntExtra("position", 0);
        
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        
        ImageView mButtonBack = (ImageView) findViewById(R.id.left);
        mButtonBack.setOnClickListener(new CaptureCloseListener(this));
        
        // Stays false until surfaceCreated, which decides whether onResume can open the camera
        // directly.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
    }

	@Override
	public void onResume() {
		super.onResume();

		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// If the surface survived a pause, the camera reopens at once; otherwise this activity
		// waits as the surface callback. Push-buffer type is the surface type older Android
		// versions need for camera preview.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// The beep is suppressed in silent or vibrate ringer modes; vibration is re-enabled on
		// every resume.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;
	}

	@Override
	public void onPause() {
		super.onPause();
		// The handler is dropped so initCamera builds a new one after the next resume, and the
		// camera driver is released.
		if (captureHandler != null) {
			captureHandler.quit();
			captureHandler= null;
		}
		CameraManager.get().closeDriver();
	}

	@Override
	public void onDestroy() {
		inactivityTimer.shutdown();
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		super.onDestroy();
	}

	/**
	 * 处理扫码结果
	 * 
	 * @param result
	 * @param barcode
	 */
	public void handleDecode(Result result, Bitmap barcode) {
		inactivityTimer.onActivity();
		playBeepSoundAndVibrate();
		String resultString = result.getText();
		// An empty decode gives a toast and leaves AppState untouched, so the caller's refresh
		// flag is not set; the screen finishes either way.
		if (resultString.equals("")) {
			Toast.makeText(MipcaActivityCapture.this, "Scan failed!", Toast.LENGTH_SHORT).show();
		}else {
			Bundle bundle = new Bundle();
			bundle.putString("result", resultString);
			bundle.putInt("position",position);
			bundle.putParcelable("bitmap", barcode);
			// The bundle is stored before the flag is set, so a caller that sees flag 1 finds the
			// new result in place.
			AppState.setScanResult(bundle);
            AppState.setRefreshFlag(1);
		}
		finish();
	}

    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            // IOException and RuntimeException both end the same way: a message, finish, and a
            // return that skips creating the handler.
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            showMessage("相机打开失败");
            finish();
            return;
        } catch (RuntimeException e) {
            showMessage("相机打开失败");
            finish();
            return;
        }
        // Creates the decode handler only when none exists, so a second initCamera call keeps the
        // current one.
        if (captureHandler == null) {
        	captureHandler = new CaptureHandler(MipcaActivityCapture.this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard stops a repeated surfaceCreated from opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared here; the camera itself is closed in onPause.
        hasSurface = false;

    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Returns null before the camera has opened or after onPause.
     */
    public Handler getHandler() {
        return captureHandler;
    }

    public void drawViewfinder() {
    	viewfinderView.drawViewfinder();
    }


    private void initBeepSound() {
        // The player is built once; if loading fails it stays null, and playBeepSoundAndVibrate
        // then skips the sound but still vibrates.
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    private void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    // 提示音播放结束监听
    private final MediaPlayer.OnCompletionListener beepListener = new BeepLoopListener(this);
}
