/*
 * Dispatches on kind to one of fifteen callback bodies; each casts first, second and third to the
 * values it captured and p to the argument of the call, and a wrong type there throws
 * ClassCastException. The bodies drive a lazy list of selectable items, clip drawn content around
 * a label, switch bottom tabs, add an accessibility action, place a draggable child, handle
 * screen-timeout permissions, update checkbox maps, rename bookmarks, save notes, start a slider
 * drag and name an imported font. Cases share no state, and every call returns Unit.
 */
package app.library

import app.ui.BackgroundPresetItemAction
import app.ui.IndexedListLookup
import app.ui.ItemFactory
import app.ui.SaveBrightnessCoroutine
import android.content.Context
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import b1.DerivedState
import b1.MutableFloatState
import b1.MutableIntState
import b1.MutableState
import b1.ReadableState
import b5.NavController
import b5.navOptions
import app.support.ActivityResultLauncher
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.data.local.dao.NavigationOptionsAction
import com.alrevio.lumibooks.domain.model.Bookmark
import e6.ResultUtils
import dispatch.CoroutineScope
import dispatch.launch
import kotlin.math.roundToInt
import l1.ComposableLambda
import n.Animatable
import od.CanvasRestorer
import p2.MeasureScope
import p2.Placeable
import p2.PlacementScope
import app.core.ImportOptionCallback
import app.animation.ScrollOrientation
import r1.HorizontalAlignment
import r2.ContentDrawScope
import app.library.ui.SelectorLambda
import v.PaddingValues
import app.pdf.annotation.LazyListScope
import ui.transition.AnimatedState
import ui.transition.DismissibleState
import ui.transition.OffsetRange
import ui.transition.OutlineDefaults
import x1.Size
import y0.DraggableOffsetNode
import y0.SizeState
import app.reader.NoteRangeRemover
import app.reader.ReaderViewModel
import app.reader.SelectionState
import z2.AccessibilityAction
import z2.SemanticsActions
import z2.SemanticsPropertyReceiver
import z5.DrawTransform

/**
 * Lambda implementations for list items, dialogs, navigation and settings callbacks.
 */
