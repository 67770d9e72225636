/*
 * Picasso target for the edit screen's background adapter. When a bitmap arrives it becomes the
 * background image, the edit container is set to fill its parent and be centred, and the crop view
 * is set up. The start and failure callbacks are empty, so a failed load leaves the previous
 * background in place.
 */
package app.ixdarex.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telrania.ixdarex.EditActivity;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

// Custom Target to handle image loading
public class ImageLoadCallback implements Target {
    public final EditActivity.BackgroundAdapter task;

    public ImageLoadCallback(EditActivity.BackgroundAdapter task) {
        this.task = task;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        task.activity.mIvbackground.setImageBitmap(bitmap);

        // LinearLayout params are used so a gravity can be given; it takes effect when the
        // container's parent is a LinearLayout.
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ((LinearLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER;
        task.activity.mRlContainerEdit.setLayoutParams(layoutParams);

        // setupCropView is called last, after the new image and layout params are in place.
        task.activity.setupCropView();
    }

    @Override
    public void onPrepareLoad(Drawable errorDrawable) {
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
    }
}
