/*
 * Runs one of eight UI actions chosen by kind: applying a list item change, loading an accent
 * color into hue, saturation and value states, moving a book, creating a tag, picking a folder
 * image, importing books, cancelling or starting reader work, and saving editor text. The captured
 * values sit untyped in four slots plus one MutableState. invoke casts each slot to what its kind
 * expects, so a wrongly filled slot fails with ClassCastException only when the task runs. The
 * secondary constructors reorder their arguments into the slots and fix the kind.
 */
package app.ui

import android.content.Context
import android.graphics.Color
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.text.input.TextFieldValue
import app.library.BookImportCandidate
import app.library.LibraryViewModel
import app.library.SelectedImportBook
import app.library.ui.PendingBookMove
import app.model.ListItem
import app.pdf.LoadResult
import app.pdf.RunningState
import app.reader.CancelState
import app.reader.ItemKind
import app.reader.ReaderViewModel
import app.reader.TxtEditorUiState
import app.reader.TxtEditorViewModel
import app.reader.resolveTarget
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.domain.model.LibraryFolder
import com.alrevio.lumibooks.domain.model.TagNameValidator
import com.alrevio.lumibooks.domain.model.appAccentHex
import com.alrevio.lumibooks.domain.model.parseAppAccentArgb
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import reader.tasks.ReaderCoroutine

