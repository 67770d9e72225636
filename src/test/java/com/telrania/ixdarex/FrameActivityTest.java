/*
 * Tests FrameActivity, which lays a chosen frame over the photo it receives in the static
 * FrameActivity.sourceBitmap and passes the composed picture to FinalActivity through
 * FinalActivity.sharedBitmap. Every test starts from a 100 by 100 photo, left half red and right
 * half blue, so the two sides of the photo window can be told apart in the result. pixelInWindow
 * maps a point of that window into the result's pixels, and done() presses done and checks that
 * FinalActivity starts. The tests cover the default frame, no frame, dragging the photo, the
 * offline path and the back dialog.
 */
package com.telrania.ixdarex;

import static com.telrania.ixdarex.TestSupport.answer;
import static com.telrania.ixdarex.TestSupport.click;
import static com.telrania.ixdarex.TestSupport.idle;
import static com.telrania.ixdarex.TestSupport.offline;
import static com.telrania.ixdarex.TestSupport.solid;
import static com.telrania.ixdarex.TestSupport.tap;
import static com.telrania.ixdarex.TestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrania.prettify.R;

import e.d.a.ads.AdDialog;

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
        photo = solid(100, 100, Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        // The red rectangle covers columns 0 to 49, so the left half is red and the right half
        // stays blue.
        new Canvas(photo).drawRect(0, 0, 50, 100, red);
        FrameActivity.sourceBitmap = photo;
        // Cleared so the checks read only what this test's done() hands on, since static fields
        // persist between tests.
        FinalActivity.sharedBitmap = null;
        activity = Robolectric.buildActivity(FrameActivity.class).setup().get();
        settle();
    }

    /** Lays out and lets the photo's blink end. */
    private static void settle() {
        idle(2000);
    }

    private View photoHolder() {
        // The first child of the image holder is the photo's window; its own first child is the
        // photo view.
        return ((ViewGroup) activity.findViewById(R.id.imageholder)).getChildAt(0);
    }

    /** A point of the photo window, x of its width to the right of the centre, in container pixels. */
    private int pixelInWindow(Bitmap result, float x) {
        View holder = photoHolder();
        View imageHolder = activity.findViewById(R.id.imageholder);
        // Adds the image holder's and window's offsets to reach container pixels; for example x =
        // -0.2 lands 30% of the window width from its left edge, at its vertical centre.
        return result.getPixel(Math.round(imageHolder.getLeft() + holder.getLeft() + holder.getWidth() * (0.5f + x)),
                imageHolder.getTop() + holder.getTop() + holder.getHeight() / 2);
    }

    private void done() {
        click(activity, R.id.done);
        // done must start FinalActivity and finish this screen.
        assertEquals(FinalActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void frameIsAppliedOverThePhotoAndDoneHandsItToFinal() {
        RecyclerView frames = activity.findViewById(R.id.rv_frames);
        // The frame list holds 9 items, position 0 among them.
        assertEquals(9, frames.getAdapter().getItemCount());
        // Frame 1 is applied at the start: the photo in its window, the frame over it.
        ImageView photoView = (ImageView) ((ViewGroup) photoHolder()).getChildAt(0);
        assertSame(photo, ((BitmapDrawable) photoView.getDrawable()).getBitmap());
        assertNotNull(((ImageView) activity.findViewById(R.id.frameimage)).getDrawable());

        done();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AdDialog);
        Bitmap result = FinalActivity.sharedBitmap;
        // The result is drawn at the container's size, so window points map straight onto it.
        assertEquals(activity.container.getWidth(), result.getWidth());
        // The result's corner carries the frame's colour, not the photo's.
        assertEquals(0xFFB641D8, result.getPixel(0, 0));
        // Red left and blue right of the centre show the photo sits in the window unshifted and
        // unmirrored.
        assertEquals(Color.RED, pixelInWindow(result, -0.2f));
        assertEquals(Color.BLUE, pixelInWindow(result, 0.2f));
    }

    @Test
    public void noFrameHandsTheFilteredPhotoOnAsIs() {
        // Position 0 removes the frame.
        tap(activity.findViewById(R.id.rv_frames), 0, R.id.civ_effects);
        settle();
        assertNull(((ImageView) activity.findViewById(R.id.frameimage)).getDrawable());
        // With no frame, the photo's window fills the whole container width.
        assertEquals(activity.container.getWidth(), photoHolder().getWidth());

        done();
        // With no frame, the very source bitmap is handed on without being redrawn.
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
        // The window's bared left edge is saved white, as the screen shows it.
        assertEquals(Color.WHITE, pixelInWindow(FinalActivity.sharedBitmap, -0.45f));
    }

    @Test
    public void doneOfflineSkipsTheAd() {
        offline();
        done();
        // Offline, done skips the ad dialog but still composes the framed picture.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0xFFB641D8, FinalActivity.sharedBitmap.getPixel(0, 0));
        assertEquals(Color.BLUE, pixelInWindow(FinalActivity.sharedBitmap, 0.2f));
    }

    @Test
    public void backAsksBeforeExit() {
        activity.onBackPressed();
        idle();
        // The positive answer finishes the screen.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }
}
