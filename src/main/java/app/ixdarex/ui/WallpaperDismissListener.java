/*
 * When a dialog closes, selects the wallpaper category at the stored position, shows a spinner
 * progress dialog and starts loading that category's wallpapers. WallpaperLoadCallback closes the
 * spinner later, once a thumbnail past index 3 or the last one has loaded.
 */
package app.ixdarex.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.telrania.ixdarex.WallpaperBg_Activity;

public class WallpaperDismissListener implements DialogInterface.OnDismissListener {
    public final WallpaperBg_Activity activity;
    public final int position;

    public WallpaperDismissListener(WallpaperBg_Activity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The category id is held as a string and parsed here; a non-numeric id throws
        // NumberFormatException.
        activity.categoryId = Integer.parseInt(activity.categories.get(position).id);
        activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        activity.progressDialog.setTitle("Loading Backgrounds..");
        activity.progressDialog.show();
        activity.loadWallpapers();
    }
}
