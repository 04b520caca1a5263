/*
 * Callback with a single no-argument method whose behaviour depends on $kind. Kinds 0 and 1 set
 * the shared state to false. Any other kind treats the state's value as a va.a_2, calls its a()
 * and returns that result cast to z.j0_2.
 */
package app.reader;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;

public final class ReaderLoadingResetAction implements va.a_2 {
    public final MutableState<Object> $loadingState;
    public final int $kind;

    public ReaderLoadingResetAction(int value, MutableState mutableState) {
        this.$kind = value;
        this.$loadingState = mutableState;
    }

    @Override
    public final Object a() {
        switch (this.$kind) {
            case 0:
                this.$loadingState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 1:
                this.$loadingState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                return (z.j0_2) ((va.a_2) this.$loadingState.getValue()).a();
        }
    }
}
