/*
 * Compose content lambda that captures ten values plus two ints. When invoked with a composer, it
 * forwards them to PdfReaderUiKt.PdfPageItem, followed by two values derived from the ints.
 */
package app.reader;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

public final class ReaderContentInvoker2 implements Function2 {
    public final String documentId;
    public final PdfDocument onDelete;
    public final int displayModeIndex;
    public final boolean isFavorite;
    public final boolean isCurrent;
    public final DrawTool pdfPageMode;
    public final String bookTitle;
    public final List chapters;
    public final Function1 onPage;
    public final Function1 onExportTxt;
    /**
     * Passed through b1.t_2.L after OR-ing in 1, so 6 becomes 7 and an odd value such as 7 stays
     * 7.
     */
    public final int $$changed;
    /**
     * An int passed through b1.t_2.L unchanged, without the OR applied to $$changed.
     */
    public final int onExportPdf;

    public ReaderContentInvoker2(String str, PdfDocument pdfDocument, int i, boolean z, boolean z2, DrawTool pdfPageMode, String str2, List list, Function1 function1, Function1 function12, int i2, int i3) {
        this.documentId = str;
        this.onDelete = pdfDocument;
        this.displayModeIndex = i;
        this.isFavorite = z;
        this.isCurrent = z2;
        this.pdfPageMode = pdfPageMode;
        this.bookTitle = str2;
        this.chapters = list;
        this.onPage = function1;
        this.onExportTxt = function12;
        this.$$changed = i2;
        this.onExportPdf = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        b1.l0_2 composer = (b1.l0_2) obj;
        ((Integer) obj2).intValue();
        int updatedFlags = b1.t_2.L(this.$$changed | 1);
        int updatedFlags2 = b1.t_2.L(this.onExportPdf);
        // Arguments go in constructor order. onDelete holds the PdfDocument and pdfPageMode holds
        // the DrawTool, so match by position rather than by field name.
        PdfReaderUiKt.PdfPageItem(this.documentId, this.onDelete, this.displayModeIndex, this.isFavorite, this.isCurrent, this.pdfPageMode, this.bookTitle, this.chapters, this.onPage, this.onExportTxt, composer, updatedFlags, updatedFlags2);
        return Unit.INSTANCE;
    }
}
