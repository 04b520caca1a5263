/*
 * Composable content block that holds every setting the reader page needs. When Compose calls it
 * with a Composer, it renders the page through ReaderMenuKt.ReaderPageContent. The constructor
 * fills the fields once and they are only read afterwards, so a change of layout, typography or
 * callback needs a new instance. The second invoke argument is ignored; both changed-flag words
 * are built from the stored fields and a constant instead.
 */
package app.reader;

import app.reader2.ResolvedReaderTypeface;
import b1.Composer;
import b1.t_2;
import com.alrevio.lumibooks.domain.model.ReaderTextAlignment;
import java.util.List;
import kb.k0_2;
import va.Function0;
import va.Function2;
import va.g_2;
import ha.Unit;

public final class ReaderContentLambda implements Function2 {

    /**
     * Read only by the switch in invoke, whose branches make the same call, so any value renders
     * the same content.
     */
    public final int kind;

    /**
     * From here on the fields appear in the exact order ReaderPageContent takes them, and invoke
     * passes them by position. Keep both orders aligned when adding a setting: many neighbours
     * share a type (float, Function0, Function2), so a swap would still compile.
     */
    public final int fontSize;

    public final int lineHeight;

    public final float marginStart;

    public final float marginTop;

    public final float marginEnd;

    public final float marginBottom;

    public final ReaderTextAlignment alignment;

    public final ResolvedReaderTypeface colors;

    public final int maxLines;

    public final int columnCount;

    public final String fontName;

    public final float spacingTop;

    public final float spacingBottom;

    public final float spacingLeft;

    public final float spacingRight;

    public final float tapZoneWidth;

    public final float tapZoneHeight;

    public final float pageRadius;

    public final float shadowDepth;

    public final boolean isBold;

    public final long cacheKey;

    public final ReaderViewModel viewModel;

    public final List pages;

    public final ContinuousSearchHighlight highlight;

    public final k0_2 stateFlow;

    public final Function0 onLoaded;

    public final Function0 onRetry;

    public final g_2 renderer;

    public final Function2 onPageChange;

    public final ReaderHostHolder selectionHolder;

    public final Function0 onSelect;

    public final Function2 onLongPress;

    public final Function2 onReady;

    public final Function0 onDismiss;

    public final String anchorId;

    public final TtsSentencePosition position;

    public final boolean isVisible;

    /**
     * flags reaches ReaderPageContent as an ordinary argument, while extraFlags is only turned
     * into the second changed-flag word in invoke.
     */
    public final int flags;

    public final int extraFlags;

    /**
     * Arguments i5 and i7 become flags and extraFlags, and the final i8 becomes kind. The other
     * parameters follow the field order one for one.
     */
    public ReaderContentLambda(int i, int i2, float f, float f2, float f3, float f4, ReaderTextAlignment readerTextAlignment, ResolvedReaderTypeface resolvedReaderTypeface, int i3, int i4, String str, float f5, float f6, float f7, float f8, float f9, float f10, float f11, float f12, boolean z, long j, ReaderViewModel readerViewModel, List list, ContinuousSearchHighlight continuousSearchHighlight, k0_2 flow, Function0 function0, Function0 function02, g_2 renderer, Function2 function2, ReaderHostHolder readerHostHolder, Function0 function03, Function2 function22, Function2 function23, Function0 function04, String str2, TtsSentencePosition ttsSentencePosition, boolean z2, int i5, int i6, int i7, int i8) {
        this.kind = i8;
        this.fontSize = i;
        this.lineHeight = i2;
        this.marginStart = f;
        this.marginTop = f2;
        this.marginEnd = f3;
        this.marginBottom = f4;
        this.alignment = readerTextAlignment;
        this.colors = resolvedReaderTypeface;
        this.maxLines = i3;
        this.columnCount = i4;
        this.fontName = str;
        this.spacingTop = f5;
        this.spacingBottom = f6;
        this.spacingLeft = f7;
        this.spacingRight = f8;
        this.tapZoneWidth = f9;
        this.tapZoneHeight = f10;
        this.pageRadius = f11;
        this.shadowDepth = f12;
        this.isBold = z;
        this.cacheKey = j;
        this.viewModel = readerViewModel;
        // The page list is handed over as given; invoke neither copies nor inspects it.
        this.pages = list;
        this.highlight = continuousSearchHighlight;
        this.stateFlow = flow;
        this.onLoaded = function0;
        this.onRetry = function02;
        this.renderer = renderer;
        this.onPageChange = function2;
        this.selectionHolder = readerHostHolder;
        this.onSelect = function03;
        this.onLongPress = function22;
        this.onReady = function23;
        this.onDismiss = function04;
        this.anchorId = str2;
        this.position = ttsSentencePosition;
        this.isVisible = z2;
        this.flags = i5;
        this.extraFlags = i7;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is the Composer that ReaderPageContent needs. It is cast without a
        // check, so any other type throws ClassCastException.
        Composer composer = (Composer) obj;
        switch (this.kind) {
            case 0: {
                // The first changed word always comes from the constant 16777217 and the second
                // from extraFlags, both passed through t_2.updateChangedFlags before the call.
                int iUpdateChangedFlags = t_2.updateChangedFlags(16777217);
                int iUpdateChangedFlags2 = t_2.updateChangedFlags(this.extraFlags);
                ReaderMenuKt.ReaderPageContent(this.fontSize, this.lineHeight, this.marginStart, this.marginTop, this.marginEnd, this.marginBottom, this.alignment, this.colors, this.maxLines, this.columnCount, this.fontName, this.spacingTop, this.spacingBottom, this.spacingLeft, this.spacingRight, this.tapZoneWidth, this.tapZoneHeight, this.pageRadius, this.shadowDepth, this.isBold, this.cacheKey, this.viewModel, this.pages, this.highlight, this.stateFlow, this.onLoaded, this.onRetry, this.renderer, this.onPageChange, this.selectionHolder, this.onSelect, this.onLongPress, this.onReady, this.onDismiss, this.anchorId, this.position, this.isVisible, this.flags, composer, iUpdateChangedFlags, iUpdateChangedFlags2);
                break;
            }
            default: {
                int iUpdateChangedFlags = t_2.updateChangedFlags(16777217);
                int iUpdateChangedFlags2 = t_2.updateChangedFlags(this.extraFlags);
                ReaderMenuKt.ReaderPageContent(this.fontSize, this.lineHeight, this.marginStart, this.marginTop, this.marginEnd, this.marginBottom, this.alignment, this.colors, this.maxLines, this.columnCount, this.fontName, this.spacingTop, this.spacingBottom, this.spacingLeft, this.spacingRight, this.tapZoneWidth, this.tapZoneHeight, this.pageRadius, this.shadowDepth, this.isBold, this.cacheKey, this.viewModel, this.pages, this.highlight, this.stateFlow, this.onLoaded, this.onRetry, this.renderer, this.onPageChange, this.selectionHolder, this.onSelect, this.onLongPress, this.onReady, this.onDismiss, this.anchorId, this.position, this.isVisible, this.flags, composer, iUpdateChangedFlags, iUpdateChangedFlags2);
                break;
            }
        }
        // Unit is returned whichever branch ran, as the Function2 contract of a composable lambda
        // expects.
        return Unit.INSTANCE;
    }
}
