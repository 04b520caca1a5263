/*
 * Writes a callback argument into one MutableState, with caseIndex choosing the conversion: a
 * plain cast, a length cap, a digit filter, an enum name, or element bounds taken from layout
 * coordinates. Cases 17 and 23 instead read the state as a function and call it with the argument,
 * and case 23 is the only one that returns that result; all others return Unit. Cases 26 and 27
 * only clear the state on a matching value.
 */
package app.ui

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.findRootCoordinates
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.FolderMoveResult
import com.alrevio.lumibooks.domain.model.LibraryTag

class StateSetter2(
    private val caseIndex: Int,
    private val state: androidx.compose.runtime.MutableState<Any?>
) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST", "KotlinConstantConditions")
    override fun invoke(value: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val coordinates = value as LayoutCoordinates
                // localBoundingBoxOf with clipBounds true gives the element's bounds in root
                // coordinates, with clipping applied.
                state.value = coordinates.findRootCoordinates().localBoundingBoxOf(coordinates, true)
            }
            1 -> { state.value = value as Boolean }
            2 -> { state.value = value as Boolean }
            // Keeps at most the first three elements; a shorter list is stored whole.
            3 -> { state.value = (value as List<*>).take(3) }
            4 -> { state.value = value as String }
            5 -> { state.value = value }
            6 -> { state.value = value as Boolean }
            7 -> { state.value = (value as String).take(30) }
            8 -> { state.value = value }
            9 -> {
                val coordinates = value as LayoutCoordinates
                state.value = coordinates.findRootCoordinates().localBoundingBoxOf(coordinates, true)
            }
            10 -> { state.value = value as Int }
            11 -> {
                // Accept only digits with at most one decimal point; anything else leaves the state unchanged.
                val input = value as String
                val dots = input.count { it == '.' }
                // For example "12.5" is stored, "1.2.3" and "-3" are ignored, and an empty string
                // passes both checks and is stored.
                if (dots <= 1 && input.all { it.isDigit() || it == '.' }) {
                    state.value = input
                }
            }
            12 -> { state.value = (value as Enum<*>).name }
            13 -> { state.value = value as String }
            14 -> { state.value = value as String }
            15 -> {
                val substitution = value as o0.h_2
                state.value = if (substitution.c) substitution.b else substitution.a
            }
            16 -> { (state as androidx.compose.runtime.MutableState<Any>?)?.value = value as List<*> }
            17 -> { (state.value as Function1<Any?, Any?>).invoke(value) }
            18 -> { state.value = value }
            19 -> { state.value = value as Boolean }
            20 -> { state.value = value }
            21 -> { state.value = value }
            22 -> { state.value = value }
            // The stored function's Number result is converted to Float and returned to the
            // caller.
            23 -> return (state.value as Function1<Float, Number>).invoke(value as Float).toFloat()
            24 -> { state.value = value as LibraryTag }
            25 -> { state.value = value as LibraryTag }
            26 -> { if (value as Boolean) state.value = null }
            27 -> { if (value == FolderMoveResult.Success) state.value = null }
            28 -> { state.value = value as Book }
            else -> { state.value = value as Book }
        }
        return Unit
    }
}
