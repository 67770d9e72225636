package app.ixdarex.ui.image;

import android.graphics.Bitmap;

import app.ixdarex.imaging.scale.ScaledBitmapLoader;

/**
 * Decodes an image file scaled to the given width, keeping its shape.
 */
public class BitmapLoader {

    public Bitmap loadBitmap(String path, int width) {
        return new ScaledBitmapLoader().loadBitmap(path, width, Integer.MAX_VALUE);
    }
}
