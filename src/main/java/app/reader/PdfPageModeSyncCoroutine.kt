/*
 * Consumes a one-shot pending PDF page request: if pendingPage holds an index, it scrolls there
 * through scrollToPdfPage and then clears the request.
 */
package app.reader

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import com.alrevio.lumibooks.domain.model.PdfPageMode

suspend fun scrollToPendingPdfPage(
    pendingPage: MutableState<Int?>,
    zoomEnabled: Boolean,
    pageCount: Int,
    pageMode: PdfPageMode,
    pagedListState: LazyListState,
    continuousListState: LazyListState,
    scrollState: ScrollState,
) {
    val targetPageIndex = pendingPage.value ?: return
    scrollToPdfPage(
        pageCount,
        targetPageIndex,
        pagedListState,
        continuousListState,
        pageMode,
        scrollState,
        false,
    )
    // The request is cleared only after scrollToPdfPage returns, so if the call throws, the page
    // stays pending.
    pendingPage.value = null
}
