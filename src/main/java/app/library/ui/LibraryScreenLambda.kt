/*
 * Holds several two-argument functions in one class, chosen by branch and sharing one held state.
 * Branch 0 builds a string key, and branch 1 stores where the visible part of one rectangle sits
 * within another. Branches 2 and 3 forward their arguments to the function in state, and the rest
 * emit UI through the composer with a remembered dismiss action.
 */
package app.library.ui

import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.domain.model.Book
import app.reader.BooleanStateSetter
import app.reader.FlagSetterAction
import app.reader.Mapper
import app.ui.glass.AppDialogsKt

class LibraryScreenLambda(
    val branch: Int,
    val state: b1.g1_2
) : va.e_2 {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Marker the composer returns for an empty remembered slot
        val empty = b1.n_2.a
        val done = ha.p_2.a
        when (branch) {
            0 -> {
                val book = p2 as Book
                // With state unwrapping to 3 and book id 42, the key is grid_3_42.
                return "grid_" + LibraryComponents.unwrapInt(state) + "_" + book.id
            }
            1 -> {
                // Fields a, b, c, d are used as left, top, right, bottom, and the clipped values
                // are the overlap of the two rectangles.
                val rect = p1 as o3.k_2
                val parentRect = p2 as o3.k_2

                val clippedLeft = maxOf(rect.a, parentRect.a)
                val clippedRight = minOf(rect.c, parentRect.c)
                val clippedTop = maxOf(rect.b, parentRect.b)
                val clippedBottom = minOf(rect.d, parentRect.d)

                // Centre of the visible part, as a fraction of the full bounds
                val fractionX = if (parentRect.a < rect.c) {
                    if (parentRect.c <= rect.a) {
                        1f
                    } else {
                        val width = parentRect.d()
                        if (width != 0) ((clippedLeft + clippedRight) / 2 - parentRect.a).toFloat() / width else 0f
                    }
                } else 0f

                val fractionY = if (parentRect.b < rect.d) {
                    if (parentRect.d <= rect.b) {
                        1f
                    } else {
                        val height = parentRect.b()
                        if (height != 0) ((clippedTop + clippedBottom) / 2 - parentRect.b).toFloat() / height else 0f
                    }
                } else 0f

                state.setValue(y1.x0_2(y1.c0_2.h(fractionX, fractionY)))
                return done
            }
            2 -> {
                val x = p1 as Float
                val y = p2 as Boolean
                (state.getValue() as va.e_2).invoke(x, y)
                return done
            }
            3 -> {
                val x = p1 as Float
                val y = p2 as Boolean
                (state.getValue() as va.e_2).invoke(x, y)
                return done
            }
            4 -> {
                val composer = p1 as b1.l0_2
                val changed = p2 as Int
                // When composer.S returns false, only composer.V() runs and nothing is emitted.
                if (composer.S(1 and changed, (changed and 3) != 2)) {
                    val stateChanged = composer.f(state)
                    var onDismiss = composer.P()
                    if (stateChanged || onDismiss === empty) {
                        onDismiss = FlagSetterAction(5, state)
                        composer.l0(onDismiss)
                    }
                    x0.o_2.i(onDismiss as va.a_2, null, false, null, null, null, Mapper.iconContent, composer, 0x30000000, 0x1fe)
                } else {
                    composer.V()
                }
                return done
            }
            else -> {
                val composer = p1 as b1.l0_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    val title = t1.b_2.u(R.string.cancel, composer)
                    var onDismiss = composer.P()
                    // Unlike branch 4, this action is built only when the slot is empty and is
                    // kept even if state changes.
                    if (onDismiss === empty) {
                        onDismiss = BooleanStateSetter(18, state)
                        composer.l0(onDismiss)
                    }
                    AppDialogsKt.DialogButton(title, onDismiss as va.a_2, null, false, null, 0L, composer, 0x30, 0x7c)
                } else {
                    composer.V()
                }
                return done
            }
        }
    }
}
