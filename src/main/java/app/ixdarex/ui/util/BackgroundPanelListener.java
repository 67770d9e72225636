package app.ixdarex.ui.util;

/**
 * Implemented by BGActivity: showBackgroundAlpha brings back the photo's alpha bar in place of the
 * sticker's.
 */
public interface BackgroundPanelListener {
    void showBackgroundAlpha();
}