class BookActionLambda(val first: Any?, val second: Any?, val third: Any?, val kind: Int) : Function1<Any?, Any> {

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p: Any?): Any {
        // Any kind outside 0 to 13 falls to the last branch, which confirms a pending import.
        when (kind) {
            0 -> {
                val items = this.first as List<Any?>
                val selected = this.second as Set<Any?>
                val onItemClick = this.third as (Any?) -> Unit
                val scope = p as LazyListScope
                // Registers one entry per element of items; the item content also gets the
                // selected set and the click callback.
                scope.items(items.size, ItemFactory(21, SelectorLambda(27), items), IndexedListLookup(16, items, false), ComposableLambda(BackgroundPresetItemAction(items, selected, onItemClick, 4), true, 802480018)); return Unit
            }
            1 -> {
                val scope = this.first as CoroutineScope
                val state = this.second as AnimatedState
                val onFinished = this.third as () -> Unit
                val target = p as Float
                // The completion handler is registered on the launched job, so state and
                // onFinished are passed on once the coroutine ends.
                scope.launch(block = SaveBrightnessCoroutine(state, target, null, 3)).invokeOnCompletion(OffsetRange(state, onFinished, 1)); return Unit
            }
            2 -> {
                val sizeState = this.first as SizeState
                val padding = this.second as PaddingValues
                val alignment = this.third as HorizontalAlignment
                val scope = p as ContentDrawScope
                val packedValue = (sizeState.get() as Size).packedValue

                // Extract width and height from the packed size
                val widthPx = Float.fromBits((packedValue shr 32).toInt())
                // The high 32 bits of the packed size hold the width's float bits and the low 32
                // bits hold the height's.
                val heightPx = Float.fromBits((packedValue and 0xFFFFFFFFL).toInt())

                // A zero or negative width means there is no label to cut around, so content is
                // drawn without clipping.
                if (widthPx > 0f) {
                    val cutoutPadding = scope.toPx(OutlineDefaults.cutoutPadding)
                    val canvasScope = scope.canvasDrawScope

                    val startPx = scope.toPx(padding.calculateStartPadding(scope.layoutDirection))
                    val endPx = scope.toPx(padding.calculateEndPadding(scope.layoutDirection))

                    // The label is aligned inside the canvas width minus both paddings, then
                    // shifted right by the start padding; if align returns 84 and startPx is 16,
                    // labelStart is 100.
                    val labelStart = alignment.align(widthPx.roundToInt(), (Float.fromBits((canvasScope.size shr 32).toInt()) - startPx - endPx).roundToInt(), scope.layoutDirection) + startPx
                    val halfWidth = widthPx / 2
                    // centerX minus halfWidth equals labelStart again, so left is labelStart minus
                    // the cutout padding and right is labelStart plus width plus that padding.
                    val centerX = labelStart + halfWidth

                    // Left is clamped at 0 and right at the canvas width, so the rectangle never
                    // leaves the canvas horizontally.
                    val left = (centerX - halfWidth - cutoutPadding).let { if (it < 0f) 0f else it }
                    // The vertical span runs from minus half to plus half the label height,
                    // centred on the top edge at y 0.
                    val top = -heightPx / 2
                    val right = (centerX + halfWidth + cutoutPadding).let { if (it > Float.fromBits((canvasScope.size shr 32).toInt())) Float.fromBits((canvasScope.size shr 32).toInt()) else it }
                    val bottom = heightPx / 2

                    val drawContext = canvasScope.drawContext
                    val previousSize = drawContext.size
                    // The canvas is saved before clipping so the clip can be undone after this
                    // content is drawn.
                    drawContext.canvas.save()
                    try {
                        (drawContext.transform as DrawTransform).clipRect(left, top, right, bottom, 0)
                        scope.drawContent()
                    } finally {
                        // This runs in finally, so the context and the size captured before the
                        // clip are restored even if drawContent throws.
                        CanvasRestorer.restore(drawContext, previousSize)
                    }
                } else {
                    scope.drawContent()
                }
                return Unit
            }
            3 -> {
                val navController = this.first as NavController
                val selectedTab = this.second as MutableIntState
                val currentRoute = this.third as String
                val index = p as Int
                // The tab index is stored before navigating, even when it maps to no known route.
                selectedTab.intValue = index
                // Only indices 0, 1 and 2 have their own routes; index 5 stores 5 in selectedTab
                // but still navigates to home.
                val route = when (index) { 0 -> "home"; 1 -> "bookshelf"; 2 -> "statistics"; else -> "home" }
                navController.navigate(route, navOptions(NavigationOptionsAction(currentRoute, 16))); return Unit
            }
            4 -> {
                val label = this.first as String
                val scope = this.second as CoroutineScope
                val state = this.third as DismissibleState
                val semantics = p as SemanticsPropertyReceiver
                val action = ImportOptionCallback(19, scope, state)
                // The label is the text shown for the action, and activating it runs the callback
                // built from the coroutine scope and the dismissible state.
                semantics.set(SemanticsActions.actionKey, AccessibilityAction(label, action)); return Unit
            }
            5 -> {
                val measureScope = this.first as MeasureScope
                val node = this.second as DraggableOffsetNode
                val placeable = this.third as Placeable
                val placementScope = p as PlacementScope
                // During lookahead the child is placed at the anchor position of the target value,
                // so layout sees where it will settle; otherwise the live offset is used.
                val offset = if (measureScope.isLookingAhead) node.state.anchors().positionOf((node.state.targetValueState as DerivedState<*>).value) else node.state.requireOffset()
                val orientation = node.orientation
                val isHorizontal = orientation == ScrollOrientation.Horizontal
                val dx = if (isHorizontal) offset else 0f
                // Horizontal moves only x and Vertical moves only y; any other orientation leaves
                // both at 0.
                val dy = if (orientation != ScrollOrientation.Vertical) 0f else offset
                // isPlacing is true only while this single placement runs.
                placementScope.isPlacing = true; placementScope.place(placeable, dx.roundToInt(), dy.roundToInt(), 0f); placementScope.isPlacing = false; return Unit
            }
            6 -> {
                val viewModel = this.first as ReaderViewModel
                val context = this.second as Context
                val requestPermission = this.third as () -> Unit
                val option = p as Int
                // The chosen timeout is saved first, whatever the permission state.
                viewModel.setScreenTimeout(option)
                // Option 0 never asks for permission; any other option asks only while the app
                // cannot write system settings.
                if (option != 0 && !Settings.System.canWrite(context)) { requestPermission() }
                return Unit
            }
            7 -> {
                val pairs = this.first as List<Pair<String, Any?>>
                val checkedState = this.second as MutableState<Map<String, Boolean>>
                val key = this.third as String
                val checked = p as Boolean
                val current = checkedState.value
                // On the first change the map is built from every pair, with all keys true except
                // key, which is false whatever checked is: pairs a, b, c with key b give a true, b
                // false, c true. Later changes copy the map and set key to checked. A repeated
                // first value keeps its last entry.
                checkedState.value = if (current.isEmpty()) pairs.associateBy({ it.first }, { it.first != key }) else current.toMutableMap().apply { put(key, checked) }
                return Unit
            }
            8 -> {
                val onRename = this.first as (Bookmark, String) -> Unit
                val bookmark = this.second as Bookmark
                val editingState = this.third as MutableState<Bookmark?>
                val values = p as List<String>
                // The first entered value becomes the new title; an empty list keeps the
                // bookmark's current title.
                onRename(bookmark, if (values.size > 0) values[0] else bookmark.title)
                // Clearing the editing bookmark after the rename ends the edit.
                editingState.value = null; return Unit
            }
            9 -> {
                val context = this.first as Context
                val timeoutState: ReadableState<*> = this.second as MutableState<*>
                val permissionCheckCount = this.third as MutableIntState
                // The counter goes up on every call, whether or not a toast follows.
                permissionCheckCount.intValue = permissionCheckCount.intValue + 1
                // The toast appears only when system settings cannot be written and a nonzero
                // timeout is set.
                if (!Settings.System.canWrite(context) && (timeoutState.value as Number).toInt() != 0) { Toast.makeText(context, R.string.screen_sleep_timeout_permission_required, Toast.LENGTH_LONG).show() }
                return Unit
            }
            10 -> {
                val onDismiss = this.first as () -> Unit
                val selectionState = this.second as MutableState<SelectionState?>
                val viewModel = this.third as ReaderViewModel
                val type = p as String
                // The note is saved only when a selection exists; it is keyed by the chapter index
                // and carries the selected range and type.
                selectionState.value?.let { state -> viewModel.updateNote(state.chapterIndex, NoteRangeRemover(state.chapterIndex, state.startOffset, state.endOffset, type)) }
                // The selection is cleared and onDismiss runs even when no selection was present.
                selectionState.value = null; onDismiss(); return Unit
            }
            11 -> {
                val animatable = this.first as Animatable<*, *>
                val progressState = this.second as MutableFloatState
                val draggingState = this.third as MutableState<Boolean>
                // The animatable's current value is copied as the progress when the drag starts.
                progressState.floatValue = (animatable.value as Number).toFloat()
                draggingState.value = true; return Unit
            }
            12 -> {
                val launcher = this.first as ActivityResultLauncher
                val fontNameState = this.second as MutableState<String>
                val showNameDialog = this.third as MutableState<Boolean>
                val name = p as String
                // The name is stored and the dialog is closed before the font picker is launched.
                fontNameState.value = name; showNameDialog.value = false; launcher.launch(ResultUtils.launchInput()); return Unit
            }
            13 -> {
                val context = this.first as Context
                val uriState = this.second as MutableState<Uri?>
                val nameState = this.third as MutableState<String>
                val uri = p as Uri?
                if (uri != null) {
                    uriState.value = uri
                    val rawName = runCatching {
                        // runCatching swallows query failures; a null cursor or one with no rows
                        // also gives null.
                        context.contentResolver.query(uri, arrayOf("_display_name"), null, null, null)?.use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) else null }
                    }.getOrNull()
                    // Only the last extension is dropped: "my.font.ttf" gives "my.font", a name
                    // without a dot stays whole, and a null name becomes empty.
                    val baseName = rawName?.substringBeforeLast('.', rawName)?.trim() ?: ""
                    val finalName = baseName.ifBlank { context.getString(R.string.font_import_default_name) }
                    // The name is cut to at most 6 code points so a surrogate pair is never split:
                    // "Garamond" becomes "Garamo", and shorter names stay whole.
                    nameState.value = finalName.substring(0, finalName.offsetByCodePoints(0, minOf(6, finalName.codePointCount(0, finalName.length))))
                }
                return Unit
            }
            else -> {
                val onConfirm = this.first as (Uri, String) -> Unit
                val uri = this.second as Uri
                val pendingState = this.third as MutableState<String?>
                val name = p as String
                // The import is confirmed before the pending state is cleared.
                onConfirm(uri, name); pendingState.value = null; return Unit
            }
        }
    }
}
