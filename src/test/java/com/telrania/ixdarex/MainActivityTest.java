/*
 * Checks the home screen under Robolectric. Before each test, the content providers are started so
 * Picasso has its context, the screen is built, and the main looper runs until the more-apps grid
 * shows three rows with their icons loaded. The tests then read the grid's labels and the store
 * link its first row opens. They also check the flags and category that the start button leaves in
 * MainActivity's static fields before it opens PreviewActivity, and the confirm dialog that back
 * raises.
 */
package com.telrania.ixdarex;

import static com.telrania.ixdarex.TestSupport.SAMPLES;
import static com.telrania.ixdarex.TestSupport.answer;
import static com.telrania.ixdarex.TestSupport.labels;
import static com.telrania.ixdarex.TestSupport.providers;
import static com.telrania.ixdarex.TestSupport.shown;
import static com.telrania.ixdarex.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import com.telrania.prettify.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity home;

    @Before
    public void start() {
        providers();
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The more-apps feed and its icons arrive before the test goes on, so none is left in flight.
        waitUntil(() -> shown(home.rvMoreApps, 3, R.id.appicon), 15000);
    }

    @Test
    public void moreAppsGridShowsFeed1528() {
        waitUntil(() -> home.rvMoreApps.getChildCount() == 3, 15000);
        assertEquals(SAMPLES, labels(home.rvMoreApps, R.id.apptext));
        home.rvMoreApps.getChildAt(0).performClick();
        // A tap on a row opens the market link for that app's package.
        assertEquals("market://details?id=com.example.sample1", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void startButtonSetsItsCategoryAndOpensPreview() {
        home.findViewById(R.id.btn_boy_start).performClick();
        assertTrue(MainActivity.fromStartButton);
        assertFalse(MainActivity.launchedFromStart || MainActivity.launchedFromPreview);
        // The boy start button sets category 2.
        assertEquals(2, MainActivity.selectedCategory);
        assertEquals(PreviewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void backAsksBeforeClosing() {
        home.onBackPressed();
        // Answering yes in the dialog finishes the screen.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
    }
}
