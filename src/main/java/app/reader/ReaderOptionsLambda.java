/*
 * A composable callback that shows ReaderMenuKt.HighlightMenu with the stored visibility flag,
 * item map and dismiss and select callbacks. It uses the composer it gets as its first argument.
 * Both switch branches make the same call, so every variant value produces the same menu.
 */
package app.reader;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import java.util.Map;

public final class ReaderOptionsLambda implements Function2 {
    public final int variant;
    public final boolean visible;
    public final Map items;
    public final Function0 onDismiss;
    public final Function1 onSelect;

    /**
     * Only variant, visible, items, onDismiss and onSelect are kept; variant picks the switch
     * branch in invoke.
     */
    public ReaderOptionsLambda(boolean visible, Map items, Function0 onDismiss, Function1 onSelect, int flags, int variant) {
        this.variant = variant;
        this.visible = visible;
        this.items = items;
        this.onDismiss = onDismiss;
        this.onSelect = onSelect;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0: {
                b1.l0_2 composer = (b1.l0_2) obj;
                ((Number) obj2).intValue();
                // The constant 385 goes through b1.t_2.L here in place of any stored flags.
                int updatedFlags = b1.t_2.L(385);
                ReaderMenuKt.HighlightMenu(this.visible, this.items, this.onDismiss, this.onSelect, composer, updatedFlags);
                return unit;
            }
            default: {
                b1.l0_2 composer = (b1.l0_2) obj;
                ((Number) obj2).intValue();
                // Same constant and the same call as the variant 0 branch.
                int updatedFlags = b1.t_2.L(385);
                ReaderMenuKt.HighlightMenu(this.visible, this.items, this.onDismiss, this.onSelect, composer, updatedFlags);
                return unit;
            }
        }
    }
}
