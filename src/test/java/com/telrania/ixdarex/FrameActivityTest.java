package com.telrania.ixdarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.telrania.prettify.R;

import e.d.a.ads.AdDialog;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FrameActivityTest {

    private FrameActivity activity;
    private Bitmap photo;

    @Before
    public void open() {
        // Left half red, right half blue, as FiltersActivity hands it on.
        photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        canvas.drawRect(0, 0, 50, 100, red);
        FrameActivity.sourceBitmap = photo;
        FinalActivity.sharedBitmap = null;
        activity = Robolectric.buildActivity(FrameActivity.class).setup().get();
        settle();
    }

    /** Lays out and lets the photo's blink end. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private View photoHolder() {
        return ((ViewGroup) activity.findViewById(R.id.imageholder)).getChildAt(0);
    }

    /** A point of the photo window, x of its width to the right of the centre, in container pixels. */
    private int pixelInWindow(Bitmap result, float x) {
        View holder = photoHolder();
        View imageHolder = activity.findViewById(R.id.imageholder);
        return result.getPixel(Math.round(imageHolder.getLeft() + holder.getLeft() + holder.getWidth() * (0.5f + x)),
                imageHolder.getTop() + holder.getTop() + holder.getHeight() / 2);
    }

    private void done() {
        activity.findViewById(R.id.done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FinalActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void frameIsAppliedOverThePhotoAndDoneHandsItToFinal() {
        RecyclerView frames = activity.findViewById(R.id.rv_frames);
        assertEquals(9, frames.getAdapter().getItemCount());
        // Frame 1 is applied at the start: the photo in its window, the frame over it.
        ImageView photoView = (ImageView) ((ViewGroup) photoHolder()).getChildAt(0);
        assertSame(photo, ((BitmapDrawable) photoView.getDrawable()).getBitmap());
        assertNotNull(((ImageView) activity.findViewById(R.id.frameimage)).getDrawable());

        done();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AdDialog);
        Bitmap result = FinalActivity.sharedBitmap;
        assertEquals(activity.container.getWidth(), result.getWidth());
        assertEquals(0xFFB641D8, result.getPixel(0, 0));
        assertEquals(Color.RED, pixelInWindow(result, -0.2f));
        assertEquals(Color.BLUE, pixelInWindow(result, 0.2f));
    }

    @Test
    public void noFrameHandsTheFilteredPhotoOnAsIs() {
        RecyclerView frames = activity.findViewById(R.id.rv_frames);
        frames.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.civ_effects).performClick();
        settle();
        assertNull(((ImageView) activity.findViewById(R.id.frameimage)).getDrawable());
        assertEquals(activity.container.getWidth(), photoHolder().getWidth());

        done();
        assertSame(photo, FinalActivity.sharedBitmap);
    }

    @Test
    public void photoMovesWithinItsWindow() {
        View photoView = ((ViewGroup) photoHolder()).getChildAt(0);
        // The photo is shown at twice its size: shift / 2 of its own pixels moves it by shift.
        int shift = photoHolder().getWidth() / 2;
        touch(photoView, MotionEvent.ACTION_DOWN, 10, 10);
        touch(photoView, MotionEvent.ACTION_MOVE, 10 + shift / 2f, 10);
        touch(photoView, MotionEvent.ACTION_UP, 10 + shift / 2f, 10);
        settle();

        done();
        // Dragged right: red now shows where blue was.
        assertEquals(Color.RED, pixelInWindow(FinalActivity.sharedBitmap, 0.2f));
    }

    @Test
    public void doneOfflineSkipsTheAd() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        done();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0xFFB641D8, FinalActivity.sharedBitmap.getPixel(0, 0));
        assertEquals(Color.BLUE, pixelInWindow(FinalActivity.sharedBitmap, 0.2f));
    }

    @Test
    public void backAsksBeforeExit() {
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
