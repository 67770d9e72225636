package app.ixdarex.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.telrania.ixdarex.BGActivity;

import e.j.a.d0;
import e.j.a.u;

/**
 * Though it serves OverlayAdapter, the loaded bitmap is added as a sticker and hasStickers is set;
 * load failures are ignored.
 */
public class BgFirstImageCallback implements d0 {
    public final BGActivity.OverlayAdapter owner;

    public BgFirstImageCallback(BGActivity.OverlayAdapter owner) {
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
