/*
 * Packs four library and reader actions into one function object. The public constructor that is
 * used fixes a private kind and stores up to four Compose states and three extra arguments in
 * fixed slots. invoke casts those slots back to the types its branch needs. Kinds 0 and 2 change
 * selection and shelf state, kind 1 reports a book move, and kind 3 installs reader callbacks and
 * returns a releaser.
 */
package app.library.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.ebook.ChapterLocator
import app.library.LibraryUiState
import app.library.LibraryViewModel
import app.reader.ReaderWebViewReleaser
import app.reader.WebViewAnchorScroller
import app.ui.ReaderStateUpdater
import com.alrevio.lumibooks.R

@Suppress("UNCHECKED_CAST")
class ActionLambda private constructor(
    private val kind: Int,
    private val firstState: MutableState<*>,
    private val secondState: MutableState<*>,
    private val thirdState: MutableState<*>,
    private val fourthState: MutableState<*>,
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val thirdArg: Any?
) : (Any?) -> Any? {

    constructor(
        firstState: MutableState<*>,
        context: Context,
        viewModel: LibraryViewModel,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
        fourthState: MutableState<*>,
        extraState: MutableState<*>
    ) : this(0, firstState, secondState, thirdState, fourthState, context, viewModel, extraState)

    constructor(
        move: PendingBookMove,
        onMessage: (String) -> Unit,
        context: Context,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
        fourthState: MutableState<*>
    ) : this(1, firstState, secondState, thirdState, fourthState, context, onMessage, move)

    /**
     * Kind 2 stores currentShelf, forwardState and uiState in slot order first, second, third,
     * which is not their parameter order, and invoke reads them back by slot.
     */
    constructor(
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
        fourthState: MutableState<*>,
        uiState: MutableState<*>,
        currentShelf: MutableState<*>,
        forwardState: MutableState<*>
    ) : this(2, firstState, secondState, thirdState, fourthState, currentShelf, forwardState, uiState)

    /**
     * Kind 3 puts lastState in the second slot and extraState in the third, the reverse of their
     * parameter order.
     */
    constructor(
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
        locator: ChapterLocator,
        fourthState: MutableState<*>,
        extraState: MutableState<*>,
        lastState: MutableState<*>
    ) : this(3, firstState, secondState, thirdState, fourthState, locator, lastState, extraState)

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val context = firstArg as Context
                val viewModel = secondArg as LibraryViewModel
                val extraState = thirdArg as MutableState<*>
                // The value is the target folder name; the selection comes from the first state as
                // a set.
                val target = value as String
                val selected = firstState.value as Set<*>
                moveBooksToFolder(
                    context, viewModel, secondState, thirdState, firstState, fourthState, extraState,
                    selected, target, true
                )
            }
            1 -> {
                val move = thirdArg as PendingBookMove
                val onMessage = secondArg as (String) -> Unit
                val context = firstArg as Context
                // Only a true result acts; false changes no state and shows no message.
                if (value as Boolean) {
                    // A move from the selection sets the first state to false, empties the set and
                    // clears the third state; any other move only nulls the fourth state.
                    if (move.fromSelection) {
                        (firstState as MutableState<Boolean>).value = false
                        (secondState as MutableState<Set<*>>).value = emptySet<Any?>()
                        clearState(thirdState)
                    } else {
                        (fourthState as MutableState<Any?>).value = null
                    }
                    // For example, three book ids and the folder Drafts fill the success string
                    // with 3 and Drafts.
                    val message = context.getString(
                        R.string.folder_move_success,
                        Integer.valueOf(move.bookIds.size),
                        move.folderName
                    )
                    onMessage(message)
                }
                return Unit
            }
            2 -> {
                val uiState = thirdArg as State<LibraryUiState>
                val currentShelf = firstArg as MutableState<String>
                val forwardState = secondArg as MutableState<*>
                val shelf = value as String
                // The first state and three others are reset before the switch, so nothing carries
                // over to the new shelf.
                clearState(firstState)
                (secondState as MutableState<Set<*>>).value = emptySet<Any?>()
                (thirdState as MutableState<Any?>).value = null
                (fourthState as MutableState<Any?>).value = null
                // Moving from position 1 to position 3 slides forward, while 3 to 1 or an equal
                // position does not.
                val newPosition = shelfForKey(shelf, uiState.value.shelves).position
                val shelves = uiState.value.shelves
                // Slide direction depends on whether the new shelf lies after the current one.
                setSlideForward(forwardState, newPosition > shelfForKey(currentShelf.value, shelves).position)
                // This assignment must come after the comparison, because the comparison reads the
                // old shelf.
                currentShelf.value = shelf
            }
            else -> {
                // Only the four public constructors reach the private one, so this branch is kind
                // 3.
                val locator = firstArg as ChapterLocator
                val extraState = thirdArg as MutableState<*>
                val lastState = secondArg as MutableState<*>
                (firstState.value as (Any?) -> Any?).invoke(WebViewAnchorScroller(thirdState, locator, null))
                (secondState.value as (Any?) -> Any?).invoke(ReaderStateUpdater(24, fourthState, extraState))
                // Unlike the other kinds, this branch returns an object built from the same states
                // instead of Unit.
                return ReaderWebViewReleaser(firstState, secondState, extraState, fourthState, thirdState, lastState)
            }
        }
        return Unit
    }
}
