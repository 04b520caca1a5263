/*
 * Takes an Integer and hands a PageLoadCoroutine, built from that integer and the captured reload
 * flag, index, page mode, states and resume info, to hb.a0_2.x together with the captured scope.
 * It then sets the trigger-dispatch state to false. Variant 0 passes 2 as the coroutine's final
 * constructor argument and any other variant passes 3; nothing else differs between the branches.
 * The trigger is reset in both branches straight after the hand-off, before invoke returns Unit.
 */
package app.reader;

import androidx.compose.runtime.MutableState;
import com.alrevio.lumibooks.domain.model.PdfPageMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

public final class PageLoadCallback implements Function1 {
    public final int variant;
    public final CoroutineScope scope;
    public final boolean $isReload;
    public final int $index;
    public final PdfPageMode $snapshot;
    public final a0.t0_2 $loadState;
    public final a0.t0_2 $source;
    public final x.y_2 $resumeInfo;
    public final MutableState $triggerDispatch;

    public PageLoadCallback(CoroutineScope lifecycleScope, boolean isReload, int index, PdfPageMode pageMode, a0.t0_2 loadState, a0.t0_2 source, x.y_2 resumeInfo, MutableState triggerDispatch, int i) {
        this.variant = i;
        this.scope = lifecycleScope;
        this.$isReload = isReload;
        this.$index = index;
        this.$snapshot = pageMode;
        this.$loadState = loadState;
        this.$source = source;
        this.$resumeInfo = resumeInfo;
        this.$triggerDispatch = triggerDispatch;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be an Integer. Any other type throws ClassCastException here, before
        // any coroutine is built.
        int i = (Integer) obj;
        if (this.variant == 0) {
            PageLoadCoroutine coroutine = new PageLoadCoroutine(i, this.$isReload, this.$index, this.$snapshot, this.$loadState, this.$source, this.$resumeInfo, null, 2);
            hb.a0_2.x(this.scope, null, null, coroutine, 3);
            MutableState mutableState = this.$triggerDispatch;
            // The flag is cleared only after the coroutine has been handed off, so a failure while
            // building or passing it leaves the trigger set.
            mutableState.setValue(Boolean.FALSE);
        } else {
            PageLoadCoroutine coroutine2 = new PageLoadCoroutine(i, this.$isReload, this.$index, this.$snapshot, this.$loadState, this.$source, this.$resumeInfo, null, 3);
            hb.a0_2.x(this.scope, null, null, coroutine2, 3);
            MutableState mutableState2 = this.$triggerDispatch;
            mutableState2.setValue(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
