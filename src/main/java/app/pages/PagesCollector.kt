/*
 * Collects the repository's pages flow into a PageTurnStyle collector built from a new empty list,
 * the target state and the mode.
 */
package app.pages

import b1.MutableState
import dispatch.CoroutineScope

internal class PagesCollector(
    private val repository: BookDownloadHolder,
    private val target: MutableState,
    private val mode: Int,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val pages = ArrayList<String>()
        repository.pages.collect(
            PageTurnStyle(pages, target, mode)
        )
    }
}
