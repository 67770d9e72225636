package app.ixdarex.ui;

import com.telrania.ixdarex.EditActivity;

import e.j.a.e_2;

public class ProgressDismissListener implements e_2 {
    public final EditActivity.BackgroundAdapter.BackgroundViewHolder holder;
    public final EditActivity.BackgroundAdapter task;

    public ProgressDismissListener(EditActivity.BackgroundAdapter task,
                                   EditActivity.BackgroundAdapter.BackgroundViewHolder holder) {
        this.task = task;
        this.holder = holder;
    }

    @Override
    public void a() {
        // Dismisses the progress dialog once holder.c() is above 3 or equals the last wallpaper
        // index, e.g. 2 when there are 3 wallpapers.
        if (holder.c() > 3 || holder.c() == task.activity.wallpapers.size() - 1) {
            task.activity.progressDialog.dismiss();
        }
    }

    @Override
    public void a(Exception e) {
    }
}
