/*
 * Opens a book by id as a String callback. It runs beforeOpen, looks the book up in the current
 * home state, and passes its cover path and title to openBook. openBook also receives every reader
 * state holder, with useBookProgress set to true.
 */
package app.bookshelf.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.library.HomeUiState
import b5.j0_2

class OpenBookAction(
    private val context: Context,
    private val booksState: MutableState<HomeUiState>,
    private val pagesState: MutableState<Any?>,
    private val progressState: MutableState<Any?>,
    private val readingMode: MutableState<Any?>,
    private val fontState: MutableState<Any?>,
    private val themeState: MutableState<Any?>,
    private val brightnessState: MutableState<Any?>,
    private val tocState: MutableState<Any?>,
    private val bookmarksState: MutableState<Any?>,
    private val searchState: MutableState<Any?>,
    private val navigator: j0_2,
    private val beforeOpen: () -> Unit,
    private val fromLibrary: Boolean,
) : (String) -> Unit {
    override fun invoke(targetBookId: String) {
        // Runs before the lookup, so the lookup sees any change it makes to booksState.
        beforeOpen()
        // Searches only the books already in booksState. With duplicate ids the first match wins,
        // and an unknown id gives null.
        val book = booksState.value.books.firstOrNull { it.id == targetBookId }
        val coverPath = book?.coverPath
        // A missing book still opens: coverPath is null and the title falls back to an empty
        // string.
        val titleRes = book?.title ?: ""
        openBook(
            booksState = booksState,
            pagesState = pagesState,
            progressState = progressState,
            context = context,
            fromLibrary = fromLibrary,
            navigator = navigator,
            readingMode = readingMode,
            fontState = fontState,
            themeState = themeState,
            brightnessState = brightnessState,
            tocState = tocState,
            bookmarksState = bookmarksState,
            searchState = searchState,
            bookId = targetBookId,
            coverPath = coverPath,
            titleRes = titleRes,
            useBookProgress = true,
        )
    }
}
