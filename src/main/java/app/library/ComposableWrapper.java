/*
 * Packs three different composable calls into one two-argument function. The constructor used
 * fixes $operator, and invoke switches on it to cast the shared slots back to the types that
 * constructor took. $timeout and $flags always hold a long and an int, while $arg1 to $arg3 hold
 * objects whose types depend on the call.
 */
package app.library;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableWrapper implements Function2 {
    /**
     * 0 calls FontSettingsSection.fontSettings, 1 calls BookScreens.selectedImportItem, and any
     * other value calls x0.e1_2.a.
     */
    public final int $operator;
    public final long $timeout;
    public final int $flags;
    public final Object $arg1;
    public final Object $arg2;
    public final Object $arg3;

    public ComposableWrapper(long timeout, int flags, List arg1, Function0 arg2, Function0 arg3, int i) {
        this.$operator = 0;
        this.$timeout = timeout;
        this.$flags = flags;
        this.$arg1 = arg1;
        this.$arg2 = arg2;
        this.$arg3 = arg3;
    }

    public ComposableWrapper(SelectedImportBook arg1, d0.d_2 arg2, long timeout, r1.q_2 arg3, int flags) {
        this.$operator = 1;
        this.$arg1 = arg1;
        this.$arg2 = arg2;
        this.$timeout = timeout;
        this.$arg3 = arg3;
        this.$flags = flags;
    }

    public ComposableWrapper(d2.b_2 arg1, String arg2, r1.q_2 arg3, long timeout, int flags) {
        this.$operator = 2;
        this.$arg1 = arg1;
        this.$arg2 = arg2;
        this.$arg3 = arg3;
        this.$timeout = timeout;
        this.$flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object num) {
        switch (this.$operator) {
            case 0: {
                b1.l0_2 $composer = (b1.l0_2) composer;
                // Here $flags is passed as an ordinary argument of fontSettings, and the trailing
                // mask is fixed as L(1).
                FontSettingsSection.fontSettings(this.$timeout, this.$flags, (List) this.$arg1, (Function0) this.$arg2, (Function0) this.$arg3, $composer, b1.t_2.L(1));
                break;
            }
            case 1: {
                b1.l0_2 $composer = (b1.l0_2) composer;
                // Sets the lowest bit of $flags before passing it to L; for example, 4 becomes 5.
                BookScreens.selectedImportItem((SelectedImportBook) this.$arg1, (d0.d_2) this.$arg2, this.$timeout, (r1.q_2) this.$arg3, $composer, b1.t_2.L(this.$flags | 1));
                break;
            }
            default: {
                b1.l0_2 $composer = (b1.l0_2) composer;
                x0.e1_2.a((d2.b_2) this.$arg1, (String) this.$arg2, (r1.q_2) this.$arg3, this.$timeout, $composer, b1.t_2.L(this.$flags | 1));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
