/*
 * Robolectric tests for BGActivity, which puts a picked photo on a background and lays feed
 * stickers, overlays and text stickers over it. Every test except the last builds the screen
 * through start, which sets the static EditActivity.isEditMode and BGActivity.pickedBitmap first,
 * because the screen reads them when it is built. The tests act through buttons, synthetic touches
 * and dialogs, then check fields or rendered bitmaps. Text is judged by how many dark pixels it
 * leaves, counted by count, dark and mirrored, rather than by exact glyph pixels. corner predicts
 * where a sticker's handles sit so that taps can hit them. offline() is called before start
 * wherever a test needs the screen's local, no-network path.
 */
package com.telrania.ixdarex;

import static com.telrania.ixdarex.TestSupport.answer;
import static com.telrania.ixdarex.TestSupport.click;
import static com.telrania.ixdarex.TestSupport.idle;
import static com.telrania.ixdarex.TestSupport.offline;
import static com.telrania.ixdarex.TestSupport.providers;
import static com.telrania.ixdarex.TestSupport.render;
import static com.telrania.ixdarex.TestSupport.shown;
import static com.telrania.ixdarex.TestSupport.solid;
import static com.telrania.ixdarex.TestSupport.touch;
import static com.telrania.ixdarex.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ixdarex.ui.sticker.Sticker;
import app.ixdarex.ui.sticker.TextSticker;
import app.ixdarex.ui.util.JsonCache;

import com.telrania.prettify.R;

import e.d.a.settings.ShareSettings;
import e.d.a.settings.ThemeConfig;

