/*
 * Once the dialog closes, opens FreeCropActivity and finishes the edit activity, so back
 * navigation does not return to it. The intent carries no extras.
 */
package app.ixdarex.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.telrania.ixdarex.EditActivity;
import com.telrania.ixdarex.FreeCropActivity;

// Listener to handle transition from EditActivity to FreeCropActivity
public class EditToFreeCropDismissListener implements DialogInterface.OnDismissListener {
    public final EditActivity activity;

    public EditToFreeCropDismissListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.startActivity(new Intent(activity, FreeCropActivity.class));
        activity.finish();
    }
}
