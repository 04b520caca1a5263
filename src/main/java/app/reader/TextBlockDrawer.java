/*
 * A suspend lambda that lays out one page of vertical text in a PageContentView once the layout
 * state holds a positive size. It builds styled text with TextBuilder, sets up a TextPaint, and
 * asks VerticalPaginator to split the text for the area left after padding. It then applies the
 * reader style with VERTICAL_RL writing and NATURAL alignment, and gives the renderer the slice
 * that ia.n_2.N0 picks from the pagination, or empty content when that is null. create copies
 * every captured value into a new instance for each run. Nothing here suspends, so invokeSuspend
 * finishes in one call.
 */
package app.reader;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import app.paging.VerticalPaginator;
import app.reader2.PageContentView;
import app.reader2.VerticalPageSlice;
import app.ui.icons.TextBuilder;
import com.alrevio.lumibooks.domain.model.ReaderTextAlignment;
import com.alrevio.lumibooks.domain.model.ReaderWritingMode;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class TextBlockDrawer extends SuspendLambda implements Function2 {

    public final PageContentView $renderer;
    public final MutableState $layoutState;
    public final o3.c_2 $density;
    public final float $paddingStart;
    public final float $paddingTop;
    public final float $paddingEnd;
    public final float $paddingBottom;
    public final float $lineSpacing;
    public final float $fontSize;
    public final float $letterSpacing;
    public final float $wordSpacing;
    public final float $firstLineIndent;
    public final Typeface $typeface;
    public final int $textColor;
    public final float $bottomReservedPx;
    public final String $text;

    /**
     * Eleven floats arrive by position, and the assignments below set their roles in order: font
     * size, line spacing, top, start, end and bottom padding, reserved bottom area, letter
     * spacing, word spacing and first-line indent.
     */
    public TextBlockDrawer(String str, float f, float f2, float f3, float f4, float f5, float f6, float f7, float f8, float f9, float f10, PageContentView pageContentView, int i, Typeface typeface, MutableState layoutState, o3.c_2 density, Continuation continuation) {
        super(2, continuation);
        this.$text = str;
        this.$fontSize = f;
        this.$lineSpacing = f2;
        this.$paddingTop = f3;
        this.$paddingStart = f4;
        this.$paddingEnd = f5;
        this.$paddingBottom = f6;
        this.$bottomReservedPx = f7;
        this.$letterSpacing = f8;
        this.$wordSpacing = f9;
        this.$firstLineIndent = f10;
        this.$renderer = pageContentView;
        this.$textColor = i;
        this.$typeface = typeface;
        this.$layoutState = layoutState;
        this.$density = density;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new TextBlockDrawer(this.$text, this.$fontSize, this.$lineSpacing, this.$paddingTop, this.$paddingStart, this.$paddingEnd, this.$paddingBottom, this.$bottomReservedPx, this.$letterSpacing, this.$wordSpacing, this.$firstLineIndent, this.$renderer, this.$textColor, this.$typeface, this.$layoutState, this.$density, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TextBlockDrawer) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        e6.s_2.K(obj);
        int defaultFlags = ReaderUtilsKt.defaultFlags;
        State layoutState = this.$layoutState;
        // the layout size packs width in the high 32 bits and height in the low 32 bits
        int width = (int) (((o3.l_2) layoutState.getValue()).a >> 32);
        Unit unit = Unit.INSTANCE;
        // Nothing is laid out when either dimension is 0 or less. The renderer is then left
        // untouched and Unit is returned.
        if (width > 0 && (int) (((o3.l_2) layoutState.getValue()).a & 4294967295L) > 0) {
            SpannableStringBuilder content = TextBuilder.build(this.$text, this.$fontSize, this.$lineSpacing, this.$paddingTop, false);
            // Example: width 1080 with start and end padding of 48 each leaves 984. If padding
            // exceeds the width, the result drops below 1 and is clamped to 1, so pagination never
            // gets a zero or negative width.
            int availableWidth = (int) ((int) (((o3.l_2) layoutState.getValue()).a >> 32) - this.$paddingStart - this.$paddingEnd);
            int pageWidth = availableWidth < 1 ? 1 : availableWidth;
            // Height subtracts the bottom padding and the reserved bottom area. Example: 1920 − 60
            // − 120 gives 1800, which is clamped to at least 1 in the same way.
            int availableHeight = (int) ((int) (((o3.l_2) layoutState.getValue()).a & 4294967295L) - this.$paddingBottom - this.$bottomReservedPx);
            int pageHeight = availableHeight < 1 ? 1 : availableHeight;
            // Flag 1 is Paint.ANTI_ALIAS_FLAG.
            TextPaint paint = new TextPaint(1);
            // The text size is taken from the value stored as line spacing. The same value is
            // later passed to applyStyle as its first argument.
            paint.setTextSize(this.$lineSpacing);
            paint.setColor(this.$textColor);
            paint.setTypeface(this.$typeface);
            paint.density = this.$density.g();
            paint.setSubpixelText(true);
            VerticalPageSlice slice = (VerticalPageSlice) ia.n_2.N0(VerticalPaginator.paginate(content, paint, pageWidth, pageHeight, this.$letterSpacing, this.$wordSpacing, this.$firstLineIndent));
            int viewFlags = PageContentView.defaultFlags;
            // Style is applied on every pass that reaches this point, before either setPageContent
            // call. Alignment and writing mode are fixed here, not taken from captured values.
            this.$renderer.applyStyle(this.$lineSpacing, this.$textColor, this.$wordSpacing, this.$letterSpacing, this.$firstLineIndent, this.$typeface, this.$paddingStart, this.$paddingBottom, this.$paddingEnd, this.$bottomReservedPx, 1073773311, -16745729, ReaderTextAlignment.NATURAL, ReaderWritingMode.VERTICAL_RL, false);
            ia.u_2 emptyList = ia.u_2.h;
            // When there is no slice, the view gets an empty string with offsets 0 to 0 and null
            // geometry.
            if (slice == null) {
                this.$renderer.setPageContent("", 0, 0, emptyList, null);
                return unit;
            }
            // The whole builder is passed along with the chosen slice's start and end offsets and
            // its geometry.
            this.$renderer.setPageContent(content, slice.startOffset, slice.endOffset, emptyList, slice.geometry);
        }
        return unit;
    }
}
