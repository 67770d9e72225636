package app.ixdarex.ui.utils;

/**
 * Implemented by EditActivity. onCropImageSelected is handed to the PhotoTouchListener of the
 * photo, so touching the photo opens its opacity bar.
 */
public interface BackgroundListener {
    void onCropImageSelected();
}
