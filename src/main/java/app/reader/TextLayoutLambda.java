/*
 * Composable wrapper that forwards its stored text, line spacing, PdfDocument, int, long and two
 * callbacks to PdfReaderUiKt.PageThumbnailCard in that order. It takes the Composer from invoke's
 * first argument.
 */
package app.reader;

import b1.Composer;
import b1.t_2;
import va.Function0;
import va.Function1;
import va.Function2;
import ha.Unit;

public final class TextLayoutLambda implements Function2 {

    public final String text;

    public final float lineSpacing;

    /**
     * Despite the field name, the value is a PdfDocument, passed as the card's third argument.
     */
    public final PdfDocument style;

    public final int maxLines;

    public final long letterSpacing;

    public final Function0 onLayout;

    public final Function1 modifier;

    public final int changedFlags;

    public TextLayoutLambda(String text, float lineSpacing, PdfDocument style, int i, long j, Function0 onLayout, Function1 function1, int i2) {
        this.text = text;
        this.lineSpacing = lineSpacing;
        this.style = style;
        this.maxLines = i;
        this.letterSpacing = j;
        this.onLayout = onLayout;
        this.modifier = function1;
        this.changedFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String str = this.text;
        float f = this.lineSpacing;
        PdfDocument pdfDocument = this.style;
        int i = this.maxLines;
        long j = this.letterSpacing;
        Function0 function0 = this.onLayout;
        Function1 function1 = this.modifier;
        // The low bit is forced on before the flags are rebuilt, so 0 becomes 1 and 2 becomes 3.
        // The second invoke argument is not used.
        int iUpdateChangedFlags = t_2.updateChangedFlags(this.changedFlags | 1);
        PdfReaderUiKt.PageThumbnailCard(str, f, pdfDocument, i, j, function0, function1, (Composer) obj, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}
