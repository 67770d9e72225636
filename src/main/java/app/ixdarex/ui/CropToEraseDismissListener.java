/*
 * Moves from the crop screen to the erase-crop screen once the dialog closes. It starts
 * EraseCropActivity and then finishes the crop activity, so back navigation does not return to it.
 */
package app.ixdarex.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.telrania.ixdarex.CropActivity;
import com.telrania.ixdarex.EraseCropActivity;

public class CropToEraseDismissListener implements DialogInterface.OnDismissListener {
    public final CropActivity activity;

    public CropToEraseDismissListener(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.startActivity(new Intent(activity, EraseCropActivity.class));
        activity.finish();
    }
}
