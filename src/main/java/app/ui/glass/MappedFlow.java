/*
 * Flow that collects the source and hands every item to a ThresholdFilterCollector built around
 * the downstream collector with the minV and maxV bounds.
 */
package app.ui.glass;

import i6.CacheDatabase;
import kb.Flow;
import kb.FlowCollector;
import la.Continuation;
import ha.Unit;
import ma.CoroutineSingletons;

public final class MappedFlow implements Flow {
    public final float maxV;
    public final float minV;
    public final CacheDatabase source;

    public MappedFlow(CacheDatabase cacheDatabase, float minV, float maxV) {
        this.source = cacheDatabase;
        this.minV = minV;
        this.maxV = maxV;
    }

    @Override // kb.Flow
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object collected = this.source.collect(new ThresholdFilterCollector(flowCollector, this.minV, this.maxV), continuation);
        // COROUTINE_SUSPENDED is passed back so the caller suspends; any other completion is
        // reported as Unit.INSTANCE.
        return collected == CoroutineSingletons.COROUTINE_SUSPENDED ? collected : Unit.INSTANCE;
    }
}
