package app.ixdarex.ui.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * Hands the bitmap that the ImageView it is set on shows to the callback when the view is tapped:
 * a finger put down and lifted within the touch slop of where it went down.
 */
public class ImageTouchListener implements View.OnTouchListener {
    public interface ImageCallback {
        void onImage(Bitmap bitmap);
    }

    public final ImageCallback callback;
    public float downX, downY;

    public ImageTouchListener(ImageCallback callback) {
        this.callback = callback;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                && Math.hypot(event.getX() - downX, event.getY() - downY)
                <= ViewConfiguration.get(view.getContext()).getScaledTouchSlop()) {
            callback.onImage(((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap());
        }
        return true;
    }
}
