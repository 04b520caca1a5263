/*
 * Serves as the callback for a link tapped on a page: an href that passes isSafeUrl is put into
 * hrefState, and any other href starts a PageContentLoader coroutine with the page index and tap
 * position.
 */
package app.reader

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LinkClickHandler(
    private val scope: CoroutineScope,
    private val hrefState: MutableState<String?>,
    private val jobState: MutableState<Job?>,
    private val linkResolver: ReaderViewModel,
    private val pageState: MutableState<Any?>,
    private val repository: kb.k0_2,
    private val settingsState: MutableState<Any?>
) : (Int, String, Float, Float) -> Unit {
    override operator fun invoke(pageIndex: Int, href: String, x: Float, y: Float) {
        if (isSafeUrl(href)) {
            hrefState.value = href
        } else {
            // Cancelling the stored Job first leaves only the latest tap's load running, and the
            // new Job is kept so the next tap can cancel it.
            jobState.value?.cancel(null)
            jobState.value = scope.launch(block = PageContentLoader(linkResolver, pageIndex, href, x, y, pageState, repository, settingsState, null))
        }
    }
}
