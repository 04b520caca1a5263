/*
 * Holds the parameters of an overscroll-bounce region and renders it in OverscrollBounce. That
 * method builds a modifier chain whose extra parts depend on enabled and passes it to t1.b_2.a.
 * Its trailing lambda forwards every held value to BounceContentLambda.
 */
package app.library

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.alrevio.lumibooks.domain.model.Book

class OverscrollBounceContent(
    val maxOffset: Float,
    val threshold: Float,
    val context: Context,
    val scrollState: b1.g1_2,
    val book: Book,
    val items: List<*>,
    val bounceConfig: kotlin.jvm.functions.Function0<kotlin.Unit>,
    val listener: kotlin.jvm.functions.Function1<*, kotlin.Unit>,
    val overscrollState: va.g_2,
    val viewModel: LibraryViewModel,
    val enabled: Boolean,
    val reverse: Boolean,
) {

    @Composable
    fun v.t_2.OverscrollBounce() {
        // When disabled, the plain Modifier is used, so the extra modifiers on both sides of the
        // chain apply only while enabled.
        val modifier = if (enabled) {
            v.d2_2.w(Modifier, 0f, 840, 1)
        } else {
            Modifier
        }
        t1.b_2.a(
            v.d2_2.g(modifier, 1f).then(if (enabled) a(Modifier, r1.b_2.i) else Modifier)
        ) {
            // BounceContentLambda takes reverse before enabled, the reverse of this class's
            // constructor order.
            BounceContentLambda(
                maxOffset,
                threshold,
                context,
                scrollState,
                book,
                items,
                bounceConfig,
                listener,
                overscrollState,
                viewModel,
                reverse,
                enabled
            ).invoke(this)
        }
    }
}
