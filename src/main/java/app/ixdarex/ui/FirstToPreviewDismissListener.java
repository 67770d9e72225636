/*
 * Starts PreviewActivity when the dialog closes. FirstActivity is not finished, so pressing back
 * from the preview returns to it.
 */
package app.ixdarex.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.telrania.ixdarex.FirstActivity;
import com.telrania.ixdarex.PreviewActivity;

/**
 * Dismiss listener for FirstActivity to start PreviewActivity.
 */
public class FirstToPreviewDismissListener implements DialogInterface.OnDismissListener {

    public final FirstActivity activity;

    public FirstToPreviewDismissListener(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intent intent = new Intent(activity, PreviewActivity.class);
        activity.startActivity(intent);
    }
}
