/*
 * Paints on a sticker through StickerPaintActivity. Before each test, a 100x100 bitmap with a grey
 * 60x60 middle and a transparent border goes into the static paintedBitmap field and the screen is
 * built. Colours are picked by row from the hair-colour list, and strokes are finger drags across
 * the paint view. Done returns RESULT_OK and writes the result back to paintedBitmap. Expected
 * pixels are grey blended with the colour at alpha 130, compared within 3 per channel.
 */
package com.telrania.ixdarex;

import static com.telrania.ixdarex.TestSupport.assertColour;
import static com.telrania.ixdarex.TestSupport.blend;
import static com.telrania.ixdarex.TestSupport.click;
import static com.telrania.ixdarex.TestSupport.idle;
import static com.telrania.ixdarex.TestSupport.render;
import static com.telrania.ixdarex.TestSupport.tap;
import static com.telrania.ixdarex.TestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.telrania.prettify.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickerPaintActivityTest {

    /**
     * GREY is the sticker; BROWN and MOCHA are the colours the tests expect from rows 0 and 2.
     */
    private static final int GREY = 0xFF808080;
    private static final int BROWN = 0xFF6B4226;
    private static final int MOCHA = 0xFF967969;

    private StickerPaintActivity activity;

    @Before
    public void open() {
        // As EditActivity hands the sticker in: a grey square on a transparent border.
        Bitmap sticker = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // Pixels 20..79 on each axis are grey; the rest stay transparent.
        for (int x = 20; x < 80; x++) {
            for (int y = 20; y < 80; y++) {
                sticker.setPixel(x, y, GREY);
            }
        }
        StickerPaintActivity.paintedBitmap = sticker;
        activity = Robolectric.buildActivity(StickerPaintActivity.class).setup().get();
        idle();
    }

    private void pickColour(int row) {
        // tap scrolls the row into view first, so its view holder exists before its ll is clicked.
        tap(activity.findViewById(R.id.rv_hair_colors), row, R.id.ll);
    }

    /** A finger stroke along y, from x = 5 to x = 95 of the sticker. */
    private void stroke(int y) {
        View view = activity.findViewById(R.id.sticker_paint_view);
        // The stroke starts at x = 5 on the transparent border and crosses the grey; the checks
        // show paint only where the sticker is.
        touch(view, MotionEvent.ACTION_DOWN, 5, y);
        touch(view, MotionEvent.ACTION_MOVE, 50, y);
        touch(view, MotionEvent.ACTION_UP, 95, y);
        idle();
    }

    private Bitmap done() {
        click(activity, R.id.ll_done);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        return StickerPaintActivity.paintedBitmap;
    }

    /** The colour painted over the grey sticker: the brush's alpha is 130. */
    private static int painted(int colour) {
        // For example, red: 128 + (107 - 128) * 130 / 255 = 128 + (-2730 / 255) = 128 - 10 = 118,
        // since Java's integer division truncates toward zero.
        return blend(GREY, colour, 130);
    }

    @Test
    public void paintsTheTappedColourOverTheSticker() {
        pickColour(0);
        stroke(50);
        Bitmap result = done();
        // The result keeps the sticker's 100x100 size.
        assertEquals(100, result.getWidth());
        assertEquals(100, result.getHeight());
        assertColour(painted(BROWN), result.getPixel(50, 50));
        // Paint lands on the sticker only.
        assertEquals(Color.TRANSPARENT, result.getPixel(10, 50));
        assertColour(GREY, result.getPixel(50, 30));
    }

    @Test
    public void undoAndRedoStrokes() {
        pickColour(0);
        stroke(30);
        stroke(70);
        // Two undos remove both strokes; the redo brings back only the first, at y = 30.
        click(activity, R.id.ll_undo);
        click(activity, R.id.ll_undo);
        click(activity, R.id.ll_redo);
        Bitmap result = done();
        assertColour(painted(BROWN), result.getPixel(50, 30));
        assertColour(GREY, result.getPixel(50, 70));
    }

    @Test
    public void multiColourModeKeepsEachStrokesColour() {
        pickColour(0);
        stroke(30);
        pickColour(2);
        stroke(70);
        // Single colour mode: every stroke shows the brush colour.
        assertColour(painted(MOCHA), render(activity.findViewById(R.id.sticker_paint_view)).getPixel(50, 30));

        // Multi-colour mode gives each stroke back its own colour: brown at y = 30, where single
        // mode showed mocha, and mocha at y = 70.
        click(activity, R.id.ll_multi_mode);
        Bitmap result = done();
        assertColour(painted(BROWN), result.getPixel(50, 30));
        assertColour(painted(MOCHA), result.getPixel(50, 70));
    }
}
