/*
 * Tests for the outline crop. Each test puts a bitmap into the static CropActivity.sourceBitmap,
 * builds the activity through its full lifecycle and traces an outline on the crop view with
 * synthetic touches. It then checks either the bitmap handed on in EraseCropActivity.initialBitmap
 * or the toast shown. Outline state lives in statics, so the @Before method clears it before each
 * test. trace takes bitmap pixels and turns them into view points through the view's image matrix
 * and padding.
 */
package com.telrania.ixdarex;

import static com.telrania.ixdarex.TestSupport.offline;
import static com.telrania.ixdarex.TestSupport.solid;
import static com.telrania.ixdarex.TestSupport.touch;
import static com.telrania.ixdarex.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;

import com.telrania.ixdarex.view.SomeView;
import com.telrania.prettify.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The outline crop, started with its static sourceBitmap (nothing in the app starts it). */
@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

    @Before
    public void noOutline() {
        // Both fields are static and outlive the activity. Clearing them keeps points traced in
        // one test from joining the next test's outline.
        CropActivity.isDrawn = false;
        SomeView.points.clear();
    }

    @Test
    public void cropKeepsTheInsideOfTheOutlineAndOpensTheEraser() {
        CropActivity a = open(solid(300, 300, Color.BLUE));
        // A square from (200, 200) to (280, 280) in bitmap pixels: its centre (240, 240) lies
        // inside and (20, 20) outside.
        trace(a, 200, 200, 280, 200, 280, 280, 200, 280);
        a.findViewById(R.id.cropButton).performClick();
        // The crop is waited on for up to 5 seconds rather than taken as done at once. Finishing
        // marks that the handoff to the eraser has happened.
        waitUntil(a::isFinishing, 5000);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(EraseCropActivity.class.getName(), next.getComponent().getClassName());
        Bitmap cut = EraseCropActivity.initialBitmap;
        // The kept centre only has to be mostly opaque, so alpha a little under 255 still passes.
        assertTrue(Color.alpha(cut.getPixel(240, 240)) > 200);
        assertEquals(255, Color.blue(cut.getPixel(240, 240)));
        assertEquals(0, Color.alpha(cut.getPixel(20, 20)));
        // between (0, 0) and the first point: the outline starts at its first point
        assertEquals(0, Color.alpha(cut.getPixel(150, 170)));
    }

    @Test
    public void offlineAFlippedImageIsCutMirrored() {
        Bitmap b = solid(300, 300, Color.RED);
        // The left half (x below 150) stays red and the right half becomes blue.
        for (int x = 150; x < 300; x++) for (int y = 0; y < 300; y++) b.setPixel(x, y, Color.BLUE);
        CropActivity a = open(b);
        // The network is marked off only after the activity is up, so the flip and crop run under
        // it.
        offline();
        // The flip comes before tracing. The square traced over x 20 to 120 is then expected to
        // hold blue, the colour of the original right half.
        a.findViewById(R.id.flipbtn).performClick();
        trace(a, 20, 100, 120, 100, 120, 200, 20, 200);
        a.findViewById(R.id.cropButton).performClick();
        waitUntil(a::isFinishing, 5000);
        assertEquals(EraseCropActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Color.BLUE, EraseCropActivity.initialBitmap.getPixel(70, 150));
    }

    @Test
    public void resetOrComingBackDropsTheOutline() {
        ActivityController<CropActivity> c = Robolectric.buildActivity(CropActivity.class);
        CropActivity.sourceBitmap = solid(300, 300, Color.BLUE);
        CropActivity a = c.setup().get();
        trace(a, 200, 200, 280, 200, 280, 280, 200, 280);
        // Reset comes after a full trace, so the crop button must find no outline, only toast and
        // start nothing.
        a.findViewById(R.id.resetbtn).performClick();
        a.findViewById(R.id.cropButton).performClick();
        assertEquals("Please Draw on Image to Crop", ShadowToast.getTextOfLatestToast());

        trace(a, 200, 200, 280, 200, 280, 280, 200, 280);
        // A fresh trace, then the whole stop and restart cycle. The same toast and no started
        // activity show that coming back also drops the outline.
        c.pause().stop().restart().start().resume();
        // Clears the recorded toast, so the next assertion cannot pass on the toast from the first
        // half.
        ShadowToast.reset();
        a.findViewById(R.id.cropButton).performClick();
        assertEquals("Please Draw on Image to Crop", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    private static CropActivity open(Bitmap source) {
        CropActivity.sourceBitmap = source;
        return Robolectric.buildActivity(CropActivity.class).setup().get();
    }

    /** One finger around the bitmap pixels given as x, y pairs, shown fitted in the crop view. */
    private static void trace(CropActivity a, float... xy) {
        SomeView v = a.findViewById(R.id.imagecrop);
        // mapPoints writes in place, so a copy leaves the caller's varargs array untouched.
        float[] p = xy.clone();
        // The image matrix places the bitmap within the padded content area, so the padding is
        // added to each mapped point to get view coordinates.
        v.getImageMatrix().mapPoints(p);
        for (int i = 0; i < p.length; i += 2) {
            // The first pair is the finger going down and every later pair is a move.
            touch(v, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, p[i] + v.getPaddingLeft(), p[i + 1] + v.getPaddingTop());
        }
        // The finger lifts at the last point again; for the four-corner traces that is bitmap
        // pixel (200, 280).
        touch(v, MotionEvent.ACTION_UP, p[p.length - 2] + v.getPaddingLeft(), p[p.length - 1] + v.getPaddingTop());
    }
}
