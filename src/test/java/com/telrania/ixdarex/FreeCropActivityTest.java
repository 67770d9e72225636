/*
 * Drives FreeCropActivity under Robolectric. Each test puts a photo and EditActivity's mode flags
 * into static fields, builds the screen and dismisses its instructions with a first touch. It then
 * traces an outline in the shown bitmap's pixels and taps a toolbar button. The cut is read back
 * from EraseCropActivity.initialBitmap: in free-crop mode the screen starts EraseCropActivity and
 * finishes, and otherwise it sets RESULT_OK and finishes without starting anything. Feather, flip,
 * rotate and reset are judged by what they change in that bitmap, or by the warning shown.
 */
package com.telrania.ixdarex;

import static com.telrania.ixdarex.TestSupport.solid;
import static com.telrania.ixdarex.TestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.telrania.ixdarex.view.FreeCropView;
import com.telrania.prettify.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The free-hand crop, fed through FreeCropActivity.originalBitmap with the flags EditActivity sets.
 * The 100x100 photos are shown fitted to the 320 px wide view, 320x320.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeCropActivityTest {

    @Test
    public void tracedOutlineIsCutAndHandedToTheEraser() {
        // The 100x100 red photo is shown at 320x320, so a square traced from (100, 100) to (220,
        // 220) lies in its middle.
        FreeCropActivity a = open(solid(100, 100, Color.RED), true);
        // Four corners, clockwise; trace adds the view's offset, so these numbers are pixels of
        // the shown bitmap.
        trace(a, 100, 100, 220, 100, 220, 220, 100, 220);
        a.findViewById(R.id.ll_crop).performClick();
        assertEquals(EraseCropActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        // The cut is read in shown coordinates: (160, 160) lies inside the traced square, while
        // (20, 20) and (300, 300) lie outside it and must be transparent.
        Bitmap cut = EraseCropActivity.initialBitmap;
        assertEquals(Color.RED, cut.getPixel(160, 160));
        assertEquals(0, Color.alpha(cut.getPixel(20, 20)));
        assertEquals(0, Color.alpha(cut.getPixel(300, 300)));
    }

    @Test
    public void featherSoftensTheEdgeAsPreviewed() {
        FreeCropActivity a = open(solid(100, 100, Color.RED), true);
        trace(a, 100, 100, 220, 100, 220, 220, 100, 220);
        // The feather slider appears only once an outline exists; the reset test shows it stays
        // hidden without one.
        a.findViewById(R.id.ll_blur).performClick();
        SeekBar blur = a.findViewById(R.id.sb_blur);
        assertEquals(View.VISIBLE, blur.getVisibility());
        // Progress 10 sets the feather radius; x = 103 is 3 px inside the left edge at 100, so its
        // alpha drops below 250 in the preview.
        blur.setProgress(10);
        int preview = a.cropView.displayBitmap.getPixel(103, 160);
        a.findViewById(R.id.ll_crop).performClick();
        Bitmap cut = EraseCropActivity.initialBitmap;
        // The cut must hold exactly the pixel the preview showed there.
        assertEquals(preview, cut.getPixel(103, 160));
        assertTrue(Color.alpha(preview) < 250);
        // radius 10, not the starting 40: 15 px inside is solid
        assertTrue(Color.alpha(cut.getPixel(115, 160)) > 245);
    }

    @Test
    public void flipAndRotateChangeWhatIsCut() {
        Bitmap b = solid(100, 100, Color.RED);
        // Left half red, right half blue.
        for (int x = 50; x < 100; x++) for (int y = 0; y < 100; y++) b.setPixel(x, y, Color.BLUE);
        FreeCropActivity a = open(b, true);
        // The flip mirrors the photo before tracing, which moves blue to the left; the traced
        // strip x 20..120 of 320 lies in the left third.
        a.findViewById(R.id.ll_flip).performClick();
        trace(a, 20, 20, 120, 20, 120, 300, 20, 300);
        a.findViewById(R.id.ll_crop).performClick();
        // OR-ing with Color.BLACK forces alpha to 255, so a softened alpha at that point does not
        // fail the check; only the colour channels are compared.
        assertEquals(Color.BLUE, EraseCropActivity.initialBitmap.getPixel(70, 160) | Color.BLACK);

        // The same bitmap object is repainted, top half red and bottom half blue, and the screen
        // is opened afresh on it.
        for (int x = 0; x < 100; x++) for (int y = 0; y < 100; y++) b.setPixel(x, y, y < 50 ? Color.RED : Color.BLUE);
        a = open(b, true);
        a.findViewById(R.id.ll_rotate).performClick();
        trace(a, 20, 20, 120, 20, 120, 300, 20, 300);
        a.findViewById(R.id.ll_crop).performClick();
        // turned a quarter clockwise: the bottom (blue) is now on the left
        assertEquals(Color.BLUE, EraseCropActivity.initialBitmap.getPixel(70, 160) | Color.BLACK);
    }

    @Test
    public void resetDropsTheOutlineSoCropOnlyWarns() {
        FreeCropActivity a = open(solid(100, 100, Color.RED), true);
        trace(a, 100, 100, 220, 100, 220, 220, 100, 220);
        // Reset throws away the traced outline.
        a.findViewById(R.id.ll_reset).performClick();
        EraseCropActivity.initialBitmap = null;
        a.findViewById(R.id.ll_crop).performClick();
        // Without an outline, the crop only shows a toast: nothing is started and the screen stays
        // open.
        assertEquals("Please Crop the Image...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
        a.findViewById(R.id.ll_blur).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.sb_blur).getVisibility());
    }

    @Test
    public void outsideFreeCropModeTheCutGoesBackToTheCaller() {
        // false: outside free-crop mode.
        FreeCropActivity a = open(solid(100, 100, Color.RED), false);
        trace(a, 100, 100, 220, 100, 220, 220, 100, 220);
        a.findViewById(R.id.ll_crop).performClick();
        // The caller gets RESULT_OK instead of a new screen being started.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(a.isFinishing());
        assertEquals(Color.RED, EraseCropActivity.initialBitmap.getPixel(160, 160));
    }

    /**
     * Sets the photo and the mode flags in static fields before the screen is built, with
     * fromStartButton and isEraseMode off.
     */
    private static FreeCropActivity open(Bitmap original, boolean freeCropMode) {
        FreeCropActivity.originalBitmap = original;
        MainActivity.fromStartButton = false;
        EditActivity.isEraseMode = false;
        EditActivity.isFreeCropMode = freeCropMode;
        FreeCropActivity a = Robolectric.buildActivity(FreeCropActivity.class).setup().get();
        // the first touch puts the instructions away
        touch(a.cropView, MotionEvent.ACTION_DOWN, 5, 5);
        touch(a.cropView, MotionEvent.ACTION_UP, 5, 5);
        assertEquals(View.GONE, a.findViewById(R.id.image_instruction).getVisibility());
        return a;
    }

    /** One finger around the shown bitmap's pixels, given as x, y pairs. */
    private static void trace(FreeCropActivity a, float... xy) {
        FreeCropView v = a.cropView;
        for (int i = 0; i < xy.length; i += 2) {
            // The first pair is ACTION_DOWN and the rest are ACTION_MOVE, each shifted by offsetX
            // and offsetY to where the bitmap is drawn in the view.
            touch(v, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, v.offsetX + xy[i], v.offsetY + xy[i + 1]);
        }
        // Lifting the finger at the last point ends the stroke; with a single pair this gives a
        // down and an up at the same place.
        touch(v, MotionEvent.ACTION_UP, v.offsetX + xy[xy.length - 2], v.offsetY + xy[xy.length - 1]);
    }
}
