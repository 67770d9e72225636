package app.ixdarex.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.telrania.ixdarex.BGActivity;

import e.j.a.d0;
import e.j.a.u;

/**
 * Same as BgFirstImageCallback, for StickerAdapter: the bitmap becomes a sticker, hasStickers is
 * set, failures are ignored.
 */
public class BgSecondImageCallback implements d0 {
    public final BGActivity.StickerAdapter owner;

    public BgSecondImageCallback(BGActivity.StickerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void a(Bitmap bitmap, u.c_2 from) {
        owner.activity.hasStickers = true;
        owner.activity.addSticker(bitmap);
        owner.activity.hideAllPanels();
    }

    @Override
    public void a(Drawable errorDrawable) {
    }

    @Override
    public void a(Exception e, Drawable errorDrawable) {
    }
}