import java.util.function.IntPredicate;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BGActivityTest {

    /**
     * A pixel counts as dark ink when it is more than half opaque and all three colour channels
     * are below 80. For example, 0xFF202020 passes, while 0x80000000 fails because its alpha is
     * exactly 128.
     */
    private static final IntPredicate DARK = p -> Color.alpha(p) > 128 && Color.red(p) < 80 && Color.green(p) < 80 && Color.blue(p) < 80;

    /**
     * The activity under test. Each call to start replaces it, so a second start in one test drops
     * the first screen.
     */
    private BGActivity bg;

    @Before
    public void setUp() {
        // The manifest's content providers are installed before any screen is built.
        providers();
    }

    /** Opens the screen on a red 300x300 photo; in edit mode the sticker layer is the photo's size. */
    private void start(boolean editMode) {
        EditActivity.isEditMode = editMode;
        BGActivity.pickedBitmap = solid(300, 300, Color.RED);
        bg = Robolectric.buildActivity(BGActivity.class).setup().get();
        idle();
        // The sticker and overlay category feeds that the screen loads at once arrive before the
        // test goes on, so none is left in flight.
        waitUntil(() -> bg.stickerCategoryGrid.getCount() > 0 && bg.overlayCategoryGrid.getCount() > 0, 15000);
    }

    /**
     * Reads every pixel of b in one getPixels call, row by row with a stride equal to the width,
     * and counts the pixels that pass test. A 300x300 render checks 90000 pixels.
     */
    private static int count(Bitmap b, IntPredicate test) {
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        int n = 0;
        for (int p : pixels) n += test.test(p) ? 1 : 0;
        return n;
    }

    /**
     * Coordinates outside the bitmap count as not dark instead of throwing, so mirrored can probe
     * the neighbours of edge pixels.
     */
    private static boolean dark(Bitmap b, int x, int y) {
        return x >= 0 && y >= 0 && x < b.getWidth() && y < b.getHeight() && DARK.test(b.getPixel(x, y));
    }

    /** Share of a's dark pixels whose mirror image in b (about the centre) is dark, within a pixel. */
    private static float mirrored(Bitmap a, Bitmap b, boolean horizontal) {
        // ink counts a's dark pixels; hit counts the ones whose mirrored position in b has a dark
        // pixel nearby.
        int ink = 0, hit = 0;
        for (int x = 0; x < a.getWidth(); x++) {
            for (int y = 0; y < a.getHeight(); y++) {
                if (!dark(a, x, y)) continue;
                ink++;
                // The horizontal case flips x about the vertical centre line, so x = 0 in a 300 px
                // wide bitmap maps to 299; otherwise y is flipped the same way.
                int mx = horizontal ? a.getWidth() - 1 - x : x, my = horizontal ? y : a.getHeight() - 1 - y;
                boolean found = false;
                // d runs from 0 to 8 over the 3x3 block around the mirror point. d % 3 - 1 gives
                // the x offset and d / 3 - 1 the y offset, each from -1 to 1, so d = 4 is the
                // mirror point itself. The loop stops at the first dark hit.
                for (int d = 0; d < 9 && !found; d++) found = dark(b, mx + d % 3 - 1, my + d / 3 - 1);
                hit += found ? 1 : 0;
            }
        }
        // If a has no dark pixel, ink is 0 and the float division yields NaN, so any "> 0.9f"
        // check on the result fails.
        return (float) hit / ink;
    }

    /** A finger put down at (x0, y0), moved to (x1, y1) and lifted; a tap when both are the same. */
    private static void drag(View view, float x0, float y0, float x1, float y1) {
        // The halfway move gives the view one intermediate position before the end point. When
        // start and end are equal, every event lands on the same spot and the gesture is a tap.
        touch(view, MotionEvent.ACTION_DOWN, x0, y0);
        touch(view, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2);
        touch(view, MotionEvent.ACTION_MOVE, x1, y1);
        touch(view, MotionEvent.ACTION_UP, x1, y1);
        idle();
    }

    /**
     * Returns whatever sticker is current, cast to TextSticker, so callers rely on the add button
     * making the new text the current sticker.
     */
    private TextSticker addText() {
        click(bg, R.id.textbtn);
        click(bg, R.id.addbutton);
        return (TextSticker) bg.stickerView.getCurrentSticker();
    }

    /** Corner i (0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right) of the sticker as placed: centred, fitted. */
    private float[] corner(Sticker sticker, int i) {
        // k scales the sticker down to fit the view and never enlarges it, since k = min(1, vw /
        // w, vh / h). i % 2 selects the right edge and i / 2 the bottom edge. For example, a
        // 600x200 sticker in a 300x300 view gives k = 0.5, a 300x100 drawn size, and corner 3 at
        // (300, 200). The result follows only from the sticker's size, so it holds only while the
        // sticker stays as first placed.
        float w = sticker.getWidth(), h = sticker.getHeight(), vw = bg.stickerView.getWidth(), vh = bg.stickerView.getHeight();
        float k = Math.min(1f, Math.min(vw / w, vh / h));
        return new float[]{(vw - w * k) / 2 + (i % 2) * w * k, (vh - h * k) / 2 + (i / 2) * h * k};
    }

    /** Opens a feed's panel (through the ad dialog), taps its first category and then item. */
    private void tapFeedItem(int button, GridView categories, GridView items, int image, int item) {
        click(bg, button);
        waitUntil(() -> shown(categories, 2, image), 15000);
        categories.getChildAt(0).findViewById(image).performClick();
        waitUntil(() -> shown(items, 3, image), 15000);
        items.getChildAt(item).findViewById(image).performClick();
        // Exactly one child in the sticker view is taken as the sign that the tapped item was
        // added.
        waitUntil(() -> bg.stickerView.getChildCount() == 1, 15000);
    }

    @Test
    public void stickerFeedAddsAnImageSticker() {
        // Item 1 of the first sticker category is added. (150, 150) is the centre of the 300x300
        // layer, where that sticker is expected to cover.
        start(true);
        tapFeedItem(R.id.stickerbtn, bg.stickerCategoryGrid, bg.stickerGrid, R.id.sticker_image, 1);
        assertEquals("stickers 2011", ((TextView) bg.stickerCategoryGrid.getChildAt(0).findViewById(R.id.sticker_image_text)).getText());
        assertEquals(Color.rgb(240, 14, 40), render(bg.stickerView).getPixel(150, 150));
    }

    @Test
    public void overlayFeedAppliesTheOverlay() {
        start(true);
        tapFeedItem(R.id.overlaybtn, bg.overlayCategoryGrid, bg.overlayGridView, R.id.overlay_image, 0);
        assertEquals("overlays 2701", ((TextView) bg.overlayCategoryGrid.getChildAt(0).findViewById(R.id.overlay_image_text)).getText());
        assertEquals(Color.rgb(170, 130, 220), render(bg.stickerView).getPixel(150, 150));
    }

    @Test
    public void imageStickerIsDraggedFadedAndDeleted() {
        start(true);
        tapFeedItem(R.id.stickerbtn, bg.stickerCategoryGrid, bg.stickerGrid, R.id.sticker_image, 0);
        drag(bg.stickerView, 150, 150, 210, 190);
        Bitmap moved = render(bg.stickerView);
        assertEquals(Color.rgb(240, 230, 40), moved.getPixel(210, 190));
        // 0 is fully transparent, so the old position is left empty and the layer draws no
        // background of its own.
        assertEquals(0, moved.getPixel(150, 150));
        bg.stickerAlphaSeekBar.setProgress(6);
        // Bar progress 6 must give the sticker view's child an alpha of 0.6.
        assertEquals(0.6f, bg.stickerView.getChildAt(0).getAlpha(), 0.001f);
        // The delete handle sits on the image's top-left corner: 64 px image centred on (210, 190).
        drag(bg.stickerView, 178, 158, 178, 158);
        // A tap on the delete handle removes the sticker's view altogether.
        assertEquals(0, bg.stickerView.getChildCount());
    }

    @Test
    public void offlineOffersLocalBackgrounds() {
        // The feeds are switched off before start, so the screen falls back to its six local
        // backgrounds and shows the toast.
        offline();
        start(false);
        RecyclerView grid = bg.findViewById(R.id.local_bg_recycler);
        waitUntil(() -> grid.getChildCount() == 6, 5000);
        assertEquals("Please Enable Internet For More BackGround", ShadowToast.getTextOfLatestToast());
        grid.getChildAt(0).findViewById(R.id.iv_bglocal).performClick();
        // Tapping the first local background sets mainImage from R.drawable.kdbg1 and hides the
        // grid.
        assertEquals(R.drawable.kdbg1, shadowOf(bg.mainImage.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, grid.getVisibility());
    }

    @Test
    public void pickedWallpaperBecomesTheBackground() {
        // Outside edit mode, the screen starts the wallpaper picker for a result with request code
        // 1001 as soon as it opens.
        start(false);
        ShadowActivity.IntentForResult picked = shadowOf(bg).getNextStartedActivityForResult();
        assertEquals(1001, picked.requestCode);
        // The picker is built from the intent the screen sent, so it sees the same extras that
        // BGActivity passed.
        WallpaperBg_Activity picker = Robolectric.buildActivity(WallpaperBg_Activity.class, picked.intent).setup().get();
        RecyclerView grid = picker.findViewById(R.id.rv_bgimages_sub);
        waitUntil(() -> shown(grid, 3, R.id.iv_bg_item), 15000);
        grid.getChildAt(0).findViewById(R.id.iv_bg_item).performClick();
        waitUntil(picker::isFinishing, 15000);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The result is delivered with null data, so this check passes only if the picked image
        // reaches BGActivity by some route other than the result Intent.
        shadowOf(bg).receiveResult(picked.intent, shadowOf(picker).getResultCode(), null);
        Bitmap shown = render(bg.mainImage);
        assertEquals(Color.rgb(70, 130, 230), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void addedTextShows() {
        start(true);
        addText();
        assertEquals("Double tap text to edit text", ShadowToast.getTextOfLatestToast());
        // More than 500 dark pixels in the render shows that the default text is actually drawn.
        assertTrue(count(render(bg.stickerView), DARK) > 500);
    }

    @Test
    public void doubleTapEditsTheText() {
        start(true);
        TextSticker text = addText();
        float[] a = corner(text, 0), d = corner(text, 3);
        float x = (a[0] + d[0]) / 2, y = (a[1] + d[1]) / 2;
        // Two down/up pairs at the text's centre, with no idle between them, form the double tap
        // that opens the edit dialog.
        for (int i = 0; i < 2; i++) {
            touch(bg.stickerView, MotionEvent.ACTION_DOWN, x, y);
            touch(bg.stickerView, MotionEvent.ACTION_UP, x, y);
        }
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("Hi there");
        // The positive button commits the typed text into the sticker's text field.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Hi there", text.text);
    }

    @Test
    public void textHandlesFlipResizeAndDelete() {
        start(true);
        TextSticker text = addText();
        Bitmap before = render(bg.stickerView);
        float[] c = corner(text, 0);
        // A tap on corner 0 must mirror the text left to right. At least 90 % of its dark pixels
        // must reappear, within a pixel, at the mirrored position.
        drag(bg.stickerView, c[0], c[1], c[0], c[1]);
        Bitmap flipped = render(bg.stickerView);
        assertTrue(mirrored(before, flipped, true) > 0.9f);
        c = corner(text, 2);
        // A tap on corner 2 then mirrors the flipped text top to bottom.
        drag(bg.stickerView, c[0], c[1], c[0], c[1]);
        assertTrue(mirrored(flipped, render(bg.stickerView), false) > 0.9f);
        // The resize handle dragged 40% of the way in towards the centre makes the text 60% as big.
        float[] o = corner(text, 0), r = corner(text, 3), d = corner(text, 1);
        float cx = (o[0] + r[0]) / 2, cy = (o[1] + r[1]) / 2;
        drag(bg.stickerView, r[0], r[1], cx + (r[0] - cx) * 0.6f, cy + (r[1] - cy) * 0.6f);
        // 60 % in each direction leaves about 36 % of the area, so the ink must fall below half of
        // what the text first showed.
        assertTrue(count(render(bg.stickerView), DARK) < count(before, DARK) * 0.5);
        // The delete handle is tapped at corner 1 of the placement computed before the resize,
        // moved 60 % of the way from the centre so that it follows the text as it shrank.
        drag(bg.stickerView, cx + (d[0] - cx) * 0.6f, cy + (d[1] - cy) * 0.6f, cx + (d[0] - cx) * 0.6f, cy + (d[1] - cy) * 0.6f);
        assertNull(bg.stickerView.getCurrentSticker());
        assertEquals(0, count(render(bg.stickerView), DARK));
    }

    @Test
    public void italicUnderlineBold() {
        start(true);
        TextSticker text = addText();
        click(bg, R.id.italicbutton);
        click(bg, R.id.underlinebutton);
        click(bg, R.id.boldbutton);
        // Italic is expected to set a text skew of exactly -0.25; underline and bold are expected
        // as paint flags.
        assertEquals(-0.25f, text.paint.getTextSkewX(), 0f);
        assertTrue(text.paint.isUnderlineText() && text.paint.isFakeBoldText());
    }

    @Test
    public void fontPickedFromTheDialog() {
        start(true);
        TextSticker text = addText();
        float width = text.paint.measureText(text.text);
        click(bg, R.id.textfont);
        android.widget.ListView fonts = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The font dialog lists five rows; picking row 2 must change the text's measured width by
        // more than 20 px.
        assertEquals(5, fonts.getChildCount());
        shadowOf(fonts).performItemClick(2);
        assertTrue(Math.abs(text.paint.measureText(text.text) - width) > 20);
    }

    @Test
    public void colourPickerOkColoursTheText() {
        start(true);
        TextSticker text = addText();
        click(bg, R.id.textcolorbutton);
        // Pressing OK without choosing any colour must leave the text white.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Color.WHITE, text.paint.getColor());
    }

    @Test
    public void opacityShadowAndSizeBars() {
        start(true);
        TextSticker text = addText();
        click(bg, R.id.textopacity);
        assertEquals(View.VISIBLE, bg.opacityLayout.getVisibility());
        // The value pairs checked here are 120 giving alpha 100, 80 giving shadow radius 10, and
        // 36 giving text size 100.
        bg.opacitySeekBar.setProgress(120);
        assertEquals(100, text.paint.getAlpha());
        click(bg, R.id.textshadow);
        assertEquals(View.VISIBLE, bg.shadowLayout.getVisibility());
        bg.shadowSeekBar.setProgress(80);
        assertEquals(10f, text.paint.getShadowLayerRadius(), 0f);
        click(bg, R.id.textsize);
        assertEquals(View.VISIBLE, bg.sizeLayout.getVisibility());
        bg.textSizeSeekBar.setProgress(36);
        assertEquals(100f, text.paint.getTextSize(), 0f);
        // With the text deleted, the open size bar still moves and changes nothing.
        float[] d = corner(text, 1);
        drag(bg.stickerView, d[0], d[1], d[0], d[1]);
        assertNull(bg.stickerView.getCurrentSticker());
        // Once the text is deleted, moving the size bar must leave the deleted sticker's paint at
        // 100.
        bg.textSizeSeekBar.setProgress(20);
        assertEquals(100f, text.paint.getTextSize(), 0f);
    }

    @Test
    public void textShowsWhenTheBackgroundPickerIsCancelled() {
        start(false);
        ShadowActivity.IntentForResult picked = shadowOf(bg).getNextStartedActivityForResult();
        // The picker is cancelled, so the screen keeps its own background, and text added
        // afterwards must still render inside the container.
        shadowOf(bg).receiveResult(picked.intent, Activity.RESULT_CANCELED, null);
        addText();
        assertTrue(count(render(bg.container), DARK) > 500);
    }

    @Test
    public void tapOnThePhotoAddsItAsAStickerOutsideEditMode() {
        offline();
        start(false);
        RecyclerView grid = bg.findViewById(R.id.local_bg_recycler);
        waitUntil(() -> grid.getChildCount() == 6, 5000);
        grid.getChildAt(0).findViewById(R.id.iv_bglocal).performClick();
        // Outside edit mode, once a local background is chosen, a tap on the container adds the
        // red photo as a sticker centred in the layer.
        drag(bg.container, 20, 20, 20, 20);
        assertEquals(1, bg.stickerView.getChildCount());
        assertEquals(Color.RED, render(bg.stickerView).getPixel(bg.stickerView.getWidth() / 2, bg.stickerView.getHeight() / 2));
        // The screen is rebuilt in edit mode, where the same tap must add nothing.
        start(true);
        drag(bg.container, 20, 20, 20, 20);
        assertEquals(0, bg.stickerView.getChildCount());
    }

    @Test
    public void saveHandsTheCanvasToFiltersAfterTheAdDialog() {
        start(true);
        tapFeedItem(R.id.stickerbtn, bg.stickerCategoryGrid, bg.stickerGrid, R.id.sticker_image, 0);
        addText();
        click(bg, R.id.saveimg);
        Intent next = shadowOf(bg).getNextStartedActivity();
        assertEquals(FiltersActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(bg.isFinishing());
        // The saved picture is handed over through the static FiltersActivity.croppedBitmap. Its
        // corner (0, 0) lies outside both stickers, so it shows the red photo.
        Bitmap out = FiltersActivity.croppedBitmap;
        assertEquals(Color.RED, out.getPixel(0, 0));
        assertTrue(count(out, DARK) > 500 && count(out, p -> p == Color.rgb(240, 230, 40)) > 100);
        // No frames or handles: the text's and the image sticker's frames are white.
        assertEquals(0, count(out, p -> p == Color.WHITE));
    }

    @Test
    public void offlineSaveOpensFiltersAtOnce() {
        start(true);
        // The network goes off only after the screen has loaded its feeds; a plain performClick on
        // save must then start FiltersActivity straight away.
        offline();
        bg.findViewById(R.id.saveimg).performClick();
        assertEquals(FiltersActivity.class.getName(), shadowOf(bg).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void stickerListsReadTheCacheWhileTheTagHolds() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        JsonCache cache = new JsonCache();
        // org.json's lenient parser accepts the unquoted keys and single-quoted strings. The
        // stickers are cached with tag v1 and the overlays with the stale tag v0.
        cache.save("stickers", "v1", new JSONObject("{imageUrl:'', categories:[{name:'cached', id:'2011'}]}"), app);
        cache.save("overlays", "v0", new JSONObject("{imageUrl:'', categories:[{name:'stale', id:'2701'}]}"), app);
        start(true);
        // The sticker grid must show the single cached category, while the overlay grid shows the
        // two categories fetched from the feed.
        waitUntil(() -> bg.stickerCategoryGrid.getCount() == 1 && bg.overlayCategoryGrid.getCount() == 2, 15000);
        assertEquals("cached", ((ThemeConfig) bg.stickerCategoryGrid.getItemAtPosition(0)).name);
        assertEquals("overlays 2701", ((ShareSettings) bg.overlayCategoryGrid.getItemAtPosition(0)).name);
        // Loading the stale overlays replaces their cache entry, which is now current for tag v1.
        assertTrue(cache.isUpToDate("overlays", "v1", app));
    }

    @Test
    public void offlineStickerButtonAsksForInternet() {
        offline();
        start(true);
        click(bg, R.id.stickerbtn);
        assertEquals("please enable internet for stickers", ShadowToast.getTextOfLatestToast());
        // Offline, the sticker button only shows a toast and the category grid stays hidden.
        assertEquals(View.GONE, bg.stickerCategoryGrid.getVisibility());
    }

    @Test
    public void backClosesTheLocalGridThenAsksBeforeExit() {
        offline();
        start(false);
        bg.onBackPressed();
        // The first back press only hides the local background grid; the second asks before
        // leaving, and answering yes finishes the screen.
        assertEquals(View.GONE, bg.localBgRecycler.getVisibility());
        bg.onBackPressed();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(bg.isFinishing());
    }

    @Test
    public void noPhotoClosesTheScreen() {
        // With no picked photo, the screen finishes during setup and starts no other activity.
        BGActivity.pickedBitmap = null;
        bg = Robolectric.buildActivity(BGActivity.class).setup().get();
        assertTrue(bg.isFinishing());
        assertNull(shadowOf(bg).getNextStartedActivity());
    }
}
