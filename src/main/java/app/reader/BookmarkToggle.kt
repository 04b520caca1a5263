/*
 * Toggles a bookmark at the reader's current spot. It reads the chapter and page indices from the
 * UI state and works out a character offset. If a matching bookmark exists it is deleted,
 * otherwise a new one is added through the view model, and a toast can optionally confirm either
 * result.
 */
package app.reader

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.reader2.ReaderView
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.domain.model.Bookmark

class BookmarkToggle(
    private val skipPosition: Boolean,
    private val atChapterStart: Boolean,
    private val pageState: MutableState<ReaderView?>,
    private val viewModel: ReaderViewModel,
    private val context: Context,
    private val chapterState: State<ReaderUiState>,
    private val bookmarks: State<List<Bookmark>>
) : (Boolean) -> Unit {
    override fun invoke(showToast: Boolean) {
        val state = chapterState.value
        val chapterIndex = state.currentChapterIndex
        val pageIndex = state.currentPageIndex
        // The offset is null when skipPosition is set, 0 at the chapter start, and otherwise the
        // page view's start offset, which is also null when no view is attached.
        val charOffset = if (skipPosition) null
            else if (atChapterStart) 0
            else pageState.value?.getCurrentPageStartCharacterOffset()
        // A bookmark matches only in the same chapter, either by an equal character offset or, for
        // bookmarks with no offset, by a position equal to the page index; only the first match is
        // removed.
        val existing = bookmarks.value.firstOrNull { b ->
            b.chapterIndex == chapterIndex && (
                (charOffset != null && b.characterOffset == charOffset) ||
                (b.characterOffset == null && b.position.toInt() == pageIndex)
            )
        }
        if (existing != null) {
            viewModel.deleteBookmark(existing)
            if (showToast) {
                Toast.makeText(context, R.string.bookmark_removed_toast, Toast.LENGTH_SHORT).show()
            }
        } else {
            val pageTitle = if (skipPosition) null else pageState.value?.getCurrentPageBookmarkTitle()
            viewModel.addBookmark(characterOffset = charOffset, positionTitle = pageTitle)
            if (showToast) {
                Toast.makeText(context, R.string.bookmark_added_toast, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
