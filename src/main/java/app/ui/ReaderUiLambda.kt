/*
 * Implements one `Function1` that holds up to four captured values plus a `caseIndex`, and runs
 * one of many reader, library, theme and drawing callbacks depending on that index. `invoke` casts
 * each capture, and the input, to the types the chosen branch expects, so a caller must build the
 * instance with values in exactly the slots that branch reads or the cast throws
 * `ClassCastException`. The secondary constructors only reorder arguments into
 * `capture0`–`capture3`, and three of them also fix the index. Most branches mutate Compose state
 * objects or call view models and return `Unit`, while a few return a built object instead.
 */
package app.ui

import app.theme.Dimens
import android.content.Context
import android.database.Cursor
import android.graphics.Color
import android.webkit.WebView
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.LifecycleOwner
import com.alrevio.lumibooks.data.backup.LegacyBackupImporter
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.BookDeleteMode
import com.alrevio.lumibooks.domain.model.HighlightPalette
import com.alrevio.lumibooks.domain.model.LibraryTag
import com.alrevio.lumibooks.domain.model.ReaderBackgroundPreset
import com.alrevio.lumibooks.domain.model.ReaderBackgroundType
import com.alrevio.lumibooks.domain.model.ReaderThemeSettings
import drawing.DrawingLayer
import effects.ObserverDisposable
import java.io.File
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import app.library.LibraryViewModel
import app.book.importer.MineruMode
import pager.PageCatalog
import pager.PageScrollState
import app.pdf.ReaderMode
import reader.ColorStrings
import reader.InkTool
import app.reader.PdfInkPoint
import reader.ReaderActions
import app.reader.ReaderJsBridge
import app.reader.ReaderLifecycleObserver
import app.reader.ReaderUiState
import reader.ReaderViewModel
import app.reader.ReaderWebViewClient2
import reader.ScriptResultCallback
import app.reader.SliderOrientation
import screens.BookDialogs
import app.library.ui.SearchEngine
import settings.ReaderSettings

/**
 * The primary constructor stores the captures by slot; `caseIndex` alone decides which branch of
 * `invoke` runs.
 */
