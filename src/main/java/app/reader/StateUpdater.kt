/*
 * One callback class that does a different job for each caseId, working only through a single
 * MutableState. Most cases cast the argument to the expected type, store it and return Unit; an
 * argument of the wrong type throws ClassCastException. Other cases call a function already held
 * in the state, store a layout's bounds relative to the root, or build and return a new object
 * from the state.
 */
package app.reader

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.findRootCoordinates

/**
 * caseId is fixed when the object is built, so each instance keeps the same branch for its whole
 * life.
 */
class StateUpdater(
    private val caseId: Int,
    private val state: MutableState<Any?>
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        // Any caseId not listed, such as 29 or -1, falls to the last branch and stores the
        // argument as a String.
        when (caseId) {
            0 -> { state.value = arg as ReaderCallback; return Unit }
            1 -> { setOffsetState(arg as Float, state); return Unit }
            2 -> { state.value = arg as o3.l_2; return Unit }
            3 -> return CloseSessionAction(0, state)
            4 -> { setOffsetState(arg as Float, state); return Unit }
            // Returns a BitmapRecycler built from the value held, so the state must hold a Bitmap
            // whenever this case runs.
            5 -> return BitmapRecycler(state.value as Bitmap, 0)
            6 -> { state.value = arg as o3.l_2; return Unit }
            // The argument is ignored; the state must already hold a function with no parameters,
            // which is called.
            7 -> { (state.value as () -> Unit).invoke(); return Unit }
            8 -> { setAlphaState(arg as Float, state); return Unit }
            9 -> { state.value = arg as o3.l_2; return Unit }
            10 -> { state.value = arg as String; return Unit }
            11 -> { state.value = arg as String; return Unit }
            12 -> { state.value = arg as String; return Unit }
            13 -> { state.value = arg as String; return Unit }
            14 -> { state.value = arg as String; return Unit }
            15 -> { state.value = arg as String; return Unit }
            // The argument is stored without a cast, so any value, including null, is accepted.
            16 -> { state.value = arg; return Unit }
            17 -> { state.value = arg as String; return Unit }
            18 -> { state.value = arg; return Unit }
            // The state must hold a function taking a Boolean; it is called with the argument,
            // which must itself be a Boolean.
            19 -> { (state.value as (Boolean) -> Unit).invoke(arg as Boolean); return Unit }
            20 -> { state.value = arg as Boolean; return Unit }
            // The value is stored only when isSafeUrl returns true; otherwise the state keeps its
            // previous value.
            21 -> { if (isSafeUrl(arg as String)) { state.value = arg }; return Unit }
            22 -> { state.value = arg as String; return Unit }
            23 -> { (state.value as () -> Unit).invoke(); return Unit }
            24 -> {
                val coordinates = arg as LayoutCoordinates
                // Stores the layout's bounds in root coordinates as a Rect, clipped by its
                // ancestors.
                state.value = coordinates.findRootCoordinates()
                    .localBoundingBoxOf(coordinates, true)
                return Unit
            }
            25 -> { state.value = arg as h3.x_2; return Unit }
            26 -> { state.value = arg as o3.l_2; return Unit }
            27 -> { state.value = arg as String; return Unit }
            28 -> {
                val coordinates = arg as LayoutCoordinates
                state.value = coordinates.findRootCoordinates()
                    .localBoundingBoxOf(coordinates, true)
                return Unit
            }
            else -> { state.value = arg as String; return Unit }
        }
    }
}
