/*
 * Watches a snapshot-backed value and passes each emission to a PagePrefetchCollector built from
 * the given page index, caches, callback, states and view model. Since snapshotFlow never
 * completes on its own, this call suspends until its coroutine is cancelled.
 */
package app.reader

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow

suspend fun ReaderStateCollector(
    scope: x.y_2,
    pageIndex: Int,
    cache: LayoutCache,
    onPrefetch: (Any?, Any?) -> Unit,
    state: MutableState<Any?>,
    longState: b1.o1_2,
    layoutCache: LayoutCache,
    viewModel: ReaderViewModel
) {
    snapshotFlow(x.d_2(scope, 1)).collect(
        PagePrefetchCollector(
            pageIndex = pageIndex,
            cache = cache,
            onPrefetch = onPrefetch,
            state = state,
            longState = longState,
            layoutCache = layoutCache,
            viewModel = viewModel
        )
    )
}
