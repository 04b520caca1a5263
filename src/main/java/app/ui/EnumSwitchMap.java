/*
 * Builds, once at class load, a table that maps DisplayMode ordinals to small case numbers for use
 * in switch statements.
 */
package app.ui;

import app.core.DisplayMode;
import app.core.DisplayModeCompanion;

public abstract class EnumSwitchMap {
    public static final int[] $SwitchMap$app$core$DisplayMode;

    static {
        // Ordinal 1 maps to case 1 and ordinal 0 maps to case 2. Each write sits in its own try,
        // so a NoSuchFieldError leaves that slot at 0.
        int[] modes = new int[DisplayMode.values().length];
        try {
            modes[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            DisplayModeCompanion companion = DisplayMode.Companion;
            modes[0] = 2;
        } catch (NoSuchFieldError e) {}
        int[] viewModes = new int[ViewMode.values().length];
        try {
            viewModes[0] = 1;
        } catch (NoSuchFieldError e) {}
        // The published field holds the DisplayMode table built above.
        $SwitchMap$app$core$DisplayMode = modes;
    }
}
