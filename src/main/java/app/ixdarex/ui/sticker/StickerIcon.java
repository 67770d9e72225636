package app.ixdarex.ui.sticker;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

/**
 * A handle drawn at one corner of the current sticker: 0 top-left, 1 top-right, 2 bottom-left,
 * 3 bottom-right. A touch that starts on it goes to its action.
 */
public class StickerIcon {

    public Drawable drawable;
    public int corner;
    public Action action;

    public StickerIcon(Drawable drawable, int corner) {
        this.drawable = drawable;
        this.corner = corner;
    }

    /** What a handle does with the touch that started on it. */
    public interface Action {
        void onActionMove(StickerView stickerView, MotionEvent event);

        void onActionUp(StickerView stickerView, MotionEvent event);
    }
}
