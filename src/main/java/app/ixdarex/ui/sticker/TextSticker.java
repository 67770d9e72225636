package app.ixdarex.ui.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * A sticker that shows text. Callers change text, paint and alignment directly; the text layout is
 * rebuilt by refresh(), and again at each draw, so paint changes show after an invalidate. When the
 * box changes size its centre stays where it was.
 */
public class TextSticker extends Sticker {

    public String text = "";
    public TextPaint paint;
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;

    public Drawable backgroundDrawable;
    public StaticLayout layout;
    public int padding;
    public int width;
    public int height;

    public TextSticker(Context context) {
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(64);
        padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        refresh();
    }

    public void setBackgroundDrawable(Drawable drawable) {
        backgroundDrawable = drawable;
    }

    /** Rebuilds the text layout from text, paint and alignment and resizes the box to fit. */
    public void refresh() {
        String content = text == null ? "" : text;
        // Slanted (italic) glyphs lean past their advance, so the box gets room for the slant.
        int slant = (int) Math.ceil(Math.abs(paint.getTextSkewX()) * paint.getTextSize());
        int textWidth = Math.max(1, (int) Math.ceil(Layout.getDesiredWidth(content, paint)) + slant);
        layout = new StaticLayout(content, paint, textWidth, alignment, 1f, 0f, false);
        int newWidth = textWidth + 2 * padding;
        int newHeight = layout.getHeight() + 2 * padding;
        if (width > 0 && height > 0 && (newWidth != width || newHeight != height)) {
            matrix.preTranslate((width - newWidth) / 2f, (height - newHeight) / 2f);
        }
        width = newWidth;
        height = newHeight;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void draw(Canvas canvas) {
        refresh();
        super.draw(canvas);
    }

    @Override
    protected void drawContent(Canvas canvas) {
        if (backgroundDrawable != null) {
            backgroundDrawable.setBounds(0, 0, width, height);
            backgroundDrawable.draw(canvas);
        }
        canvas.save();
        canvas.translate(padding, padding);
        layout.draw(canvas);
        canvas.restore();
    }
}
