/*
 * Holds one PageTurnDirection switch table indexed by ordinal: ordinal 0 gives case 1, ordinal 2
 * gives case 2, ordinal 1 gives case 3, and any other ordinal gives 0.
 */
package app.reader;

public abstract class ReaderEdgeTapSwitchMap {
    public static final int[] $SwitchMap$app$reader$PageTurnDirection;

    static {
        int[] directionMap = new int[PageTurnDirection.values().length];
        try {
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
    }
}
