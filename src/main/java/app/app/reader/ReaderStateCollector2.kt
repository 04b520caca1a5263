/*
 * Starts collecting readerEvents.h with a LocationPageCollector built from the view model, the key
 * and the state holders kept here. create copies every field into a fresh instance for the given
 * completion, invoke runs that copy, and invokeSuspend moves from label 0 to label 1.
 */
package app.reader

/**
 * 收集 ReaderViewModel 的事件流，交给 LocationPageCollector 处理；该收集不会正常结束。
 */
class ReaderStateCollector2(
    @JvmField val viewModel: ReaderViewModel,
    @JvmField val isLoading: b1.g1_2,
    @JvmField val key: String,
    @JvmField val mutableStateFlowA: b1.g1_2,
    @JvmField val mutableStateFlowB: b1.g1_2,
    @JvmField val mutableStateFlowC: b1.g1_2,
    @JvmField val mutableStateFlowD: b1.g1_2,
    @JvmField val mutableFloatState: b1.o1_2,
    @JvmField val mutableFloatState2: b1.o1_2,
    @JvmField val mutableStateFlowE: b1.g1_2,
    @JvmField val mutableStateFlowF: b1.n1_2,
    @JvmField val mutableStateFlowG: b1.g1_2,
    continuation: la.c_2?
) : na.i_2(2, continuation), va.e_2 {

    @JvmField
    var label: Int = 0

    override fun create(value: Any?, completion: la.c_2): la.c_2 {
        val mutableStateFlowF = this.mutableStateFlowF
        val mutableStateFlowG = this.mutableStateFlowG
        return ReaderStateCollector2(
            viewModel, isLoading, key, mutableStateFlowA, mutableStateFlowB, mutableStateFlowC,
            mutableStateFlowD, mutableFloatState, mutableFloatState2, mutableStateFlowE,
            mutableStateFlowF, mutableStateFlowG, completion
        )
    }

    /**
     * Returns COROUTINE_SUSPENDED whatever the fresh copy's invokeSuspend returned.
     */
    override fun invoke(scope: Any?, completion: Any?): Any? {
        (create(scope as hb.x_2, completion as la.c_2) as ReaderStateCollector2).invokeSuspend(ha.p_2.a)
        return ma.a_2.COROUTINE_SUSPENDED
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = ma.a_2.COROUTINE_SUSPENDED
        val label = this.label
        // Resuming at label 1 only passes the result through e6.s_2.K and then throws d7.e_2(0).
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            e6.s_2.K(result)
            throw d7.e_2(0)
        }
        e6.s_2.K(result)
        val viewModel = this.viewModel
        val readerEvents = viewModel.readerEvents
        val collector = LocationPageCollector(
            isLoading, key, viewModel, mutableStateFlowA, mutableStateFlowB, mutableStateFlowC,
            mutableStateFlowD, mutableFloatState, mutableFloatState2, mutableStateFlowE,
            mutableStateFlowF, mutableStateFlowG
        )
        // The label is set before collect so that a resume lands on the label 1 path; collect's
        // return value is not checked, and this pass always returns COROUTINE_SUSPENDED.
        this.label = 1
        readerEvents.h.collect(collector, this)
        return suspended
    }
}
