package app.library

import android.content.Context
import com.alrevio.lumibooks.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 书籍导入：先显示进度消息 → （在 IO 调度器）执行导入 → 重新加载书库列表，
 * 并显示导入结果摘要。
 */
suspend fun LibraryViewModel.importBooksTask(
    context: Context,
    candidates: List<SelectedImportBook>,
    folderId: String?,
) {
    // The import message is written before the work starts, so the progress text is visible while
    // the IO step runs.
    val _state = this._uiState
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
