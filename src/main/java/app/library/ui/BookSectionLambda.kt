/*
 * Runs one of two composable bodies picked by tag, and each casts the stored fields and the three
 * arguments to the types its branch needs. Tag 0 measures the title and subtitle, caches both
 * widths in the composer, and lays them out side by side when they fit the limit taken from
 * constraints, or stacked when they do not. Any other tag joins the authors into one string,
 * builds a transform and three toggle callbacks once, and passes them with the book to
 * BookActionsMenu. In both branches, a false result from composer.S skips the body through
 * composer.V().
 */
package app.library.ui

import app.animation.KeyFactory
import app.ui.StateToggleAction
import com.alrevio.lumibooks.domain.model.Book
import java.io.Serializable
import java.util.ArrayList

/**
 * subtitle is typed Serializable because tag 0 casts it to String and the other tag casts it to
 * ArrayList.
 */
class BookSectionLambda(
    @JvmField val owner: Any?,
    @JvmField val title: String,
    @JvmField val subtitle: Serializable,
    @JvmField val style1: Any?,
    @JvmField val style2: Any?,
    @JvmField val style3: Any?,
    @JvmField val tag: Int,
) : Function3<Any, Any, Any, Any> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        p1: Any,
        p2: Any,
        p3: Any,
    ): Any = when (tag) {
        0 -> {
            val holder = owner as o3.c_2
            val subtitle = subtitle as String
            val titleStateHolder = style1 as c3.o0_2
            val subtitleStateHolder = style2 as c3.q0
            val authorStateHolder = style3 as c3.q0
            val constraints = p1 as v.x_2
            val composer = p2 as b1.l0_2
            var changed = p3 as Int
            if ((changed and 6) == 0) {
                changed = changed or if (composer.f(constraints)) 4 else 2
            }
            if (!composer.S(changed and 1, (changed and 0x13) != 18)) {
                composer.V()
            } else {
                val gap = 16f
                // The limit is constraints.b() passed through holder.O; the 16 gap also goes
                // through holder.O before it is added to the measured widths.
                val maturityReservePx = holder.O(constraints.b())
                val title = this.title
                val changedInstance = composer.f(title)
                var current = composer.P()
                val empty = b1.n_2.a
                // The title width is remeasured only when composer.f reports that title changed or
                // nothing is stored yet (the b1.n_2.a sentinel); otherwise the stored float is
                // reused. The width is the upper 32 bits of the .c result, read as an integer.
                if (changedInstance || current === empty) {
                    current = (c3.o0_2.a(titleStateHolder, title, subtitleStateHolder).c shr 32).toInt().toFloat()
                    composer.l0(current)
                }
                val titleWidth = (current as Number).toFloat()
                val changedInstance2 = composer.f(subtitle)
                var current2 = composer.P()
                // The subtitle is measured the same way, but with authorStateHolder instead of
                // subtitleStateHolder, which matches the holder it is drawn with below.
                if (changedInstance2 || current2 === empty) {
                    current2 = (c3.o0_2.a(titleStateHolder, subtitle, authorStateHolder).c shr 32).toInt().toFloat()
                    composer.l0(current2)
                }
                val totalWidth = titleWidth + (current2 as Number).toFloat() + holder.O(gap)
                val modifierBase = r1.n_2.h
                // Example: widths 120 and 80, with holder.O(16) giving 32, total 232; that exceeds
                // a limit of 200, so the texts stack. Equality still takes the one-line branch
                // because the test is strict.
                if (totalWidth > maturityReservePx) {
                    // Not enough room side by side: title above subtitle.
                    composer.a0(-982646519)
                    val modifier = v.d2_2.g(modifierBase, 1.0f)
                    val measurePolicy = v.y_2.a(v.k_2.c, r1.b_2.t, composer, 0)
                    val compositeKeyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = r1.a_2.c(composer, modifier)
                    val constructor = r2.g_2.b
                    // composer.S picks k(constructor) or o0(); either way the J and F calls that
                    // follow run, and the node is closed by the p(true), p(false) pair at the end
                    // of the branch.
                    composer.e0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.o0()
                    }
                    b1.t_2.J(composer, measurePolicy, r2.g_2.f)
                    b1.t_2.J(composer, localMap, r2.g_2.e)
                    b1.t_2.J(composer, compositeKeyHash, r2.g_2.g)
                    b1.t_2.F(composer, r2.g_2.h)
                    b1.t_2.J(composer, materialized, r2.g_2.d)
                    x0.q5_2.b(
                        title, null, d8.a_2.h(composer), 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        subtitleStateHolder, composer, 0, 12582912, 131066
                    )
                    // A 6 spacer separates the stacked texts; the subtitle gets
                    // v.d2_2.g(modifierBase, 1.0f), the same modifier as the enclosing node, while
                    // the title gets null.
                    v.e_2.g(composer, v.d2_2.i(modifierBase, 6f))
                    val subtitleColor = d8.a_2.i(composer)
                    x0.q5_2.b(
                        subtitle, v.d2_2.g(modifierBase, 1.0f), subtitleColor, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, authorStateHolder, composer, 48, 12582912, 131064
                    )
                    composer.p(true)
                    composer.p(false)
                } else {
                    // Title and subtitle fit on one line.
                    composer.a0(-982231212)
                    val modifier = v.d2_2.g(modifierBase, 1.0f)
                    val verticalAlignment = r1.b_2.r
                    val measurePolicy = v.v1_2.a(v.k_2.a, verticalAlignment, composer, 48)
                    val compositeKeyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = r1.a_2.c(composer, modifier)
                    val constructor = r2.g_2.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.o0()
                    }
                    b1.t_2.J(composer, measurePolicy, r2.g_2.f)
                    b1.t_2.J(composer, localMap, r2.g_2.e)
                    b1.t_2.J(composer, compositeKeyHash, r2.g_2.g)
                    b1.t_2.F(composer, r2.g_2.h)
                    b1.t_2.J(composer, materialized, r2.g_2.d)
                    val titleColor = d8.a_2.h(composer)
                    // Layout weights must be positive.
                    if (!(1.0f > 0.0)) {
                        w.a_2.a("invalid weight; must be greater than zero")
                    }
                    // Only the title is given v.g1_2(1.0f, true); the subtitle call differs from
                    // the stacked version by passing 1 in place of 0 and different trailing
                    // numbers.
                    x0.q5_2.b(
                        title, v.g1_2(1.0f, true), titleColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        subtitleStateHolder, composer, 0, 12582912, 131064
                    )
                    // gap is also the spacer width here, so the fit test and the layout use the
                    // same value.
                    v.e_2.g(composer, v.d2_2.u(modifierBase, gap))
                    x0.q5_2.b(
                        subtitle, null, d8.a_2.i(composer), 0L, null, null, 0L, null, 0L, 0, false, 1, 0,
                        authorStateHolder, composer, 0, 12607488, 114682
                    )
                    composer.p(true)
                    composer.p(false)
                }
            }
            Unit
        }

        else -> {
            val book = owner as Book
            val authors = subtitle as ArrayList<*>
            val isEditOpen = style1 as b1.g1_2<*>
            val isDetailsOpen = style2 as b1.g1_2<*>
            val isDeleteOpen = style3 as b1.g1_2<*>
            val lazyItemScope = p1 as x.c_2
            val composer = p2 as b1.l0_2
            val changed = p3 as Int
            if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                // The transform and each StateToggleAction below are built only when the stored
                // value is the b1.n_2.a sentinel; later calls reuse the first objects, which keep
                // the holders they captured at that time.
                var transform = composer.P()
                val empty = b1.n_2.a
                if (transform === empty) {
                    transform = KeyFactory(12)
                    composer.l0(transform)
                }
                val authorText = ia.n_2.T0(authors, null, null, null, transform as Function1<Any?, Any?>, 31)
                var current2 = composer.P()
                if (current2 === empty) {
                    current2 = StateToggleAction(21, isEditOpen)
                    composer.l0(current2)
                }
                val onEdit = current2 as () -> Unit
                var current3 = composer.P()
                if (current3 === empty) {
                    current3 = StateToggleAction(22, isDetailsOpen)
                    composer.l0(current3)
                }
                val onDetails = current3 as () -> Unit
                var current4 = composer.P()
                if (current4 === empty) {
                    current4 = StateToggleAction(23, isDeleteOpen)
                    composer.l0(current4)
                }
                val onDelete = current4 as () -> Unit
                BookActionsMenu(book, title, authorText, onEdit, onDetails, onDelete, composer, 224256)
            } else {
                composer.V()
            }
            Unit
        }
    }
}
