package app.ixdarex.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.telrania.ixdarex.BGActivity;
import com.telrania.ixdarex.WallpaperBg_Activity;

import app.ixdarex.ui.util.InternetChecker;
import e.j.a.d0;
import e.j.a.u;

public class WallpaperImageCallback implements d0 {
    public final WallpaperBg_Activity.WallpaperAdapter task;

    public WallpaperImageCallback(WallpaperBg_Activity.WallpaperAdapter task) {
        this.task = task;
    }

    @Override
    public void a(Bitmap bitmap, u.c_2 from) {
        // A null bitmap does nothing; otherwise the result goes through static
        // BGActivity.resultBitmap with RESULT_OK, only while the network is reachable.
        if (bitmap != null) {
            if (new InternetChecker(task.activity).isNetworkAvailable()) {
                task.activity.setResult(Activity.RESULT_OK);
                BGActivity.resultBitmap = bitmap;
                task.activity.finish();
            } else {
                Toast.makeText(task.activity, "Plz Enable Internet", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void a(Drawable errorDrawable) {
    }

    @Override
    public void a(Exception e, Drawable errorDrawable) {
    }
}
