package app.pdf.annotation

import app.text.ConfigFetchCoroutine
import app.coroutine.j1_2
import app.animation.x1_2

/**
 * Runs a scroll on [state] with the default priority.
 */
fun launchConfigFetch(state: ReaderView): suspend hb.x_2.() -> Unit = {
    state.scroll(j1_2.Default, ConfigFetchCoroutine(2, 4, null))
}

/**
 * Snaps [state] to [page] with a zero offset.
 */
fun updatePage(state: ReaderView, page: Int): suspend x1_2.() -> Unit = {
    state.snapToPage(page, 0, true)
}

/**
 * Scrolls [state] to the first page.
 */
fun refreshReaderView(state: ReaderView): suspend hb.x_2.() -> Unit = {
    ReaderView.scrollToPage(state, 0)
}
