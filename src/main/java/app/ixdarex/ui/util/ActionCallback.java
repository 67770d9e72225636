package app.ixdarex.ui.util;

/**
 * Implemented by EraseCropActivity, whose onAction is handed to TouchListener in move mode.
 */
public interface ActionCallback {
    void onAction();
}
