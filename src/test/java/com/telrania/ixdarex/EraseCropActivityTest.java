/*
 * Tests for the eraser screen. open puts a bitmap into the static initialBitmap and builds the
 * activity. The helpers turn bitmap pixels into view touches using the view's current translation
 * and zoom. Tests pick a tool by clicking its button, then read workingBitmap while editing, or
 * resultBitmap or the next screen's static bitmap after done. @Before sets the EditActivity flags
 * to the erase-from-editor mode; the branch tests change them to reach the backgrounds or editor
 * handoffs.
 */
package com.telrania.ixdarex;

import static com.telrania.ixdarex.TestSupport.answer;
import static com.telrania.ixdarex.TestSupport.click;
import static com.telrania.ixdarex.TestSupport.idle;
import static com.telrania.ixdarex.TestSupport.offline;
import static com.telrania.ixdarex.TestSupport.solid;
import static com.telrania.ixdarex.TestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.telrania.prettify.R;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import e.d.a.ads.AdDialog;

/** The eraser screen, fed through EraseCropActivity.initialBitmap as EditActivity, CropActivity and FreeCropView do. */
@RunWith(RobolectricTestRunner.class)
public class EraseCropActivityTest {

    @Before
    public void eraseModeFromEdit() {
        // These flags are static, so they are set before every test. That keeps a branch test's
        // values from reaching the next test.
        EditActivity.isEraseMode = true;
        EditActivity.isFreeCropMode = false;
    }

    // ---- the jobs ----

    @Test
    public void brushErasesThePixelsUnderTheBrushAndDoneReturnsThemToTheCaller() {
        EraseCropActivity a = open(solid(100, 80, Color.RED));
        // At the starting zoom the 70 px brush is about 22 bitmap pixels wide. A stroke along y 40
        // therefore clears (30, 40) but not (30, 10) or (90, 40).
        drag(a, 20, 40, 40, 40);
        Bitmap result = done(a);
        // An AdDialog is shown as part of done.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AdDialog);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(0, result.getPixel(30, 40));
        assertEquals(Color.RED, result.getPixel(30, 10));
        assertEquals(Color.RED, result.getPixel(90, 40));
    }

    @Test
    public void lassoKeepsOnlyTheInsideOfTheOutline() {
        EraseCropActivity a = open(solid(100, 80, Color.RED));
        click(a, R.id.lassobtn);
        // A closed square from (20, 20) to (60, 60): the last point repeats the first.
        drag(a, 20, 20, 60, 20, 60, 60, 20, 60, 20, 20);
        Bitmap result = done(a);
        assertEquals(Color.RED, result.getPixel(40, 40));
        assertEquals(0, result.getPixel(5, 5));
        assertEquals(0, result.getPixel(90, 70));
    }

    @Test
    public void magicFillClearsSimilarColoursAndTheToleranceRerunsIt() {
        // The left half is rgb(200, 0, 0). The right half, from x 50, differs only by 40 in green.
        // A blue block covers x 40 to 59 and y 60 to 79.
        Bitmap b = solid(100, 80, Color.rgb(200, 0, 0));
        for (int x = 50; x < 100; x++) for (int y = 0; y < 80; y++) b.setPixel(x, y, Color.rgb(200, 40, 0));
        for (int x = 40; x < 60; x++) for (int y = 60; y < 80; y++) b.setPixel(x, y, Color.BLUE);
        EraseCropActivity a = open(b);
        click(a, R.id.merasebtn);
        // A fill from (10, 10) at the starting tolerance clears the left half up to x 49 and stops
        // at the right half.
        tap(a, 10, 10);
        assertEquals(0, a.workingBitmap.getPixel(0, 10));
        assertEquals(0, a.workingBitmap.getPixel(49, 10));
        assertEquals(Color.rgb(200, 40, 0), a.workingBitmap.getPixel(50, 10));

        SeekBar tolerance = a.findViewById(R.id.thresholdseekbar);
        tolerance.setProgress(50);
        // setProgress alone does not fire onStopTrackingTouch, so the test calls the listener
        // directly to trigger the re-run.
        shadowOf(tolerance).getOnSeekBarChangeListener().onStopTrackingTouch(tolerance);
        idle(500);
        // At tolerance 50 the right half is cleared too, while blue stays.
        assertEquals(0, a.workingBitmap.getPixel(99, 10));
        assertEquals(Color.BLUE, a.workingBitmap.getPixel(50, 70));
        // the re-run replaced the first fill: one undo brings back the whole image
        click(a, R.id.undobtn);
        assertEquals(Color.rgb(200, 0, 0), a.workingBitmap.getPixel(0, 10));
    }

