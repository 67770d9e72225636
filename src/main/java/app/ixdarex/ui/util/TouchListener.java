package app.ixdarex.ui.util;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Tells the host when a gesture starts on the view and leaves the gesture itself to the view: it
 * never consumes an event, so the view's own onTouchEvent still pans and zooms (ContainerLayout
 * while zoom is enabled, EraseImageView in move mode).
 */
public class TouchListener implements View.OnTouchListener {
    public final OnEventListener listener;

    public TouchListener(OnEventListener listener) {
        this.listener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && listener != null) {
            listener.onEvent();
        }
        return false;
    }
}
