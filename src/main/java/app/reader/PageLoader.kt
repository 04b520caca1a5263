/*
 * Loads one page's content off the main thread and publishes it into service.uiState. load first
 * marks the state as loading. It then runs PageLoadCoroutine on Dispatchers.IO, runs
 * ReaderCoroutine for a character map, and copies the results into the UI state. After each
 * background step it compares pageIndex with service.currentPageIndex, so results for a page the
 * reader has already left are dropped. Errors are also written only for the current page, and
 * cancellation is rethrown unchanged.
 */
package app.reader

import app.book.toc.BookDocument
import app.ui.ReaderCoroutine
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/** 在后台加载章节页面，并把加载进度、结果或错误写回阅读界面状态。 */
internal class PageLoader(
    private val service: ImportService,
    private val pageIndex: Int,
    private val document: BookDocument,
    private val renderWidth: Int,
    private val renderOptions: ItemKind,
    private val bookId: String,
    private val isPreload: Boolean,
    private val scrollState: PageLayout,
    private val pageSpan: Int,
    private val pageCount: Int,
    private val pageList: List<String>,
) {

    suspend fun load(scope: CoroutineScope) {
        val uiState = service.uiState
        // Clearing error and resetting progress before any work starts keeps a failure from an
        // earlier attempt from showing while this load runs.
        uiState.value = uiState.value.copy(
            isLoadingFile = true, loadingProgress = 0f, error = false,
        )
        try {
            val progressRef = Ref.FloatRef()
            progressRef.element = -1f
            val result = withContext(Dispatchers.IO) {
                PageLoadCoroutine(
                    document, renderWidth, renderOptions, bookId, isPreload,
                    scrollState, pageSpan, pageCount, pageList, pageIndex, service,
                    progressRef,
                ).run()
            }

            // 加载期间已切换到其他页面时丢弃结果
            if (pageIndex != service.currentPageIndex) return
            val (newRef, newHtml, newPageImages) = result

            // A null ref means there is nothing to display. Loading still ends with progress 1f
            // and no error, and the page ref and both image counts are cleared to 0.
            if (newRef == null) {
                uiState.value = uiState.value.copy(isLoadingFile = false, loadingProgress = 1f, error = false, pageRef = null, imagePages = 0, pdfPageImages = 0)
                return
            }

            val charMap = withContext(Dispatchers.IO) {
                ReaderCoroutine(
                    newRef, document, pageList,
                ).run()
            }

            // A second check is needed because the reader may have moved to another page while the
            // character map was being built.
            if (pageIndex != service.currentPageIndex) return
            val oldState = uiState.value
            val chapterTitles = service.chapterTitles
            // A chapter index outside chapterTitles, such as -1 or chapterTitles.size, yields an
            // empty title instead of throwing.
            val pageText = if (newRef.chapterIndex in 0 until chapterTitles.size) chapterTitles[newRef.chapterIndex] else ""
            // htmlVersion is read from the current state and bumped by one on every successful
            // load, so it changes even when the same chapter loads again. electronicPageNumber
            // falls back to 0 when the chapter has no entry.
            uiState.value = oldState.copy(
                page = pageText, chapter = newRef.chapterIndex,
                charMap = charMap,
                htmlVersion = uiState.value.htmlVersion + 1,
                scrollToOffset = newRef.scrollOffset,
                htmlLength = newRef.htmlLength,
                electronicPageNumber = service.electronicPageNumbers[newRef.chapterIndex] ?: 0,
                isLoadingFile = false, loadingProgress = 1f, error = false,
                pageRef = newRef,
                imagePages = newHtml,
                pdfPageImages = newPageImages,
            )
        } catch (e: CancellationException) {
            // Cancellation must propagate instead of becoming an error state. This catch has to
            // come before the Exception catch, because CancellationException is a subclass of it.
            throw e
        } catch (e: Exception) {
            // A failure for a page that is no longer current is swallowed silently.
            if (pageIndex == service.currentPageIndex) {
                uiState.value = uiState.value.copy(isLoadingFile = false, loadingProgress = 0f, error = true, pageRef = null, imagePages = 0, pdfPageImages = 0)
            }
        }
    }

}
