/*
 * Robolectric tests for BeautyActivity, which takes its photo from the static
 * BeautyActivity.photoBitmap and, on done, leaves its result in that same field. open builds a
 * 120x120 grey-striped photo and the activity before each test. Tests pick a tool, then either
 * drag the strength bar and wait for the processed bitmap, or stroke across the photo's row y =
 * 60. done presses the done button and returns the bitmap left in photoBitmap. Painted colours are
 * compared through TestSupport's blend and assertColour, and settle waits for the tool list's
 * thumbnails once each test ends.
 */
package com.telrania.ixdarex;

import static com.telrania.ixdarex.TestSupport.answer;
import static com.telrania.ixdarex.TestSupport.openClicks;
import static com.telrania.ixdarex.TestSupport.assertColour;
import static com.telrania.ixdarex.TestSupport.blend;
import static com.telrania.ixdarex.TestSupport.click;
import static com.telrania.ixdarex.TestSupport.idle;
import static com.telrania.ixdarex.TestSupport.providers;
import static com.telrania.ixdarex.TestSupport.tap;
import static com.telrania.ixdarex.TestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.telrania.prettify.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BeautyActivityTest {

    /**
     * The colours that the blush and hair-dye checks expect to be blended over the photo.
     */
    private static final int BLUSH01 = 0xFFD86D4B;
    private static final int HAIR02 = 0xFFD88F4B;

    private BeautyActivity activity;
    private Bitmap photo;

    @Before
    public void open() {
        providers();
        openClicks();
        // Grey stripes 2 px wide, as EditActivity hands the photo in.
        photo = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 120; x++) {
            for (int y = 0; y < 120; y++) {
                // (x / 2) % 2 makes columns 0-1 dark, 2-3 light, and so on. So x = 1, 60 and 61
                // fall on dark columns and x = 3 on a light one.
                photo.setPixel(x, y, (x / 2) % 2 == 0 ? 0xFF606060 : 0xFFA0A0A0);
            }
        }
        BeautyActivity.photoBitmap = photo;
        activity = Robolectric.buildActivity(BeautyActivity.class).setup().get();
        idle();
    }

    /** The list's thumbnails that the test asked for arrive before it ends. */
    @After
    public void settle() {
        TestSupport.waitUntil(() -> TestSupport.imagesShown(activity.findViewById(R.id.rv_beauty), R.id.itemblush), 10000);
    }

    /** A finger stroke across the photo along its y = 60, from x = 20 to x = 100. */
    private void stroke() {
        View container = activity.findViewById(R.id.cl_main_beauty);
        View area = (View) container.getParent();
        int left = container.getLeft();
        int top = container.getTop();
        // Events go to the container's parent, shifted by the container's offset, so that they
        // land at photo pixels (20, 60) through (100, 60).
        touch(area, MotionEvent.ACTION_DOWN, left + 20, top + 60);
        touch(area, MotionEvent.ACTION_MOVE, left + 60, top + 60);
        touch(area, MotionEvent.ACTION_MOVE, left + 100, top + 60);
        touch(area, MotionEvent.ACTION_UP, left + 100, top + 60);
        idle();
    }

    /** Drags the strength bar to 80 % and waits for the result to be shown. */
    private void dragBarAndWait() {
        View bar = activity.findViewById(R.id.beutybar);
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() * 0.8f, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() * 0.8f, bar.getHeight() / 2f);
        ImageView main = activity.findViewById(R.id.iv_main_beauty);
        // The check compares identity: it waits until the shown bitmap is no longer the photo
        // object itself, meaning a processed result has replaced it.
        TestSupport.waitUntil(() -> ((BitmapDrawable) main.getDrawable()).getBitmap() != photo, 10000);
        assertEquals(View.GONE, activity.findViewById(R.id.loadbaritem).getVisibility());
    }

    private Bitmap done() {
        click(activity, R.id.ib_done);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // Done must store a new bitmap rather than the one passed in.
        assertNotSame(photo, BeautyActivity.photoBitmap);
        return BeautyActivity.photoBitmap;
    }

    @Test
    public void blemishSmoothsThePhoto() {
        click(activity, R.id.ll_blemishbtn);
        dragBarAndWait();
        Bitmap result = done();
        // The stripes are blurred towards their mean.
        int smoothed = Color.red(result.getPixel(1, 60));
        // The stripes' mean is 0x80, halfway between 0x60 and 0xA0, so a dark column pulled
        // towards it reads strictly between the two.
        assertTrue("red " + smoothed, smoothed > 0x60 && smoothed < 0x80);
    }

    @Test
    public void whiteningLightensThePhoto() {
        click(activity, R.id.ll_whitningbtn);
        dragBarAndWait();
        Bitmap result = done();
        // Both stripes must get lighter: the dark column from 0x60 to above 0x90, the light one
        // from 0xA0 to above 0xC0.
        assertTrue(Color.red(result.getPixel(1, 60)) > 0x90);
        assertTrue(Color.red(result.getPixel(3, 60)) > 0xC0);
    }

    @Test
    public void blushPaintsItsPatternAtThePaintAlpha() {
        stroke();
        Bitmap result = done();
        // With no tool picked, a stroke paints blush: (60, 60) lies on the stroke and (60, 20)
        // lies off it.
        assertColour(blend(photo.getPixel(60, 60), BLUSH01, 100), result.getPixel(60, 60));
        assertColour(photo.getPixel(60, 20), result.getPixel(60, 20));
    }

    @Test
    public void hairDyePaintsTheTappedColour() {
        click(activity, R.id.ll_hairdye);
        // Item 2 of the hair-dye list is tapped before the stroke, so the stroke paints HAIR02.
        tap(activity.findViewById(R.id.rv_beauty), 2, R.id.itemblush);
        stroke();
        assertColour(blend(photo.getPixel(61, 60), HAIR02, 100), done().getPixel(61, 60));
    }

    @Test
    public void removePaintsTheOriginalBackOverTheEffect() {
        click(activity, R.id.ll_whitningbtn);
        dragBarAndWait();
        click(activity, R.id.ll_remove);
        stroke();
        Bitmap result = done();
        // Under the stroke the original photo is restored, while off the stroke the whitened
        // result remains.
        assertColour(photo.getPixel(60, 60), result.getPixel(60, 60));
        assertTrue(Color.red(result.getPixel(60, 20)) > Color.red(photo.getPixel(60, 20)));
    }

    @Test
    public void zoomTabMovesThePhotoInsteadOfPainting() {
        click(activity, R.id.ll_zoom);
        stroke();
        View container = activity.findViewById(R.id.cl_main_beauty);
        // In zoom mode the 80 px stroke moves the container by 80 px instead of painting.
        assertEquals(80f, container.getTranslationX(), 1f);

        click(activity, R.id.ll_foundation);
        // Switching to another tool turns zoom off, and the earlier stroke must have painted
        // nothing.
        assertFalse(activity.clMain.zoomEnabled);
        assertColour(photo.getPixel(60, 60), done().getPixel(60, 60));
    }

    @Test
    public void originalShowsTheUnprocessedPhotoAgain() {
        click(activity, R.id.ll_whitningbtn);
        dragBarAndWait();
        click(activity, R.id.original);
        // Original shows the very photo object again, hides the strength bar and resets the whiten
        // strength to 5.
        assertSame(photo, ((BitmapDrawable) activity.ivMainBeauty.getDrawable()).getBitmap());
        assertEquals(View.GONE, activity.beautySeekBar.getVisibility());
        assertEquals(5, activity.whitenStrength);
    }

    @Test
    public void noPhotoClosesTheScreen() {
        // With no photo handed in, the screen finishes during setup.
        BeautyActivity.photoBitmap = null;
        assertTrue(Robolectric.buildActivity(BeautyActivity.class).setup().get().isFinishing());
    }

    @Test
    public void backAsksAndLeavesWithoutAResult() {
        activity.onBackPressed();
        idle();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // Leaving by back yields RESULT_CANCELED and leaves the input photo in photoBitmap.
        assertSame(photo, BeautyActivity.photoBitmap);
    }
}
