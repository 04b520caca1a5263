/*
 * Packs three different UI click handlers into one no-argument function object. The integer kind
 * decides which branch invoke runs and how the shared untyped fields are read back. Each
 * constructor fills the same seven slots with different values. The second builds an option menu
 * for kinds 0, 2, 3 and 4, the first turns a reader text selection into a pending selection before
 * calling onAddToBookmark, and the third submits an import. invoke casts each slot back to the
 * type its own constructor stored, so a slot must only be read by the branch whose constructor
 * filled it.
 */
package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import app.menu.MenuSelectAction
import app.reader.ImportService
import app.reader.PendingSelection
import app.reader.SelectionState
import app.reader.optionsFrom
import app.reader.targetFrom
import app.reader2.ReaderView
import app.ui.glass.JobSlot
import app.ui.glass.LiquidGlassMenuItem
import app.ui.glass.LiquidGlassMenuSpec
import com.alrevio.lumibooks.domain.model.ReaderCornerContent
import com.alrevio.lumibooks.domain.model.ReaderEdgeTapMode
import com.alrevio.lumibooks.domain.model.ReaderTextAlignment

class ReaderOptionsAction : () -> Unit {
    /**
     * Chooses the invoke branch. The first constructor sets it to 1 and the third to 5, while the
     * second takes it from the caller: 0, 2, 3 and 4 pick a menu, and any other value falls to the
     * import branch.
     */
    @JvmField
    val kind: Int

    /**
     * Holds the onAddToBookmark function, the menu's nullable JobSlot or the ImportService,
     * depending on which constructor ran.
     */
    @JvmField
    val owner: Any?

    @JvmField
    val flag: Boolean

    /**
     * Holds the reader view state, the menu anchor bounds read as a Rect, or the file-name probe
     * state passed to optionsFrom.
     */
    @JvmField
    val stateA: MutableState<Any?>

    /**
     * Receives the built PendingSelection in kind 1, is set true as the menu fallback, or holds
     * the temp meta file state passed to optionsFrom.
     */
    @JvmField
    val stateB: MutableState<Any?>

    /**
     * Together with stateD and callback, this holds one of three groups, per constructor: the
     * pending-selection flag, selection state and menu visibility; the option list, current value
     * and selection callback; or the draft blob, action message and result callback.
     */
    @JvmField
    val stateC: Any?

    @JvmField
    val stateD: Any?

    @JvmField
    val callback: Any?

    constructor(
        flag: Boolean,
        readerView: MutableState<Any?>,
        onAddToBookmark: () -> Unit,
        pendingSelection: MutableState<Any?>,
        hasPendingSelection: MutableState<Any?>,
        selectionState: MutableState<Any?>,
        showMenu: MutableState<Any?>
    ) {
        // Selection layout. When flag is true, the live reader view is not read, so only the
        // stored SelectionState can supply the pending selection.
        kind = 1
        this.flag = flag
        stateA = readerView
        owner = onAddToBookmark
        stateB = pendingSelection
        stateC = hasPendingSelection
        stateD = selectionState
        callback = showMenu
    }

    constructor(
        flag: Boolean,
        view: JobSlot?,
        options: List<*>,
        anchorBounds: MutableState<Any?>,
        current: Any?,
        onSelected: (Any?) -> Unit,
        visible: MutableState<Any?>,
        kind: Int
    ) {
        // Menu layout. The kind must match the pair type invoke casts the list to: 0 for String
        // values, 2 for ReaderTextAlignment, 3 for ReaderCornerContent and 4 for
        // ReaderEdgeTapMode.
        this.kind = kind
        this.flag = flag
        owner = view
        stateC = options
        stateA = anchorBounds
        stateD = current
        callback = onSelected
        stateB = visible
    }

