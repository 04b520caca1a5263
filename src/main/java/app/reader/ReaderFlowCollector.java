/*
 * Flow that forwards collection to the shared $upstream object, wrapping the downstream collector
 * in a FlowMapper whose variant depends on $kind. Kind 0 uses variant 4, kind 1 variant 5, kind 2
 * variant 6, and any other kind variant 7.
 */
package app.reader;

import app.background.FlowMapper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ReaderFlowCollector implements Flow {
    public final int $kind;
    public final kb.e1_2 $upstream;

    public ReaderFlowCollector(kb.e1_2 stateHolder, int value) {
        this.$kind = value;
        this.$upstream = stateHolder;
    }

    @Override
    public final Object collect(FlowCollector downstream, Continuation continuation) {
        switch (this.$kind) {
            case 0:
                this.$upstream.collect(new FlowMapper(downstream, 4), continuation);
                // The result of the upstream collect is not inspected; COROUTINE_SUSPENDED is
                // returned in every branch.
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            case 1:
                this.$upstream.collect(new FlowMapper(downstream, 5), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            case 2:
                this.$upstream.collect(new FlowMapper(downstream, 6), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            default:
                this.$upstream.collect(new FlowMapper(downstream, 7), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
        }
    }
}
