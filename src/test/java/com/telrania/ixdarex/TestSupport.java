package com.telrania.ixdarex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.telrania.prettify.R;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

/** Helpers the screens' tests share: waiting, clicks, touches, dialogs, offline, providers, pixels. */
public final class TestSupport {

    /** The app names that the more-apps feeds list (server/seed.js). */
    static final List<String> SAMPLES = Arrays.asList("Sample App 1", "Sample App 2", "Sample App 3");

    private TestSupport() {
    }

    /** Runs the main looper until the condition holds; fails after timeoutMs. */
    public static void waitUntil(BooleanSupplier condition, long timeoutMs) {
        waitUntil(condition, timeoutMs, () -> idle(50));
    }

    /**
     * Runs the main looper until the condition holds without moving its clock for the app's own
     * timers: the clock moves only to a background looper's task due within 200 ms, as Picasso's
     * batch of finished loads is (its loopers' other task, a cleaning message, is due each second);
     * fails after timeoutMs.
     */
    public static void waitWithoutTimers(BooleanSupplier condition, long timeoutMs) {
        waitUntil(condition, timeoutMs, () -> {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                long due = shadowOf(looper).getNextScheduledTaskTime().toMillis();
                long wait = due - SystemClock.uptimeMillis();
                if (looper != Looper.getMainLooper() && due > 0 && wait <= 200) {
                    idle(Math.max(0, wait));
                }
            }
            idle();
        });
    }

    /** Takes the step, then checks the condition, until it holds; fails after timeoutMs. */
    private static void waitUntil(BooleanSupplier condition, long timeoutMs, Runnable step) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            step.run();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within " + timeoutMs + " ms");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Whether every row that the list holds shows its image (view imageId): Picasso shows nothing,
     * or the spinner, until its load arrives, so none is then left in flight.
     */
    static boolean imagesShown(ViewGroup list, int imageId) {
        for (int i = 0; i < list.getChildCount(); i++) {
            Drawable image = ((ImageView) list.getChildAt(i).findViewById(imageId)).getDrawable();
            if (image == null || shadowOf(image).getCreatedFromResId() == R.drawable.progspin) {
                return false;
            }
        }
        return true;
    }

    /** Whether the list shows its rows, as many as given, each with its image (view imageId). */
    static boolean shown(ViewGroup list, int rows, int imageId) {
        return list.getChildCount() == rows && imagesShown(list, imageId);
    }

    /** Runs what is due on the main looper (clicks post work; ButterKnife re-opens clicks there). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for ms of its clock: what is due, and what is posted to run within ms. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Clicks the view id in the list's row at position. */
    public static void tap(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        idle();
    }

    /** Clicks a button (DialogInterface.BUTTON_POSITIVE, ...) of the latest alert dialog. */
    public static void answer(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(which)
                : ((android.app.AlertDialog) dialog).getButton(which)).performClick();
        idle();
    }

    /** A touch of one finger or more (x, y pairs; pointer ids 0, 1, ...) sent to the view. */
    public static void touch(View view, int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        long t = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** No network: the screens' InternetChecker reads the active network. */
    public static void offline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Starts the manifest's content providers (FileProvider, Picasso's, which hands Picasso its
     * context), as a device does with the app; Robolectric starts none. FileProvider's static cache
     * would keep an earlier test's storage folders: it is emptied first.
     */
    public static void providers() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
            Context app = RuntimeEnvironment.getApplication();
            for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class))
                        .create(provider);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * ButterKnife shuts all clicks until the main looper runs the message that opens them again;
     * Robolectric drops that message at the end of a test, so a test may find them shut.
     */
    public static void openClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Another app's activity on the device, answering the filter's intents. */
    static void install(ComponentName activity, IntentFilter filter) {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(activity);
        packages.addIntentFilterForActivity(activity, filter);
    }

    /** The texts (view textId) of the rows a list shows. */
    static List<String> labels(RecyclerView list, int textId) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return names;
    }

    /** What the view draws. */
    public static Bitmap render(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** over drawn with the alpha (0..255) on the opaque colour under. */
    public static int blend(int under, int over, int alpha) {
        return Color.rgb(Color.red(under) + (Color.red(over) - Color.red(under)) * alpha / 255,
                Color.green(under) + (Color.green(over) - Color.green(under)) * alpha / 255,
                Color.blue(under) + (Color.blue(over) - Color.blue(under)) * alpha / 255);
    }

    /** Each channel (alpha too) within 3 of the expected colour's. */
    public static void assertColour(int expected, int actual) {
        for (int shift = 0; shift < 32; shift += 8) {
            assertEquals("colour " + Integer.toHexString(actual), expected >> shift & 0xFF, actual >> shift & 0xFF, 3);
        }
    }
}
