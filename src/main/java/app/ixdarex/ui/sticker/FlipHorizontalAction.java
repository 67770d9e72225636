package app.ixdarex.ui.sticker;

import android.view.MotionEvent;

/** Mirrors the current sticker left to right when the handle is released. */
public class FlipHorizontalAction implements StickerIcon.Action {

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.flipCurrentSticker(true);
    }
}
