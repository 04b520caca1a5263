/*
 * Turns a page direction into a one-page move, clamped to the valid range. A PageJumpCoroutine is
 * launched only when the page actually changes.
 */
package app.reader

import app.startup.PageDirection
import com.alrevio.lumibooks.domain.model.PdfPageMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PageDirectionHandler(private val currentPage: Int, private val pageTotal: Int,
    private val scope: CoroutineScope, private val isFlipped: Boolean,
    private val pageMode: PdfPageMode,
    private val pageNavigationState: a0.t0_2, private val pageTransitionState: a0.t0_2,
    private val listener: x.y_2
) : Function1<PageDirection, Unit> {
    operator override fun invoke(direction: PageDirection) {
        // Every direction other than PREVIOUS moves forward.
        val delta = if (direction === PageDirection.PREVIOUS) -1 else 1
        // At page 0, PREVIOUS gives -1, which is clamped to 0, so nothing is launched. pageTotal
        // must be at least 1, because coerceIn throws when the range 0..pageTotal-1 is empty.
        val page = (currentPage + delta).coerceIn(0, pageTotal - 1)
        if (page != currentPage) {
            this.scope.launch(block = PageJumpCoroutine(page, isFlipped, pageTotal, pageMode,
                pageNavigationState, pageTransitionState, listener, 0))
        }
    }
}
