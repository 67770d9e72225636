package app.ixdarex.ui.image;

import android.app.Activity;
import android.view.View;

/**
 * Lays a screen's root view out clear of the status and navigation bars.
 */
public class RootViewHelper {

    public RootViewHelper(Activity activity) {
    }

    public void setupRootView(View rootView) {
        rootView.setFitsSystemWindows(true);
        rootView.requestApplyInsets();
    }
}
