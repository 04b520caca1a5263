package app.reader2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Prefetches the pages after [startPage] until one has content and records its page count.
 * Pages without content get a page count of 0. Warms [getOrStartPageJob] cache.
 * Finishes on [Dispatchers.Main].
 */
internal suspend fun PaginationController.prefetchNextAsync(
    startPage: Int,
    chapter: Int,
    page: Int,
    rightChapter: Int,
    rightPage: Int,
) {
    // The start page itself is never fetched again; scanning begins at the page after it.
    var nextPage = startPage + 1
    while (nextPage < pageCount) {
        val result = getOrStartPageJob(nextPage).await()
        if (result != null) {
            recordPageCount(result)
            withContext(Dispatchers.Main) {
                onPrefetchFinished(chapter, page, rightChapter, rightPage, false)
            }
            return
        }
        // An empty page is marked with 0 so later lookups see it as measured rather than unknown.
        pageCounts[nextPage] = 0
        nextPage++
    }
    // No later page had content.
    withContext(Dispatchers.Main) {
        // True only when every remaining page was empty.
        onPrefetchFinished(chapter, page, rightChapter, rightPage, true)
    }
}
