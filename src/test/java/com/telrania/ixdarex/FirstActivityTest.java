/*
 * Tests FirstActivity, the start screen that loads a more-apps feed into a grid, rotates promo
 * apps on a button and opens PreviewActivity from its start buttons. Most tests wait, through
 * settle, for the grid's icons, three promo apps and a promo icon, so no feed load is left running
 * when the test ends. Tests that build the screen directly call settle at their close. Other
 * checks cover store links, the exit dialog online and offline, the MainActivity flags the start
 * buttons set, and JsonCache reading a cached feed under the same change tag while a new tag
 * fetches again.
 */
package com.telrania.ixdarex;

import static android.os.Looper.getMainLooper;
import static com.telrania.ixdarex.TestSupport.SAMPLES;
import static com.telrania.ixdarex.TestSupport.answer;
import static com.telrania.ixdarex.TestSupport.idle;
import static com.telrania.ixdarex.TestSupport.install;
import static com.telrania.ixdarex.TestSupport.labels;
import static com.telrania.ixdarex.TestSupport.offline;
import static com.telrania.ixdarex.TestSupport.shown;
import static com.telrania.ixdarex.TestSupport.waitUntil;
import static com.telrania.ixdarex.TestSupport.waitWithoutTimers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import com.telrania.prettify.R;

