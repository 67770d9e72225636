/*
 * Picasso target for a chosen wallpaper. A non-null bitmap is returned to the caller through the
 * static BGActivity.resultBitmap with RESULT_OK, and the wallpaper screen finishes. The connection
 * is checked only after the image has loaded; if there is none, a toast asks for internet and the
 * screen stays open. The start and failure callbacks are empty.
 */
package app.ixdarex.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.telrania.ixdarex.BGActivity;
import com.telrania.ixdarex.WallpaperBg_Activity;

import app.ixdarex.ui.util.InternetChecker;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class WallpaperImageCallback implements Target {
    public final WallpaperBg_Activity.WallpaperAdapter task;

    public WallpaperImageCallback(WallpaperBg_Activity.WallpaperAdapter task) {
        this.task = task;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // A null bitmap is ignored, leaving the screen open with no message.
        if (bitmap != null) {
            if (new InternetChecker(task.activity).isConnected()) {
                task.activity.setResult(Activity.RESULT_OK);
                // The bitmap travels in a static field rather than in a result intent, so
                // setResult carries only the code.
                BGActivity.resultBitmap = bitmap;
                task.activity.finish();
            } else {
                Toast.makeText(task.activity, "Plz Enable Internet", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onPrepareLoad(Drawable errorDrawable) {
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
    }
}
