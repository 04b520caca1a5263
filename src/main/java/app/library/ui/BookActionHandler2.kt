/*
 * Wraps one of three behaviours in a single one-argument callable, chosen by which constructor
 * built it. A book-action dispatcher closes first, then calls the callback for the chosen action.
 * A folder-title loader works for one book. A search starter resets the search state and launches
 * a background search. Every constructor stores its arguments in the same ten untyped fields plus
 * `seq`, and `invoke` casts them back to the types that constructor stored. A field's role
 * therefore depends only on `seq`, not on its name.
 */
package app.library.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.alrevio.lumibooks.domain.model.Book
import folders.FolderViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import search.SearchRepository

class BookActionHandler2 : (Any?) -> Unit {
    // Selects which of the three handlers this instance runs
    private val seq: Int
    /**
     * Each of these ten fields holds a different kind of value for each `seq`; read it only
     * together with the matching branch of `invoke`.
     */
    private val title: Any
    private val lambda: Any
    private val context: Any
    private val bestPos: Any
    private val selectedTouchOnly: Any
    private val selectedSingleTouch: Any
    private val swipeDetected: Any
    private val mColumns: Any
    private val offset: Any
    private val mItemTouchHelper: Any

    // The last callback is accepted but never used
    constructor(
        lambda: () -> Unit,
        selectedSingleTouch: (Book) -> Unit,
        title: Book,
        context: (Book) -> Unit,
        bestPos: (Book) -> Unit,
        selectedTouchOnly: (Book) -> Unit,
        swipeDetected: (Book) -> Unit,
        mColumns: (Book) -> Unit,
        offset: (Book) -> Unit,
        mItemTouchHelper: (Book) -> Unit,
        unusedAction: (Book) -> Unit,
    ) {
        // With `seq` 0, `invoke` expects its argument to be a `BookAction` and `title` to be the
        // book every callback receives.
        seq = 0
        this.lambda = lambda
        this.selectedSingleTouch = selectedSingleTouch
        this.title = title
        this.context = context
        this.bestPos = bestPos
        this.selectedTouchOnly = selectedTouchOnly
        this.swipeDetected = swipeDetected
        this.mColumns = mColumns
        this.offset = offset
        this.mItemTouchHelper = mItemTouchHelper
    }

    /**
     * With `seq` 1, `invoke` expects its argument to be a `String` name, which is passed to
     * `loadFolderTitle` together with this book's id.
     */
    constructor(
        title: Book,
        lambda: Context,
        context: FolderViewModel,
        bestPos: MutableState<*>,
        selectedTouchOnly: MutableState<*>,
        selectedSingleTouch: Function1<*, *>,
        swipeDetected: MutableState<*>,
        mColumns: MutableState<*>,
        offset: MutableState<*>,
        mItemTouchHelper: MutableState<*>,
    ) {
        seq = 1
        this.title = title
        this.lambda = lambda
        this.context = context
        this.bestPos = bestPos
        this.selectedTouchOnly = selectedTouchOnly
        this.selectedSingleTouch = selectedSingleTouch
        this.swipeDetected = swipeDetected
        this.mColumns = mColumns
        this.offset = offset
        this.mItemTouchHelper = mItemTouchHelper
    }

    /**
     * With `seq` 2, `invoke` expects its argument to be the query `String`; `title` here holds the
     * state that keeps the running search job.
     */
    constructor(
        lambda: () -> Unit,
        selectedSingleTouch: CoroutineScope,
        context: MutableState<List<Any?>>,
        bestPos: MutableState<String>,
        selectedTouchOnly: MutableState<Boolean>,
        swipeDetected: MutableState<Boolean>,
        mColumns: MutableIntState,
        offset: SearchRepository,
        mItemTouchHelper: Context,
        title: MutableState<Job?>,
    ) {
        seq = 2
        this.lambda = lambda
        this.selectedSingleTouch = selectedSingleTouch
        this.context = context
        this.bestPos = bestPos
        this.selectedTouchOnly = selectedTouchOnly
        this.swipeDetected = swipeDetected
        this.mColumns = mColumns
        this.offset = offset
        this.mItemTouchHelper = mItemTouchHelper
        this.title = title
    }

