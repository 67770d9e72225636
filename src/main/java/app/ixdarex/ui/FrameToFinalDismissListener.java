/*
 * When the dialog closes, chooses the bitmap for FinalActivity, passes it through the static
 * FinalActivity.sharedBitmap, starts that screen and finishes this one. With no frame set,
 * originalBitmap is passed unchanged. With a frame, the container's rendering is copied so the
 * frame and photo arrive as one image.
 */
package app.ixdarex.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;

import com.telrania.ixdarex.FinalActivity;
import com.telrania.ixdarex.FrameActivity;

/**
 * Dismiss listener for FrameActivity to start FinalActivity.
 */
public class FrameToFinalDismissListener implements DialogInterface.OnDismissListener {

    public final FrameActivity activity;

    public FrameToFinalDismissListener(FrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intent intent;
        if (activity.frameImage.getDrawable() == null) {
            FinalActivity.sharedBitmap = activity.originalBitmap;
            intent = new Intent(activity, FinalActivity.class);
        } else {
            // The drawing cache must be enabled before getDrawingCache can return the rendered
            // container.
            activity.container.setDrawingCacheEnabled(true);
            Bitmap combinedBitmap = Bitmap.createBitmap(activity.container.getDrawingCache());
            FinalActivity.sharedBitmap = combinedBitmap;
            intent = new Intent(activity, FinalActivity.class);
        }
        activity.startActivity(intent);
        activity.finish();
    }
}
