package app.ixdarex.ui;

import com.telrania.ixdarex.WallpaperBg_Activity;

import e.j.a.e_2;

public class WallpaperLoadCallback implements e_2 {
    public final WallpaperBg_Activity.WallpaperAdapter.WallpaperViewHolder holder;
    public final WallpaperBg_Activity.WallpaperAdapter outer;

    public WallpaperLoadCallback(WallpaperBg_Activity.WallpaperAdapter outer,
                                 WallpaperBg_Activity.WallpaperAdapter.WallpaperViewHolder holder) {
        this.outer = outer;
        this.holder = holder;
    }

    @Override
    public void a() {
        // Same rule as ProgressDismissListener: the spinner closes when holder.c() exceeds 3 or
        // equals the last wallpaper index.
        if (holder.c() > 3 || holder.c() == outer.activity.wallpapers.size() - 1) {
            outer.activity.progressDialog.dismiss();
        }
    }

    @Override
    public void a(Exception e) {
        e.printStackTrace();
    }
}
