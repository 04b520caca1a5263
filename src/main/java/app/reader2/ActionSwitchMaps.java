/*
 * Builds lookup tables at class load that turn enum ordinals into small consecutive case numbers,
 * one table per enum, and keeps the edge-tap table in a field. Each entry is set inside its own
 * try block, so a constant missing at run time skips only that entry and leaves it 0 instead of
 * failing class initialization.
 */
package app.reader2;

import com.alrevio.lumibooks.domain.model.ReaderEdgeTapAction;

public abstract class ActionSwitchMaps {
    /**
     * Indexed by ReaderEdgeTapAction ordinal: PREVIOUS_PAGE maps to 1, NEXT_PAGE maps to 2, and
     * every other constant keeps the array default of 0.
     */
    public static final int[] EDGE_TAP_ACTION_MAP;

    static {
        // Sized from values(), so every ordinal of the enum is a valid index.
        int[] directionMap = new int[CurlDirection.values().length];
        try {
            directionMap[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            CurlDirection direction = CurlDirection.NONE;
            directionMap[2] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            CurlDirection direction = CurlDirection.NONE;
            directionMap[0] = 3;
        } catch (NoSuchFieldError e) {
        }
        int[] animatorStateMap = new int[AnimatorState.values().length];
        try {
            animatorStateMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            AnimatorState state = AnimatorState.IDLE;
            animatorStateMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            AnimatorState state = AnimatorState.IDLE;
            animatorStateMap[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            AnimatorState state = AnimatorState.IDLE;
            animatorStateMap[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        int[] actionMap = new int[ReaderEdgeTapAction.values().length];
        try {
            actionMap[ReaderEdgeTapAction.PREVIOUS_PAGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            actionMap[ReaderEdgeTapAction.NEXT_PAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        // Assigned once inside the static block, so callers see the full table once class
        // initialization has finished.
        EDGE_TAP_ACTION_MAP = actionMap;
        int[] queueModeMap = new int[TurnQueueMode.values().length];
        try {
            queueModeMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            TurnQueueMode mode = TurnQueueMode.QUEUE;
            queueModeMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            TurnQueueMode mode = TurnQueueMode.QUEUE;
            queueModeMap[2] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
