package app.library

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.book.toc.TocItem
import app.reader.ReaderUiState
import app.reader.ReaderViewModel
import app.reader.jumpToChapter
import app.reader2.ReaderView
import com.alrevio.lumibooks.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

/**
 * 书籍导入：先显示进度消息 → （在 IO 调度器）执行导入 → 重新加载书库列表，
 * 并显示导入结果摘要。
 */
suspend fun BookViewModel.importBooksTask(
    context: Context,
    candidates: List<SelectedImportBook>,
    folderId: String?,
) {
    // The import message is written before the work starts, so the progress text is visible while
    // the IO step runs.
    val _state = this.uiState
    val result = try {
        _state.value = _state.value.copy(importMessage = context.getString(R.string.importing))
        withContext(Dispatchers.IO) {
            importWiring.importSelected(candidates, folderId)
        }
    } finally {
        // The import flag is reset even when the import throws. The exception still propagates, so
        // the list reload and the summary are skipped.
        isImporting = false
    }
    val (added, failedItems, skipped) = withContext(Dispatchers.IO) { loadLibraryLists() }
    // The freshly loaded lists are merged with the books already held in state, instead of
    // replacing them outright.
    replaceItems(mergeBooks(added, _state.value.books), failedItems, skipped)
    // Failures take priority in the summary. For example, 3 imported and 1 failed gives the
    // failure message, and 0 imported with 0 failed gives "no new books".
    val message = if (result.failed > 0) {
        context.getString(R.string.import_summary_with_failures, result.imported, result.failed)
    } else if (result.imported > 0) {
        context.getString(R.string.import_summary, result.imported)
    } else {
        context.getString(R.string.import_no_new_books)
    }
    _state.value = _state.value.copy(importMessage = message)
}

/**
 * 目录跳转：解析目标章节后，按翻页模式跳转、在滚动视图中定位，或直接打开该章节。
 */
suspend fun ReaderViewModel.loadBookAndOpen(
    bookObj: TocItem,
    readerView: MutableState<ReaderView?>,
    paged: Boolean,
    forceReopen: Boolean,
    readerState: MutableStateFlow<*>,
    uiState: State<ReaderUiState>,
) {
    // If the TOC entry resolves to no chapter, nothing happens.
    val loaded = findChapter(bookObj.spineIndex, bookObj.href)
    if (loaded != null) {
        val doc = loaded.chapterIndex
        val _readerView = readerView.value
        // Paged mode always jumps to the start of the chapter, whatever forceReopen is set to.
        if (paged) {
            jumpToChapter(this, readerState, uiState, doc, 0f)
        } else if (!forceReopen && uiState.value.isScrollMode && _readerView != null) {
            val targetHref = bookObj.href
            // A non-blank href scrolls to the resolved anchor, and a missing or blank href scrolls
            // to the top of the chapter.
            if (targetHref != null && targetHref.isNotBlank()) {
                _readerView.scrollToAnchor(doc, loaded.anchor)
            } else {
                _readerView.scrollToChapter(doc, 0)
            }
        } else {
            // The chapter is opened again when forceReopen is set, when the view is not in scroll
            // mode, or when there is no reader view.
            openChapter(doc)
        }
    }
}
