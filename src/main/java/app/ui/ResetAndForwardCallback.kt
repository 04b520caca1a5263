/*
 * Resets one MutableState and forwards the received value to a wrapped one-argument callback,
 * discarding its result. Kinds 0, 1 and 7 set false and kinds 2 to 6 set null before forwarding.
 * Kind 8 and any other kind forward first and set false afterwards, so there the callback still
 * sees the old state, and a throwing callback leaves it unreset.
 */
package app.ui

class ResetAndForwardCallback(
    private val kind: Int,
    private val state: androidx.compose.runtime.MutableState<Any?>,
    private val callback: Function<*>
) : Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> { state.value = false
                (callback as Function1<Any?, Any?>)(value) }
            1 -> { state.value = false
                (callback as Function1<Any?, Any?>)(value) }
            2 -> { state.value = null
                (callback as Function1<Any?, Any?>)(value) }
            3 -> { state.value = null
                (callback as Function1<Any?, Any?>)(value) }
            4 -> { state.value = null
                (callback as Function1<Any?, Any?>)(value) }
            5 -> { state.value = null
                (callback as Function1<Any?, Any?>)(value) }
            6 -> { state.value = null
                (callback as Function1<Any?, Any?>)(value) }
            7 -> { state.value = false
                (callback as Function1<Any?, Any?>)(value) }
            8 -> { (callback as Function1<Any?, Any?>)(value)
                state.value = false }
            else -> { (callback as Function1<Any?, Any?>)(value)
                state.value = false }
        }
    }
}
