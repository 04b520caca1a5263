/*
 * Compose content lambda that captures twelve values at construction. When invoked with a
 * composer, it passes them all to PdfReaderUiKt.AnnotationToolSelector together with b1.t_2.L(1).
 * It keeps no state beyond those final fields and returns Unit.
 */
package app.reader;

import com.alrevio.lumibooks.domain.model.PdfPageMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PdfRenderInvoker implements Function2 {
    public final String direction;
    public final int index;
    public final int id;
    public final boolean currentIndex;
    public final PdfPageMode height4;
    public final boolean isEntering;
    public final long isActive;
    public final boolean duration;
    public final Function0 height2;
    public final Function0 height;
    public final Function0 height3;
    public final Function0 height5;

    /**
     * Arguments are stored strictly by position, and several field names don't describe what they
     * hold; for example, height4 holds a PdfPageMode and isActive holds a long. Match values by
     * position. The trailing int is not kept.
     */
    public PdfRenderInvoker(String str, int i, int i2, boolean z, PdfPageMode pdfPageMode, boolean z2, long j, boolean z3, Function0 function0, Function0 function02, Function0 function03, Function0 function04, int i3) {
        this.direction = str;
        this.index = i;
        this.id = i2;
        this.currentIndex = z;
        this.height4 = pdfPageMode;
        this.isEntering = z2;
        this.isActive = j;
        this.duration = z3;
        this.height2 = function0;
        this.height = function02;
        this.height3 = function03;
        this.height5 = function04;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        b1.l0_2 composer = (b1.l0_2) obj;
        ((Integer) obj2).intValue();
        // Fields are copied to locals in constructor order, which is also the order
        // AnnotationToolSelector receives them. Reordering either side silently swaps same-typed
        // values such as the four Function0s.
        String str = this.direction;
        int i = this.index;
        int i2 = this.id;
        boolean z = this.currentIndex;
        PdfPageMode pdfPageMode = this.height4;
        boolean z2 = this.isEntering;
        long j = this.isActive;
        boolean z3 = this.duration;
        Function0 function0 = this.height2;
        Function0 function02 = this.height;
        Function0 function03 = this.height3;
        Function0 function04 = this.height5;
        int keyHash = b1.t_2.L(1);
        PdfReaderUiKt.AnnotationToolSelector(str, i, i2, z, pdfPageMode, z2, j, z3, function0, function02, function03, function04, composer, keyHash);
        return Unit.INSTANCE;
    }
}
