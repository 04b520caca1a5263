/*
 * Bundles several callbacks for the library and reader screens into one Function1 class. Six
 * untyped fields plus caseId decide which branch of invoke runs and how each field is cast. The
 * secondary constructors take named arguments and reorder them into the slots their branch reads,
 * so each constructor and its branch must agree on positions. Cases with no secondary constructor
 * are built through the primary one. The branches move books, validate folder renames, enter
 * folders, dispatch folder menu actions, place layout children, filter picked files for import,
 * register lazy list items and set up the reader window's disposer.
 */
package app.library.ui

import android.content.Context
import android.net.Uri
import android.view.Window
import android.widget.Toast
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import app.files.queryDisplayName
import app.library.HomeUiState
import app.library.LibraryViewModel
import app.library.SelectedImportBook
import app.library.picker.setPickerShown
import app.lists.ListKeyLambda
import app.reader.ReaderListItemContent
import app.reader.ReaderViewModel
import app.reader.ReaderWindowDisposer
import app.text.DocumentUriResolver
import app.text.UriSizeReader
import app.ui.ContextCallback
import com.alrevio.lumibooks.MainActivity
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.LibraryFolder
import com.alrevio.lumibooks.domain.model.TagNameValidator
import java.util.Locale
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref
import l1.g_2
import v.q_2
import v.s_2

/**
 * invoke casts each field according to caseId, so a value of the wrong type in a slot fails with a
 * ClassCastException only when invoke runs, not at construction.
 */
class FolderActionLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val sixth: Any?,
    val caseId: Int,
) : Function1<Any?, Any?> {

    /**
     * For reader window setup, activity goes to first, originalBrightness to second, window to
     * third, isFullScreen to fourth, onExit to fifth and readerViewModel to sixth, with caseId 9
     * so invoke takes its else branch.
     */
    constructor(
        window: Window?,
        isFullScreen: MutableState<String>,
        originalBrightness: MutableFloatState,
        activity: MainActivity,
        onExit: Function0<Unit>,
        readerViewModel: ReaderViewModel,
    ) : this(activity, originalBrightness, window, isFullScreen, onExit, readerViewModel, 9)

    /**
     * Builds the enter-folder handler for case 3: deleteTarget, folderEntered and currentFolderId
     * fill the first three slots, then selectionMode, selectedIds and renameTarget, matching the
     * casts in that branch.
     */
    constructor(
        selectionMode: MutableState<*>,
        selectedIds: MutableState<*>,
        renameTarget: MutableState<*>,
        deleteTarget: MutableState<*>,
        folderEntered: MutableState<*>,
        currentFolderId: MutableState<*>,
    ) : this(deleteTarget, folderEntered, currentFolderId, selectionMode, selectedIds, renameTarget, 3)

    /**
     * Builds the folder list for case 7: folderSelectionMode is moved to third, so the other three
     * states sit in fourth to sixth; the branch passes them to the row content in this
     * constructor's parameter order.
     */
    constructor(
        folders: List<*>,
        onFolderClick: Function1<*, *>,
        clickedFolder: MutableState<*>,
        moveFolderTarget: MutableState<*>,
        toggledFolder: MutableState<*>,
        folderSelectionMode: MutableState<*>,
    ) : this(folders, onFolderClick, folderSelectionMode, clickedFolder, moveFolderTarget, toggledFolder, 7)

    /**
     * Builds the move result handler for case 2: context and pendingMove come first, moveTarget is
     * moved to third, and the two selection states and batchMoveShown follow in order.
     */
    constructor(
        pendingMove: PendingBookMove,
        context: Context,
        selectionMode: MutableState<*>,
        selectedBookIds: MutableState<*>,
        batchMoveShown: MutableState<*>,
        moveTarget: MutableState<*>,
    ) : this(context, pendingMove, moveTarget, selectionMode, selectedBookIds, batchMoveShown, 2)

    /**
     * Builds the import handler for case 6: viewModel is moved to third after context and
     * uriResolver, followed by checkComplete, pickerShown and targetFolderId.
     */
    constructor(
        viewModel: LibraryViewModel,
        context: Context,
        checkComplete: MutableState<*>,
        uriResolver: DocumentUriResolver,
        pickerShown: MutableState<*>,
        targetFolderId: MutableState<*>,
    ) : this(context, uriResolver, viewModel, checkComplete, pickerShown, targetFolderId, 6)

    /**
     * p1 is the caller's argument, cast differently in each branch; branches that only cause side
     * effects return Unit, while the else branch returns a disposer object.
     */
    override fun invoke(p1: Any?): Any? {
        when (caseId) {
            0 -> {
                val context = first as Context
                val book = second as Book
                val viewModel = third as LibraryViewModel
                val state = fourth as MutableState<HomeUiState>
                val moveTarget = fifth as MutableState<PendingBookMove?>
                val movePasswordTarget = sixth as MutableState<PendingBookMove?>
                // A null folderId means the library root, and an id missing from
                // state.value.folders also falls back to the root label, so targetName is never
                // null.
                val folderId = p1 as String?
                val targetName = if (folderId == null) {
                    context.getString(R.string.library_root)
                } else {
                    state.value.folders.firstOrNull { it.id == folderId }?.name
                        ?: context.getString(R.string.library_root)
                }
                val pendingMove = PendingBookMove(setOf(book.id), folderId, false, targetName)
                // When the view model asks for confirmation, the move is only parked in moveTarget
                // and nothing is moved here; otherwise it runs at once, and the callback receives
                // pendingMove and movePasswordTarget.
                if (viewModel.needsMoveConfirmation(setOf(book.id), folderId)) {
                    moveTarget.value = pendingMove
                } else {
                    viewModel.moveBooks(
                        setOf(book.id),
                        folderId,
                        false,
                        ContextCallback(context, pendingMove, movePasswordTarget, 24),
                    )
                }
                return Unit
            }

            1 -> {
                val blankName = first as String
                val reservedName = second as String
                val confirmRename = third as Function2<String, String, Unit>
                val renameInput = fourth as MutableState<String>
                val renameError = fifth as MutableState<String?>
                val renameTarget = sixth as MutableState<LibraryFolder?>
                // p1 is the parent id that is passed to confirmRename along with the typed name.
                val parentId = p1 as String
                // The checks run in order: a name that cleans to empty reports blankName before
                // the validity check can report reservedName, and only a name that passes both
                // reaches confirmRename, after which the input, target and error are reset.
                when {
                    TagNameValidator.clean(renameInput.value).isEmpty() -> renameError.value = blankName
                    !TagNameValidator.isValid(renameInput.value) -> renameError.value = reservedName
                    else -> {
                        confirmRename(renameInput.value, parentId)
                        renameInput.value = ""
                        renameTarget.value = null
                        renameError.value = null
                    }
                }
                return Unit
            }

            2 -> {
                val context = first as Context
                val pendingMove = second as PendingBookMove
                val selectionMode = fourth as MutableState<Boolean>
                val selectedBookIds = fifth as MutableState<Set<String>>
                val batchMoveShown = sixth as MutableState<Boolean>
                val moveTarget = third as MutableState<PendingBookMove?>
                // A false result leaves every state untouched and shows no toast.
                val success = p1 as Boolean
                if (success) {
                    // A batch move ends selection mode, empties the selection and sets
                    // batchMoveShown to false; a single move only clears moveTarget.
                    if (pendingMove.isBatch) {
                        selectionMode.value = false
                        selectedBookIds.value = emptySet()
                        batchMoveShown.value = false
                    } else {
                        moveTarget.value = null
                    }
                    // For example, moving three books into a folder named Comics formats the
                    // message with 3 and Comics.
                    Toast.makeText(
                        context,
                        context.getString(
                            R.string.folder_move_success,
                            pendingMove.bookIds.size,
                            pendingMove.targetName,
                        ),
                        Toast.LENGTH_SHORT,
                    ).show()
                }
                return Unit
            }

            3 -> {
                val deleteTarget = first as MutableState<LibraryFolder?>
                val folderEntered = second as MutableState<Boolean>
                val currentFolderId = third as MutableState<String?>
                val selectionMode = fourth as MutableState<Boolean>
                val selectedIds = fifth as MutableState<Set<String>>
                val renameTarget = sixth as MutableState<LibraryFolder?>
                val folder = p1 as LibraryFolder
                // Selection, rename and delete state are all cleared before the folder is entered,
                // so no pending action from the previous folder carries over.
                exitSelectionMode(selectionMode)
                selectedIds.value = emptySet()
                renameTarget.value = null
                deleteTarget.value = null
                setFolderEntered(folderEntered, true)
                currentFolderId.value = folder.id
                return Unit
            }

            4 -> {
                val dismiss = first as DismissibleOverlay
                val onMove = second as Function1<LibraryFolder, Unit>
                val parent = third as LibraryFolder
                val onShare = fourth as Function1<LibraryFolder, Unit>
                val onRename = fifth as Function1<LibraryFolder, Unit>
                val onDelete = sixth as Function1<LibraryFolder, Unit>
                val action = p1 as FolderAction
                // The overlay is dismissed before the chosen handler runs, and every handler
                // receives the same parent folder.
                dismiss.dismiss()
                when (action) {
                    FolderAction.Move -> onMove(parent)
                    FolderAction.Share -> onShare(parent)
                    FolderAction.Rename -> onRename(parent)
                    FolderAction.Delete -> onDelete(parent)
                }
                return Unit
            }

            5 -> {
                val placeables = first as Array<Placeable?>
                val measurables = second as List<Measurable>
                val measureScope = third as MeasureScope
                val boxWidth = fourth as Ref.IntRef
                val boxHeight = fifth as Ref.IntRef
                val measurePolicy = sixth as s_2
                val placementScope = p1 as Placeable.PlacementScope
                // Each placeable is placed with the measurable at the same index, so both lists
                // must have the same length and no null entry, because the non-null cast would
                // throw; the box size is read from boxWidth and boxHeight at placement time.
                placeables.forEachIndexed { index, placeable ->
                    q_2.b(
                        placementScope,
                        placeable as Placeable,
                        measurables[index],
                        measureScope.layoutDirection,
                        boxWidth.element,
                        boxHeight.element,
                        measurePolicy.a,
                    )
                }
                return Unit
            }

            6 -> {
                val context = first as Context
                val uriResolver = second as DocumentUriResolver
                val checkComplete = fourth as MutableState<Boolean>
                val pickerShown = fifth as MutableState<Boolean>
                val targetFolderId = sixth as MutableState<String?>
                val viewModel = third as LibraryViewModel
                val uris = p1 as List<Uri>
                // Picked URIs are handled only while checkComplete is true; otherwise the call
                // does nothing.
                if (checkComplete.value == true) {
                    val selected = uris.mapNotNull { uri ->
                        val name = queryDisplayName(context, uri) ?: return@mapNotNull null
                        // The extension is the text after the last dot, lowercased with
                        // Locale.ROOT so the check does not depend on the device language:
                        // Book.EPUB gives epub and is kept, while notes.docx gives docx and README
                        // gives an empty string, so both are dropped.
                        val lower = name.substringAfterLast('.', "").lowercase(Locale.ROOT)
                        if (lower !in setOf("epub", "pdf", "txt", "mobi")) return@mapNotNull null
                        val sourceKey = uriResolver.sourceKey(uri)
                        val lastModified = uriResolver.lastModified(context, uri)
                        val sourceSize = UriSizeReader.sizeOf(context, uri.toString())
                        SelectedImportBook(
                            uri,
                            name,
                            null,
                            null,
                            null,
                            null,
                            sourceKey,
                            lastModified,
                            sourceSize,
                            emptyList(),
                        )
                    }.distinctBy { it.uri.toString() }
                    // distinctBy on the URI string keeps the first entry when the same file is
                    // picked twice; an empty result leaves the picker and checkComplete as they
                    // were.
                    if (selected.isNotEmpty()) {
                        setPickerShown(pickerShown, false)
                        checkComplete.value = false
                        // targetFolderId is read here before it is reset below, so the import goes
                        // to the chosen folder and the next import starts from null.
                        viewModel.importBooks(
                            context,
                            selected.map(SelectedImportBook::uri),
                            targetFolderId.value,
                        )
                        targetFolderId.value = null
                    }
                }
                return Unit
            }

            7 -> {
                val folders = first as List<LibraryFolder>
                val onFolderClick = second as Function1<*, *>
                val folderSelectionMode = third as MutableState<*>
                val clickedFolder = fourth as MutableState<*>
                val moveFolderTarget = fifth as MutableState<*>
                val toggledFolder = sixth as MutableState<*>
                val factory = p1 as LazyListScope
                // Adds one item per folder, with keys from ListKeyLambda over the same list; each
                // row's content receives the folder states in the constructor's parameter order.
                factory.items(
                    count = folders.size,
                    key = ListKeyLambda(1, folders),
                    itemContent = g_2(
                        ReaderListItemContent(
                            folders,
                            onFolderClick,
                            clickedFolder,
                            moveFolderTarget,
                            toggledFolder,
                            folderSelectionMode,
                        ),
                        true,
                        1219369038,
                    ),
                )
                return Unit
            }

            8 -> {
                val visibleFolders = first as List<LibraryFolder>
                val visibleFiles = second as List<*>
                val onSelectFolder = third as Function1<*, *>
                val selectedFolders = fourth as MutableState<*>
                val selectedFiles = fifth as MutableState<*>
                val selectionScope = sixth as MutableState<*>
                val itemFactory = p1 as LazyListScope
                // Follows the same pattern as case 7, but the count is only the number of visible
                // folders, and visibleFiles plus the three selection states are passed through to
                // the row content.
                itemFactory.items(
                    count = visibleFolders.size,
                    key = ListKeyLambda(2, visibleFolders),
                    itemContent = g_2(
                        ReaderListItemContent(
                            visibleFolders,
                            visibleFiles,
                            onSelectFolder,
                            selectedFolders,
                            selectedFiles,
                            selectionScope,
                        ),
                        true,
                        -2041585265,
                    ),
                )
                return Unit
            }

            else -> {
                // This branch runs for caseId 9 and for any other value not matched above.
                val activity = first as MainActivity
                val originalBrightness = second as MutableFloatState
                val window = third as Window?
                val isFullScreen = fourth as MutableState<String>
                val onExit = fifth as Function0<Unit>
                val readerViewModel = sixth as ReaderViewModel
                val disposableEffectScope = p1 as DisposableEffectScope
                // When window is null, -1f is stored, which is the value
                // WindowManager.LayoutParams uses for no brightness override.
                val params = window?.attributes
                // Remember the window brightness so it can be restored on dispose.
                originalBrightness.floatValue = params?.screenBrightness ?: -1f
                // The disposer is returned as the effect's result and holds the same window,
                // states and callbacks this branch received.
                return ReaderWindowDisposer(
                    window,
                    isFullScreen,
                    originalBrightness,
                    activity,
                    onExit,
                    readerViewModel,
                )
            }
        }
    }

}
