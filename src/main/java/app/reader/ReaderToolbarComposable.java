/*
 * A Function2 that calls PdfReaderUiKt.loadContent again with eighteen captured values plus the
 * composer it receives. The second argument is only cast to Number. The flags passed on are the
 * stored $changed ORed with 1 and then run through b1.t_2.L.
 */
package app.reader;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ReaderToolbarComposable implements Function2 {
    public final String $content;
    public final String $contentDescription;
    public final boolean $enabled;
    public final SliderOrientation $immersive;
    public final DrawTool $interaction;
    public final List $navigationItems;
    public final int $readerStyle;
    public final a0.t0_2 $startPage;
    public final PdfDocument $state;
    public final int $pageIndex;
    public final float $zoom;
    public final float $offsetX;
    public final float $offsetY;
    public final Function1 $onPageChange;
    public final Function2 $onDraw;
    public final Function1 $onNavigate;
    public final CoroutineScope $scope;
    public final Function1 $onClose;
    public final int $changed;

    /**
     * Parameters are positional and several share a type: three floats, two strings and three
     * Function1 values. The assignments below fix which float is zoom, offsetX or offsetY, and
     * which Function1 is page change, navigate or close. A swapped argument still compiles but
     * sends the value to the wrong place.
     */
    public ReaderToolbarComposable(int i, int i2, SliderOrientation sliderOrientation, a0.t0_2 startPage, CoroutineScope coroutineScope, PdfDocument pdfDocument, float f, float f2, float f3, Function1 function1, Function2 function2, String str, boolean z, DrawTool drawTool, String str2, List list, Function1 function12, Function1 function13, int i3) {
        this.$pageIndex = i;
        this.$readerStyle = i2;
        this.$immersive = sliderOrientation;
        this.$startPage = startPage;
        this.$scope = coroutineScope;
        this.$state = pdfDocument;
        this.$zoom = f;
        this.$offsetX = f2;
        this.$offsetY = f3;
        this.$onPageChange = function1;
        this.$onDraw = function2;
        this.$content = str;
        this.$enabled = z;
        this.$interaction = drawTool;
        this.$contentDescription = str2;
        this.$navigationItems = list;
        this.$onNavigate = function12;
        this.$onClose = function13;
        this.$changed = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        b1.l0_2 composer = (b1.l0_2) obj;
        // For example, $changed 0 gives 1 as the input to L, and $changed 6 gives 7.
        int updatedFlags = b1.t_2.L(this.$changed | 1);
        // The order here must match loadContent's parameters. It is not the order in which the
        // fields are declared.
        PdfReaderUiKt.loadContent(this.$pageIndex, this.$readerStyle, this.$immersive, this.$startPage, this.$scope, this.$state, this.$zoom, this.$offsetX, this.$offsetY, this.$onPageChange, this.$onDraw, this.$content, this.$enabled, this.$interaction, this.$contentDescription, this.$navigationItems, this.$onNavigate, this.$onClose, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