    @Test
    public void moveModePansTheImageUnderTheBrush() {
        EraseCropActivity a = open(solid(100, 80, Color.RED));
        float zoom = a.eraseImageView.getCurrentZoom();
        // Both view points are taken before panning, so they lie over pixels 20 and 30. After the
        // image moves 20 pixels left, they lie over pixels 40 and 50. The stroke then clears (45,
        // 40) and leaves (20, 40).
        float[] from = at(a, 20, 40, a.brushOffset);
        float[] to = at(a, 30, 40, a.brushOffset);
        click(a, R.id.movebtn);
        // one finger 20 bitmap pixels to the left
        touch(a.eraseImageView, MotionEvent.ACTION_DOWN, 200, 200);
        // 20 times the zoom in view pixels is 20 bitmap pixels.
        touch(a.eraseImageView, MotionEvent.ACTION_MOVE, 200 - 20 * zoom, 200);
        touch(a.eraseImageView, MotionEvent.ACTION_UP, 200 - 20 * zoom, 200);
        // Back to the erase brush before the stroke.
        click(a, R.id.erasebtn);
        touch(a.eraseImageView, MotionEvent.ACTION_DOWN, from[0], from[1]);
        touch(a.eraseImageView, MotionEvent.ACTION_MOVE, to[0], to[1]);
        touch(a.eraseImageView, MotionEvent.ACTION_UP, to[0], to[1]);
        assertEquals(0, a.workingBitmap.getPixel(45, 40));
        assertEquals(Color.RED, a.workingBitmap.getPixel(20, 40));
    }

    @Test
    public void pinchZoomsSoTheBrushCoversFewerPixels() {
        EraseCropActivity a = open(solid(100, 80, Color.RED));
        float zoom = a.eraseImageView.getCurrentZoom();
        View v = a.eraseImageView;
        touch(v, MotionEvent.ACTION_DOWN, 100, 200);
        // The second finger lands 40 px from the first. They then spread to 80 px apart, doubling
        // the zoom.
        touch(v, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200, 140, 200);
        touch(v, MotionEvent.ACTION_MOVE, 80, 200, 160, 200);
        touch(v, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 80, 200, 160, 200);
        touch(v, MotionEvent.ACTION_UP, 80, 200);
        assertEquals(2 * zoom, a.eraseImageView.getCurrentZoom(), 0.01f);
        // the 70 px brush is now about 11 bitmap pixels wide instead of 22
        drag(a, 20, 40, 40, 40);
        assertEquals(0, a.workingBitmap.getPixel(30, 40));
        // y 48 is 8 pixels below the stroke: beyond the half-width of an 11-pixel brush, but
        // within that of a 22-pixel one.
        assertEquals(Color.RED, a.workingBitmap.getPixel(30, 48));
    }

    @Test
    public void undoBringsTheStrokeBackAndRedoErasesItAgain() {
        EraseCropActivity a = open(solid(100, 80, Color.RED));
        drag(a, 20, 40, 40, 40);
        // Undo brings the pixel back and redo clears it again, as seen in the result from done.
        click(a, R.id.undobtn);
        assertEquals(Color.RED, a.workingBitmap.getPixel(30, 40));
        click(a, R.id.redobtn);
        assertEquals(0, done(a).getPixel(30, 40));
    }

    @Test
    public void resetRestoresTheOriginalAfterYes() {
        EraseCropActivity a = open(solid(100, 80, Color.RED));
        drag(a, 20, 40, 40, 40);
        click(a, R.id.resetbtn);
        // Reset is confirmed with the dialog's negative button. The image comes back and undo is
        // disabled, so the history is cleared too.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Color.RED, a.workingBitmap.getPixel(30, 40));
        assertFalse(a.findViewById(R.id.undobtn).isEnabled());
    }