class CapturedActionTask(
    private val primary: Any?,
    private val secondary: Any?,
    private val tertiary: Any?,
    private val quaternary: Any?,
    private val state: MutableState<Any?>,
    private val kind: Int
) : Function0<Unit> {
    /**
     * Keeps the caller's kind, puts the second argument in state and puts the fifth argument in
     * the secondary slot.
     */
    constructor(
        primary: Any?,
        state: MutableState<Any?>,
        tertiary: MutableState<Any?>,
        quaternary: MutableState<Any?>,
        secondary: Any?,
        kind: Int
    ) : this(primary, secondary, tertiary, quaternary, state, kind)

    /**
     * Builds kind 4: imagePicker goes to secondary, pickedFolderState to tertiary and context to
     * quaternary.
     */
    constructor(
        folder: LibraryFolder,
        state: MutableState<Any?>,
        pickedFolderState: MutableState<Any?>,
        imagePicker: ActivityResultLauncher<String>,
        context: Context
    ) : this(folder, imagePicker, pickedFolderState, context, state, 4)

    /**
     * Builds kind 3 with the name state as state, the error state in tertiary and onCreate in
     * quaternary.
     */
    constructor(
        emptyNameMessage: String,
        invalidNameMessage: String,
        onCreate: Function2<String, Any?, Unit>,
        nameState: MutableState<Any?>,
        errorState: MutableState<Any?>
    ) : this(emptyNameMessage, invalidNameMessage, errorState, onCreate, nameState, 3)

    constructor(
        item: ListItem,
        listState: ItemListState,
        state: MutableState<Any?>,
        itemState: MutableState<Any?>,
        pendingState: MutableState<Any?>
    ) : this(item, listState, itemState, pendingState, state, 0)

    /**
     * Builds kind 2 with viewModel in secondary, resultState in tertiary and context in
     * quaternary.
     */
    constructor(
        move: PendingBookMove,
        state: MutableState<Any?>,
        viewModel: LibraryViewModel,
        context: Context,
        resultState: MutableState<Any?>
    ) : this(move, viewModel, resultState, context, state, 2)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                val item = primary as ListItem
                val listState = secondary as ItemListState
                val itemState = tertiary as MutableState<Any?>
                val pendingState = quaternary as MutableState<Any?>
                applyItemChange(listState, state, itemState, item, true)
                // pendingState is cleared only after applyItemChange returns, so a throw leaves it
                // set.
                pendingState.value = null
            }

            1 -> {
                val argb = parseAppAccentArgb(primary as String)
                val hsv = FloatArray(3)
                // colorToHSV yields hue in degrees and saturation and value as 0 to 1 fractions,
                // which are then scaled to percent; an argb of 0xFF0000FF gives hue 240,
                // saturation 100 and value 100.
                Color.colorToHSV(argb, hsv)
                (secondary as MutableFloatState).floatValue = hsv[0]
                (tertiary as MutableFloatState).floatValue = hsv[1] * 100.0f
                (quaternary as MutableFloatState).floatValue = hsv[2] * 100.0f
                // The state gets the hex rebuilt from the parsed color, not the input string.
                state.value = appAccentHex(argb)
            }

            2 -> {
                val move = primary as PendingBookMove
                val viewModel = secondary as LibraryViewModel
                val context = quaternary as Context
                val resultState = tertiary as MutableState<Any?>
                state.value = null
                // The outcome reaches resultState through a ContextCallback built with kind 24,
                // after state has already been cleared.
                viewModel.moveBook(move.bookId, move.folderId, true, ContextCallback(context, move, resultState, 24))
            }

            3 -> {
                val emptyNameMessage = primary as String
                val invalidNameMessage = secondary as String
                val onCreate = quaternary as Function2<String, Any?, Unit>
                val errorState = tertiary as MutableState<Any?>
                // Emptiness is checked on the cleaned name first, so a name that clean reduces to
                // nothing gets emptyNameMessage; isValid and onCreate both see the uncleaned text.
                if (TagNameValidator.clean(state.value as String).isEmpty()) {
                    errorState.value = emptyNameMessage
                } else if (!TagNameValidator.isValid(state.value as String)) {
                    errorState.value = invalidNameMessage
                } else {
                    onCreate(state.value as String, null)
                    state.value = ""
                    errorState.value = null
                }
            }

            4 -> {
                val folder = primary as LibraryFolder
                val pickedFolderState = tertiary as MutableState<Any?>
                val imagePicker = secondary as ActivityResultLauncher<String>
                val context = quaternary as Context
                state.value = null
                // The folder is recorded before the picker opens and reset to null if launch
                // throws. In that case a Toast shows the exception message, or the fallback string
                // when the message is null.
                pickedFolderState.value = folder
                val error = runCatching { imagePicker.launch("image/*") }.exceptionOrNull()
                if (error != null) {
                    pickedFolderState.value = null
                    val message = error.message ?: context.getString(R.string.image_picker_open_failed)
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                }
            }

            5 -> {
                val viewModel = primary as LibraryViewModel
                val context = secondary as Context
                val candidates = tertiary as ArrayList<BookImportCandidate>
                val onDone = quaternary as Function0<Unit>
                // true imports from the URIs alone; false passes each candidate's full metadata as
                // a SelectedImportBook.
                if (state.value as Boolean) {
                    viewModel.importFromUris(context, candidates.map { it.uri }, null)
                } else {
                    viewModel.importBooks(
                        context,
                        candidates.map {
                            SelectedImportBook(
                                it.uri,
                                it.fileName,
                                it.title,
                                it.author,
                                it.format,
                                it.sizeBytes,
                                it.coverPath,
                                it.language,
                                it.description,
                                it.folderId
                            )
                        },
                        false
                    )
                }
                // Runs right after either import call returns, whichever branch was taken.
                onDone()
            }

            6 -> {
                val scope = primary as CoroutineScope
                val loadState = tertiary as State<Any?>
                val cancelState = quaternary as MutableState<Any?>
                val viewModel = secondary as ReaderViewModel
                // state becomes false either way; while the load is RunningState only CancelState
                // is stored, otherwise a ReaderCoroutine of kind 11 is launched in the captured
                // scope.
                state.value = false
                if ((loadState.value as LoadResult?) is RunningState) {
                    cancelState.value = CancelState
                } else {
                    scope.launch(block = ReaderCoroutine(viewModel, cancelState, null, 11))
                }
            }

            else -> {
                // Handles kind 7 and every other kind not matched above.
                val viewModel = primary as TxtEditorViewModel
                val dialogState = tertiary as MutableState<Any?>
                val textState = quaternary as MutableState<Any?>
                val targetState = secondary as MutableState<Any?>
                // A BOOK item sets the dialog state to true instead of saving; otherwise the text
                // is saved to the target that resolveTarget derives from both states.
                if ((state.value as TxtEditorUiState).kind == ItemKind.BOOK) {
                    dialogState.value = true
                } else {
                    val text = (textState.value as TextFieldValue).text
                    viewModel.save(resolveTarget(targetState, textState), text)
                }
            }
        }
    }
}
