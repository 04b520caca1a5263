/*
 * Each function returns a suspend lambda for a reader screen that does its work only when a
 * coroutine runs it: cross-fading page content, rendering a page bitmap, acting on layout events,
 * loading highlighted page text and switching render mode. The lambdas keep no state of their own
 * and share only the Compose state holders passed in. The loadedPages map links two of them:
 * loadHighlightedText marks a page once its text is loaded, and collectLayout acts on a page's
 * layout event only after that mark is set.
 */
package app.library.ui

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.runtime.withFrameNanos
import app.diagnostics.Diagnostics
import app.diagnostics.LogLevel
import app.ebook.RenderMode
import app.reader.PdfDocument
import app.reader.ReaderViewModel
import app.text.highlightQuery
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private fun syncAnimations(
    token: Int,
    anim1: Animatable<Float, AnimationVector1D>,
    anim2: Animatable<Float, AnimationVector1D>,
    counter: MutableState<Int>,
    transitioning: MutableState<Boolean>,
): suspend CoroutineScope.() -> Unit = {
    if (token != counter.value) {
        // The transition runs only when the token differs from counter, and the finally block
        // clears this flag even if the coroutine is cancelled midway.
        transitioning.value = true
        try {
            // Waits one frame before the fade-out starts.
            withFrameNanos { }
            // 先淡出当前内容
            coroutineScope {
                // Both animations run in parallel, and coroutineScope returns only after both
                // finish, so counter changes only once the fade-out is done.
                launch { anim1.animateTo(0f) }
                launch { anim2.animateTo(0.93f) }
            }
            // Committing the token here shows the new content while faded out, and a later call
            // with the same token does nothing.
            counter.value = token
            anim1.snapTo(0f)
            anim2.snapTo(0.93f)
            withFrameNanos { }
            // 再淡入新内容
            coroutineScope {
                launch { anim1.animateTo(1f) }
                launch { anim2.animateTo(1f) }
            }
        } finally {
            // 无论是否中断，都恢复到完全显示的状态
            anim1.snapTo(1f)
            anim2.snapTo(1f)
            transitioning.value = false
        }
    }
}

private fun renderPageBitmap(
    context: Context,
    path: String,
    viewedIndex: Int,
    doc: PdfDocument,
    state: MutableState<Bitmap?>,
): suspend CoroutineScope.() -> Unit = {
    state.value = withContext(Dispatchers.IO) {
        // Rendering runs on the IO dispatcher, and the state keeps its previous bitmap until the
        // result is assigned.
        doc.renderPage(context, path, viewedIndex)
    }
}

private fun collectLayout(
    events: SharedFlow<Int>,
    viewedIndex: Int,
    pagerState: PagerState,
    onLayout: (Int, Int) -> Unit,
    highlight: MutableState<Int?>,
    loadedPages: SnapshotStateMap<Int, Boolean>,
): suspend CoroutineScope.() -> Unit = {
    events.collect { page ->
        if (page == viewedIndex && loadedPages[page] == true) {
            // Events for other pages, or for this page before its text has loaded, are dropped
            // rather than queued, and collection continues until the coroutine is cancelled.
            onLayout(page, pagerState.currentPage)
            highlight.value = page
        }
    }
}

private fun loadHighlightedText(
    textCache: SnapshotStateMap<Int, CharSequence>,
    viewedIndex: Int,
    loadedPages: SnapshotStateMap<Int, Boolean>,
    viewModel: ReaderViewModel,
    query: String,
): suspend ProduceStateScope<CharSequence?>.() -> Unit = {
    var text: CharSequence? = textCache[viewedIndex]
    if (text == null) {
        // 缓存未命中时在 IO 线程加载页面文本
        text = withContext(Dispatchers.IO) { viewModel.loadPageText(viewedIndex) }
        // A null result is not cached, so the next run tries loading again.
        if (text != null) {
            textCache[viewedIndex] = text
        }
    }
    value = if (text != null) highlightQuery(text, query) else null
    loadedPages[viewedIndex] = true
}

private fun changeRenderMode(
    viewModel: ReaderViewModel,
    mode: RenderMode,
): suspend CoroutineScope.() -> Unit = {
    val result = runCatching {
        viewModel.dataStoreManager.saveRenderMode(viewModel.bookId, mode)
        // 书本排版模式需要先生成排版结果
        if (mode == RenderMode.BOOK_LAYOUT && viewModel.bookLayout == null) {
            // An existing layout is reused, so the build runs only the first time book layout mode
            // is chosen.
            withContext(Dispatchers.IO) { viewModel.buildBookLayout() }
        }
    }
    val error = result.exceptionOrNull()
    if (error != null) {
        Log.e("ReaderViewModel", "Failed to change render mode", error)
        Diagnostics.eventLogger?.log("reader", "render_mode_change_failed", LogLevel.ERROR, throwable = error)
        // On failure, copy keeps the other UI state fields, clears loading and sets the error, and
        // the message falls back to a fixed string when localizedMessage is null.
        val current = viewModel._uiState.value
        val localizedMessage = error.localizedMessage
        viewModel._uiState.value = current.copy(
            isLoading = false,
            isError = true,
            errorMessage = localizedMessage ?: "EPUB ????????",
        )
    }
}
