package app.ixdarex.ui.image;

import android.app.Activity;
import android.view.View;

/**
 * Lays a screen's root view out clear of the status and navigation bars.
 */
public class RootViewHelper {

    public final Activity activity;

    public RootViewHelper(Activity activity) {
        this.activity = activity;
    }

    public void setupRootView(View rootView) {
        rootView.setFitsSystemWindows(true);
        rootView.requestApplyInsets();
    }
}
