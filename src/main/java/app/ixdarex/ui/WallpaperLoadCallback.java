package app.ixdarex.ui;

import com.telrania.ixdarex.WallpaperBg_Activity;

import com.squareup.picasso.Callback;

public class WallpaperLoadCallback implements Callback {
    public final WallpaperBg_Activity.WallpaperAdapter.WallpaperViewHolder holder;
    public final WallpaperBg_Activity.WallpaperAdapter outer;

    public WallpaperLoadCallback(WallpaperBg_Activity.WallpaperAdapter outer,
                                 WallpaperBg_Activity.WallpaperAdapter.WallpaperViewHolder holder) {
        this.outer = outer;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        // Same rule as ProgressDismissListener: the spinner closes when holder.getAdapterPosition()
        // exceeds 3 or equals the last wallpaper index.
        if (holder.getAdapterPosition() > 3 || holder.getAdapterPosition() == outer.activity.wallpapers.size() - 1) {
            outer.activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onError(Exception e) {
        e.printStackTrace();
        // A failed thumbnail counts as done, so the spinner still closes.
        onSuccess();
    }
}
