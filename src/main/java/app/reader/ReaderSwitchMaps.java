/*
 * Publishes two switch tables indexed by enum ordinal. TextDirection ordinal 1 maps to case 1, and
 * every other ordinal stays 0. The ReaderEdgeTapAction table maps PREVIOUS_PAGE to case 1 and
 * NEXT_PAGE to case 2 by looking up their ordinals, so it stays correct if those constants change
 * position.
 */
package app.reader;

import app.text.TextDirection;
import com.alrevio.lumibooks.domain.model.ReaderEdgeTapAction;

public abstract class ReaderSwitchMaps {
    public static final int[] $SwitchMap$app$text$TextDirection;
    public static final int[] $SwitchMap$com$alrevio$lumibooks$domain$model$ReaderEdgeTapAction;

    static {
        int[] directionMap = new int[TextDirection.values().length];
        try {
            directionMap[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$text$TextDirection = directionMap;
        int[] edgeTapMap = new int[ReaderEdgeTapAction.values().length];
        try {
            edgeTapMap[ReaderEdgeTapAction.PREVIOUS_PAGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            edgeTapMap[ReaderEdgeTapAction.NEXT_PAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$alrevio$lumibooks$domain$model$ReaderEdgeTapAction = edgeTapMap;
    }
}
