/*
 * Zero-argument callback that reports a progress value to a Function1: when enabled, the stored
 * percent is turned into a fraction.
 */
package app.reader;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ProgressCallbackAction implements Function0 {
    public final int mode;
    public final Function1 callback;
    public final boolean enabled;
    /**
     * Expected on a 0 to 100 scale but not clamped: 45 is reported as 0.45 and 150 as 1.5.
     */
    public final float percent;

    public ProgressCallbackAction(Function1 callback, boolean enabled, float percent, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.enabled = enabled;
        this.percent = percent;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // -1 is reported when the value is disabled
                this.callback.invoke(Float.valueOf(this.enabled ? this.percent / 100.0f : -1.0f));
                return Unit.INSTANCE;
            default:
                // Same computation as mode 0, so mode does not change what is reported.
                this.callback.invoke(Float.valueOf(this.enabled ? this.percent / 100.0f : -1.0f));
                return Unit.INSTANCE;
        }
    }
}
