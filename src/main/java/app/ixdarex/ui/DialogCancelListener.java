/*
 * Stateless click handler for dialog buttons that cancels the dialog whichever button was pressed.
 */
package app.ixdarex.ui;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
    /**
     * Nothing is stored, so this one shared instance serves every dialog.
     */
    public static final DialogCancelListener INSTANCE = new DialogCancelListener();

    private DialogCancelListener() {}

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