    @Test
    public void restoreBrushPaintsTheSourceBack() {
        // The code hides the restore button (onCreate); the brush is reached by its click.
        EraseCropActivity a = open(solid(100, 80, Color.RED));
        // Erases 10 to 50 along y 40, then restores 40 to 50. So (15, 40) stays cleared and (45,
        // 40) is red again.
        drag(a, 10, 40, 50, 40);
        click(a, R.id.restorebtn);
        drag(a, 40, 40, 50, 40);
        Bitmap result = done(a);
        assertEquals(0, result.getPixel(15, 40));
        assertEquals(Color.RED, result.getPixel(45, 40));
    }

    // ---- rules and branches ----

    @Test
    public void doneAfterFreeCropOpensTheBackgroundsWithTheResult() {
        // In free-crop mode, done opens the backgrounds screen and hands the result over in
        // BGActivity.pickedBitmap.
        EditActivity.isEraseMode = false;
        EditActivity.isFreeCropMode = true;
        EraseCropActivity a = open(solid(100, 80, Color.RED));
        drag(a, 20, 40, 40, 40);
        click(a, R.id.donebtn);
        idle(500);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BGActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, BGActivity.pickedBitmap.getPixel(30, 40));
        assertEquals(Color.RED, BGActivity.pickedBitmap.getPixel(90, 40));
    }

    @Test
    public void doneOfflineAfterCropOpensTheEditorWithTheResult() {
        // With both flags off, done goes to the editor and hands the result over in
        // EditActivity.cropBitmap.
        EditActivity.isEraseMode = false;
        EraseCropActivity a = open(solid(100, 80, Color.RED));
        // Offline only after the activity is up, so just the done handoff runs under it.
        offline();
        drag(a, 20, 40, 40, 40);
        click(a, R.id.donebtn);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, EditActivity.cropBitmap.getPixel(30, 40));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aLargeImageIsEditedScaledAndReturnedAtFullSize() {
        EraseCropActivity a = open(solid(640, 940, Color.RED));
        // A 640 by 940 image is edited at width 320, half size. The stroke over working pixels 100
        // to 150 at y 100 covers about 200 to 300 at y 200 in the full-size result.
        assertEquals(320, a.workingBitmap.getWidth());
        drag(a, 100, 100, 150, 100);
        Bitmap result = done(a);
        assertEquals(640, result.getWidth());
        assertEquals(0, Color.alpha(result.getPixel(250, 200)));
        assertEquals(Color.RED, result.getPixel(50, 50));
    }

    @Test
    public void aSecondFingerAbandonsTheStroke() {
        EraseCropActivity a = open(solid(100, 80, Color.RED));
        // Both points include the brush offset, so the erasing point lands on pixels 20 and 40.
        float[] p = at(a, 20, 40, a.brushOffset), q = at(a, 40, 40, a.brushOffset);
        touch(a.eraseImageView, MotionEvent.ACTION_DOWN, p[0], p[1]);
        touch(a.eraseImageView, MotionEvent.ACTION_MOVE, q[0], q[1]);
        // Erasing shows while the finger moves, before it lifts.
        assertEquals(0, a.workingBitmap.getPixel(30, 40));
        // A second finger down abandons the stroke. The pixel returns and undo stays disabled, so
        // no history entry is made.
        touch(a.eraseImageView, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), q[0], q[1], 10, 10);
        touch(a.eraseImageView, MotionEvent.ACTION_UP, q[0], q[1]);
        assertEquals(Color.RED, a.workingBitmap.getPixel(30, 40));
        assertFalse(a.findViewById(R.id.undobtn).isEnabled());
    }

    @Test
    public void anAbandonedLassoDoesNotJoinTheNextOne() {
        EraseCropActivity a = open(solid(100, 80, Color.RED));
        click(a, R.id.lassobtn);
        // The abandoned outline is the triangle (60, 10), (90, 10), (90, 70), which contains (85,
        // 20).
        float[] p = at(a, 60, 10, a.brushOffset), q = at(a, 90, 10, a.brushOffset), r = at(a, 90, 70, a.brushOffset);
        touch(a.eraseImageView, MotionEvent.ACTION_DOWN, p[0], p[1]);
        touch(a.eraseImageView, MotionEvent.ACTION_MOVE, q[0], q[1]);
        touch(a.eraseImageView, MotionEvent.ACTION_MOVE, r[0], r[1]);
        touch(a.eraseImageView, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), r[0], r[1], 10, 10);
        touch(a.eraseImageView, MotionEvent.ACTION_UP, r[0], r[1]);
        drag(a, 10, 10, 40, 10, 40, 40, 10, 40, 10, 10);
        assertEquals(Color.RED, a.workingBitmap.getPixel(25, 25));
        // (85, 20) is cleared, so none of the abandoned triangle's points joined the later square.
        assertEquals(0, a.workingBitmap.getPixel(85, 20));
    }

    @Test
    public void strokesBeyondTheHistoryLimitStayErased() {
        EraseCropActivity a = open(solid(100, 80, Color.RED));
        // Eleven vertical strokes at x 5, 13, ... 85, each from y 20 to 60.
        for (int i = 0; i < 11; i++) drag(a, 5 + 8 * i, 20, 5 + 8 * i, 60);
        for (int i = 0; i < 11; i++) click(a, R.id.undobtn);
        // After eleven undos the first stroke, at x 5, stays erased, while the one at x 53 is
        // back.
        assertEquals(0, a.workingBitmap.getPixel(5, 40));
        assertEquals(Color.RED, a.workingBitmap.getPixel(13 + 8 * 5, 40));
    }

    @Test
    public void backAsksBeforeLeaving() {
        EraseCropActivity a = open(solid(100, 80, Color.RED));
        // Back only shows a dialog. The positive answer finishes.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());
    }

    @Test
    public void withoutAnInputBitmapTheScreenClosesAndIsDestroyedWholly() throws Exception {
        // With no input bitmap the screen finishes during setup.
        EraseCropActivity.initialBitmap = null;
        ActivityController<EraseCropActivity> controller = Robolectric.buildActivity(EraseCropActivity.class).setup();
        EraseCropActivity a = controller.get();
        assertTrue(a.isFinishing());
        // The framework's own check that onDestroy reached Activity.onDestroy.
        Field called = Activity.class.getDeclaredField("mCalled");
        called.setAccessible(true);
        // Cleared just before destroy, so a true value afterwards can only come from that destroy
        // call.
        called.setBoolean(a, false);
        controller.pause().stop().destroy();
        assertTrue(called.getBoolean(a));
    }

    // ---- helpers ----

    private static EraseCropActivity open(Bitmap b) {
        // The same static handoff the other screens use.
        EraseCropActivity.initialBitmap = b;
        return Robolectric.buildActivity(EraseCropActivity.class).setup().get();
    }

    private static Bitmap done(EraseCropActivity a) {
        click(a, R.id.donebtn);
        // Lets the work started by done run before resultBitmap is read.
        idle(500);
        return EraseCropActivity.resultBitmap;
    }

    /** The view point over bitmap pixel (px, py), dy view pixels lower (the brush works brushOffset above the finger). */
    private static float[] at(EraseCropActivity a, float px, float py, float dy) {
        PointF t = a.eraseImageView.getTransForm();
        float z = a.eraseImageView.getCurrentZoom();
        // The view point is translation plus pixel times zoom, plus dy. For example, translation
        // (10, 20), zoom 2, pixel (20, 40) and dy 0 give (50, 100).
        return new float[]{t.x + px * z, t.y + py * z + dy};
    }

    /** One finger through the bitmap pixels given as x, y pairs. */
    private static void drag(EraseCropActivity a, float... xy) {
        for (int i = 0; i < xy.length; i += 2) {
            // Adding brushOffset puts the erasing point, not the finger, on the given pixel.
            float[] p = at(a, xy[i], xy[i + 1], a.brushOffset);
            touch(a.eraseImageView, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, p[0], p[1]);
        }
        // The finger lifts at the last point again.
        float[] p = at(a, xy[xy.length - 2], xy[xy.length - 1], a.brushOffset);
        touch(a.eraseImageView, MotionEvent.ACTION_UP, p[0], p[1]);
        // Lets the work posted by the gesture finish before the test reads the bitmap.
        idle(500);
    }

    /** A tap where the fill starts: at the finger itself. */
    private static void tap(EraseCropActivity a, float px, float py) {
        // dy is 0 because the fill starts at the finger itself.
        float[] p = at(a, px, py, 0);
        touch(a.eraseImageView, MotionEvent.ACTION_DOWN, p[0], p[1]);
        touch(a.eraseImageView, MotionEvent.ACTION_UP, p[0], p[1]);
        idle(500);
    }
}
