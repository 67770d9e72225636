package app.ixdarex.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

/**
 * Tells whether the device is online, watches the connection while a screen's root view is
 * attached, and captures a view into a bitmap.
 */
public class InternetChecker {

    public final Context context;

    public InternetChecker(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * While rootView is attached, a lost connection is told to the user on that screen.
     */
    public void attachView(final View rootView) {
        final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onLost(Network network) {
                rootView.post(() -> Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show());
            }
        };
        manager.registerDefaultNetworkCallback(callback);
        rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                manager.unregisterNetworkCallback(callback);
                v.removeOnAttachStateChangeListener(this);
            }
        });
    }

    /**
     * Draws the view as it is on screen into a bitmap that keeps its transparency; null for a view
     * that has no size yet.
     */
    public Bitmap getBitmapFromView(View view) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