class ReaderUiLambda(
    val capture0: Any?,
    val capture1: Any?,
    val capture2: Any?,
    val capture3: Any?,
    val caseIndex: Int,
) : Function1<Any?, Any?> {
    /**
     * The parameter list takes `capture3` before `capture2`, so callers of this overload pass
     * those two in swapped order compared with the primary constructor.
     */
    constructor(caseIndex: Int, capture0: Any?, capture1: Any?, capture3: Any?, capture2: Any?, unusedFlag: Boolean) : this(capture0, capture1, capture2, capture3, caseIndex)
    /**
     * Lets a caller pass the `MutableState` first; it is stored as `capture3`.
     */
    constructor(capture3: MutableState<*>, capture0: Any?, capture1: Any?, capture2: Any?, caseIndex: Int) : this(capture0, capture1, capture2, capture3, caseIndex)
    /**
     * Always builds the branch-16 callback, which sums sizes into the list and advances the
     * counter.
     */
    constructor(capture0: ArrayList<Int>?, capture1: Ref.IntRef, capture2: List<*>, unusedIndex: Int, capture3: y.p_2) : this(capture0, capture1, capture2, capture3, 16)
    /**
     * Always builds the branch-12 tag-toggle callback; the set, function, list and map land in
     * `capture1`, `capture2`, `capture0` and `capture3` respectively.
     */
    constructor(capture1: Set<*>, capture2: Function2<*, *, *>, capture0: List<*>, capture3: LinkedHashMap<*, *>) : this(capture0, capture1, capture2, capture3, 12)
    /**
     * Always builds the branch-14 search-engine callback with the keyboard controller in
     * `capture0` and the `WebView` in `capture2`.
     */
    constructor(capture0: s2.j2_2?, capture3: MutableState<*>, capture1: MutableState<*>, capture2: WebView) : this(capture0, capture1, capture2, capture3, 14)

    /**
     * The unchecked casts rely on each caller pairing the index with correctly typed captures; a
     * mismatch only fails when the branch runs.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        // Branches 4, 5 and 20 and the final `else` return a computed value; every other branch
        // returns `Unit`.
        return when (caseIndex) {
            // Builds the theme chooser in three calls on `lazyScope`, in order: the fixed family
            // names, the color-type presets, then one trailing item bound to `showCustomTheme`.
            0 -> {
                val presets = capture0 as List<ReaderBackgroundPreset>
                val themeSettings = capture1 as ReaderThemeSettings
                val onPresetSelected = capture2 as Function1<*, *>
                val showCustomTheme = capture3 as MutableState<*>
                val lazyScope = input as x.i_2
                // These four family names are fixed here and do not come from `presets`, so they
                // appear even when `presets` is empty.
                val families = listOf("day", "sepia", "green", "night")
                lazyScope.q(families.size, null, FamilyItemTypeLambda(0, families, false), l1.g_2(ThemeSwatchLambda(families, themeSettings, onPresetSelected, 0), true, 802480018))

                // Only `COLOR` presets reach the second group; for example, 3 color presets and 2
                // presets of another type give a count of 3.
                val colorPresets = presets.filter { it.type == ReaderBackgroundType.COLOR }
                // The final argument 1 to `ThemeSwatchLambda`, against 0 for the families, tells
                // the swatch callback which of the two lists it is indexing.
                lazyScope.q(colorPresets.size, null, PresetItemTypeLambda(0, colorPresets), l1.g_2(ThemeSwatchLambda(colorPresets, themeSettings, onPresetSelected, 1), true, 802480018))

                x.i_2.p(lazyScope, null, l1.g_2(TrailingItemLambda(0, showCustomTheme), true, -1486373064), 3)
                Unit
            }
            // Saves a new highlight palette from the first dialog field, or flags the name as
            // missing.
            1 -> {
                val palettes = capture0 as SnapshotStateList<HighlightPalette>
                val viewModel = capture1 as ReaderThemeViewModel
                val nameMissing = capture3 as MutableState<Boolean>
                val showEditor = capture2 as MutableState<Boolean>
                val values = input as List<String?>
                // An empty list, a `null` first value or whitespace all collapse to an empty name;
                // for example, "  Warm " becomes "Warm".
                val name = values.firstOrNull()?.trim().orEmpty()
                if (name.isBlank()) {
                    nameMissing.value = true
                } else {
                    val palette = HighlightPalette(name = name)
                    palettes.add(palette)
                    // Storage is written after the add, so the saved list already contains the new
                    // palette when it is selected.
                    PaletteStorage.save(viewModel, palettes)
                    viewModel.selectPalette(palette.id)
                    // The editor closes only on success; a blank name leaves it open with the
                    // missing flag set.
                    showEditor.value = false
                }
                Unit
            }
            // Applies the toggled flag through a positional `copy`, so it replaces whichever
            // `ReaderSettings` property is declared first.
            2 -> {
                val viewModel = capture0 as ReaderThemeViewModel
                val readerSettings = capture1 as ReaderSettings
                val promptShown = capture3 as State<Boolean>
                val showPrompt = capture2 as MutableState<Boolean>
                val enabled = input as Boolean
                viewModel.updateSettings(readerSettings.copy(enabled))
                // The prompt is requested only when turning the flag on while `promptShown` is
                // still false; turning it off never shows it.
                if (enabled && !promptShown.value) {
                    showPrompt.value = true
                }
                Unit
            }
            // Commits a slider drag into `ReaderSettings` and then clears the active slider.
            3 -> {
                val slider = capture0 as SliderTarget
                val readerSettings = capture1 as ReaderSettings
                val viewModel = capture2 as ReaderThemeViewModel
                val activeSlider = capture3 as MutableState<SliderTarget?>
                // The raw value is rounded to a whole number first; for example, 42.6 becomes
                // 43.0.
                val value = (input as Float).roundToInt().toFloat()
                // Each slider replaces only the settings value at its own position.
                val newSettings = when (slider.kind.ordinal) {
                    // The first three slider kinds store a fraction (43 becomes 0.43), while kinds
                    // 3 to 5 store the rounded value unchanged (43.0).
                    0 -> readerSettings.copy(readerSettings.component1(), value / 100.0f)
                    1 -> readerSettings.copy(readerSettings.component1(), readerSettings.component2(), value / 100.0f)
                    2 -> readerSettings.copy(readerSettings.component1(), readerSettings.component2(), readerSettings.component3(), readerSettings.component4(), value / 100.0f)
                    3 -> readerSettings.copy(readerSettings.component1(), readerSettings.component2(), readerSettings.component3(), readerSettings.component4(), readerSettings.component5(), value)
                    4 -> readerSettings.copy(readerSettings.component1(), readerSettings.component2(), readerSettings.component3(), readerSettings.component4(), readerSettings.component5(), readerSettings.component6(), value)
                    5 -> readerSettings.copy(readerSettings.component1(), readerSettings.component2(), readerSettings.component3(), readerSettings.component4(), readerSettings.component5(), readerSettings.component6(), readerSettings.component7(), value)
                    else -> throw NoWhenBranchMatchedException()
                }
                viewModel.updateSettings(newSettings)
                // Clearing the active slider after the update ends the drag only once the new
                // settings have been handed to the view model.
                activeSlider.value = null
                Unit
            }
            // Passes one cursor row with the captured list, file and two maps to the legacy
            // importer, and returns whatever that call returns.
            4 -> LegacyBackupImporter.importCursorRow(capture0 as List<*>, capture1 as File, capture2 as LinkedHashMap<*, *>, capture3 as LinkedHashMap<*, *>, input as Cursor)
            // Runs only when `textFieldState.b()` is true; otherwise nothing below is set up.
            5 -> {
                val textFieldState = capture0 as e0.w0_2
                val textInputService = capture1 as h3.y_2
                val textValue = capture2 as h3.x_2
                val imeOptions = capture3 as h3.k_2
                if (textFieldState.b()) {
                    val processor = textFieldState.d
                    val onValueChange = textFieldState.v
                    val onImeAction = textFieldState.w
                    // The holder is created empty and given to `EditCommandLambda` before the
                    // session object exists; it is filled in afterwards, so edit commands arriving
                    // later can reach the session.
                    val sessionRef = kotlin.jvm.internal.w_2(0)
                    val editCommandAction = EditCommandLambda(processor, onValueChange, sessionRef, 10)

                    val platformService = textInputService.a
                    // `h` receives the edit command action before any session is built, which is
                    // why the holder above is needed.
                    platformService.h(textValue, imeOptions, editCommandAction, onImeAction)
                    val session = h3.c0_2(textInputService, platformService)

                    // The same session object is stored in three places: the service's `b`, the
                    // shared holder, and the field state's `e`.
                    textInputService.b.set(session)

                    sessionRef.h = session
                    textFieldState.e = session
                }
                e0.f0_2()
            }
            // Turns a tap on the rendered text into showing either the privacy or the terms
            // dialog.
            6 -> {
                val layoutResult = capture3 as State<c3.m0_2?>
                val text = capture0 as c3.g_2
                val showPrivacy = capture1 as MutableState<Boolean>
                val showTerms = capture2 as MutableState<Boolean>
                val position = input as x1.a_2
                Dimens.spacing
                val result = layoutResult.value
                // Before a layout result exists the tap is ignored.
                if (result != null) {
                    // The packed tap position is converted to a character offset through the
                    // layout result, and both lookups use that offset as their start and end.
                    val packedPosition = position.a
                    val offset = result.b.g(packedPosition)
                    val privacyLinks = text.b(offset, "PRIVACY", offset)
                    val termsLinks = text.b(offset, "TERMS", offset)
                    // The PRIVACY lookup wins, so a spot carrying both tags opens only the privacy
                    // dialog.
                    if (privacyLinks.isNotEmpty()) {
                        showPrivacy.value = true
                    } else if (termsLinks.isNotEmpty()) {
                        showTerms.value = true
                    }
                }
                Unit
            }
            // Runs `block` on each step, and writes a corrected value back when `n.c_2.a` returns
            // something different from the current value.
            7 -> {
                val animatable = capture0 as n.c_2
                val targetState = capture1 as n.l_2
                val block = capture2 as Function1<Any?, Any?>?
                val clamped = capture3 as Ref.BooleanRef
                val scope = input as n.j_2
                val internalState = animatable.c
                // `n.d_2.x` is called before the value is read, so the comparison below sees state
                // already passed through that call.
                n.d_2.x(scope, internalState)
                val valueState = scope.e
                val boundedValue = n.c_2.a(animatable, valueState.value)
                // On a difference, the new value is written to both the internal and the target
                // state before `block` runs, then `scope.a()` is called and `clamped` records that
                // this happened.
                if (boundedValue != valueState.value) {
                    internalState.i.value = boundedValue
                    targetState.i.value = boundedValue
                    // `block` is nullable and is skipped when absent in both paths.
                    block?.invoke(animatable)
                    scope.a()
                    clamped.element = true
                } else {
                    block?.invoke(animatable)
                }
                Unit
            }
            // Frame callback that advances every animation in `transition` to the current play
            // time, scaled by the duration factor.
            8 -> {
                val frameTimeOverride = capture3 as State<State<*>?>
                val transition = capture0 as n.h0_2
                val durationScale = capture1 as Ref.FloatRef
                val coroutineScope = capture2 as CoroutineScope
                val frameTime = input as Long
                val overrideState = frameTimeOverride.value
                // A non-null override state replaces the frame time as the play time, while the
                // start time is still set from the real frame time.
                val playTime = if (overrideState != null) (overrideState.value as Number).toLong() else frameTime
                val startTime = transition.c
                val animations = transition.a
                // `Long.MIN_VALUE` marks a transition that has never started; a change in the
                // scale returned by `n.d_2.q` also restarts timing from this frame.
                if (startTime == Long.MIN_VALUE || durationScale.element != n.d_2.q(coroutineScope.coroutineContext)) {
                    transition.c = frameTime
                    val items = animations.h
                    val count = animations.j
                    // Setting `m` on each animation makes it re-base its own start time on its
                    // next step.
                    for (index in 0 until count) {
                        (items[index] as n.f0_2).m = true
                    }
                    durationScale.element = n.d_2.q(coroutineScope.coroutineContext)
                }
                val scale = durationScale.element
                // With a scale of zero, each animation takes `k.c` immediately and is flagged to
                // re-base, and `transition.d` is left unchanged.
                if (scale == 0.0f) {
                    val items = animations.h
                    val count = animations.j
                    for (index in 0 until count) {
                        val animation = items[index] as n.f0_2
                        animation.j.value = animation.k.c
                        animation.m = true
                    }
                } else {
                    // For example, a play time of 1000, a start of 400 and a scale of 2 give a
                    // scaled time of 300.
                    val scaledTime = ((playTime - transition.c) / scale).toLong()
                    val items = animations.h
                    val count = animations.j
                    var allFinished = true
                    for (index in 0 until count) {
                        val animation = items[index] as n.f0_2
                        if (!animation.l) {
                            animation.o.b.value = false
                            // The first step after `m` is set records the current scaled time, so
                            // `elapsed` starts at 0 for that animation.
                            if (animation.m) {
                                animation.m = false
                                animation.n_3 = scaledTime
                            }
                            val elapsed = scaledTime - animation.n_3
                            animation.j.value = animation.k.b(elapsed)
                            // Finished animations (`l` true) are no longer stepped but still count
                            // in the `allFinished` check below.
                            animation.l = animation.k.g(elapsed)
                        }
                        if (!animation.l) {
                            allFinished = false
                        }
                    }
                    // `transition.d` stays true while at least one animation has not finished.
                    transition.d.value = !allFinished
                }
                Unit
            }
            // Hands drawing to the layer's renderer together with the captured density, layout
            // direction and draw block.
            9 -> {
                val layer = capture0 as DrawingLayer
                val density = capture1 as o3.c_2
                val layoutDirection = capture3 as p2.w_2
                val drawBlock = capture2 as Function1<*, *>
                val drawScope = input as a2.e_2
                layer.renderer.draw(drawScope, density, layoutDirection, drawBlock)
                Unit
            }
            // Feeds each animation step's value into scrolling as a delta against what has already
            // been consumed.
            10 -> {
                val consumed = capture0 as Ref.FloatRef
                val scrollLogic = capture1 as r.o1_2
                val scrollScope = capture2 as r.p2_2
                val shouldStop = capture3 as FlingStopCheck
                val animationScope = input as n.j_2
                // For example, an animated value of 120 with 100 already consumed gives a delta of
                // 20.
                val delta = (animationScope.e.value as Number).toFloat() - consumed.element
                // Scrolling is attempted only when `r.p1_2.a(delta)` is false.
                if (!r.p1_2.a(delta)) {
                    // If the remainder (the delta minus what `scrollLogic.e` returns) also fails
                    // the check, the animation is stopped and returns early without adding to
                    // `consumed`.
                    if (!r.p1_2.a(delta - scrollLogic.e(scrollScope, delta))) {
                        animationScope.a()
                        return Unit
                    }
                    consumed.element += delta
                }
                // The stop check receives the running total, not the single step's delta.
                if (shouldStop.invoke(consumed.element) as Boolean) {
                    animationScope.a()
                }
                Unit
            }
            // Deletes the single captured book with the chosen mode, hides the dialog, and then
            // dismisses.
            11 -> {
                val libraryViewModel = capture0 as LibraryViewModel
                val book = capture1 as Book
                val dismissCallback = capture2 as va.a_2
                val deleteDialogVisible = capture3 as MutableState<Boolean>
                val deleteMode = input as BookDeleteMode
                libraryViewModel.deleteBooks(listOf(book), deleteMode)
                deleteDialogVisible.value = false
                dismissCallback.a()
                Unit
            }
            // Toggles a tag's selection and keeps parents and children consistent.
            12 -> {
                val hierarchy = capture0 as List<LibraryTag>
                // `selected` is the set as captured, so calls made below do not change what this
                // invocation sees.
                val selected = capture1 as Set<Any?>
                val call = capture2 as Function2<LibraryTag, Boolean, Any?>
                val map = capture3 as LinkedHashMap<Any?, List<LibraryTag>>
                val tag = input as LibraryTag
                val isNowSelected = !selected.contains(tag.id)
                call.invoke(tag, isNowSelected)
                // Selecting a child also selects its parent if the parent is not already selected;
                // for example, selecting tag 5 with parent 2 calls `call(5, true)` and then
                // `call(2, true)`.
                if (isNowSelected && tag.parentId != null) {
                    val parent = hierarchy.firstOrNull {
                        it.id == tag.parentId && !selected.contains(it.id)
                    }
                    if (parent != null) call.invoke(parent, true)
                } else if (!isNowSelected && tag.parentId == null) {
                    // A root with no entry in `map` has no children to clear.
                    val children = map.get(tag.id) ?: emptyList()
                    val selectedChildren = children.filter { child -> selected.contains(child.id) }
                    for (libraryTag in selectedChildren) {
                        call.invoke(libraryTag, false)
                    }
                }
                Unit
            }
            // Saves the edited title and author, hides the dialog, and clears the book being
            // edited.
            13 -> {
                val viewModel = capture0 as LibraryViewModel
                val book = capture1 as Book
                val editDialogVisible = capture3 as MutableState<Boolean>
                val editingBook = capture2 as MutableState<Book?>
                val values = input as List<String>
                // Missing fields keep the book's current values; a one-element list changes only
                // the title.
                val title = values.getOrElse(0) { book.title }
                val author = values.getOrElse(1) { book.author }
                viewModel.updateBook(book.copy(title = title, author = author))
                BookDialogs.setVisible(editDialogVisible, false)
                editingBook.value = null
                Unit
            }
            // Records the chosen engine and loads its search URL when the query has text.
            14 -> {
                val keyboardController = capture0 as s2.j2_2?
                val selectedEngine = capture3 as MutableState<SearchEngine?>
                val query = capture1 as State<String>
                val webView = capture2 as WebView
                val engine = input as SearchEngine
                // The engine is stored even when no search is run.
                selectedEngine.value = engine
                if (keyboardController != null) {
                    (keyboardController as s2.m1_2).a()
                }
                // For example, "  cats " becomes "cats"; an empty or whitespace-only query stores
                // the engine but loads nothing.
                val trimmedQuery = query.value.trim()

                val searchText = trimmedQuery.takeIf { it.isNotEmpty() }

                if (searchText != null) {
                    webView.loadUrl(engine.buildUrl(searchText))
                }
                Unit
            }
            // Settles the pager either at a projected page or back at the current one.
            15 -> {
                val scrollState = capture0 as PageScrollState
                val currentPage = capture1 as MutableIntState
                val dragOffset = capture2 as MutableFloatState
                val onPageChanged = capture3 as State<Function1<Int, Any?>>
                val settle = input as Boolean
                // With `settle` true, the target page is projected from position plus velocity;
                // for example, position 2.4 and velocity 5 give 2.4 + 0.9 = 3.3, which rounds to
                // page 3 before clamping.
                val page = if (settle) {
                    val position = scrollState.position.floatValue
                    val velocity = scrollState.velocity.floatValue
                    // The upper bound follows the catalog's page count but never drops below 0,
                    // so an empty catalog settles at page 0.
                    val lastPage = PageCatalog.pages.lastIndex
                    (velocity * 0.18f + position).roundToInt().coerceIn(0, lastPage.coerceAtLeast(0))
                } else {
                    // Without settling, the pager returns to the page it was already on.
                    currentPage.intValue
                }
                scrollState.settleAt(page)
                // The drag offset is reset in both cases.
                dragOffset.floatValue = 0.0f
                // Listeners are notified only when the page actually changes.
                if (page != currentPage.intValue) {
                    currentPage.intValue = page
                    onPageChanged.value.invoke(page)
                }
                Unit
            }
            // Sums one dimension over every measured index and records that sum.
            16 -> {
                val sums = capture0 as ArrayList<Int>?
                val counter = capture1 as Ref.IntRef
                val items = capture2 as List<*>
                val layoutState = capture3 as y.p_2
                val measureScope = input as z.i1_2
                // When `measureScope.e` is null, the count is 0 and a sum of 0 is recorded.
                val count = measureScope.e?.b() ?: 0
                var sum = 0
                for (index in 0 until count) {
                    // A packed size keeps the width in the high 32 bits and the height in the low 32 bits.
                    val size = if (layoutState.q == r.s1_2.Vertical) {
                        (measureScope.e?.c(index) ?: 0L) and 0xffffffffL
                    } else {
                        (measureScope.e?.c(index) ?: 0L) shr 32
                    }
                    // For example, a vertical layout with a measured size of width 100 and height
                    // 40 adds 40 to the sum.
                    sum += size.toInt()
                }
                // A null `sums` list simply skips recording.
                sums?.add(sum)
                // The counter advances at most once per call and stops at the number of items.
                if (counter.element != items.size) {
                    counter.element++
                }
                Unit
            }
            // Starts parsing with local reader mode and `MineruMode.DISABLED`; only the OCR choice
            // comes from the input.
            17 -> {
                val context = capture0 as Context
                val viewModel = capture1 as ReaderViewModel
                val showAlert = capture3 as MutableState<*>
                val launcher = capture2 as c.l_2
                val useOcr = input as Boolean
                ReaderActions.startParsing(context, viewModel, showAlert, launcher, useOcr, ReaderMode.LOCAL, MineruMode.DISABLED)
                Unit
            }
            // Draws the saved ink strokes of each page onto the page items currently present in
            // the list state.
            18 -> {
                val strokesByPage = capture3 as State<Map<*, *>>
                val tool = capture0 as InkTool
                val colorHex = capture1 as String
                val listState = capture2 as x.y_2
                val drawScope = input as a2.e_2
                for (entry in strokesByPage.value.entries) {
                    val pageIndex = (entry.key as Number).toInt()
                    val points = entry.value as List<*>
                    // Eraser strokes and strokes with fewer than two points are not drawn.
                    if (tool != InkTool.ERASER && points.size >= 2) {
                        // The stroke width scales with the same value as the x coordinates; for
                        // example, a value of 1000 gives width 18 for the highlighter and 6
                        // otherwise.
                        val widthFactor = if (tool == InkTool.HIGHLIGHTER) 0.018f else 0.006f
                        // Pages absent from `listState.h().k` have no item, so their strokes are
                        // skipped on this pass.
                        val pageItem = (listState.h().k as Iterable<*>).firstOrNull {
                            (it as x.p_2).a == pageIndex
                        } as x.p_2?
                        if (pageItem != null && points.isNotEmpty()) {

                            val path = y1.l_2.a()

                            points.forEachIndexed { index, item ->
                                val point = item as PdfInkPoint
                                // Stored x coordinates are multiplied by a value read from the
                                // high 32 bits of `drawScope.a()`, while y is scaled by the item's
                                // `p` and offset by its `o`.
                                val pointX = Float.fromBits((drawScope.a() shr 32).toInt()) * point.x
                                val pointY = point.y * pageItem.p + pageItem.o

                                // The first point starts the path and each following point extends
                                // it.
                                if (index == 0) path.g(pointX, pointY) else path.f(pointX, pointY)
                            }
                            // If the hex string cannot be parsed, the fixed fallback color is used
                            // instead of failing the draw.
                            val baseColor = runCatching { y1.v_2(y1.c0_2.c(Color.parseColor(ColorStrings.normalize(colorHex)))) }
                                .getOrDefault(y1.v_2(y1.c0_2.d(4292265357L)))
                            val strokeColor = if (tool == InkTool.HIGHLIGHTER) y1.v_2.c(0.34f, baseColor.a) else y1.v_2.c(0.94f, baseColor.a)
                            val strokeWidth = Float.fromBits((drawScope.a() shr 32).toInt()) * widthFactor
                            // The width is raised to at least 2.0 so very small scales still draw
                            // a visible line.
                            val stroke = a2.i_2(if (strokeWidth < 2.0f) 2.0f else strokeWidth, 0.0f, 1, 1, null, 18)
                            a2.e_2.y0(drawScope, path, strokeColor, stroke, 52)
                        }
                    }
                }
                Unit
            }
            // Updates one axis of a two-axis slider and reports both axes together.
            19 -> {
                val orientation = capture0 as SliderOrientation
                val horizontal = capture1 as Ref.FloatRef
                val vertical = capture2 as Ref.FloatRef
                val onChange = capture3 as Function2<Float, Float, Any?>
                val value = input as Float
                // The other axis keeps its last value; for example, a horizontal move to 0.7 with
                // vertical at 0.2 calls `onChange(0.7, 0.2)`.
                if (orientation == SliderOrientation.HORIZONTAL) {
                    horizontal.element = value
                } else {
                    vertical.element = value
                }
                onChange.invoke(horizontal.element, vertical.element)
                Unit
            }
            // Creates the reader `WebView`, configures it, stores it in `webViewState`, and
            // returns it.
            20 -> {
                val jsBridge = capture0 as ReaderJsBridge
                val uiState = capture1 as ReaderUiState
                val webViewState = capture3 as MutableState<WebView?>
                val loadProgress = capture2 as MutableFloatState
                val context = input as Context
                val webView = WebView(context)
                val webSettings = webView.getSettings()
                // JavaScript is enabled so the page can call the bridge registered below as
                // "AndroidBridge".
                webSettings.javaScriptEnabled = true
                webSettings.loadWithOverviewMode = true
                webSettings.useWideViewPort = true
                webSettings.builtInZoomControls = false
                webSettings.displayZoomControls = false
                webView.addJavascriptInterface(jsBridge, "AndroidBridge")
                // An unknown theme falls back to a white background.
                val color = when (uiState.theme) {
                    "sepia" -> "#f5e6d3"
                    "green" -> "#e8f5e9"
                    "night" -> "#1a1a1a"
                    else -> "#ffffff"
                }
                // The client receives `loadProgress` so it can update that shared state.
                webView.setWebViewClient(ReaderWebViewClient2(loadProgress))
                webView.setBackgroundColor(Color.parseColor(color))
                webViewState.value = webView
                webView
            }
            // Applies the current content, theme and font size to an existing `WebView`.
            21 -> {
                val fontSizeState = capture0 as MutableFloatState
                val uiState = capture1 as ReaderUiState
                val themeState = capture3 as MutableState<String?>
                val viewModel = capture2 as ReaderViewModel
                val webView = input as WebView
                // The font size and theme are copied into state on each call, before any reload
                // check.
                fontSizeState.floatValue = uiState.fontSize
                val theme = uiState.theme
                themeState.value = theme
                val html = viewModel.renderHtml(uiState.content)
                val loadedHtmlHash = webView.getTag() as? String

                // The tag holds the hash of the loaded HTML so unchanged content is not reloaded.
                if (html.isNotEmpty() && loadedHtmlHash != html.hashCode().toString()) {
                    webView.setTag(html.hashCode().toString())
                    webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
                }

                // The background color mapping matches the one used when the `WebView` is created.
                val backgroundColor = when (theme) {
                    "sepia" -> "#f5e6d3"
                    "green" -> "#e8f5e9"
                    "night" -> "#1a1a1a"
                    else -> "#ffffff"
                }
                val textColor = when (theme) {
                    "sepia" -> "#3e2723"
                    "green" -> "#1b5e20"
                    "night" -> "#e0e0e0"
                    else -> "#333333"
                }
                val fontSize = uiState.fontSize
                // The style script runs on every call, even when the HTML was not reloaded; for
                // example, a font size of 18.0 produces "18.0px".
                val script = "document.body.style.background='" + backgroundColor + "';document.body.style.color='" + textColor + "';document.body.style.fontSize='" + fontSize + "px';"
                webView.evaluateJavascript(script, ScriptResultCallback(0))
                Unit
            }
            // Copies three animated values and fixed shape, shadow and pivot settings onto the
            // graphics layer.
            22 -> {
                val scaleAnimatable = capture0 as n.c_2
                val rotationAnimatable = capture1 as n.c_2
                val translationAnimatable = capture2 as n.c_2
                val density = capture3 as o3.c_2
                val graphicsLayer = input as y1.d0_2
                // The same scale value is passed to both `m` and `r`, so both receive identical
                // values.
                graphicsLayer.m((scaleAnimatable.d() as Number).toFloat())
                graphicsLayer.r((scaleAnimatable.d() as Number).toFloat())
                graphicsLayer.k((rotationAnimatable.d() as Number).toFloat())
                graphicsLayer.d((translationAnimatable.d() as Number).toFloat())
                graphicsLayer.x(d0.e_2.b(22))
                graphicsLayer.f(density.O(20))
                // The two shadow colors are both derived from `y1.v_2.b`, using the factors 0.08
                // and 0.13.
                val shadowColor = y1.v_2.b
                graphicsLayer.l(y1.v_2.c(0.08f, shadowColor))
                graphicsLayer.q(y1.v_2.c(0.13f, shadowColor))
                graphicsLayer.o(false)
                graphicsLayer.m0(y1.c0_2.h(0.5f, 1.0f))
                Unit
            }
            else -> {
                // Reached for any index other than 0 through 22; attaches a
                // `ReaderLifecycleObserver` built from the captures.
                val lifecycleOwner = capture0 as LifecycleOwner
                val onResume = capture1 as va.a_2
                val viewModel = capture2 as ReaderViewModel
                val pageState = capture3 as MutableIntState
                val observer = ReaderLifecycleObserver(onResume, viewModel, pageState)
                lifecycleOwner.lifecycle.addObserver(observer)
                // Returns an `ObserverDisposable` that holds the same owner and observer that were
                // just registered.
                ObserverDisposable(12, lifecycleOwner, observer)
            }
        }
    }
}
