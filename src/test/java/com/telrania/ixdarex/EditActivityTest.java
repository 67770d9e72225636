/*
 * Tests for EditActivity, the sticker editor. setUp puts a 300 by 300 cut-out, PHOTO inside a
 * transparent margin, into the static cropBitmap and resets the statics that pick mode and
 * category. start then builds the activity for a category. Tests drive it with tab clicks, row
 * taps and synthetic touches on the sticker frame. They read pixels from rendered views or from
 * the static bitmaps handed to the next screen. Returns from those screens are simulated by
 * writing the static result bitmap and calling receiveResult. settle waits for every list's images
 * so one test's loads do not run into the next.
 */
package com.telrania.ixdarex;

import static com.telrania.ixdarex.TestSupport.answer;
import static com.telrania.ixdarex.TestSupport.openClicks;
import static com.telrania.ixdarex.TestSupport.click;
import static com.telrania.ixdarex.TestSupport.idle;
import static com.telrania.ixdarex.TestSupport.imagesShown;
import static com.telrania.ixdarex.TestSupport.offline;
import static com.telrania.ixdarex.TestSupport.providers;
import static com.telrania.ixdarex.TestSupport.render;
import static com.telrania.ixdarex.TestSupport.tap;
import static com.telrania.ixdarex.TestSupport.touch;
import static com.telrania.ixdarex.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.telrania.prettify.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.ixdarex.ui.sticker.StickerView;

