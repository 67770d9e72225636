package app.ixdarex.ui.sticker;

import android.view.MotionEvent;

/** Removes the current sticker when the handle is released. */
public class DeleteAction implements StickerIcon.Action {

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.removeCurrentSticker();
    }
}
