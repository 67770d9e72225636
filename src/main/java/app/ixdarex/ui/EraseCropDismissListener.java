/*
 * After the dialog closes, commits the edits and publishes editedBitmap as
 * EraseCropActivity.resultBitmap, then picks a destination from EditActivity's static flags. Erase
 * mode returns RESULT_OK to the caller. Free-crop mode passes the bitmap to BGActivity. Otherwise
 * the bitmap goes back to EditActivity as cropBitmap. The activity finishes in every case.
 */
package app.ixdarex.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.telrania.ixdarex.BGActivity;
import com.telrania.ixdarex.EditActivity;
import com.telrania.ixdarex.EraseCropActivity;

public class EraseCropDismissListener implements DialogInterface.OnDismissListener {
    public final EraseCropActivity activity;

    public EraseCropDismissListener(EraseCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.commitEdits();
        EraseCropActivity.resultBitmap = activity.editedBitmap;

        // isEraseMode is checked first, so when both flags are true the erase branch wins and no
        // new screen starts.
        if (EditActivity.isEraseMode) {
            activity.setResult(Activity.RESULT_OK);
        } else if (EditActivity.isFreeCropMode) {
            BGActivity.pickedBitmap = EraseCropActivity.resultBitmap;
            activity.startActivity(new Intent(activity, BGActivity.class));
        } else {
            EditActivity.cropBitmap = EraseCropActivity.resultBitmap;
            activity.startActivity(new Intent(activity, EditActivity.class));
        }
        activity.finish();
    }
}
