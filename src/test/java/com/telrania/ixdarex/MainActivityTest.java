package com.telrania.ixdarex;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;

import com.squareup.picasso.PicassoProvider;
import com.telrania.prettify.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity home;

    @Before
    public void start() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void moreAppsGridShowsFeed1528() {
        TestSupport.waitUntil(() -> home.rvMoreApps.getChildCount() == 3, 15000);
        assertEquals(FirstActivityTest.SAMPLES, FirstActivityTest.labels(home.rvMoreApps, R.id.apptext));
        home.rvMoreApps.getChildAt(0).performClick();
        assertEquals("market://details?id=com.example.sample1", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void startButtonSetsItsCategoryAndOpensPreview() {
        home.findViewById(R.id.btn_boy_start).performClick();
        assertTrue(MainActivity.fromStartButton);
        assertFalse(MainActivity.launchedFromStart || MainActivity.launchedFromPreview);
        assertEquals(2, MainActivity.selectedCategory);
        assertEquals(PreviewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void backAsksBeforeClosing() {
        home.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }
}
