/*
 * Replacement span that draws one emoji glyph from an EmojiRasterizer in place of its text range.
 * getSize scales the glyph's stored height to the paint's line height, keeps the scaled width for
 * draw and copies the paint's font metrics into the line's. draw fills any background color over
 * that width, applies the range's other character styles to a scratch paint, and draws the glyph's
 * two chars in the rasterizer's typeface. draw therefore relies on getSize having run first to set
 * the width.
 */
package app.text.emoji;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.MetricAffectingSpan;
import android.text.style.ReplacementSpan;

import java.nio.ByteBuffer;

import a.Preconditions;

import app.work.GlyphData;

import ja.TableView;

public final class EmojiSpan extends ReplacementSpan {

    // px
    public short width = -1;

    /**
     * Provides the glyph chars, typeface, glyph index and metadata table.
     */
    public final EmojiRasterizer rasterizer;

    /**
     * Scratch metrics reused by every getSize call instead of allocating new ones.
     */
    public final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();

    /**
     * Set by getSize to the line height divided by the glyph height.
     */
    public float scale = 1f;

    /**
     * Created on first need and reused, so the caller's paint is not changed when other spans
     * style the range.
     */
    public TextPaint workPaint;

    public EmojiSpan(EmojiRasterizer rasterizer) {
        Preconditions.checkNotNull(rasterizer, "rasterizer cannot be null");
        this.rasterizer = rasterizer;
    }

    @Override

    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        TextPaint paint2 = null;
        if (text instanceof Spanned) {
            final Spanned spanned = (Spanned) text;
            final CharacterStyle[] spans =
                spanned.getSpans(start, end, CharacterStyle.class);
            // A copy is needed unless the only span found is this one; metric-affecting spans are
            // skipped and only the others update the copy's draw state.
            if (spans.length != 0 && (spans.length != 1 || spans[0] != this)) {
                paint2 = workPaint;
                if (paint2 == null) workPaint = paint2 = new TextPaint();
                paint2.set(paint);
                for (int i = 0; i < spans.length; i++) {
                    final CharacterStyle span = spans[i];
                    if (!(span instanceof MetricAffectingSpan))
                        span.updateDrawState(paint2);
                }
            }
            else if (paint instanceof TextPaint)
                paint2 = (TextPaint) paint;
        }
        else if (paint instanceof TextPaint) {
            paint2 = (TextPaint) paint;
        }
        // Color and style are restored afterwards because paint2 may be the caller's own paint.
        if (paint2 != null && paint2.bgColor != 0) {
            float f = x + width;
            int colorBefore = paint2.getColor();
            Paint.Style styleBefore = paint2.getStyle();
            paint2.setColor(paint2.bgColor);
            paint2.setStyle(Paint.Style.FILL);
            canvas.drawRect(x, (float) top, f, (float) bottom, paint2);
            paint2.setStyle(styleBefore);
            paint2.setColor(colorBefore);
        }
        AudioPlayer.instance();
        final Paint drawPaint = paint2 != null ? paint2 : paint;
        GlyphData glyphData = rasterizer.glyphs;
        Typeface typeface = (Typeface) glyphData.typeface;
        Typeface oldTypeface = drawPaint.getTypeface();
        drawPaint.setTypeface(typeface);

        // Each glyph takes two chars: index 3 draws chars 6 and 7.
        canvas.drawText(
            (char[]) glyphData.chars,
            rasterizer.index * 2,
            2,
            x,
            (float) y,
            drawPaint
        );
        // Restores the typeface because drawPaint may be the caller's paint.
        drawPaint.setTypeface(oldTypeface);
    }

    @Override

    public int getSize(
        Paint paint, CharSequence text,
        int start, int end,
        Paint.FontMetricsInt fm
    ) {
        final Paint.FontMetricsInt fontMetrics = this.fontMetrics;
        paint.getFontMetricsInt(fontMetrics);
        // Example: ascent -30 and descent 8 give a ratio of 38; a stored height of 76 sets scale
        // to 0.5, and a stored width of 72 then yields 36 px.
        final float ratio = 1f *
            Math.abs(fontMetrics.descent - fontMetrics.ascent);
        final EmojiRasterizer rasterizer = this.rasterizer;
        // field 14 of the metadata table holds the glyph height, field 12 its width
        TableView tv = rasterizer.table();
        int o = tv.offset(14);
        scale = ratio / (o != 0 ? ((ByteBuffer) tv.buffer).getShort(o + tv.position) : (short) 0);
        tv = rasterizer.table();
        o = tv.offset(14);
        if (o != 0) {
            ((ByteBuffer) tv.buffer).getShort(o + tv.position);
        }
        tv = rasterizer.table();
        o = tv.offset(12);
        // The int cast truncates the scaled width toward zero.
        final short width = (short) (int) ((o != 0
            ? ((ByteBuffer) tv.buffer).getShort(o + tv.position)
            : (short) 0) * scale);
        this.width = width;
        // Passing the paint's own metrics through keeps the line height unchanged by the emoji.
        if (fm != null) {
            fm.ascent = fontMetrics.ascent;
            fm.descent = fontMetrics.descent;
            fm.top = fontMetrics.top;
            fm.bottom = fontMetrics.bottom;
        }
        return width;
    }

}
