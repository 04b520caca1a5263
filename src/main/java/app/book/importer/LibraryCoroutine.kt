/*
 * Runs two suspend routines driven from UI state: one places a search hit in the loaded EPUB
 * chapter's WebView, the other copies a new cover image for a library folder and records it. The
 * search routine reads Compose state holders and records each handled token so a request is acted
 * on once. It reports through onSearchSettled. The cover routine copies on the IO dispatcher,
 * updates the repository and refreshes the cover, and on failure deletes the copy before reporting
 * through onComplete.
 */
package app.book.importer

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.BookFormat
import com.alrevio.lumibooks.domain.model.LibraryFolder
import epub.EpubBook
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.library.LibraryViewModel
import org.json.JSONArray
import org.json.JSONObject
import app.reader.ChapterState
import app.reader.EpubSearchRequest
import java.io.File
import java.util.UUID

private class LibraryCoroutine {

    private suspend fun syncSearch(
        epubSearchRequest: EpubSearchRequest?,
        chapterIndex: Int,
        currentChapterIndex: MutableState<Int>,
        loadedChapterIndex: MutableState<Int>,
        lastHandledSearchToken: MutableState<Int>,
        book: EpubBook,
        onSearchSettled: State<(Int, Boolean) -> Unit>,
        chapterState: State<ChapterState?>,
        pendingSearchRequest: State<EpubSearchRequest?>,
    ) {
        val request = epubSearchRequest ?: return
        val matchLocator = request.locator
        val matchHref = matchLocator.href
        val requestToken = request.token

        // Returns without marking the token when the request targets another chapter or this
        // chapter isn't both current and loaded, so a later call can still handle it; an already
        // handled token is skipped.
        if (request.chapterIndex != chapterIndex ||
            currentChapterIndex.value != chapterIndex ||
            loadedChapterIndex.value != chapterIndex ||
            lastHandledSearchToken.value == requestToken
        ) {
            return
        }

        val chapterHref = book.chapterHref(chapterIndex)
        // A match in another resource than this chapter is marked handled and settled as
        // unsuccessful, so it is never retried.
        if (matchHref != chapterHref) {
            lastHandledSearchToken.value = requestToken
            onSearchSettled.value(requestToken, false)
            return
        }

        val state = chapterState.value ?: return
        val webView = state.activeWebView
        val documentUrl = webView.url.orEmpty()
        val chapterUrl = book.chapterUrl(chapterIndex, null)
        // URLs are compared without fragments, so "ch3.xhtml#p2" matches "ch3.xhtml"; if the view
        // still shows another document, returns unmarked for a later retry.
        if (documentUrl.substringBefore('#') != chapterUrl.substringBefore('#')) {
            return
        }

        lastHandledSearchToken.value = requestToken
        // Clears highlights in every view of the chapter, not only the active one, before the new
        // search.
        for (view in state.webViews()) {
            view.evaluateJavascript(
                "window.LumiReader&&window.LumiReader.clearSearchHighlight();",
                null,
            )
        }
        // The JSON object is spliced into the script as a literal first argument of findText, with
        // textOffset fixed at 0.
        val text = JSONObject()
            .put("version", 2)
            .put("href", matchHref)
            .put("domPath", JSONArray(matchLocator.domPath))
            .put("textOffset", 0)
            .put("textPosition", matchLocator.textPosition)
            .put("textLength", matchLocator.textLength)
            .put("exact", matchLocator.exact)
            .put("prefix", matchLocator.prefix)
            .put("suffix", matchLocator.suffix)
            .put("progression", matchLocator.progression)
        webView.evaluateJavascript(
            "window.LumiReader&&window.LumiReader.findText($text,$requestToken);",
            null,
        )
        // If the coroutine is cancelled during this delay, the fallback below never runs.
        delay(5000L)
        // Still the same request on the same view after the wait: settle it as unsuccessful.
        val latestRequest = pendingSearchRequest.value
        if (
            latestRequest != null &&
            latestRequest.token == request.token &&
            latestRequest.chapterIndex == chapterIndex &&
            chapterState.value?.activeWebView === webView
        ) {
            onSearchSettled.value(request.token, false)
        }
    }

    private suspend fun updateFolderCover(
        viewModel: LibraryViewModel,
        folder: LibraryFolder,
        coverUri: Uri,
        onComplete: (Boolean) -> Unit,
    ) {
        // Declared outside runCatching so onFailure can delete a copy made before a later step
        // failed.
        var copiedCoverPath: String? = null
        runCatching {
            // A null path from the copy throws with that message and goes to onFailure with
            // nothing to delete.
            withContext(Dispatchers.IO) {
                viewModel.copyFolderCover(folder, coverUri)
            }?.also { path -> copiedCoverPath = path }
                ?: error("Unable to copy the selected folder cover")
            val updated = viewModel.folderRepository.updateFolderCover(
                folderId = folder.id,
                coverPath = copiedCoverPath,
            )
            // A false result throws, so onFailure removes the already copied file.
            if (!updated) {
                error("Folder no longer exists")
            }
            // requireNotNull holds here because a null path already threw above.
            withContext(Dispatchers.IO) {
                viewModel.refreshFolderCover(
                    oldCoverPath = folder.coverPath,
                    newCoverPath = requireNotNull(copiedCoverPath),
                )
            }
        }.onSuccess {
            viewModel.showMessage(viewModel.app.getString(R.string.folder_cover_updated))
            onComplete(true)
        }.onFailure { error ->
            val path = copiedCoverPath
            if (path != null) {
                withContext(Dispatchers.IO) {
                    viewModel.deleteUnusedFolderCover(path)
                }
            }
            // Shows the exception message, such as "Folder no longer exists", or the generic error
            // string when it is null.
            viewModel.showMessage(error.message ?: viewModel.app.getString(R.string.error))
            onComplete(false)
        }
    }
}
