package app.ixdarex.ui.util;

/**
 * Implemented by BGActivity. showBackgroundAlpha is handed to the PhotoTouchListener of the photo,
 * so touching the photo brings back the photo's alpha bar.
 */
public interface BackgroundPanelListener {
    void showBackgroundAlpha();
}
