package app.ixdarex.imaging.scale;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes an image file at the largest size that fits within the given bounds, keeping its shape.
 */
public class ScaledBitmapLoader {

    public Bitmap loadBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        float scale = Math.min((float) width / options.outWidth, (float) height / options.outHeight);
        int outWidth = Math.max(1, Math.round(options.outWidth * scale));
        int outHeight = Math.max(1, Math.round(options.outHeight * scale));
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Decoding at a power-of-two fraction first keeps large photos from filling the memory.
        while (options.outWidth / (options.inSampleSize * 2) >= outWidth
                && options.outHeight / (options.inSampleSize * 2) >= outHeight) {
            options.inSampleSize *= 2;
        }
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(decoded, outWidth, outHeight, true);
    }
}
