/*
 * When the dialog closes, captures the edit screen as a bitmap and hands it to the background
 * screen. Sticker borders are hidden first so they are not drawn into the capture. The view that
 * is captured depends on whether a background image is set. The result goes through
 * BGActivity.pickedBitmap, together with static mode flags, before BGActivity starts. The edit
 * activity finishes whether or not the capture worked.
 */
package app.ixdarex.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.telrania.ixdarex.BGActivity;
import com.telrania.ixdarex.EditActivity;
import com.telrania.ixdarex.MainActivity;

import app.ixdarex.ui.sticker.StickerView;

public class EditToBackgroundDismissListener implements DialogInterface.OnDismissListener {
    public final EditActivity activity;

    public EditToBackgroundDismissListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        EditActivity.isEditMode = true;
        activity.hideAllPanels();

        if (activity.mFlStickers.getChildCount() > 0) {
            // Every child of mFlStickers is cast to StickerView, so the container must hold only
            // stickers.
            for (int i = 0; i < activity.mFlStickers.getChildCount(); i++) {
                StickerView sticker = (StickerView) activity.mFlStickers.getChildAt(i);
                sticker.setBorderVisibility(false);
            }
        }

        // With no background drawable the inner subContainer is captured; otherwise
        // mRlContainerEdit is captured.
        Bitmap bitmap = (activity.mIvbackground.getDrawable() == null) ?
                activity.internetChecker.getBitmapFromView(activity.subContainer) :
                activity.internetChecker.getBitmapFromView(activity.mRlContainerEdit);

        if (bitmap != null) {
            // With isEraseMode false and isFreeCropMode true, EraseCropDismissListener later sends
            // its result on to BGActivity rather than back to EditActivity.
            MainActivity.fromStartButton = false;
            EditActivity.isEraseMode = false;
            EditActivity.isFreeCropMode = true;
            BGActivity.pickedBitmap = bitmap;
            activity.startActivity(new Intent(activity, BGActivity.class));
        } else {
            // On failure only a toast appears. The finish below still runs, so the user leaves the
            // edit screen without a new screen starting.
            Toast.makeText(activity, "Unknown Please Try Again", Toast.LENGTH_SHORT).show();
        }
        activity.finish();
    }
}