    /**
     * The fields and the argument are cast back to the types this instance's constructor took, so
     * an argument of the wrong type fails with a `ClassCastException`.
     */
    override fun invoke(any: Any?) {
        when (this.seq) {
            0 -> {
                val dismiss = lambda as () -> Unit
                val onOpen = selectedSingleTouch as (Book) -> Unit
                val book = title as Book
                val onEdit = context as (Book) -> Unit
                val onDelete = bestPos as (Book) -> Unit
                val onShare = selectedTouchOnly as (Book) -> Unit
                val onMoveToShelf = swipeDetected as (Book) -> Unit
                val onPin = mColumns as (Book) -> Unit
                val onDetails = offset as (Book) -> Unit
                val onMarkFinished = mItemTouchHelper as (Book) -> Unit
                val action = any as BookAction
                // Dismiss runs before the dispatch, so it happens for every action and before the
                // chosen callback runs.
                dismiss()
                // The stored book goes to exactly one callback, picked by the runtime type of the
                // action; for example, a `Pin` action calls only `onPin`.
                when (action) {
                    is BookAction.Open -> onOpen(book)
                    is BookAction.Edit -> onEdit(book)
                    is BookAction.Delete -> onDelete(book)
                    is BookAction.Share -> onShare(book)
                    is BookAction.MoveToShelf -> onMoveToShelf(book)
                    is BookAction.Pin -> onPin(book)
                    is BookAction.Details -> onDetails(book)
                    is BookAction.MarkFinished -> onMarkFinished(book)
                }
            }

            1 -> {
                val book = title as Book
                val appContext = lambda as Context
                val folderViewModel = context as FolderViewModel
                val name = any as String
                // The single book is wrapped as a one-element id list, so folder loading runs for
                // just this book; the name and a fixed `false` go last.
                loadFolderTitle(
                    appContext,
                    folderViewModel,
                    bestPos as MutableState<*>,
                    selectedTouchOnly as MutableState<*>,
                    selectedSingleTouch as Function1<*, *>,
                    swipeDetected as MutableState<*>,
                    mColumns as MutableState<*>,
                    offset as MutableState<*>,
                    mItemTouchHelper as MutableState<*>,
                    listOf(book.id),
                    name,
                    false,
                )
            }

            else -> {
                val dismiss = lambda as () -> Unit
                val scope = selectedSingleTouch as CoroutineScope
                val results = context as MutableState<List<Any?>>
                val query = bestPos as MutableState<String>
                val searchActive = selectedTouchOnly as MutableState<Boolean>
                val searching = swipeDetected as MutableState<Boolean>
                val generation = mColumns as MutableIntState
                val repository = offset as SearchRepository
                val appContext = mItemTouchHelper as Context
                val searchJob = title as MutableState<Job?>
                val querySnapshot = any as String
                // These steps reset results, record the query and mark search as active even for a
                // blank query, so the UI always shows an emptied, active search.
                dismiss()
                results.value = emptyList()
                query.value = querySnapshot
                searchActive.value = true
                // A blank query such as "  " stops here, leaving `searching` untouched and
                // launching no job.
                if (!querySnapshot.isBlank()) {
                    searching.value = true
                    // The counter's value at launch is captured and passed to `searchBooks`
                    // alongside the live counter, so the running search has both the value it
                    // started with and the current one.
                    val requestId = generation.intValue
                    // The new job is stored in `searchJob`, and that same state is also handed to
                    // `searchBooks`.
                    searchJob.value = scope.launch {
                        searchBooks(repository, querySnapshot, requestId, appContext, generation, query, results, searching, searchJob)
                    }
                }
            }
        }
    }
}
