/*
 * Single-argument callback whose variant picks one action on a shared state: storing trimmed short
 * text, layout bounds, a bottom edge or a float, or calling a stored lambda.
 */
package app.reader

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.boundsInWindow

@Suppress("UNCHECKED_CAST")
class StateUpdater2(
    private val variant: Int,
    private val state: MutableState<Any?>,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (variant) {
            0 -> {
                // Keeps at most six code points of the trimmed input.
                val trimmed = (value as String).trim()
                val count = trimmed.codePointCount(0, trimmed.length)
                // "  abcdefgh " becomes "abcdef"; counting code points keeps surrogate pairs
                // whole.
                state.value = trimmed.substring(0, trimmed.offsetByCodePoints(0, if (count > 6) 6 else count))
            }
            1, 2 -> state.value = (value as LayoutCoordinates).boundsInRoot()
            // Variant 3 skips a null lambda, while variant 4 casts without that check.
            3 -> (state.value as (() -> Unit)?)?.invoke()
            4 -> (state.value as () -> Unit)()
            5 -> state.value = (value as LayoutCoordinates).boundsInWindow().bottom
            else -> state.value = value as Float
        }
    }
}
