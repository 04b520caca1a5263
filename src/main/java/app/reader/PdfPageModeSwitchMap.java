/*
 * Builds a lookup table once, at class load, from each PdfPageMode ordinal to a small case number:
 * horizontal paging 1, vertical paging 2, vertical scroll 3. Each entry is set inside its own try,
 * so a constant missing at run time leaves its slot at 0 instead of failing class initialisation.
 * Any ordinal not listed reads as 0.
 */
package app.reader;

import com.alrevio.lumibooks.domain.model.PdfPageMode;

public abstract class PdfPageModeSwitchMap {
    public static final int[] $SwitchMap$com$alrevio$lumibooks$domain$model$PdfPageMode;

    static {
        // Sized by the enum's value count at run time, so indexing with any ordinal stays in
        // range.
        int[] modes = new int[PdfPageMode.values().length];
        try {
            modes[PdfPageMode.HORIZONTAL_PAGING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            modes[PdfPageMode.VERTICAL_PAGING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            modes[PdfPageMode.VERTICAL_SCROLL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$alrevio$lumibooks$domain$model$PdfPageMode = modes;
        // ordinal table for AnnotationTool; filled but never stored
        int[] tools = new int[AnnotationTool.values().length];
        try {
            tools[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            AnnotationTool tool = AnnotationTool.PEN;
            tools[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            AnnotationTool tool = AnnotationTool.PEN;
            tools[2] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
