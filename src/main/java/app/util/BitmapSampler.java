/*
 * Downscales a bitmap by a power-of-two sample factor chosen from its pixel size. It decodes the
 * bytes from StreamUtils.bitmapToBytes twice, first for bounds only and then for pixels.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.core.StreamUtils;

public class BitmapSampler {

    public Bitmap decodeSampled(Bitmap originalBitmap, int reqMaxSize) {
        byte[] bytes = StreamUtils.bitmapToBytes(originalBitmap);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);    // 先检测不解码

        int factor = 1;
        int width = options.outWidth;
        int height = options.outHeight;
        // Halves both sides until one more halving would put both below reqMaxSize. Example with
        // 4000x3000 and reqMaxSize 1000: 2000x1500 gives factor 2, then 1000x750 gives factor 4,
        // then 500 and 375 are both below 1000, so the factor is 4. reqMaxSize must be positive or
        // the loop never ends.
        while (true) {
            if ((width / 2 < reqMaxSize) && (height / 2 < reqMaxSize)) {
                break;
            }
            width /= 2;
            height /= 2;
            factor *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = factor;              // factor必须是2的次方
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

}
