/*
 * Action that resets reader-side state in a fixed order. It first acts on the job held in
 * jobState, if there is one, then sets four states to null. Next it sets flagState to the captured
 * value and zeroes an indicator through ReaderMenuKt.setIndicatorValue. Last, it marks doneState
 * true.
 */
package app.reader;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetReaderStateAction implements Function0 {

    public final boolean flagValue;
    public final MutableState firstClearedState;
    public final MutableState jobState;
    public final MutableState secondClearedState;
    public final MutableState thirdClearedState;
    public final MutableState fourthClearedState;
    public final MutableState flagState;
    public final MutableFloatState indicatorState;
    public final MutableState doneState;

    /**
     * jobState comes second in the constructor although it is declared after firstClearedState;
     * the four cleared states follow in first-to-fourth order.
     */
    public ResetReaderStateAction(boolean z, MutableState jobState, MutableState firstClearedState, MutableState secondClearedState, MutableState thirdClearedState, MutableState fourthClearedState, MutableState flagState, MutableFloatState indicatorState, MutableState doneState) {
        flagValue = z;
        this.jobState = jobState;
        this.firstClearedState = firstClearedState;
        this.secondClearedState = secondClearedState;
        this.thirdClearedState = thirdClearedState;
        this.fourthClearedState = fourthClearedState;
        this.flagState = flagState;
        this.indicatorState = indicatorState;
        this.doneState = doneState;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        hb.c1_2 job = (hb.c1_2) jobState.getValue();
        // An empty jobState is allowed: the job step is skipped and the rest of the reset still
        // runs.
        if (job != null) {
            job.i(null);
        }
        firstClearedState.setValue(null);
        secondClearedState.setValue(null);
        thirdClearedState.setValue(null);
        fourthClearedState.setValue(null);
        flagState.setValue(Boolean.valueOf(flagValue));
        ReaderMenuKt.setIndicatorValue(indicatorState, 0.0f);
        // doneState is written after every other state in this call, so by then the cleared states
        // and the zeroed indicator are already in place.
        doneState.setValue(true);
        return Unit.INSTANCE;
    }
}