    constructor(
        owner: ImportService,
        flag: Boolean,
        onResult: (Boolean) -> Unit,
        fileNameProbe: MutableState<Any?>,
        tempMetaFile: MutableState<Any?>,
        draftBlob: MutableState<Any?>,
        actionMessage: MutableState<Any?>
    ) {
        // Import layout, always kind 5, which invoke handles in its else branch.
        kind = 5
        this.owner = owner
        this.flag = flag
        callback = onResult
        stateA = fileNameProbe
        stateB = tempMetaFile
        stateC = draftBlob
        stateD = actionMessage
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                // Menu branch for String values. Each item sends its value through
                // StringCallbackAction2, while the enum menus below use MenuSelectAction.
                val view = owner as JobSlot?
                val options = stateC as List<Pair<String, String>>
                val current = stateD as String?
                val onSelected = callback as (Any?) -> Unit
                // The glass menu replaces the slot's content only when flag is set, a slot exists
                // and the anchor is not Rect.Zero. For example, an anchor not yet measured sends
                // control to the fallback.
                if (flag && view != null && stateA.value as Rect != Rect.Zero) {
                    view.replace(
                        LiquidGlassMenuSpec(
                            anchorBounds = stateA.value as Rect,
                            width = 138.0f,
                            items = options.map { option ->
                                val value = option.first
                                // An item is marked selected when its value equals current, so a
                                // null current leaves every item unselected.
                                val label = option.second
                                LiquidGlassMenuItem(
                                    label = label,
                                    selected = value == current,
                                    onClick = StringCallbackAction2(2, value, onSelected)
                                )
                            })
                    )
                } else {
                    // Fallback: switches the visible state on instead of replacing the slot's
                    // content.
                    stateB.value = true
                }
            }
            1 -> {
                val onAddToBookmark = owner as () -> Unit
                val hasPendingSelection = stateC as MutableState<Any?>
                val selectionState = stateD as MutableState<Any?>
                val showMenu = callback as MutableState<Any?>
                // With flag false, the reader view is asked for its current selection first. A
                // null view or a null capture falls through to the stored SelectionState.
                val currentSelection = if (!flag) (stateA.value as ReaderView?)?.captureSelection(null) else null
                if (currentSelection != null) {
                    // Offsets are chapterStartOffset plus the page-relative start and end. For
                    // example, chapterStartOffset 1200 with pageStart 35 and pageEnd 80 gives 1235
                    // and 1280. No locator JSON is set on this path.
                    stateB.value = PendingSelection(
                        selectedText = currentSelection.selectedText,
                        chapterIndex = currentSelection.chapterIndex,
                        startOffset = currentSelection.chapterStartOffset + currentSelection.pageStart,
                        endOffset = currentSelection.chapterStartOffset + currentSelection.pageEnd,
                        startLocatorJson = null,
                        endLocatorJson = null
                    )
                    hasPendingSelection.value = true
                } else {
                    // The stored selection already carries char offsets and locator JSON, which
                    // are copied as is. If it is null too, the pending selection and its flag stay
                    // untouched.
                    val selection = selectionState.value as SelectionState?
                    if (selection != null) {
                        stateB.value = PendingSelection(
                            selectedText = selection.selectedText,
                            chapterIndex = selection.chapterIndex,
                            startOffset = selection.charStart,
                            endOffset = selection.charEnd,
                            startLocatorJson = selection.startLocatorJson,
                            endLocatorJson = selection.endLocatorJson
                        )
                        hasPendingSelection.value = true
                    }
                }
                // Cleared only after it may have been copied above; clearing it first would leave
                // the fallback nothing to read. The menu is hidden and the callback runs whether
                // or not a selection was found.
                selectionState.value = null
                showMenu.value = false
                onAddToBookmark.invoke()
            }
            2 -> {
                // Same menu flow as kind 0, typed for ReaderTextAlignment with a wider menu. Each
                // item passes its value and onSelected to MenuSelectAction.
                val view = owner as JobSlot?
                val options = stateC as List<Pair<ReaderTextAlignment, String>>
                val current = stateD as ReaderTextAlignment?
                val onSelected = callback as (Any?) -> Unit
                if (flag && view != null && stateA.value as Rect != Rect.Zero) {
                    view.replace(
                        LiquidGlassMenuSpec(
                            anchorBounds = stateA.value as Rect,
                            width = 158.0f,
                            items = options.map { option ->
                                val value = option.first
                                val label = option.second
                                LiquidGlassMenuItem(
                                    label = label,
                                    selected = value == current,
                                    onClick = MenuSelectAction(28, onSelected, value)
                                )
                            })
                    )
                } else {
                    stateB.value = true
                }
            }
            3 -> {
                // Same menu flow for ReaderCornerContent values.
                val view = owner as JobSlot?
                val options = stateC as List<Pair<ReaderCornerContent, String>>
                val current = stateD as ReaderCornerContent?
                val onSelected = callback as (Any?) -> Unit
                if (flag && view != null && stateA.value as Rect != Rect.Zero) {
                    view.replace(
                        LiquidGlassMenuSpec(
                            anchorBounds = stateA.value as Rect,
                            width = 158.0f,
                            items = options.map { option ->
                                val value = option.first
                                val label = option.second
                                LiquidGlassMenuItem(
                                    label = label,
                                    selected = value == current,
                                    onClick = MenuSelectAction(29, onSelected, value)
                                )
                            })
                    )
                } else {
                    stateB.value = true
                }
            }
            4 -> {
                // Same menu flow for ReaderEdgeTapMode values.
                val view = owner as JobSlot?
                val options = stateC as List<Pair<ReaderEdgeTapMode, String>>
                val current = stateD as ReaderEdgeTapMode?
                val onSelected = callback as (Any?) -> Unit
                if (flag && view != null && stateA.value as Rect != Rect.Zero) {
                    view.replace(
                        LiquidGlassMenuSpec(
                            anchorBounds = stateA.value as Rect,
                            width = 158.0f,
                            items = options.map { option ->
                                val value = option.first
                                val label = option.second
                                LiquidGlassMenuItem(
                                    label = label,
                                    selected = value == current,
                                    onClick = MenuSelectAction(27, onSelected, value)
                                )
                            })
                    )
                } else {
                    stateB.value = true
                }
            }
            else -> {
                // Reached for kind 5 and for any kind outside 0 to 4. The casts assume the import
                // constructor built the object.
                val importService = owner as ImportService
                val onResult = callback as (Boolean) -> Unit
                val draftBlob = stateC as MutableState<Any?>
                val actionMessage = stateD as MutableState<Any?>
                // The submission always happens before either outcome below, so neither the
                // message nor onResult can precede it.
                importService.submit(
                    optionsFrom(stateA, stateB),
                    targetFrom(draftBlob)
                )
                // When flag is true, the action message state is raised; when false, onResult
                // reports false instead.
                if (flag) {
                    actionMessage.value = true
                } else {
                    onResult.invoke(false)
                }
            }
        }
    }
}
