/*
 * A FlowCollector whose emit behaviour is chosen by kind, with each constructor fixing which
 * object sits in state, target and source. The branches gate back events, pass values on after a
 * predicate first fails, update a boolean from a stored comparison, track a list of active
 * interactions, or restart a job for each value.
 */
package app.navigation.dialog

import b1.g1_2
import b1.m1_2
import b1.w1_2
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import n.s1_2
import ui.transition.x0_2

class StateFlowCollector(
    val state: Any?,
    val target: Any?,
    val source: Any?,
    val kind: Int
) : FlowCollector<Any?> {

    /**
     * Kind 3: target gets the boolean result and state holds the comparison function.
     */
    constructor(target: w1_2, source: s1_2, state: g1_2) : this(state, target, source, 3)

    /**
     * Kind 1: matched is shared state, so once it is set it stays set for the life of this
     * collector.
     */
    constructor(
        matched: Ref.BooleanRef,
        downstream: FlowCollector<Any?>,
        predicate: suspend (Any?) -> Boolean
    ) : this(matched, downstream, predicate, 1)

    constructor(downstream: FlowCollector<Any?>, context: CoroutineContext) :
        this(context, mb.a_2.k(context), a0.k_2(downstream, null, 27), 2)

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val backEvent = value as b.b_2
                // Acts only when the list holds more than one entry.
                if (((state as g1_2).value as List<*>).size > 1) {
                    (target as g1_2).value = true
                    (source as m1_2).i(backEvent.c)
                }
            }
            1 -> {
                // Values are dropped until the predicate first returns false.
                val matched = state as Ref.BooleanRef
                val downstream = target as FlowCollector<Any?>
                if (matched.element) {
                    downstream.emit(value)
                } else if (!(source as suspend (Any?) -> Boolean)(value)) {
                    matched.element = true
                    downstream.emit(value)
                }
            }
            2 -> {
                lb.c_2.c(state as CoroutineContext, value, target, source as a0.k_2)
            }
            3 -> {
                val animatedSource = source as s1_2
                // True compares the source's a.q() with d.value through the stored function, and
                // false forces the result to false.
                if (value as Boolean) {
                    (target as w1_2).value = ((state as g1_2).value as (Any?, Any?) -> Boolean)(
                        animatedSource.a.q(),
                        animatedSource.d.value
                    )
                } else {
                    (target as w1_2).value = false
                }
            }
            4 -> {
                val interaction = value as t.j_2
                val interactions = state as ArrayList<t.j_2>
                // Start-type interactions are added, and end-type ones remove the start they carry
                // in a.
                when (interaction) {
                    is t.h_2 -> interactions.add(interaction)
                    is t.i_2 -> interactions.remove(interaction.a)
                    is t.d_2 -> interactions.add(interaction)
                    is t.e_2 -> interactions.remove(interaction.a)
                    is t.n_2 -> interactions.add(interaction)
                    is t.o_2 -> interactions.remove(interaction.a)
                    is t.m_2 -> interactions.remove(interaction.a)
                }
                // The newest remaining interaction, or null when none are left, goes to a freshly
                // launched coroutine.
                val lastInteraction = interactions.lastOrNull()
                (target as CoroutineScope).launch(block = w0.g_2(source as x0_2, lastInteraction, null, 5))
            }
            else -> {
                val jobRef = state as Ref.ObjectRef<Job?>
                val job = jobRef.element
                // The previous job is cancelled and joined before the next launch, so each value
                // restarts the work and no two runs from this collector overlap.
                if (job != null) {
                    job.cancel(y0.e_2())
                    job.join()
                }
                val scope = target as CoroutineScope
                // UNDISPATCHED runs the block in the caller until its first suspension.
                jobRef.element = scope.launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = p.c_2(source as Function2<Any?, Any?, Any?>, value, scope, null, 24)
                )
            }
        }
    }
}