import java.time.Duration;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.ixdarex.ui.util.JsonCache;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

    @Before
    public void setUp() {
        TestSupport.providers();
    }

    /**
     * apps is the number of grid icons to wait for; it is 1 when the cache holds a one-entry feed.
     */
    private FirstActivity start(int apps) {
        FirstActivity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
        settle(home, apps);
        return home;
    }

    /**
     * Waits for what the screen started: the more-apps feed with the grid's icons, the promo feed
     * and a promo icon that a rotation asked for (the button is cleared until it arrives).
     */
    private static void settle(FirstActivity home, int apps) {
        // All three conditions must hold within 15000 ms.
        waitUntil(() -> shown(home.rvMoreApps, apps, R.id.appicon) && home.mPromoApps.size() == 3
                && home.mPromoBtn1.getDrawable() != null, 15000);
    }

    @Test
    public void moreAppsGridShowsFeed1664() {
        FirstActivity home = start(3);
        // The grid labels match the sample feed in order.
        assertEquals(SAMPLES, labels(home.rvMoreApps, R.id.apptext));
        // Child 1 is the second entry, so its link names the second sample.
        home.rvMoreApps.getChildAt(1).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.sample2", store.getDataString());
    }

    @Test
    public void promoButtonRotatesThroughFeed1215() {
        FirstActivity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // The feed and then the icon are awaited without moving the clock for the rotations: the
        // first is due 5 s after the start, and a promo list still empty then stops the rotation by
        // design; each later one would load the next icon.
        waitWithoutTimers(() -> home.mPromoApps.size() == 3, 15000);
        // Now that the promo list is filled, moving the clock 5 s runs the first rotation, which
        // asks for the next icon.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        // promoAds2 runs app 3, 2, 1: the second promo is app 2's blue icon.
        waitWithoutTimers(() -> home.mPromoBtn1.getDrawable() instanceof BitmapDrawable, 15000);
        Bitmap icon = ((BitmapDrawable) home.mPromoBtn1.getDrawable()).getBitmap();
        // The icon's centre pixel identifies which app's icon the button shows.
        assertEquals(Color.rgb(60, 150, 230), icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));
        home.mPromoBtn1.performClick();
        assertEquals("market://details?id=com.example.sample2", shadowOf(home).getNextStartedActivity().getDataString());
        // Waits for the grid and feeds before the test ends, so no load outlives it.
        settle(home, 3);
    }

    @Test
    public void promoTapOpensTheInstalledApp() {
        ComponentName app = new ComponentName("com.example.sample3", "com.example.sample3.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registers a launcher activity for the third sample, the app the promo button shows
        // before any rotation.
        install(app, launcher);
        FirstActivity home = start(3);
        waitUntil(() -> home.mPromoApps.size() == 3, 15000);
        // For an installed app the promo button opens the app itself, not its store page.
        home.mPromoBtn1.performClick();
        assertEquals(app, shadowOf(home).getNextStartedActivity().getComponent());
    }

    @Test
    public void backShowsTheExitAppsAndOkCloses() {
        FirstActivity home = start(3);
        // Online, back shows the exit dialog listing the more-apps feed.
        home.onBackPressed();
        idle();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // The exit list's labels come from the same feed as the grid.
        assertEquals(SAMPLES, labels(exit.findViewById(R.id.rv_exit), R.id.tv_exit));
        waitUntil(() -> shown(exit.findViewById(R.id.rv_exit), 3, R.id.iv_exit), 15000);
        // OK in the exit dialog finishes the home screen.
        exit.findViewById(R.id.bt_ok).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void backOfflineAsksYesOrNo() {
        offline();
        FirstActivity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
        home.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        // Offline, back asks yes or no instead of showing the exit apps; no closes the dialog and
        // keeps the screen.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(ask.isShowing() || home.isFinishing());
        home.onBackPressed();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
        settle(home, 3);
    }

    @Test
    public void startButtonSetsItsModeAndOpensPreviewAfterTheAd() {
        FirstActivity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // The toddler start button sets fromStartButton, clears the other two launch flags and
        // sets selectedCategory to 1.
        home.findViewById(R.id.btn_toddler_start).performClick();
        assertTrue(MainActivity.fromStartButton);
        assertFalse(MainActivity.launchedFromStart || MainActivity.launchedFromPreview);
        assertEquals(1, MainActivity.selectedCategory);
        // Lets the ad dialog run; with no ad it dismisses itself.
        idle();
        // No ad: the ad dialog dismisses itself and its listener opens the photo pick.
        assertFalse(home.mAdDialog.isShowing());
        assertEquals(PreviewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The effect button sets launchedFromPreview and clears the other two, so only one launch
        // flag is set at a time.
        home.findViewById(R.id.btn_effect_main).performClick();
        assertTrue(MainActivity.launchedFromPreview);
        assertFalse(MainActivity.fromStartButton || MainActivity.launchedFromStart);
        settle(home, 3);
    }

    @Test
    public void startOfflineOpensPreviewWithoutTheAd() {
        offline();
        FirstActivity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // The edit button sets launchedFromStart; offline, PreviewActivity opens at once and the
        // ad dialog never shows.
        home.findViewById(R.id.btn_edit_main).performClick();
        assertTrue(MainActivity.launchedFromStart);
        assertFalse(home.mAdDialog.isShowing());
        assertEquals(PreviewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        settle(home, 3);
    }

    @Test
    public void sameChangeTagReadsTheCacheAndANewTagFetches() throws Exception {
        FirstActivity first = start(3);
        JsonCache cache = new JsonCache();
        // After the first start, the cache holds the feed under change tag v1.
        assertTrue(cache.isUpToDate("moreapps", "v1", first));
        JSONObject cached = new JSONObject("{iconUrl:'http://127.0.0.1:1337/parse/files/prettify/',"
                + " appUrl:'market://details?id=', promoAds:[{name:'Cached', icon:'app1.png', appId:'c'}]}");
        // Replacing the cached feed under the same tag lets the next start show it without
        // fetching.
        cache.save("moreapps", "v1", cached, first);
        FirstActivity second = start(1);
        // The second screen shows only the single cached entry.
        assertEquals(Arrays.asList("Cached"), labels(second.rvMoreApps, R.id.apptext));
        // Saving under another tag makes the cached feed stale, so the third start fetches the
        // full feed again.
        cache.save("moreapps", "v0", cached, first);
        FirstActivity third = start(3);
        assertEquals(SAMPLES, labels(third.rvMoreApps, R.id.apptext));
        // The fresh fetch saves the cache back under v1.
        assertTrue(cache.isUpToDate("moreapps", "v1", first));
    }
}
