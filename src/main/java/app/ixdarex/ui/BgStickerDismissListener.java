/*
 * On dialog dismissal, switches the background screen to sticker mode: panels are hidden, the
 * sticker category is highlighted, stickerMode is set and overlayMode is cleared.
 */
package app.ixdarex.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.telrania.ixdarex.BGActivity;

public class BgStickerDismissListener implements DialogInterface.OnDismissListener {
    public final BGActivity activity;

    public BgStickerDismissListener(BGActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.hideAllPanels();
        activity.selectCategory(activity.stickerImage, activity.stickerLabel);
        activity.stickerMode = true;
        activity.overlayMode = false;

        // Online, the sticker item grid is hidden and the category grid slides up in its place,
        // with the hide button shown. Offline, only a toast appears, and the mode flags above stay
        // set.
        if (activity.isOnline()) {
            activity.stickerGrid.setVisibility(View.GONE);
            activity.stickerCategoryGrid.startAnimation(activity.slideUpAnim);
            activity.stickerCategoryGrid.setVisibility(View.VISIBLE);
            activity.hideGridButton.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(activity, "please enable internet for stickers", Toast.LENGTH_SHORT).show();
        }
    }
}
