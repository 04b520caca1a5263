/*
 * Imports shared book URIs in order, tallying added, updated and failed outcomes, then shows one
 * summary on the main dispatcher. A separate routine recomputes each folder's preview book ids and
 * stores them through the folder repository.
 */
package app.startup

import android.net.Uri
import android.util.Log
import com.alrevio.lumibooks.MainActivity
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.BookFolderLink
import com.alrevio.lumibooks.domain.model.FolderPreviewPlanner
import com.alrevio.lumibooks.domain.model.LibraryFolder
import app.library.LibraryViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SharedBookImportCoroutine {

    suspend fun importSharedBooks(input: List<Uri>, activity: MainActivity) {
        var addedCount = 0
        var updatedCount = 0
        var failedCount = 0
        // An exception during one import is logged and counted as failed, so the remaining URIs
        // still run.
        input.forEach { uri ->
            runCatching {
                activity.importSharedBook(uri)
            }.onSuccess { result ->
                when (result) {
                    BookState.Added -> addedCount += 1
                    BookState.Updated -> updatedCount += 1
                    BookState.Failed -> failedCount += 1
                }
            }.onFailure { error ->
                failedCount += 1
                Log.e("MainActivity", "Unable to import shared book: $uri", error)
            }
        }
        // Hands the collected counts over to the main dispatcher.
        withContext(Dispatchers.Main) {
            // Counts go in failed, added, updated order.
            activity.showImportSummary(failedCount, addedCount, updatedCount)
        }
    }

    suspend fun refreshFolderPreviews(folders: List<LibraryFolder>, current: List<Book>, selection: List<BookFolderLink>, viewModel: LibraryViewModel) {
        // Every folder's plan uses the same book, folder and link lists, keyed by its own id; an
        // empty folder list refreshes nothing.
        folders.forEach { folder ->
            viewModel.folderRepository.refreshFolderPreview(
                folder.id,
                FolderPreviewPlanner.selectBookIds(current, folders, selection, folder.id),
            )
        }
    }
}
