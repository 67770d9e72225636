/*
 * Picasso target that, once a bitmap arrives, sets hasStickers on the owning overlay adapter's
 * activity, adds the bitmap as a sticker and hides all panels. The start and failure callbacks are
 * empty, so a failed load leaves the screen unchanged.
 */
package app.ixdarex.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.telrania.ixdarex.BGActivity;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class BgFirstImageCallback implements Target {
    public final BGActivity.OverlayAdapter owner;

    public BgFirstImageCallback(BGActivity.OverlayAdapter owner) {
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
