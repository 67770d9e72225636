package com.telrania.ixdarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.telrania.prettify.R;

import e.d.a.ads.AdDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FiltersActivityTest {

    private FiltersActivity activity;

    @Before
    public void open() {
        // As BGActivity and PreviewActivity hand the photo on: a red square on a transparent border.
        Bitmap photo = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.TRANSPARENT);
        for (int x = 3; x <= 12; x++) {
            for (int y = 5; y <= 16; y++) {
                photo.setPixel(x, y, Color.RED);
            }
        }
        FiltersActivity.cropToContent(photo);
        FrameActivity.sourceBitmap = null;
        activity = Robolectric.buildActivity(FiltersActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    @Test
    public void cropToContentKeepsLastRowAndColumn() {
        Bitmap cropped = FiltersActivity.croppedBitmap;
        assertEquals(10, cropped.getWidth());
        assertEquals(12, cropped.getHeight());
        assertEquals(Color.RED, cropped.getPixel(9, 11));
    }

    @Test
    public void adjustmentBarsSetTheirFilterAndAdjuster() {
        click(R.id.ll_brightness);
        assertEquals(View.VISIBLE, activity.mBrightBar.getVisibility());
        assertSame(activity.brightnessFilter, activity.gpuImage.c);
        activity.mBrightBar.setProgress(20);
        assertEquals(70, activity.filterAdjuster.percentage);

        click(R.id.ll_contrast);
        assertEquals(View.GONE, activity.mBrightBar.getVisibility());
        assertSame(activity.contrastFilter, activity.gpuImage.c);
        activity.mContrastBar.setProgress(10);
        assertEquals(40, activity.filterAdjuster.percentage);

        click(R.id.ll_saturation);
        assertSame(activity.saturationFilter, activity.gpuImage.c);
        activity.mSaturationBar.setProgress(35);
        assertEquals(35, activity.filterAdjuster.percentage);

        click(R.id.ll_vignette);
        assertSame(activity.vignetteFilter, activity.gpuImage.c);
        activity.mVignetteBar.setProgress(90);
        assertEquals(70, activity.filterAdjuster.percentage);
        // Each tab restarts from the cropped photo.
        assertEquals(Color.RED, activity.gpuImage.a().getPixel(9, 11));
    }

    @Test
    public void effectsListSetsTheTappedEffect() {
        click(R.id.ll_effects);
        RecyclerView list = activity.findViewById(R.id.rv_effects_filters);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(25, list.getAdapter().getItemCount());
        // The first curve is selected at the start.
        assertTrue(activity.gpuImage.c.fragmentShader.contains("toneCurveTexture"));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.itemeffect).performClick();
        idle();
        assertFalse(activity.gpuImage.c.fragmentShader.contains("toneCurveTexture"));

        click(R.id.rl_containerFilter);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void nextHandsTheImageToFrameThroughTheAd() {
        click(R.id.image_next);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AdDialog);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FrameActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Color.RED, FrameActivity.sourceBitmap.getPixel(9, 11));
        assertEquals(10, FrameActivity.sourceBitmap.getWidth());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nextOfflineGoesStraightToFrame() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        click(R.id.image_next);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(FrameActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Color.RED, FrameActivity.sourceBitmap.getPixel(0, 0));
    }

    @Test
    public void backAsksBeforeExit() {
        activity.onBackPressed();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
