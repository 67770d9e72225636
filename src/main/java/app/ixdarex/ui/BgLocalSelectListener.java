package app.ixdarex.ui;

/**
 * Interface for background local item selection.
 */
public interface BgLocalSelectListener {
    /**
     * Receives holder.getAdapterPosition() of the tapped item from BgLocalItemClickListener.
     */
    void onBgSelected(int position);
}
