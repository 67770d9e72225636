/*
 * Sticker event listener for the edit screen that ignores every event. Selecting, moving, deleting
 * or duplicating a sticker triggers no action here, and the stored activity is not read by any
 * callback.
 */
package app.ixdarex.ui;

import com.telrania.ixdarex.EditActivity;

import app.ixdarex.ui.sticker.StickerView;

public class StickerEventListener implements StickerView.StickerListener {
    public final EditActivity activity;

    public StickerEventListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStickerSelected(StickerView sticker) {
    }

    @Override
    public void onStickerMoved(StickerView sticker) {
    }

    @Override
    public void onStickerDeleted(StickerView sticker) {
    }

    @Override
    public void onStickerDuplicated(StickerView sticker) {
    }
}
