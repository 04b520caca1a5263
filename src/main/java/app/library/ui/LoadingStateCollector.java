/*
 * Mirrors a stream of t.j_2 values into one boolean MutableState. A t.n_2 value sets it to true, a
 * t.o_2 or t.m_2 value sets it to false, and any other value leaves it unchanged.
 */
package app.library.ui;

import b1.MutableState;
import ha.Unit;
import kb.FlowCollector;
import la.Continuation;

public final class LoadingStateCollector implements FlowCollector {
    /**
     * Both paths in emit run the same checks, so this value does not change the result.
     */
    public final int variant;
    public final MutableState isActive$delegate;

    public LoadingStateCollector(int i, MutableState mutableState) {
        this.variant = i;
        this.isActive$delegate = mutableState;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        MutableState mutableState = this.isActive$delegate;
        switch (variant) {
            case 0: {
                // This cast throws ClassCastException if the flow emits anything that is not a
                // t.j_2. emit does not suspend and always returns Unit.
                t.j_2 interaction = (t.j_2) obj;
                if (interaction instanceof t.n_2) {
                    mutableState.setValue(Boolean.TRUE);
                } else if (interaction instanceof t.o_2) {
                    mutableState.setValue(Boolean.FALSE);
                } else if (interaction instanceof t.m_2) {
                    mutableState.setValue(Boolean.FALSE);
                }
                return Unit.INSTANCE;
            }
        }
        t.j_2 interaction2 = (t.j_2) obj;
        if (interaction2 instanceof t.n_2) {
            mutableState.setValue(Boolean.TRUE);
        } else if (interaction2 instanceof t.o_2) {
            mutableState.setValue(Boolean.FALSE);
        } else if (interaction2 instanceof t.m_2) {
            mutableState.setValue(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
