/*
 * Composable lambda that replays a call to PdfReaderUiKt.AnnotationToolbar. It captures a title,
 * icon size, PDF document, page number, load result, active colour, five callbacks and a modifier,
 * and forwards them each time Compose invokes it.
 */
package app.reader;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import app.pdf.LoadResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ReaderTextContent implements Function2 {
    public final long $activeColor;
    public final String $title;
    public final Function0<Unit> $onBack;
    public final Function1<? super String, Unit> $onColorSelect;
    public final Function0<Unit> $onDelete;
    public final Function0<Unit> $onShareAnnotations;
    public final Function0<Unit> $onUndo;

    public final float $iconSize;
    public final PdfDocument $pdfDocument;
    public final int $pageNumber;
    public final LoadResult $pdfRenderer;
    public final Modifier $modifier;

    public ReaderTextContent(
        String str,
        float f,
        PdfDocument pdfDocument,
        int i,
        LoadResult pdfRenderer,
        long j,
        Function0<Unit> function0,
        Function0<Unit> function02,
        Function1<? super String, Unit> function1,
        Function0<Unit> function03,
        Function0<Unit> function04,
        Modifier modifier,
        int i2
    ) {
        // Constructor order maps the Function0 arguments to undo, delete, share and back, with the
        // single Function1, which receives a string on colour selection, placed between delete and
        // share.
        $title = str;
        $iconSize = f;
        $pdfDocument = pdfDocument;
        $pageNumber = i;
        $pdfRenderer = pdfRenderer;
        $activeColor = j;
        $onUndo = function0;
        $onDelete = function02;
        $onColorSelect = function1;
        $onShareAnnotations = function03;
        $onBack = function04;
        $modifier = modifier;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // The second invoke argument is unboxed and discarded; only the Composer is forwarded.
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();

        // Arguments follow constructor order, and several neighbouring parameters share a type. A
        // change to AnnotationToolbar's parameter list therefore needs the matching change here,
        // or values land in the wrong slots without a compile error.
        PdfReaderUiKt.AnnotationToolbar(
            $title,
            $iconSize,
            $pdfDocument,
            $pageNumber,
            $pdfRenderer,
            $activeColor,
            $onUndo,
            $onDelete,
            $onColorSelect,
            $onShareAnnotations,
            $onBack,
            $modifier,
            composer,
            b1.t_2.L(12582913)
        );
        return Unit.INSTANCE;
    }
}
