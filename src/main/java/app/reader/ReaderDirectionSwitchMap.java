/*
 * Builds switch tables that map enum ordinals to case numbers: each array is indexed by ordinal,
 * and any constant without a case keeps the default 0. The PageTurnDirection table goes into the
 * static field, while the ChapterDirection, ConfirmChoice and SelectionMode tables are filled the
 * same way inside the initializer.
 */
package app.reader;

import app.reader2.SelectionMode;

public abstract class ReaderDirectionSwitchMap {
    public static final int[] $SwitchMap$app$reader$PageTurnDirection;

    static {
        int[] directionMap = new int[PageTurnDirection.values().length];
        try {
            // PageTurnDirection ordinal 0 gets case 1, ordinal 2 gets case 2 and ordinal 1 gets
            // case 3, so the case numbers follow the ordinal order 0, 2, 1.
            directionMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            directionMap[2] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            directionMap[1] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$reader$PageTurnDirection = directionMap;
        // The following tables are built but not kept
        int[] chapterMap = new int[ChapterDirection.values().length];
        try {
            chapterMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            chapterMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        int[] choiceMap = new int[ConfirmChoice.values().length];
        try {
            choiceMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            choiceMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            choiceMap[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        // SelectionMode ordinals 1, 2 and 0 receive cases 1, 2 and 3 respectively.
        int[] modeMap = new int[SelectionMode.values().length];
        try {
            modeMap[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            modeMap[2] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            modeMap[0] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
