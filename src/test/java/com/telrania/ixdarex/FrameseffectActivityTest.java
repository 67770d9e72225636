package com.telrania.ixdarex;

import static com.telrania.ixdarex.TestSupport.idle;
import static com.telrania.ixdarex.TestSupport.providers;
import static com.telrania.ixdarex.TestSupport.solid;
import static com.telrania.ixdarex.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telrania.prettify.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The effects screen: the photo handed on by PreviewActivity, each category's images downloaded from
 * its feed (1701-1704 in server/seed.js) and applied over the photo, and save into FinalActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameseffectActivityTest {

    private static final int PHOTO = Color.rgb(100, 100, 100);

    private FrameseffectActivity activity;

    @Test
    public void borderDownloadsAppliesAndSavesRoundThePhoto() {
        applyFirstItem(R.id.btn_borders);
        assertTrue(activity.borderFiles.get(0).getPath().startsWith(activity.getFilesDir().getPath()));
        waitUntil(() -> activity.frameImage.getDrawable() != null, 10000);

        Bitmap saved = save();
        // border1.png: a (200, 70, 120) frame round a transparent middle.
        assertEquals(Color.rgb(200, 70, 120), saved.getPixel(2, 2));
        assertEquals(PHOTO, saved.getPixel(60, 80));
    }

    @Test
    public void templateAppliesAsTheFrame() {
        providers();
        applyFirstItem(R.id.btn_templates);
        waitUntil(() -> activity.frameImage.getDrawable() != null, 10000);

        Bitmap saved = save();
        assertEquals(Color.rgb(30, 160, 200), saved.getPixel(2, 2));
        assertEquals(PHOTO, saved.getPixel(60, 80));
    }

    @Test
    public void bokehBlendsOverThePhotoInScreenMode() {
        applyFirstItem(R.id.btn_bokeh);
        assertEquals(View.VISIBLE, activity.blendButton.getVisibility());
        waitUntil(() -> activity.topImage.getDrawable() != null, 10000);

        Bitmap saved = save();
        // bokeh1.png: a (250, 4, 120) square in the middle; screen = 255 - (255 - a)(255 - b) / 255.
        int middle = saved.getPixel(60, 80);
        assertEquals(252, Color.red(middle), 1);
        assertEquals(102, Color.green(middle), 1);
        assertEquals(173, Color.blue(middle), 1);
        assertEquals(PHOTO, saved.getPixel(2, 2));
    }

    @Test
    public void blendButtonChangesHowLightingBlends() {
        applyFirstItem(R.id.btn_lighting);
        waitUntil(() -> activity.topImage.getDrawable() != null, 10000);

        activity.blendButton.performClick();
        // lighting1.png: (255, 200, 60); the next mode, lighten, keeps the lighter of each channel.
        assertEquals(Color.rgb(255, 200, 100), save().getPixel(60, 80));
    }

    @Test
    public void deleteRemovesTheEffectAndHideLeavesThePhotoToSave() {
        applyFirstItem(R.id.btn_borders);
        waitUntil(() -> activity.frameImage.getDrawable() != null, 10000);

        // The category's images are on the device now: its button opens them, not the download.
        activity.findViewById(R.id.btn_borders).performClick();
        assertTrue(activity.mainRecycler.getAdapter() instanceof FrameseffectActivity.LocalItemAdapter);
        activity.deleteButton.performClick();
        activity.hideButton.performClick();
        assertEquals(View.GONE, activity.mainRecycler.getVisibility());

        Bitmap saved = save();
        assertEquals(PHOTO, saved.getPixel(2, 2));
        assertEquals(PHOTO, saved.getPixel(60, 80));
    }

    /** Opens the screen on a photo, downloads the category's images and taps the first one. */
    private void applyFirstItem(int categoryButton) {
        FrameseffectActivity.sourceBitmap = solid(120, 160, PHOTO);
        activity = Robolectric.buildActivity(FrameseffectActivity.class).setup().get();
        RecyclerView list = activity.mainRecycler;

        activity.findViewById(categoryButton).performClick();
        idle();
        list.getChildAt(0).performClick();
        waitUntil(() -> list.getAdapter() instanceof FrameseffectActivity.LocalItemAdapter
                && list.getChildCount() > 0, 20000);
        assertEquals(3, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
    }

    /** Taps save: FinalActivity is started with the rendered photo. */
    private Bitmap save() {
        activity.saveButton.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FinalActivity.class.getName(), next.getComponent().getClassName());
        return FinalActivity.sharedBitmap;
    }
}
