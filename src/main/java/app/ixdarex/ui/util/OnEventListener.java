package app.ixdarex.ui.util;

/**
 * Told by TouchListener about every touch on the view it is set on.
 */
public interface OnEventListener {
    void onEvent();
}
