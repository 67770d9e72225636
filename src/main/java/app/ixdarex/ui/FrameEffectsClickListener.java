/*
 * Click handler for the remote item adapter. It creates a new FrameseffectActivity.LoadTask, an
 * inner class bound to the adapter's activity, and executes it, so each click starts a separate
 * task.
 */
package app.ixdarex.ui;

import android.view.View;

import com.telrania.ixdarex.FrameseffectActivity;

public class FrameEffectsClickListener implements View.OnClickListener {
    public final FrameseffectActivity.RemoteItemAdapter task;

    public FrameEffectsClickListener(FrameseffectActivity.RemoteItemAdapter task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        FrameseffectActivity.LoadTask task1 = task.activity.new LoadTask();
        task1.execute();
    }
}
