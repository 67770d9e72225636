package app.ixdarex.ui.utils;

/**
 * Told by PhotoTouchListener when a finger goes down on the photo.
 */
public interface TouchCallback {
    void onPhotoTouched();
}
