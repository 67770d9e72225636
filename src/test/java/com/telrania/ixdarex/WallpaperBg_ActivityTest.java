/*
 * Robolectric tests of the wallpaper screen, driven through its two RecyclerViews: the category
 * list and the wallpaper grid. Each test first calls start(), which calls TestSupport's
 * providers(), builds the activity and waits until two category rows and three grid cells with
 * thumbnail views are shown. The helpers thumb, loaded and colour all read grid child i. The tests
 * check the labels, the cell shapes and icons, the thumbnail colours, a category tap reloading the
 * grid, and the toasts shown offline.
 */
package com.telrania.ixdarex;

import static com.telrania.ixdarex.TestSupport.idle;
import static com.telrania.ixdarex.TestSupport.offline;
import static com.telrania.ixdarex.TestSupport.providers;
import static com.telrania.ixdarex.TestSupport.shown;
import static com.telrania.ixdarex.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrania.prettify.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperBg_ActivityTest {

    private WallpaperBg_Activity screen;
    private RecyclerView categories, grid;

    /**
     * Every test must call this first: it fills the fields the helpers read, and its wait
     * guarantees that getChildAt(0..2) on the grid and getChildAt(0..1) on the categories return
     * views.
     */
    private void start() {
        providers();
        screen = Robolectric.buildActivity(WallpaperBg_Activity.class).setup().get();
        categories = screen.findViewById(R.id.rv_tvbg_main);
        grid = screen.findViewById(R.id.rv_bgimages_sub);
        waitUntil(() -> categories.getChildCount() == 2 && shown(grid, 3, R.id.iv_bg_item), 15000);
    }

    private ImageView thumb(int i) {
        return grid.getChildAt(i).findViewById(R.id.iv_bg_item);
    }

    /**
     * colour casts the drawable to BitmapDrawable, so it should only run once this is true;
     * otherwise the cast throws ClassCastException.
     */
    private boolean loaded(int i) {
        return thumb(i).getDrawable() instanceof BitmapDrawable;
    }

    /** The colour in the middle of wallpaper i's thumbnail image. */
    private int colour(int i) {
        // Samples the centre pixel, e.g. (50, 40) of a 100x80 bitmap.
        android.graphics.Bitmap b = ((BitmapDrawable) thumb(i).getDrawable()).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Test
    public void categoriesAndWallpapersInTheirCellTypes() {
        start();
        assertEquals("Wallpapers 11951", ((TextView) categories.getChildAt(0).findViewById(R.id.bg_main_text)).getText());
        assertEquals("Wallpapers 11952", ((TextView) categories.getChildAt(1).findViewById(R.id.bg_main_text)).getText());
        // Types 1, 2 and 3: square, portrait 612:850 and landscape 850:612 cells, each with its icon.
        int[] icons = {R.drawable.thumb_square, R.drawable.thumb_potrait, R.drawable.thumb_landscape};
        // Height over width: portrait 850/612 is about 1.389 and landscape 612/850 about 0.720;
        // the 0.05 tolerance absorbs pixel rounding of the cell sizes.
        double[] shapes = {1, 850 / 612.0, 612 / 850.0};
        for (int i = 0; i < 3; i++) {
            View cell = grid.getChildAt(i).findViewById(R.id.rl_item_bg);
            assertEquals(shapes[i], cell.getHeight() / (double) cell.getWidth(), 0.05);
            ImageView type = grid.getChildAt(i).findViewById(R.id.iv_image_type);
            assertEquals(icons[i], shadowOf(type.getDrawable()).getCreatedFromResId());
        }
        waitUntil(() -> loaded(1) && loaded(2), 10000);
        assertEquals(Color.rgb(70, 130, 230), colour(0));
    }

    @Test
    public void categoryTapLoadsItsWallpapers() {
        start();
        categories.getChildAt(1).findViewById(R.id.bg_main_text).performClick();
        // The grid reloads asynchronously, so all four conditions are polled together; loaded(0)
        // comes before colour(0) in the && chain, so the cast inside colour only runs once a
        // bitmap is present.
        waitUntil(() -> screen.categoryId == 11952 && grid.getChildCount() == 3 && loaded(0)
                && colour(0) == Color.rgb(200, 120, 110), 15000);
        // The progress dialog must also be dismissed once the reload has finished.
        waitUntil(() -> !screen.progressDialog.isShowing(), 10000);
    }

    @Test
    public void offlineTapsAskForInternetAndKeepTheScreen() {
        start();
        // Going offline only after start lets the first load succeed, so only the taps below see
        // no connection.
        offline();
        categories.getChildAt(1).findViewById(R.id.bg_main_text).performClick();
        idle();
        assertEquals("Please Enable Internet", ShadowToast.getTextOfLatestToast());
        // The category is still the first one, 11951, which shows that the refused tap did not
        // switch it.
        assertEquals(11951, screen.categoryId);
        thumb(0).performClick();
        // A thumbnail tap reports with a different text than a category tap and is polled rather
        // than read after idle(); the activity must still not be finishing afterwards.
        waitUntil(() -> "Plz Enable Internet".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertTrue(!screen.isFinishing());
    }
}
