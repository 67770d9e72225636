/*
 * Drives FiltersActivity under Robolectric, starting every test from a 20 by 20 photo whose red
 * content is first cropped out by FiltersActivity.cropToContent, before the activity is built. The
 * tests open the adjustment tabs and the effects list. They then read back the filter held by
 * gpuImage, the adjuster's percentage and the adapter's current filter. Other tests press next,
 * with and without a connection, and check that FrameActivity starts and receives the cropped
 * picture through the static FrameActivity.sourceBitmap, and that back asks before finishing.
 */
package com.telrania.ixdarex;

import static com.telrania.ixdarex.TestSupport.answer;
import static com.telrania.ixdarex.TestSupport.openClicks;
import static com.telrania.ixdarex.TestSupport.click;
import static com.telrania.ixdarex.TestSupport.idle;
import static com.telrania.ixdarex.TestSupport.offline;
import static com.telrania.ixdarex.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telrania.prettify.R;

import e.d.a.ads.AdDialog;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FiltersActivityTest {

    private FiltersActivity activity;

    @Before
    public void open() {
        openClicks();
        // As BGActivity and PreviewActivity hand the photo on: a red square on a transparent border.
        Bitmap photo = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.TRANSPARENT);
        // Columns 3 to 12 and rows 5 to 16 turn red, so the content is 10 pixels wide and 12 high;
        // the size and pixel checks after next rely on these bounds.
        for (int x = 3; x <= 12; x++) {
            for (int y = 5; y <= 16; y++) {
                photo.setPixel(x, y, Color.RED);
            }
        }
        // The return value is not kept here: the activity built below works from what this call
        // leaves behind, as the later pixel and size checks on its output show.
        FiltersActivity.cropToContent(photo);
        // The static field outlives each test in the same JVM, so it is cleared to make the
        // next-button checks read only what this test's activity hands on.
        FrameActivity.sourceBitmap = null;
        activity = Robolectric.buildActivity(FiltersActivity.class).setup().get();
        // Runs the work the activity posted during setup before any test looks at its views or
        // filters.
        idle();
    }

    @Test
    public void adjustmentBarsSetTheirFilterAndAdjuster() {
        click(activity, R.id.ll_brightness);
        assertEquals(View.VISIBLE, activity.mBrightBar.getVisibility());
        assertSame(activity.brightnessFilter, activity.gpuImage.filter);
        // The bars do not pass their progress through unchanged: here 20 is expected to give 70,
        // contrast 10 gives 40 and vignette 90 gives 70, while saturation keeps 35.
        activity.mBrightBar.setProgress(20);
        assertEquals(70, activity.filterAdjuster.percentage);

        click(activity, R.id.ll_contrast);
        // Opening one tab hides the previous tab's bar and swaps the filter in gpuImage.
        assertEquals(View.GONE, activity.mBrightBar.getVisibility());
        assertSame(activity.contrastFilter, activity.gpuImage.filter);
        activity.mContrastBar.setProgress(10);
        assertEquals(40, activity.filterAdjuster.percentage);

        click(activity, R.id.ll_saturation);
        assertSame(activity.saturationFilter, activity.gpuImage.filter);
        activity.mSaturationBar.setProgress(35);
        assertEquals(35, activity.filterAdjuster.percentage);

        click(activity, R.id.ll_vignette);
        assertSame(activity.vignetteFilter, activity.gpuImage.filter);
        activity.mVignetteBar.setProgress(90);
        assertEquals(70, activity.filterAdjuster.percentage);
        // Each tab restarts from the cropped photo.
        assertEquals(Color.RED, activity.gpuImage.getBitmapWithFilterApplied().getPixel(9, 11));
    }

    @Test
    public void effectsListSetsTheTappedEffect() {
        click(activity, R.id.ll_effects);
        RecyclerView list = activity.findViewById(R.id.rv_effects_filters);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The effects list holds 25 entries, and no filter is chosen by the test before it opens.
        assertEquals(25, list.getAdapter().getItemCount());
        // The first curve is selected at the start.
        GPUImageFilter first = activity.gpuImage.filter;
        assertSame(activity.effectsAdapter.currentFilter, first);

        // Even position 0, already selected at start, yields a filter object not the same as the
        // first one, so a tap builds a fresh filter instead of reusing the start one; the
        // adapter's currentFilter then follows it.
        tap(list, 0, R.id.itemeffect);
        assertNotSame(first, activity.gpuImage.filter);
        assertSame(activity.effectsAdapter.currentFilter, activity.gpuImage.filter);

        // A tap on the filter container closes the open effects list.
        click(activity, R.id.rl_containerFilter);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void nextHandsTheImageToFrameThroughTheAd() {
        click(activity, R.id.image_next);
        // With a connection, the click shows the AdDialog and FrameActivity is already started
        // when the next line checks, with no idle in between.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AdDialog);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FrameActivity.class.getName(), next.getComponent().getClassName());
        // (9, 11) is the last column and row of the 10 by 12 crop, which the crop must keep.
        assertEquals(Color.RED, FrameActivity.sourceBitmap.getPixel(9, 11));
        // Cropped to the content, its last row and column kept.
        assertEquals(10, FrameActivity.sourceBitmap.getWidth());
        assertEquals(12, FrameActivity.sourceBitmap.getHeight());
        // Next finishes this screen as well as starting FrameActivity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nextOfflineGoesStraightToFrame() {
        offline();
        click(activity, R.id.image_next);
        // Offline, no ad dialog is shown at all.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(FrameActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // (0, 0) red shows the crop starts at the content's corner, source (3, 5), on this path
        // too.
        assertEquals(Color.RED, FrameActivity.sourceBitmap.getPixel(0, 0));
    }

    @Test
    public void backAsksBeforeExit() {
        activity.onBackPressed();
        // The exit question is shown only after the posted work runs.
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The negative answer closes the question and leaves the activity running; only the
        // positive one below finishes it.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        idle();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }
}
