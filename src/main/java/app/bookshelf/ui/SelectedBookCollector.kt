package app.bookshelf.ui

import android.content.Context
import b1.MutableState
import b5.j0_2
import com.alrevio.lumibooks.domain.model.Book
import kb.FlowCollector
import navigation.HighlightColors

class SelectedBookCollector(
    private val selectedIdState: MutableState<String?>,
    private val dialogState: MutableState<Boolean?>,
    private val context: Context,
    private val isReadingMode: Boolean,
    private val navController: j0_2,
    private val bookmarkState: MutableState<String?>,
    private val progressState: MutableState<Float?>,
    private val openState: MutableState<Boolean?>,
    private val searchState: MutableState<Boolean?>,
    private val fontState: MutableState<Int?>,
    private val themeState: MutableState<String?>,
    private val pendingState: MutableState<Boolean?>
) : FlowCollector<Book> {
    /**
     * Opens the emitted book only if it is the one the user selected; other emissions are ignored.
     */
    override suspend fun emit(value: Book) {
        val selectedId = selectedIdState.value as String?
        if (selectedId == value.id) {
            // Selection and dialog are cleared before opening, so a repeated emission of the same
            // book does not open it twice.
            selectedIdState.value = null
            dialogState.value = null
            HighlightColors.openBook(
                context,
                isReadingMode,
                navController,
                bookmarkState,
                progressState,
                openState,
                searchState,
                fontState,
                themeState,
                pendingState,
                value,
                true
            )
        }
    }

}
