/*
 * When a dialog closes, switches the background screen into overlay mode: all panels are hidden,
 * the overlay category is highlighted, overlayMode is set and stickerMode is cleared. With a
 * connection, the overlay category grid slides up in place of the item grid and the hide button
 * appears; otherwise only a short toast is shown.
 */
package app.ixdarex.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.telrania.ixdarex.BGActivity;

public class BgOverlayDismissListener implements DialogInterface.OnDismissListener {
    public final BGActivity activity;

    public BgOverlayDismissListener(BGActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.hideAllPanels();
        activity.selectCategory(activity.overlayImage, activity.overlayLabel);
        activity.overlayMode = true;
        activity.stickerMode = false;

        // The mode flags are already set at this point, so overlay mode holds even when offline.
        if (activity.isOnline()) {
            activity.overlayCategoryGrid.startAnimation(activity.slideUpAnim);
            activity.overlayCategoryGrid.setVisibility(View.VISIBLE);
            activity.overlayGridView.setVisibility(View.GONE);
            activity.hideGridButton.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(activity, "please enable internet for overlays", Toast.LENGTH_SHORT).show();
        }
    }
}
