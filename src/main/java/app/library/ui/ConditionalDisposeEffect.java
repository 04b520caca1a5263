/*
 * Runs cleanup when a disposable effect ends. If the captured boolean state currently holds true,
 * the captured JobSlot is cleared when present; otherwise nothing happens.
 */
package app.library.ui;

import app.ui.glass.JobSlot;
import b1.DisposableEffectResult;
import b1.MutableState;

public final class ConditionalDisposeEffect implements DisposableEffectResult {
    public final MutableState scrollState;
    public final JobSlot viewModel;
    /**
     * Both branches of dispose do the same work, so this value does not change the outcome.
     */
    public final int variant;

    public ConditionalDisposeEffect(JobSlot jobSlot, MutableState mutableState, int i) {
        this.variant = i;
        this.viewModel = jobSlot;
        this.scrollState = mutableState;
    }

    @Override
    public final void dispose() {
        switch (variant) {
            case 0:
                // The state must hold a non-null Boolean, because unboxing a null value here
                // throws NullPointerException. A null JobSlot is skipped without any error.
                if (((Boolean) scrollState.getValue()).booleanValue()) {
                    JobSlot jobSlot = viewModel;
                    if (jobSlot != null) {
                        jobSlot.clear();
                        return;
                    }
                    return;
                }
                return;
            default:
                if (((Boolean) scrollState.getValue()).booleanValue()) {
                    JobSlot jobSlot2 = viewModel;
                    if (jobSlot2 != null) {
                        jobSlot2.clear();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
