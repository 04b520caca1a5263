/*
 * Routes three-argument calls by mode. Mode 0 and any mode other than 1 pass a book id and source
 * SHA-256 to BookRepository.updateSourceSha256 with the given continuation, and return whatever
 * that call returns. Mode 1 takes viewport bounds and a callback, pairs them with the receiver
 * view's display density and font scale, and passes the result with the view to s2.f0_2.a.a.
 */
package app.startup

import com.alrevio.lumibooks.domain.repository.BookRepository
import kotlin.coroutines.Continuation

class SourceHashFunction(
    private val receiver: Any?,
    val mode: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (mode) {
            0 -> {
                val bookId = p1 as String
                val sourceSha256 = p2 as String
                (receiver as BookRepository).updateSourceSha256(bookId, sourceSha256, p3 as Continuation<Any?>)
            }

            1 -> {
                // The first argument's type is never created, so only null is accepted.
                if (p1 != null) {
                    throw ClassCastException()
                }
                val viewportBounds = (p2 as x1.d_2).a
                val invoke = p3 as Function1<Any?, Any?>
                val view = receiver as s2.w_2
                s2.f0_2.a.a(
                    view,
                    null,
                    u1.c_2(
                        o3.d_2(
                            view.context.resources.displayMetrics.density,
                            view.context.resources.configuration.fontScale,
                        ),
                        viewportBounds,
                        invoke,
                    ),
                )
            }

            else -> (receiver as BookRepository).updateSourceSha256(p1 as String, p2 as String, p3 as Continuation<Any?>)
        }
    }
}
