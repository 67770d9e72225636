/*
 * A Sticker whose box is the bitmap's pixel size; the inherited matrix places it, and drawContent
 * paints it at the box origin.
 */
package app.ixdarex.ui.sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/** A sticker that shows one bitmap. */
public class BitmapSticker extends Sticker {

    public Bitmap bitmap;
    /**
     * StickerView sets this paint's alpha; the flags smooth the bitmap when scaled or rotated.
     */
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public BitmapSticker(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public int getWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    @Override
    protected void drawContent(Canvas canvas) {
        // A null or recycled bitmap draws nothing.
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }
    }
}
