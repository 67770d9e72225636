package com.telrania.ixdarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telrania.prettify.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickerPaintActivityTest {

    private static final int GREY = 0xFF808080;
    private static final int BROWN = 0xFF6B4226;
    private static final int MOCHA = 0xFF967969;

    private StickerPaintActivity activity;

    @Before
    public void open() {
        // As EditActivity hands the sticker in: a grey square on a transparent border.
        Bitmap sticker = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        for (int x = 20; x < 80; x++) {
            for (int y = 20; y < 80; y++) {
                sticker.setPixel(x, y, GREY);
            }
        }
        StickerPaintActivity.paintedBitmap = sticker;
        activity = Robolectric.buildActivity(StickerPaintActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private void pickColour(int row) {
        RecyclerView list = activity.findViewById(R.id.rv_hair_colors);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.ll).performClick();
        idle();
    }

    /** A finger stroke along y, from x = 5 to x = 95 of the sticker. */
    private void stroke(int y) {
        View view = activity.findViewById(R.id.sticker_paint_view);
        long now = SystemClock.uptimeMillis();
        int[][] points = {{MotionEvent.ACTION_DOWN, 5}, {MotionEvent.ACTION_MOVE, 50}, {MotionEvent.ACTION_UP, 95}};
        for (int[] point : points) {
            MotionEvent event = MotionEvent.obtain(now, now, point[0], point[1], y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
    }

    private Bitmap done() {
        click(R.id.ll_done);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        return StickerPaintActivity.paintedBitmap;
    }

    private static int painted(int colour) {
        return Color.rgb(0x80 + (Color.red(colour) - 0x80) * 130 / 255,
                0x80 + (Color.green(colour) - 0x80) * 130 / 255,
                0x80 + (Color.blue(colour) - 0x80) * 130 / 255);
    }

    private static void assertColour(int expected, int actual) {
        for (int shift = 0; shift < 32; shift += 8) {
            assertEquals("colour " + Integer.toHexString(actual), expected >> shift & 0xFF, actual >> shift & 0xFF, 3);
        }
    }

    @Test
    public void paintsTheTappedColourOverTheSticker() {
        pickColour(0);
        stroke(50);
        Bitmap result = done();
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
        click(R.id.ll_undo);
        click(R.id.ll_undo);
        click(R.id.ll_redo);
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
        View view = activity.findViewById(R.id.sticker_paint_view);
        Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        assertColour(painted(MOCHA), shown.getPixel(50, 30));

        click(R.id.ll_multi_mode);
        Bitmap result = done();
        assertColour(painted(BROWN), result.getPixel(50, 30));
        assertColour(painted(MOCHA), result.getPixel(50, 70));
    }
}
