/*
 * Captures every argument of one StorageScreenKt.PaletteItem call so the call can be replayed
 * later against a new Composer. On replay, invoke sets bit 0 of the saved change flags, passes the
 * result through t_2.updateChangedFlags, and forwards defaultFlags unchanged.
 */
package app.ui;

import b1.Composer;
import b1.t_2;
import com.alrevio.lumibooks.domain.model.HighlightPalette;
import ha.Unit;
import va.Function0;
import va.Function1;
import va.Function2;

// Recomposition lambda that calls PaletteItem again with the captured arguments.
public final class HighlightPaletteContent implements Function2 {

    public final HighlightPalette palette;
    public final boolean isDark;
    public final boolean isHighlighted;
    public final y1.u0 modifier;
    public final Function0 onDismiss;
    public final Function1 onSelect;
    public final Function0 onReset;
    /**
     * Change flags from the original call. Bit 0 is OR-ed in on each replay: for example, 6
     * becomes 7 before updateChangedFlags, and 7 stays 7.
     */
    public final int changedFlags;
    /**
     * Default-argument mask, forwarded to PaletteItem exactly as captured.
     */
    public final int defaultFlags;

    public HighlightPaletteContent(HighlightPalette highlightPalette, boolean isDark, boolean isHighlighted, y1.u0 modifier, Function0 onDismiss, Function1 onSelect,
                                               Function0 onReset, int changedFlags, int defaultFlags) {
        this.palette = highlightPalette;
        this.isDark = isDark;
        this.isHighlighted = isHighlighted;
        this.modifier = modifier;
        this.onDismiss = onDismiss;
        this.onSelect = onSelect;
        this.onReset = onReset;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int changed = t_2.updateChangedFlags(this.changedFlags | 1);
        StorageScreenKt.PaletteItem(
            palette, this.isDark, isHighlighted, modifier, onDismiss, onSelect, onReset,
            (Composer) obj, changed, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
