package app.ixdarex.ui.sticker;

import android.view.MotionEvent;

/** Zooms and rotates the current sticker about its centre while the handle is dragged. */
public class ResizeAction implements StickerIcon.Action {

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        stickerView.zoomAndRotateCurrentSticker(event);
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
    }
}
