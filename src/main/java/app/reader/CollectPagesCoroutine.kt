/*
 * Suspend block that collects the view model's scrollEvents flow, handing each event to a
 * PageScrollCollector built from the captured page state.
 */
package app.reader

import androidx.compose.runtime.MutableState
import com.alrevio.lumibooks.domain.model.PdfPageMode
import kotlinx.coroutines.CoroutineScope

internal final class CollectPagesCoroutine(private val viewModel: ReaderViewModel,
    private val label: String,
    private val bookId: Int,
    private val pageIndex: MutableState<Int>,
    private val isFlipped: Boolean,
    private val pageMode: PdfPageMode,
    private val leftPageState: a0.t0_2,
    private val rightPageState: a0.t0_2,
    private val listener: x.y_2) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // collect suspends for as long as the flow keeps emitting, so this block runs until the
        // flow completes or the scope that launched it is cancelled.
        viewModel.scrollEvents.collect(PageScrollCollector(label,
            bookId, pageIndex, isFlipped, pageMode, leftPageState, rightPageState, listener))
    }
}