/** EditActivity, the sticker editor, and the screens it hands its bitmaps to. */
@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    /**
     * A distinct colour, so photo pixels can be told apart from sticker pixels and from
     * transparency.
     */
    private static final int PHOTO = Color.rgb(200, 30, 30);
    /**
     * Set only by start, and settle reads it after each test, so every test here calls start.
     */
    private EditActivity a;

    @Before
    public void setUp() {
        providers();
        openClicks();
        // A cut-out: the photo inside a transparent margin.
        Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColor(PHOTO);
        // The rectangle covers 20 to 279 on both axes, leaving a 20-pixel transparent margin. The
        // save test relies on it, reading 0 at (0, 0) and PHOTO at (30, 30).
        new Canvas(photo).drawRect(20, 20, 280, 280, paint);
        EditActivity.cropBitmap = photo;
        // These statics persist between tests in one run, and save sets isEditMode to true, so
        // each test starts from the same values.
        EditActivity.isEditMode = false;
        MainActivity.selectedCategory = 0;
        FirstActivity.sSelectedMode = 0;
    }

    /**
     * What the test started arrives before it ends: every list row's image and, once asked for, the
     * server's backgrounds.
     */
    @After
    public void settle() {
        // Waits up to 15 seconds until the rows of all four lists show their images.
        // faceTabsAddTheirKindOfSticker also calls this before replacing a, so the first
        // activity's loads are waited on while a still points to it.
        waitUntil(() -> imagesShown(a.mRvButtons, R.id.iv_button) && imagesShown(a.mRvStickers, R.id.item_simg)
                && imagesShown(a.mRvColor, R.id.civ_color) && imagesShown(a.mRvBgSub, R.id.iv_bg_item), 15000);
    }

    /** The server's backgrounds have arrived: both categories and the first one's wallpapers. */
    private boolean backgroundsArrived() {
        // The counts the tests expect once the category list and the first category's wallpapers
        // are both filled.
        return a.categories.size() == 2 && a.wallpapers.size() == 3;
    }

    private void start(int category) {
        MainActivity.selectedCategory = category;
        a = Robolectric.buildActivity(EditActivity.class).setup().get();
        // Runs the work posted during setup before the test asserts anything.
        idle();
    }

    /** Opaque bounds [left, top, right, bottom] of what the sticker draws, border off. */
    private static int[] bounds(StickerView s) {
        // With the border hidden, only the sticker's own pixels count.
        s.setBorderVisibility(false);
        Bitmap b = render(s);
        // Starts inverted as {width, height, -1, -1}. If no pixel qualifies, right stays -1, which
        // stylesItemBecomesSticker's check of r[2] > 0 catches.
        int[] r = {b.getWidth(), b.getHeight(), -1, -1};
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                // Only pixels more than half opaque count, so faint antialiased edges barely widen
                // the bounds.
                if (Color.alpha(b.getPixel(x, y)) > 128) {
                    r[0] = Math.min(r[0], x);
                    r[1] = Math.min(r[1], y);
                    r[2] = Math.max(r[2], x);
                    r[3] = Math.max(r[3], y);
                }
            }
        }
        return r;
    }

    /** Styles, the row at button, its first sticker. */
    private StickerView addStyleSticker(int button) {
        // Opens the Styles tab, picks row button of the button list, then the first entry of the
        // sticker list it fills.
        click(a, R.id.ll_styles);
        tap(a.mRvButtons, button, R.id.iv_button);
        tap(a.mRvStickers, 0, R.id.item_simg);
        // The sticker the activity marks current after the add.
        return a.currentSticker;
    }

    private void drag(float x0, float y0, float x1, float y1) {
        // A single move, so the whole shift happens in one step from (x0, y0) to (x1, y1).
        touch(a.mFlStickers, MotionEvent.ACTION_DOWN, x0, y0);
        touch(a.mFlStickers, MotionEvent.ACTION_MOVE, x1, y1);
        touch(a.mFlStickers, MotionEvent.ACTION_UP, x1, y1);
    }

    /** Two fingers down at (110, 150) and (190, 150), moved to the two points given. */
    private void twoFingers(float... to) {
        touch(a.mFlStickers, MotionEvent.ACTION_DOWN, 110, 150);
        // (1 << 8) puts pointer index 1 into the action's index bits, marking the second finger.
        // The two fingers sit 80 px apart about (150, 150).
        touch(a.mFlStickers, MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 110, 150, 190, 150);
        // to holds both fingers' new positions as x0, y0, x1, y1.
        touch(a.mFlStickers, MotionEvent.ACTION_MOVE, to);
        touch(a.mFlStickers, MotionEvent.ACTION_POINTER_UP | (1 << 8), to);
        // The first finger lifts last, at its own new position.
        touch(a.mFlStickers, MotionEvent.ACTION_UP, to[0], to[1]);
    }

    private static boolean near(int expected, int actual, int tolerance) {
        // The tolerance is inclusive: near(10, 12, 2) is true.
        return Math.abs(expected - actual) <= tolerance;
    }

    // ---- jobs ----

    @Test
    public void opensWithThePhoto() {
        start(0);
        // The container takes the photo's 300 by 300 size.
        assertEquals(300, a.mRlContainerEdit.getWidth());
        assertEquals(300, a.mRlContainerEdit.getHeight());
        assertEquals(PHOTO, render(a.mFlCropIv).getPixel(150, 150));
        // Tapping the help overlay hides it.
        a.helpinstruction.performClick();
        assertEquals(View.GONE, a.helpinstruction.getVisibility());
    }

    @Test
    public void stylesItemBecomesSticker() {
        start(0);
        click(a, R.id.ll_styles);
        // The Styles tab lists 5 buttons. Row 1 fills the sticker list with accessoryIds and names
        // its stickers "Clip Ons".
        assertEquals(5, a.mRvButtons.getAdapter().getItemCount());
        tap(a.mRvButtons, 1, R.id.iv_button);
        assertEquals(a.accessoryIds.length, a.mRvStickers.getAdapter().getItemCount());
        tap(a.mRvStickers, 0, R.id.item_simg);
        assertEquals(1, a.mFlStickers.getChildCount());
        StickerView s = (StickerView) a.mFlStickers.getChildAt(0);
        assertEquals("Clip Ons", s.getKeyValue());
        assertEquals(300, s.getBitmap().getWidth());
        // A right edge above 0 shows the sticker actually draws opaque pixels.
        assertTrue(bounds(a.currentSticker)[2] > 0);
        assertEquals(View.VISIBLE, a.stickerBar.getVisibility());
    }

    @Test
    public void faceTabsAddTheirKindOfSticker() {
        start(0);
        click(a, R.id.ll_ixdarex);
        // In category 0 the face tab labels the beards button "Costume" and hides the mustache
        // button.
        assertEquals("Costume", a.beardsText.getText().toString());
        assertEquals(View.GONE, a.mustacheBtn.getVisibility());
        click(a, R.id.hairbtn);
        assertEquals(a.babyHairIds.length, a.bitmapRecycler.getAdapter().getItemCount());
        tap(a.bitmapRecycler, 0, R.id.shapeview);
        assertEquals("Hair", a.currentSticker.getKeyValue());
        // Picking a row closes the list.
        assertEquals(View.GONE, a.bitmapRecycler.getVisibility());
        // A beard in category 0 and a suit in every category are scaled to 600x650.
        click(a, R.id.beardsbtn);
        assertEquals(a.funnyIds.length, a.bitmapRecycler.getAdapter().getItemCount());
        tap(a.bitmapRecycler, 0, R.id.shapeview);
        assertEquals("Beard", a.currentSticker.getKeyValue());
        assertEquals(650, a.currentSticker.getBitmap().getHeight());
        // Waits on the first activity's loads before a is replaced by the category 2 activity.
        settle();
        start(2);
        click(a, R.id.ll_ixdarex);
        assertEquals("Crowns", ((TextView) a.findViewById(R.id.mustacheetext)).getText().toString());
        click(a, R.id.suitbtn);
        tap(a.bitmapRecycler, 0, R.id.shapeview);
        assertEquals("Suits", a.currentSticker.getKeyValue());
        assertEquals(600, a.currentSticker.getBitmap().getWidth());
        assertEquals(650, a.currentSticker.getBitmap().getHeight());
        // The test ends only after category 2's list has grown by two fetched entries past
        // girlResultIds.
        waitUntil(() -> a.bitmapRecycler.getAdapter().getItemCount() == a.girlResultIds.length + 2, 20000);
    }

    @Test
    public void remoteHairIsAppendedAndUsable() {
        start(1);
        click(a, R.id.ll_ixdarex);
        click(a, R.id.hairbtn);
        // Bundled rows come first and fetched ones are appended, so index bundled is the first
        // fetched row. The wait requires two of them.
        int bundled = a.toddlerHairIds.length;
        waitUntil(() -> a.bitmapRecycler.getAdapter().getItemCount() == bundled + 2, 20000);
        tap(a.bitmapRecycler, bundled, R.id.shapeview);
        Bitmap hair = a.currentSticker.getBitmap();
        // ORing in 0xff000000 forces full alpha, so only the RGB of the hair's centre pixel is
        // compared.
        assertEquals(Color.rgb(120, 70, 40), hair.getPixel(150, 150) | 0xff000000);
    }

    @Test
    public void stickerMovesWithOneFinger() {
        start(0);
        addStyleSticker(0);
        int[] b = bounds(a.currentSticker);
        drag(150, 150, 190, 170);
        int[] c = bounds(a.currentSticker);
        // A drag of (+40, +20) must shift the drawn bounds by the same amounts, within 1 px.
        assertTrue(near(b[0] + 40, c[0], 1) && near(b[1] + 20, c[1], 1));
    }

    @Test
    public void touchBesideTheTopStickerMovesTheOneBelow() {
        start(0);
        StickerView below = addStyleSticker(0);
        // The lower sticker is dragged 140 px right and the upper one 140 px left. That leaves
        // (250, 150) over the lower one only.
        drag(150, 150, 290, 150);
        StickerView top = addStyleSticker(1);
        drag(150, 150, 10, 150);
        int[] b = bounds(below);
        int[] t = bounds(top);
        drag(250, 150, 250, 190);
        // Exact equality: the lower sticker moves the full 40 px down while the top one stays put.
        assertEquals(b[1] + 40, bounds(below)[1]);
        assertEquals(t[1], bounds(top)[1]);
    }

    @Test
    public void stickerRotatesAndScalesWithTwoFingers() {
        start(0);
        addStyleSticker(0);
        int[] b = bounds(a.currentSticker);
        // d is about 28.28, so the fingers end at about (121.7, 121.7) and (178.3, 178.3). They
        // stay 80 apart and their line turns from 0 to 45 degrees: a pure rotation with no
        // scaling.
        float d = (float) (40 / Math.sqrt(2));
        twoFingers(150 - d, 150 - d, 150 + d, 150 + d);
        int[] r = bounds(a.currentSticker);
        // A square turned by 45 degrees: wider by the square root of 2, its old corner now empty.
        assertTrue(near((int) ((b[2] - b[0]) * Math.sqrt(2)), r[2] - r[0], 4));
        // A point 3 px inside the old top-left corner must now be transparent.
        assertEquals(0, Color.alpha(render(a.mFlStickers).getPixel(b[0] + 3, b[1] + 3)));
        // The fingers half as far apart: half the size, about the same centre.
        twoFingers(130, 150, 170, 150);
        int[] c = bounds(a.currentSticker);
        // The width halves within 3 px, and left plus right, twice the centre x, stays within 3
        // px.
        assertTrue(near((r[2] - r[0]) / 2, c[2] - c[0], 3));
        assertTrue(near(r[0] + r[2], c[0] + c[2], 3));
    }

    @Test
    public void seekBarFadesSticker() {
        start(0);
        addStyleSticker(0);
        assertEquals(View.VISIBLE, a.mLlStkSeekbar.getVisibility());
        a.mSbSticker.setProgress(100);
        // Progress 100 is expected to give an alpha near 100, within 2, at the sticker's centre.
        assertTrue(near(100, Color.alpha(render(a.mFlStickers).getPixel(150, 150)), 2));
    }

    @Test
    public void photoTouchOpensItsOpacityBar() {
        start(0);
        // A tap on the photo area, with no sticker added, opens the photo's own opacity bar.
        touch(a.subContainer, MotionEvent.ACTION_DOWN, 10, 10);
        touch(a.subContainer, MotionEvent.ACTION_UP, 10, 10);
        assertEquals(View.VISIBLE, a.mLlCroppedIvSeekbar.getVisibility());
        a.mSbCroppedIv.setProgress(100);
        assertTrue(near(100, Color.alpha(render(a.mFlCropIv).getPixel(150, 150)), 2));
    }

    @Test
    public void paintHandsStickerOverAndBack() {
        start(0);
        StickerView s = addStyleSticker(0);
        click(a, R.id.ll_spaint);
        // The recorded intent is reused below with receiveResult to deliver RESULT_OK back to the
        // editor.
        Intent intent = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(StickerPaintActivity.class.getName(), intent.getComponent().getClassName());
        // The sticker's own bitmap object is handed over, not a copy.
        assertSame(s.getBitmap(), StickerPaintActivity.paintedBitmap);
        Bitmap painted = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // Writing the static before delivering the result stands for the paint screen's output.
        // The sticker must then hold that exact object.
        StickerPaintActivity.paintedBitmap = painted;
        shadowOf(a).receiveResult(intent, Activity.RESULT_OK, null);
        assertSame(painted, s.getBitmap());
    }

    @Test
    public void eraseHandsStickerOverAndBack() {
        start(0);
        StickerView s = addStyleSticker(0);
        click(a, R.id.ll_serase);
        Intent intent = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(EraseCropActivity.class.getName(), intent.getComponent().getClassName());
        assertSame(s.getBitmap(), EraseCropActivity.initialBitmap);
        // Erasing from the editor sets erase mode on and free-crop mode off. EraseCropActivityTest
        // sets the same flags before opening that screen.
        assertTrue(EditActivity.isEraseMode && !EditActivity.isFreeCropMode);
        Bitmap erased = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        EraseCropActivity.resultBitmap = erased;
        shadowOf(a).receiveResult(intent, Activity.RESULT_OK, null);
        assertSame(erased, s.getBitmap());
    }

    @Test
    public void flipMirrorsSticker() {
        start(0);
        StickerView s = addStyleSticker(0);
        Bitmap left = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        // Left half blue, right half left transparent.
        new Canvas(left).drawRect(0, 0, 150, 300, blue);
        s.setBitmap(left);
        click(a, R.id.ll_sflip);
        Bitmap c = render(a.mFlStickers);
        // After the flip the blue half is on the right: (50, 150) is transparent and (250, 150)
        // blue.
        assertEquals(0, Color.alpha(c.getPixel(50, 150)));
        assertEquals(Color.BLUE, c.getPixel(250, 150));
    }

    @Test
    public void deleteMakesTheNextTopmostCurrent() {
        start(0);
        StickerView first = addStyleSticker(0);
        addStyleSticker(1);
        click(a, R.id.ll_sdelete);
        assertEquals(1, a.mFlStickers.getChildCount());
        // Deleting the top sticker makes the one below current and keeps the bar. Deleting the
        // last one clears currentSticker and hides the bar.
        assertSame(first, a.currentSticker);
        assertEquals(View.VISIBLE, a.stickerBar.getVisibility());
        click(a, R.id.ll_sdelete);
        assertEquals(0, a.mFlStickers.getChildCount());
        assertNull(a.currentSticker);
        assertEquals(View.GONE, a.stickerBar.getVisibility());
    }

    @Test
    public void beautyHandsPhotoOverAndBack() {
        start(0);
        addStyleSticker(0);
        // Captured before Beauty opens, so assertSame shows the same photo object is handed over.
        Bitmap photo = EditActivity.cropBitmap;
        click(a, R.id.ll_beauty);
        Intent intent = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(BeautyActivity.class.getName(), intent.getComponent().getClassName());
        assertSame(photo, BeautyActivity.photoBitmap);
        Bitmap smooth = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        smooth.eraseColor(Color.GREEN);
        BeautyActivity.photoBitmap = smooth;
        shadowOf(a).receiveResult(intent, Activity.RESULT_OK, null);
        idle();
        // (5, 5) was in the transparent margin of the old photo. Green there shows the returned
        // bitmap replaced the photo, while the sticker layer keeps its one child.
        assertEquals(Color.GREEN, render(a.mFlCropIv).getPixel(5, 5) | 0xff000000);
        assertEquals(1, a.mFlStickers.getChildCount());
    }

    @Test
    public void backgroundsListCategoriesAndWallpapers() {
        start(0);
        click(a, R.id.ll_bgs);
        assertEquals(View.VISIBLE, a.mLlBgServer.getVisibility());
        // Waits for three wallpapers and two category rows.
        waitUntil(() -> a.mRvBgSub.getAdapter().getItemCount() == 3 && a.mRvBgMain.getChildCount() == 2, 20000);
        // The first category's title and the first wallpaper's URL identify the response that was
        // loaded.
        assertEquals("Wallpapers 11951", ((TextView) a.mRvBgMain.getChildAt(0)
                .findViewById(R.id.bg_main_text)).getText().toString());
        assertTrue(a.wallpapers.get(0).imageUrl.endsWith("wall11951_1.png"));
        // Types 1, 2 and 3: square, portrait and landscape cells.
        int[] w = new int[3];
        int[] h = new int[3];
        for (int i = 0; i < 3; i++) {
            View cell = a.mRvBgSub.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rl_item_bg);
            w[i] = cell.getLayoutParams().width;
            h[i] = cell.getLayoutParams().height;
        }
        // A width above 0 rules out MATCH_PARENT and WRAP_CONTENT, which are negative. The
        // remaining checks require one square, one taller and one wider cell, in that order.
        assertTrue(w[0] > 0 && w[0] == h[0] && h[1] > w[1] && h[2] < w[2]);
    }

    @Test
    public void categoryTapLoadsItsWallpapers() {
        start(0);
        click(a, R.id.ll_bgs);
        waitUntil(() -> a.mRvBgMain.getChildCount() == 2 && a.mRvBgSub.getAdapter().getItemCount() == 3, 20000);
        tap(a.mRvBgMain, 1, R.id.bg_main_text);
        // The progress dialog shows at once on the tap. The wait then needs it gone and the second
        // category's wallpapers loaded.
        assertTrue(a.progressDialog.isShowing());
        waitUntil(() -> a.wallpapers.size() == 3 && a.wallpapers.get(0).imageUrl.endsWith("wall11952_1.png")
                && !a.progressDialog.isShowing(), 20000);
    }

    @Test
    public void wallpaperTapSetsBackground() {
        start(0);
        click(a, R.id.ll_bgs);
        waitUntil(() -> a.mRvBgSub.getAdapter().getItemCount() == 3, 20000);
        // A holder may not be bound right after the count changes, so the tap waits until position
        // 0 has one.
        waitUntil(() -> a.mRvBgSub.findViewHolderForAdapterPosition(0) != null, 5000);
        tap(a.mRvBgSub, 0, R.id.iv_bg_item);
        // The tap closes the panel. The background image loads later, so the test waits for a
        // drawable and idles before rendering.
        assertEquals(View.GONE, a.mLlBgServer.getVisibility());
        waitUntil(() -> a.mIvbackground.getDrawable() != null, 20000);
        idle();
        Bitmap bg = render(a.mIvbackground);
        assertEquals(Color.rgb(70, 130, 230), bg.getPixel(bg.getWidth() / 2, bg.getHeight() / 2) | 0xff000000);
    }

    @Test
    public void offlineBackgroundsAreLocalAndSaveCapturesThem() {
        offline();
        start(0);
        click(a, R.id.ll_bgs);
        // Offline, the Backgrounds tab toasts and shows the 6 bundled backgrounds instead.
        assertEquals("Please Enable Internet For More BackGround", ShadowToast.getTextOfLatestToast());
        assertEquals(6, a.local_bg_recycler.getAdapter().getItemCount());
        tap(a.local_bg_recycler, 2, R.id.iv_bglocal);
        assertEquals(View.GONE, a.local_bg_recycler.getVisibility());
        // Row 2 is expected to be kdbg3, so the expected colours come from that drawable decoded
        // directly.
        Bitmap kd = BitmapFactory.decodeResource(a.getResources(), R.drawable.kdbg3);
        assertEquals(kd.getPixel(32, 32), render(a.mIvbackground).getPixel(150, 150));
        click(a, R.id.save);
        assertEquals(BGActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // (5, 5) lies in the photo's transparent margin, so the handed-over bitmap shows the
        // chosen background there.
        assertEquals(kd.getPixel(1, 1), BGActivity.pickedBitmap.getPixel(5, 5));
    }

    @Test
    public void hideClosesTheList() {
        start(0);
        click(a, R.id.ll_ixdarex);
        click(a, R.id.hairbtn);
        // Opening the hair list hides the save button, and hiding the list shows it again.
        assertEquals(View.GONE, a.findViewById(R.id.save).getVisibility());
        click(a, R.id.ib_hide);
        assertEquals(View.GONE, a.bitmapRecycler.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.save).getVisibility());
    }

    @Test
    public void saveHandsTheCompositeToBackgroundsInEditMode() {
        start(0);
        addStyleSticker(0);
        click(a, R.id.save);
        idle();
        assertEquals(BGActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Save sets isEditMode, which is why setUp resets it.
        assertTrue(EditActivity.isEditMode);
        Bitmap out = BGActivity.pickedBitmap;
        assertEquals(300, out.getWidth());
        // With no background chosen, the margin stays fully transparent in the output.
        assertEquals(0, out.getPixel(0, 0));
        assertEquals(PHOTO, out.getPixel(30, 30));
        // At the centre the output holds the sticker layer's pixel rather than the photo's.
        assertEquals(render(a.mFlStickers).getPixel(150, 150), out.getPixel(150, 150));
        assertTrue(out.getPixel(150, 150) != PHOTO);
        assertTrue(a.isFinishing());
    }

    @Test
    public void nextHandsTheCompositeToFreeCrop() {
        start(0);
        addStyleSticker(0);
        click(a, R.id.ll_next);
        idle();
        assertEquals(FreeCropActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Next leaves isEditMode false, unlike save.
        assertFalse(EditActivity.isEditMode);
        Bitmap out = FreeCropActivity.originalBitmap;
        assertEquals(300, out.getWidth());
        assertTrue(out.getPixel(150, 150) != PHOTO);
        assertEquals(PHOTO, out.getPixel(30, 30));
    }

    @Test
    public void backClosesBackgroundsThenAsksToExit() {
        start(0);
        click(a, R.id.ll_bgs);
        // The first back press only closes the open panel. The second asks, and the positive
        // answer finishes.
        a.onBackPressed();
        assertEquals(View.GONE, a.mLlBgServer.getVisibility());
        a.onBackPressed();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());
        // The backgrounds load started by the tab click is still waited on, though the activity is
        // finishing.
        waitUntil(this::backgroundsArrived, 20000);
    }

    // ---- rules, branches and error paths ----

    @Test
    public void sameKindReplacesButEyesStack() {
        start(0);
        addStyleSticker(0);
        addStyleSticker(0);
        // Adding row 0 twice leaves one sticker, because the second replaces the first. Row 3 adds
        // a new sticker each time, giving 3.
        assertEquals(1, a.mFlStickers.getChildCount());
        addStyleSticker(3);
        addStyleSticker(3);
        assertEquals(3, a.mFlStickers.getChildCount());
        addStyleSticker(2);
        // A row 2 sticker's bitmap is 350 px wide.
        assertEquals(350, a.currentSticker.getBitmap().getWidth());
    }

    @Test
    public void withoutPhotoTheScreenCloses() {
        // With no photo the editor toasts and finishes during setup.
        EditActivity.cropBitmap = null;
        start(0);
        assertEquals("Unknown Error Please Try Again", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void toolsWithoutStickerAskForOne() {
        start(0);
        // Each tool without a sticker toasts its own message and starts nothing. Once a sticker
        // exists, the colour list opens.
        click(a, R.id.ib_erase);
        assertEquals("please add styles...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        click(a, R.id.ib_color);
        assertEquals("Please Add styles First", ShadowToast.getTextOfLatestToast());
        addStyleSticker(0);
        click(a, R.id.ib_color);
        assertEquals(View.VISIBLE, a.mRvColor.getVisibility());
    }

    @Test
    public void offlineHairIsBundledOnlyWithNotice() {
        // Offline before start, so the hair list holds only the bundled rows.
        offline();
        start(1);
        click(a, R.id.ll_ixdarex);
        click(a, R.id.hairbtn);
        assertEquals("Turn On Internet for More Hairs", ShadowToast.getTextOfLatestToast());
        assertEquals(a.toddlerHairIds.length, a.bitmapRecycler.getAdapter().getItemCount());
    }

    @Test
    public void backgroundsTwiceListEachCategoryOnce() {
        start(0);
        click(a, R.id.ll_bgs);
        waitUntil(this::backgroundsArrived, 20000);
        Object first = a.categories.get(0);
        click(a, R.id.ll_bgs);
        // Waits until the list has been rebuilt: either more than two entries or the old first one
        // gone. Exactly 2 afterwards shows the reload replaced the entries rather than appending
        // them.
        waitUntil(() -> a.categories.size() > 2 || !a.categories.contains(first), 20000);
        assertEquals(2, a.categories.size());
        waitUntil(this::backgroundsArrived, 20000);
    }

    @Test
    public void panelsFollowTheLastTab() {
        start(0);
        click(a, R.id.ll_beauty);
        // Consumes the Beauty start, so the assertNull after the next click checks only what the
        // Backgrounds tab starts.
        shadowOf(a).getNextStartedActivity();
        click(a, R.id.ll_bgs);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(View.VISIBLE, a.mLlBgServer.getVisibility());
        click(a, R.id.ll_styles);
        assertEquals(View.GONE, a.mLlBgServer.getVisibility());
        assertEquals(View.VISIBLE, a.mRvButtons.getVisibility());
        waitUntil(this::backgroundsArrived, 20000);
    }
}
