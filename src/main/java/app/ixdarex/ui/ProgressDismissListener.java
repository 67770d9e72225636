package app.ixdarex.ui;

import com.telrania.ixdarex.EditActivity;

import com.squareup.picasso.Callback;

public class ProgressDismissListener implements Callback {
    public final EditActivity.BackgroundAdapter.BackgroundViewHolder holder;
    public final EditActivity.BackgroundAdapter task;

    public ProgressDismissListener(EditActivity.BackgroundAdapter task,
                                   EditActivity.BackgroundAdapter.BackgroundViewHolder holder) {
        this.task = task;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        // Dismisses the progress dialog once holder.getAdapterPosition() is above 3 or equals the last wallpaper
        // index, e.g. 2 when there are 3 wallpapers.
        if (holder.getAdapterPosition() > 3 || holder.getAdapterPosition() == task.activity.wallpapers.size() - 1) {
            task.activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onError(Exception e) {
        // A failed thumbnail counts as done, so the dialog still closes.
        onSuccess();
    }
}
