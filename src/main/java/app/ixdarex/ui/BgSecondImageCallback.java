/*
 * Picasso target used by the sticker adapter: a loaded bitmap sets hasStickers on the adapter's
 * activity, is added as a sticker, and then all panels are hidden. The start and failure callbacks
 * are empty, so nothing changes when loading fails.
 */
package app.ixdarex.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.telrania.ixdarex.BGActivity;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class BgSecondImageCallback implements Target {
    public final BGActivity.StickerAdapter owner;

    public BgSecondImageCallback(BGActivity.StickerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        owner.activity.hasStickers = true;
        owner.activity.addSticker(bitmap);
        owner.activity.hideAllPanels();
    }

    @Override
    public void onPrepareLoad(Drawable errorDrawable) {
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
    }
}
