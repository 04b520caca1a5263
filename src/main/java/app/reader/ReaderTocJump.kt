/*
 * Opens a contents entry. findChapter first turns the entry's spine index and href into a chapter
 * and an anchor offset, and then one of three routes is taken. Paged reading seeks to the
 * chapter's start. An existing scroll view is moved in place without reopening. Every other case
 * goes through jumpToChapter, which shows the chapter's first page and drops any pending position.
 */
package app.reader

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.book.toc.TocItem
import app.reader2.ReaderView
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * 目录跳转：解析目标章节后，按翻页模式跳转、在滚动视图中定位，或直接打开该章节。
 */
suspend fun ReaderViewModel.loadBookAndOpen(
    bookObj: TocItem,
    readerView: MutableState<ReaderView?>,
    paged: Boolean,
    forceReopen: Boolean,
    readerState: MutableStateFlow<ReaderUiState>,
    uiState: State<ReaderUiState>,
) {
    // If the TOC entry resolves to no chapter, nothing happens.
    val loaded = findChapter(bookObj.spineIndex, bookObj.href)
    if (loaded != null) {
        val doc = loaded.chapterIndex
        // Read once, so the null check and the scroll calls below use the same view instance.
        val _readerView = readerView.value
        // Paged mode always jumps to the start of the chapter, whatever forceReopen is set to.
        if (paged) {
            seekToPage(this, readerState, uiState, doc, 0f)
        } else if (!forceReopen && uiState.value.isScrollMode && _readerView != null) {
            val targetHref = bookObj.href
            // A non-blank href scrolls to the resolved anchor, and a missing or blank href scrolls
            // to the top of the chapter.
            if (targetHref != null && targetHref.isNotBlank()) {
                // loaded.anchor is already clamped into the chapter's text, and it is 0 when the
                // href has no '#' part or the parser does not know the anchor.
                _readerView.scrollToAnchor(doc, loaded.anchor)
            } else {
                _readerView.scrollToChapter(doc, 0)
            }
        } else {
            // The chapter is opened again when forceReopen is set, when the view is not in scroll
            // mode, or when there is no reader view.
            jumpToChapter(doc)
        }
    }
}
