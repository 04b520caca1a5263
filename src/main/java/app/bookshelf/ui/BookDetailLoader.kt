/*
 * Opens a book's detail view from a coroutine when the requested id differs from the bookId
 * argument of the current back stack entry. It does nothing when bookId is null, or when books are
 * still loading and forceReload is false. Otherwise it may call onLoaded and
 * HighlightColors.openBookFromShelf with all the shared states, and it always ends with
 * onFinished.
 */
package app.bookshelf.ui

import android.content.Context
import b1.MutableState
import b5.NavBackStackEntry
import b5.j0_2
import dispatch.CoroutineScope
import app.library.HomeUiState
import navigation.HighlightColors

class BookDetailLoader(
    private val bookId: String?,
    private val forceReload: Boolean,
    private val navController: j0_2,
    private val onLoaded: () -> Unit,
    private val onFinished: () -> Unit,
    private val booksState: MutableState<HomeUiState>,
    private val shelfState: MutableState<List<BookShelf?>>,
    private val selectedState: MutableState<BookDetailState?>,
    private val context: Context,
    private val isOffline: Boolean,
    private val titleState: MutableState<String?>,
    private val coverState: MutableState<String?>,
    private val statusState: MutableState<String?>,
    private val chapterState: MutableState<Int?>,
    private val progressState: MutableState<Float?>,
    private val pageState: MutableState<Int?>,
    private val errorState: MutableState<String?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val safeBookId = bookId ?: return
        // For example, isLoading true with forceReload false returns here, before onFinished,
        // while forceReload true carries on with the load.
        if (booksState.value.isLoading && !forceReload) {
            return
        }

        // If the cast entry or its f() result is null, currentBookId is null, which cannot equal
        // the non-null safeBookId, so the book is opened.
        val args = (navController.g.g() as NavBackStackEntry?)?.f()
        val currentBookId =
            args?.getString("bookId")

        if (currentBookId != safeBookId) {
            onLoaded()
            val book = booksState.value.books
                .find { it.id == safeBookId }
            // A book missing from the loaded list still opens, with a null cover path and an empty
            // title.
            val coverPath = book?.coverPath
            val title = book?.title ?: ""
            HighlightColors.openBookFromShelf(
                booksState,
                shelfState,
                selectedState,
                context,
                isOffline,
                navController,
                titleState,
                coverState,
                statusState,
                chapterState,
                progressState,
                pageState,
                errorState,
                safeBookId,
                coverPath,
                title,
                forceReload.not()
            )
        }
        onFinished()
    }
}
