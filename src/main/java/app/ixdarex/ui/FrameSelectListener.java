package app.ixdarex.ui;

/**
 * Interface for frame item selection.
 */
public interface FrameSelectListener {
    /**
     * Called by FrameAdapter while binding the row whose position equals selectedIndex.
     */
    void onFrameSelected(int position);
}
