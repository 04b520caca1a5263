/*
 * Builds at class load a table from ReaderTextAlignment ordinals to case numbers for a switch. A
 * constant missing at run time is caught and its slot keeps 0.
 */
package app.reader;

import com.alrevio.lumibooks.domain.model.ReaderTextAlignment;

public abstract class TextAlignmentMaps {
    public static final int[] $SwitchMap$com$alrevio$lumibooks$domain$model$ReaderTextAlignment;

    static {
        // LEFT gives 1, CENTER 2, RIGHT 3, NATURAL 4 and JUSTIFY 5; any other constant reads the
        // zero fill.
        int[] alignmentMap = new int[ReaderTextAlignment.values().length];
        try {
            alignmentMap[ReaderTextAlignment.LEFT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            alignmentMap[ReaderTextAlignment.CENTER.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            alignmentMap[ReaderTextAlignment.RIGHT.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            alignmentMap[ReaderTextAlignment.NATURAL.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            alignmentMap[ReaderTextAlignment.JUSTIFY.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$alrevio$lumibooks$domain$model$ReaderTextAlignment = alignmentMap;
    }
}
