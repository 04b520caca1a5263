/*
 * Holds lookup tables that turn the ordinals of four reader enums into case numbers starting at 1,
 * so switches elsewhere can branch on those ints. Each array is sized to its enum's values()
 * length and filled once by the static initializer when the class is first used. Every store is
 * wrapped in a NoSuchFieldError catch, so a constant missing from the enum at runtime only leaves
 * its slot at 0 and does not fail class initialization.
 */
package app.reader;

import com.alrevio.lumibooks.domain.model.ReaderBackgroundType;
import com.alrevio.lumibooks.domain.model.ReaderCornerContent;
import com.alrevio.lumibooks.domain.model.ReaderEdgeTapMode;
import com.alrevio.lumibooks.domain.model.ReaderTextAlignment;

public abstract class ReaderEnumSwitchMaps {
    /**
     * Indexed by ordinal: COLOR maps to 1 and IMAGE to 2. Any other constant reads 0, which
     * matches no case label.
     */
    public static final int[] $SwitchMap$com$alrevio$lumibooks$domain$model$ReaderBackgroundType;
    public static final int[] $SwitchMap$com$alrevio$lumibooks$domain$model$ReaderEdgeTapMode;
    public static final int[] $SwitchMap$com$alrevio$lumibooks$domain$model$ReaderTextAlignment;
    /**
     * NONE maps to 1 and TIME to 6. Because the array length comes from values(), every ordinal
     * has a slot, so a lookup never goes out of bounds.
     */
    public static final int[] $SwitchMap$com$alrevio$lumibooks$domain$model$ReaderCornerContent;

    static {
        int[] iArr = new int[ReaderBackgroundType.values().length];
        try {
            // The case number does not depend on where the constant sits in the enum. If COLOR had
            // ordinal 1, slot 1 would still hold 1.
            iArr[ReaderBackgroundType.COLOR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[ReaderBackgroundType.IMAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$alrevio$lumibooks$domain$model$ReaderBackgroundType = iArr;
        int[] iArr2 = new int[ReaderEdgeTapMode.values().length];
        try {
            iArr2[ReaderEdgeTapMode.LEFT_PREVIOUS_RIGHT_NEXT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr2[ReaderEdgeTapMode.LEFT_NEXT_RIGHT_PREVIOUS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr2[ReaderEdgeTapMode.BOTH_PREVIOUS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            iArr2[ReaderEdgeTapMode.BOTH_NEXT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$alrevio$lumibooks$domain$model$ReaderEdgeTapMode = iArr2;
        // Five alignments map to 1 through 5, from NATURAL to JUSTIFY in the order written here.
        int[] iArr3 = new int[ReaderTextAlignment.values().length];
        try {
            iArr3[ReaderTextAlignment.NATURAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr3[ReaderTextAlignment.LEFT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr3[ReaderTextAlignment.CENTER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            iArr3[ReaderTextAlignment.RIGHT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            iArr3[ReaderTextAlignment.JUSTIFY.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$alrevio$lumibooks$domain$model$ReaderTextAlignment = iArr3;
        int[] iArr4 = new int[ReaderCornerContent.values().length];
        try {
            iArr4[ReaderCornerContent.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr4[ReaderCornerContent.CHAPTER_INFO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr4[ReaderCornerContent.BOOK_PROGRESS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            iArr4[ReaderCornerContent.PAGE_NUMBER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            iArr4[ReaderCornerContent.BATTERY.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            iArr4[ReaderCornerContent.TIME.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$alrevio$lumibooks$domain$model$ReaderCornerContent = iArr4;
    }
}
