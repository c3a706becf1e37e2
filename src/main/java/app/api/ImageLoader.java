/*
 * Loads an image into an ImageView. A static memory cache is tried first on the calling thread. On
 * a miss, a new thread opens the image through ResourceLoader, decodes it and passes it through
 * BitmapSampler with the size. It optionally scales to a width and crops round, then caches the
 * result and posts it back to the main thread. The cache key combines the url with every shaping
 * argument, so one url loaded at two sizes is cached twice.
 */
package app.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;

import app.util.BitmapSampler;
import cache.MemoryCache;

/**
 * 图片加载：内存缓存 -> 磁盘缓存/网络（ResourceLoader.openCachedStream），后台线程解码
 * 
 */
public class ImageLoader {
	public static final int SHAPE_ROUND = 2; // 圆形（头像）

	/**
	 * Static, so every loader shares one cache whatever its context.
	 */
	private static final MemoryCache memoryCache = new MemoryCache();
	private final Context context;
	private final BitmapSampler sampler = new BitmapSampler();
	/**
	 * Bound to the main looper so setImageBitmap runs on the UI thread while decoding runs on the
	 * worker.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
		this.context = context;
	}

	/**
	 * 加载图片到ImageView
	 * 
	 * @param size
	 *            解码后的最大边长
	 * @param placeholder
	 *            加载前显示的图片资源，-1不设置
	 * @param shape
	 *            2为圆形，-1为原样
	 * @param width
	 *            缩放到的宽度（按比例），-1不缩放
	 */
	public void loadImage(final ImageView view, final String url, final int size,
			int placeholder, final int shape, final int width) {
		if (placeholder != -1) {
			view.setImageResource(placeholder);
		}
		// Example: url u, size 200, shape 2 and width -1 give the key u|200|2|-1.
		final String key = url + "|" + size + "|" + shape + "|" + width;
		Bitmap cached = memoryCache.getBitmap(key);
		if (cached != null) {
			view.setImageBitmap(cached);
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				try {
					InputStream is = new ResourceLoader(context).openCachedStream(url);
					// Without a stream the view keeps what it showed, either the placeholder or
					// the previous image.
					if (is == null) {
						return;
					}
					Bitmap bitmap = BitmapFactory.decodeStream(is);
					is.close();
					if (bitmap == null) {
						return;
					}
					bitmap = sampler.decodeSampled(bitmap, size);
					if (width != -1) {
						// The height keeps the aspect ratio, multiplying before the integer
						// division: a 400x300 bitmap at width 200 becomes 200x150.
						bitmap = Bitmap.createScaledBitmap(bitmap, width,
								bitmap.getHeight() * width / bitmap.getWidth(), true);
					}
					if (shape == SHAPE_ROUND) {
						bitmap = toRound(bitmap);
					}
					final Bitmap result = bitmap;
					memoryCache.putBitmap(key, result);
					handler.post(new Runnable() {
						public void run() {
							view.setImageBitmap(result);
						}
					});
				} catch (Exception e) {
					// Failures are only logged, and the view keeps what it showed.
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 裁成圆形（取短边为直径，居中）
	 */
	private static Bitmap toRound(Bitmap source) {
		// The shorter side sets the diameter, so a 400x300 source gives 300.
		int diameter = Math.min(source.getWidth(), source.getHeight());
		Bitmap output = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP);
		android.graphics.Matrix matrix = new android.graphics.Matrix();
		// Shifts the source so its centre lands in the circle. For 400x300 the offset is (-50, 0),
		// cutting 50 pixels from each side.
		matrix.setTranslate(-(source.getWidth() - diameter) / 2f, -(source.getHeight() - diameter) / 2f);
		shader.setLocalMatrix(matrix);
		paint.setShader(shader);
		// The circle stays inside the square, so CLAMP's edge stretching never shows.
		canvas.drawCircle(diameter / 2f, diameter / 2f, diameter / 2f, paint);
		return output;
	}
}
