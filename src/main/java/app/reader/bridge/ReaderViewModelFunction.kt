/*
 * Turns a group of UI callbacks into single-argument function objects. Each instance holds a
 * receiver and a switchIndex, and invoke casts both the receiver and the argument to the types
 * that index expects before running its action. Most actions first update a StateFlow of UI state
 * and then launch a coroutine task, often passing it the state snapshot taken before the update.
 * The theme-suite actions share one order: push spacing and indent into the book parser, refresh
 * it, replace the state with the theme applied, call updateSuites, then launch persistence.
 */
package app.reader.bridge

import androidx.lifecycle.viewModelScope
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.Bookmark
import com.alrevio.lumibooks.domain.model.ReaderThemeSuite
import com.alrevio.lumibooks.domain.model.ReaderThemeSuites
import com.alrevio.lumibooks.domain.model.normalizeReaderThemeSuiteName
import com.alrevio.lumibooks.domain.model.readerThemeSuiteNameCodePointCount
import app.book.toc.TxtEncoding
import com.alrevio.lumibooks.util.parser.TxtParser
import app.dialog.FolderRenameEffect
import app.interaction.Interaction
import app.library.BookViewModel
import app.library.BridgeMethodCallHandler
import app.pages.TimeValue
import app.reader.ChapterState
import app.reader.HintDismissTask
import app.reader.InteractionCancelTask
import app.reader.PdfInkStroke
import app.reader.ReaderSettingSaveTask
import app.reader.ReaderView
import app.reader.ReaderViewModel
import app.reader.ThemeSuiteCreateTask
import app.reader.TxtEncodingSaveTask
import app.reader.VisualizerViewFunction
import app.reader.sync.VisualizerSyncTask
import app.reader.theme.VisualizerColorExtractor
import app.reader2.CurlDirection
import app.settings.SettingsSaveTask
import kotlinx.coroutines.launch

import java.util.UUID

/**
 * The switchIndex alone chooses the behaviour. The superclass stores the receiver, which is read
 * back as this.receiver. Its expected type differs by index, so a receiver and index that don't
 * match fail with a ClassCastException inside invoke.
 */
class ReaderViewModelFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val switchIndex: Int,
) : kotlin.jvm.internal.j_2(arity, flags, owner, receiver, name, signature), (Any?) -> Any? {

    /**
     * Builds an instance for a ReaderViewModel receiver with arity 1 and flags 0. The name and
     * signature come from the companion lookups, so indices with no entry there are labelled
     * dismissEpubLayoutHint whatever action invoke runs for them.
     */
    constructor(receiver: ReaderViewModel, switchIndex: Int) : this(
        1,
        receiver,
        ReaderViewModel::class.java,
        referenceName(switchIndex),
        referenceSignature(switchIndex),
        0,
        switchIndex,
    )

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Most branches return Unit, but indices 6 and 8 return whatever applyValue and
        // selectCurlDirection return.
        return when (switchIndex) {
            0 -> {
                (this.receiver as FolderRenameEffect).handler.handle((p1 as (Any?) -> Unit))
                Unit
            }
            1 -> {
                val focused = p1 as Boolean
                val receiver = this.receiver as ReaderView
                val interactions = receiver.pressInteractions
                // Gaining focus only calls onFocusGained. Losing focus first cancels outstanding
                // press interactions and then resets them.
                if (focused) {
                    receiver.onFocusGained()
                } else {
                    if (receiver.interactionSource != null) {
                        val values = interactions.values
                        val metadata = interactions.metadata
                        // metadata holds one more entry than the number of groups scanned. With 3
                        // entries lastIndex is 1, so groups 0 and 1 are visited; a single entry
                        // gives -1 and skips the scan.
                        val lastIndex = metadata.size - 2
                        if (lastIndex >= 0) {
                            var group = 0
                            // Walks the metadata groups; every byte below 0x80 marks an occupied slot
                            while (true) {
                                var slots = metadata[group]
                                // The mask has the high bit of every byte set. The test equals the
                                // mask only when every byte has its high bit set and its lowest
                                // bit clear, and such a group is skipped without reading values.
                                if ((slots.inv() shl 7 and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                    // For groups before lastIndex the difference is negative, its
                                    // inverse has a clear sign bit, and slotCount is 8. At group
                                    // == lastIndex the inverse of 0 is -1, the shift yields 1, and
                                    // only 7 slots are read.
                                    val slotCount = 8 - ((group - lastIndex).inv() ushr 31)
                                    for (slot in 0 until slotCount) {
                                        if ((0xffL and slots) < 128L) {
                                            // Each group covers eight consecutive entries of
                                            // values, so group 2, slot 3 reads index 19.
                                            val interaction = values[(group shl 3) + slot] as Interaction
                                            receiver.coroutineScope().launch(block = InteractionCancelTask(receiver, interaction, null, 0))
                                        }
                                        // Moves the next slot's byte into the low eight bits
                                        // tested above.
                                        slots = slots shr 8
                                    }
                                    // A partial count only happens in the last group, so the scan
                                    // ends there.
                                    if (slotCount != 8) {
                                        break
                                    }
                                }
                                if (group == lastIndex) {
                                    break
                                }
                                group++
                            }
                        }
                        // The active interaction is cancelled on its own because it is held
                        // outside the map.
                        val activeInteraction = receiver.activeInteraction
                        if (activeInteraction != null) {
                            receiver.coroutineScope().launch(block = InteractionCancelTask(receiver, activeInteraction, null, 1))
                        }
                    }
                    // Clearing comes after the cancellation tasks are launched, because the scan
                    // reads the map's contents. The map is cleared and the active interaction
                    // dropped even when interactionSource is null.
                    interactions.clear()
                    receiver.activeInteraction = null
                    receiver.onFocusLost()
                }
                Unit
            }
            2 -> {
                (this.receiver as BookViewModel).openBook((p1 as Book))
                Unit
            }
            3 -> {
                (this.receiver as BookViewModel).openBook((p1 as Book))
                Unit
            }
            4 -> {
                (this.receiver as BookViewModel).selectTab((p1 as Number).toInt())
                Unit
            }
            5 -> {
                (this.receiver as BookViewModel).selectTab((p1 as Number).toInt())
                Unit
            }
            6 -> {
                (this.receiver as TimeValue).applyValue((p1 as Number).toFloat())
            }
            7 -> {
                p1 as Number
                val p1Int = p1.toInt()
                val receiver = this.receiver as BookViewModel
                // Clamps the layout mode to 1..3, so 0 becomes 1 and 5 becomes 3. The same clamped
                // value is stored in the state and handed to the save task.
                val numOfGroup = p1Int.coerceIn(1, 3)
                val groupUiStateFlow = receiver.uiStateFlow
                // The state changes before the coroutine starts, so observers see the new layout
                // at once.
                groupUiStateFlow.value = groupUiStateFlow.value.copy(bookshelfLayoutMode = numOfGroup)
                receiver.viewModelScope.launch(block = BridgeMethodCallHandler(receiver, numOfGroup, null, 2))
                Unit
            }
            8 -> {
                (this.receiver as ChapterState).selectCurlDirection(p1 as CurlDirection)
            }
            9 -> {
                p1 as Number
                val receiver = this.receiver as ReaderViewModel
                // Persists the value as a float through ReaderSettingSaveTask on the view model
                // scope; index 24 makes the same call.
                receiver.viewModelScope.launch(block = ReaderSettingSaveTask(receiver, p1.toFloat(), null, 1))
                Unit
            }
            10 -> {
                val value = (p1 as Number).toInt()
                val repository = (this.receiver as ReaderViewModel).settingsRepository
                // Runs on the repository's own scope rather than viewModelScope; index 25 does the
                // same.
                repository.scope.launch(block = SettingsSaveTask(value, repository, null))
                Unit
            }
            11 -> {
                (this.receiver as ReaderViewModel).openBookmark(p1 as Bookmark)
                Unit
            }
            // Indices 12 to 19 alternate between adding and removing, and each casts p1 to
            // PdfInkStroke.
            12 -> {
                (this.receiver as ReaderViewModel).addBookmark(p1 as PdfInkStroke)
                Unit
            }
            13 -> {
                (this.receiver as ReaderViewModel).removeBookmark(p1 as PdfInkStroke)
                Unit
            }
            14 -> {
                (this.receiver as ReaderViewModel).addBookmark(p1 as PdfInkStroke)
                Unit
            }
            15 -> {
                (this.receiver as ReaderViewModel).removeBookmark(p1 as PdfInkStroke)
                Unit
            }
            16 -> {
                (this.receiver as ReaderViewModel).addBookmark(p1 as PdfInkStroke)
                Unit
            }
            17 -> {
                (this.receiver as ReaderViewModel).removeBookmark(p1 as PdfInkStroke)
                Unit
            }
            18 -> {
                (this.receiver as ReaderViewModel).addBookmark(p1 as PdfInkStroke)
                Unit
            }
            19 -> {
                (this.receiver as ReaderViewModel).removeBookmark(p1 as PdfInkStroke)
                Unit
            }
            20 -> {
                val permanent = p1 as Boolean
                val receiver = this.receiver as ReaderViewModel
                val stateFlow = receiver.uiStateFlow
                // The hint is hidden and the dismiss task launched only while the flag is set, so
                // calls after the first do nothing. The boolean goes to the task unchanged;
                // indices 21 and 22 follow the same pattern for their own flags.
                if (stateFlow.value.showEpubLayoutHint) {
                    stateFlow.value = stateFlow.value.copy(showEpubLayoutHint = false)
                    receiver.viewModelScope.launch(block = HintDismissTask(receiver, permanent, null, 0))
                }
                Unit
            }
            21 -> {
                val permanent = p1 as Boolean
                val receiver = this.receiver as ReaderViewModel
                val stateFlow = receiver.uiStateFlow
                if (stateFlow.value.showMobiLayoutHint) {
                    stateFlow.value = stateFlow.value.copy(showMobiLayoutHint = false)
                    receiver.viewModelScope.launch(block = HintDismissTask(receiver, permanent, null, 1))
                }
                Unit
            }
            22 -> {
                val permanent = p1 as Boolean
                val receiver = this.receiver as ReaderViewModel
                val stateFlow = receiver.uiStateFlow
                if (stateFlow.value.showTxtEncodingHint) {
                    stateFlow.value = stateFlow.value.copy(showTxtEncodingHint = false)
                    receiver.viewModelScope.launch(block = HintDismissTask(receiver, permanent, null, 2))
                }
                Unit
            }
            23 -> {
                val encoding = p1 as TxtEncoding
                val receiver = this.receiver as ReaderViewModel
                // Only a TxtParser accepts an encoding change; with any other parser this branch
                // does nothing.
                val txtParser = receiver.bookParser as? TxtParser
                if (txtParser != null) {
                    val state = receiver.uiStateFlow.value
                    val book = state.book
                    // Skipped when there is no book, while an earlier encoding change is still
                    // running, or when the requested encoding is already current. The task gets
                    // the state snapshot, the parser, the encoding and the book.
                    if (book != null && !state.txtEncodingChanging && state.txtEncoding != encoding) {
                        receiver.viewModelScope.launch(block = TxtEncodingSaveTask(state, receiver, txtParser, encoding, book, null))
                    }
                }
                Unit
            }
            24 -> {
                p1 as Number
                val receiver = this.receiver as ReaderViewModel
                receiver.viewModelScope.launch(block = ReaderSettingSaveTask(receiver, p1.toFloat(), null, 1))
                Unit
            }
            25 -> {
                val value = (p1 as Number).toInt()
                val repository = (this.receiver as ReaderViewModel).settingsRepository
                repository.scope.launch(block = SettingsSaveTask(value, repository, null))
                Unit
            }
            26 -> {
                val id = p1 as String
                val receiver = this.receiver as ReaderViewModel
                val stateFlow = receiver.uiStateFlow
                val state = stateFlow.value
                val suite = state.readerThemeSuites.firstOrNull { it.id == id }
                // Selecting the suite that is already active, or an id with no suite, changes
                // nothing.
                if (suite != null && state.activeReaderThemeSuiteId != id) {
                    // The parser takes the suite's spacing and indent and is refreshed before the
                    // state is replaced.
                    receiver.bookParser?.setParagraphSpacing(suite.settings.paragraphSpacing)
                    receiver.bookParser?.setFirstLineIndent(suite.settings.firstLineIndent)
                    receiver.bookParser?.refresh()
                    // With a book-scoped suite only the active id changes and the global id is
                    // kept; otherwise both become the selected id.
                    stateFlow.value = ReaderViewModel.applyReaderTheme(state, suite.settings).copy(
                        activeReaderThemeSuiteId = id,
                        globalActiveReaderThemeSuiteId = if (state.isReaderThemeSuiteBookScoped) state.globalActiveReaderThemeSuiteId else id
                    )
                    receiver.updateSuites(receiver.suitesFlow.value)
                    // The task gets the snapshot taken before this update, not the new state.
                    receiver.viewModelScope.launch(block = VisualizerViewFunction(state, receiver, id, null, 9))
                }
                Unit
            }
            27 -> {
                val name = p1 as String
                val receiver = this.receiver as ReaderViewModel
                val stateFlow = receiver.uiStateFlow
                val context = receiver.context
                val normalizedName = normalizeReaderThemeSuiteName(name)
                val codePointCount = readerThemeSuiteNameCodePointCount(normalizedName)
                // The length is counted in code points after normalization. A name that normalizes
                // to 0 code points, or to more than 20, is ignored.
                if (codePointCount in 1..20) {
                    val state = stateFlow.value
                    val builtInNames = listOf(
                        context.getString(R.string.theme_day),
                        context.getString(R.string.theme_night),
                        context.getString(R.string.theme_sepia),
                        context.getString(R.string.theme_green)
                    )
                    // Names of built-in suites and existing custom suites are not accepted again
                    if (builtInNames.any { it.equals(normalizedName, ignoreCase = true) }) {
                        return Unit
                    }
                    if (state.readerThemeSuites.any { it.customName?.equals(normalizedName, ignoreCase = true) == true }) {
                        return Unit
                    }
                    // A random UUID becomes the suite's id. The new suite is appended after the
                    // existing ones and becomes active at once.
                    val suite = ReaderThemeSuites.newCustom(UUID.randomUUID().toString(), normalizedName)
                    val nextSuites = state.readerThemeSuites + suite
                    receiver.bookParser?.setParagraphSpacing(suite.settings.paragraphSpacing)
                    receiver.bookParser?.setFirstLineIndent(suite.settings.firstLineIndent)
                    receiver.bookParser?.refresh()
                    stateFlow.value = ReaderViewModel.applyReaderTheme(state, suite.settings).copy(
                        readerThemeSuites = nextSuites,
                        activeReaderThemeSuiteId = suite.id,
                        globalActiveReaderThemeSuiteId = if (state.isReaderThemeSuiteBookScoped) state.globalActiveReaderThemeSuiteId else suite.id
                    )
                    receiver.updateSuites(receiver.suitesFlow.value)
                    // Persistence receives both the new list and the state as it was before the
                    // update.
                    receiver.viewModelScope.launch(block = ThemeSuiteCreateTask(receiver, nextSuites, state, suite, null, 1))
                }
                Unit
            }
            28 -> {
                deleteReaderThemeSuite2(p1 as String)
                Unit
            }
            else -> {
                reorderReaderThemeSuites(this.receiver as ReaderViewModel, p1 as List<String>)
                Unit
            }
        }
    }

    /**
     * Removes a custom suite by id. An unknown id makes indexOfFirst return -1, so getOrNull gives
     * null and nothing changes; built-in suites are left in place too.
     */
    private fun deleteReaderThemeSuite2(id: String) {
        val receiver = this.receiver as ReaderViewModel
        val stateFlow = receiver.uiStateFlow
        val state = stateFlow.value
        val currentSuites = state.readerThemeSuites
        val originalGlobalId = state.globalActiveReaderThemeSuiteId
        val index = currentSuites.indexOfFirst { it.id == id }
        val suite = currentSuites.getOrNull(index)
        if (suite != null && !suite.isBuiltIn()) {
            // For suites [day, night, A, B], deleting A at index 2 leaves [day, night, B], and
            // getOrNull(2) picks B, the suite that came after it. Deleting B instead finds nothing
            // at index 3 and falls back to A at index 2.
            val nextSuites = currentSuites.filterNot { it.id == id }
            var nextGlobalFollowedSuite: ReaderThemeSuite? = null
            // A replacement global suite is looked up only when the deleted suite was the global
            // one; otherwise the global id stays as it was.
            if (originalGlobalId == id) {
                // Falls back to the neighbouring suite, then the "day" suite, then the first one
                nextGlobalFollowedSuite = nextSuites.getOrNull(index)
                    ?: nextSuites.getOrNull(index - 1)
                    ?: nextSuites.firstOrNull { it.id == "day" }
                    ?: nextSuites.firstOrNull()
            }
            val nextGlobalId = nextGlobalFollowedSuite?.id ?: originalGlobalId
            // When the deleted suite is not the active one, only the list and the global id
            // change; the parser and the applied theme are untouched.
            if (state.activeReaderThemeSuiteId != id) {
                stateFlow.value = state.copy(
                    readerThemeSuites = nextSuites,
                    globalActiveReaderThemeSuiteId = nextGlobalId
                )
                // The final boolean tells the task whether the global suite was replaced.
                receiver.viewModelScope.launch(block = VisualizerColorExtractor(receiver, nextSuites, nextGlobalId, state, originalGlobalId == id, null))
                return
            }
            // The same neighbour-first rule picks the new active suite, but without the last
            // firstOrNull fallback.
            val nextActiveSuite = nextSuites.getOrNull(index)
                ?: nextSuites.getOrNull(index - 1)
                ?: nextSuites.first { it.id == "day" }
            receiver.bookParser?.setParagraphSpacing(nextActiveSuite.settings.paragraphSpacing)
            receiver.bookParser?.setFirstLineIndent(nextActiveSuite.settings.firstLineIndent)
            receiver.bookParser?.refresh()
            // If the deleted suite was the global one, the global id follows the new active suite.
            val finalGlobalId = if (originalGlobalId == id) nextActiveSuite.id else nextGlobalId
            stateFlow.value = ReaderViewModel.applyReaderTheme(state, nextActiveSuite.settings).copy(
                readerThemeSuites = nextSuites,
                activeReaderThemeSuiteId = nextActiveSuite.id,
                globalActiveReaderThemeSuiteId = finalGlobalId
            )
            receiver.updateSuites(receiver.suitesFlow.value)
            receiver.viewModelScope.launch(block = VisualizerSyncTask(receiver, nextSuites, finalGlobalId, state, originalGlobalId == id, nextActiveSuite, null))
        }
    }

    private companion object {
        /**
         * Maps an index to the name passed to the superclass; indices 0 to 20, 24 and 25 share the
         * else branch.
         */
        fun referenceName(switchIndex: Int): String = when (switchIndex) {
            21 -> "dismissMobiLayoutHint"
            22 -> "dismissTxtEncodingHint"
            23 -> "saveTxtEncoding"
            26 -> "selectReaderThemeSuite"
            27 -> "createReaderThemeSuite"
            28 -> "deleteReaderThemeSuite"
            29 -> "reorderReaderThemeSuites"
            else -> "dismissEpubLayoutHint"
        }

        /**
         * Returns JVM method descriptors. (Z)V takes a boolean and returns void, and the other
         * entries name their single parameter type in L...; form.
         */
        fun referenceSignature(switchIndex: Int): String = when (switchIndex) {
            21 -> "dismissMobiLayoutHint(Z)V"
            22 -> "dismissTxtEncodingHint(Z)V"
            23 -> "saveTxtEncoding(Lcom/alrevio/lumibooks/util/parser/TxtEncoding;)V"
            26 -> "selectReaderThemeSuite(Ljava/lang/String;)V"
            27 -> "createReaderThemeSuite(Ljava/lang/String;)V"
            28 -> "deleteReaderThemeSuite(Ljava/lang/String;)V"
            29 -> "reorderReaderThemeSuites(Ljava/util/List;)V"
            else -> "dismissEpubLayoutHint(Z)V"
        }
    }
}

/**
 * Reorders the suites to follow p1. For current ids [day, night, A], p1 [A, day, night] is
 * applied, while [A, A, day] has the right size but a different set of ids and is ignored.
 */
private fun reorderReaderThemeSuites(receiver: ReaderViewModel, p1: List<String>) {
    val stateFlow = receiver.uiStateFlow
    val state = stateFlow.value
    val currentSuites = state.readerThemeSuites
    val nextIds = p1
    // Only a permutation of the existing suite ids is applied
    if (nextIds.size == currentSuites.size && nextIds.toSet() == currentSuites.map { it.id }.toSet()) {
        val suiteById = currentSuites.associateBy { it.id }
        // Every id in p1 passed the set check, so each lookup finds a suite and mapNotNull drops
        // nothing.
        val nextSuites = nextIds.mapNotNull { suiteById[it] }
        stateFlow.value = state.copy(readerThemeSuites = nextSuites)
        // Only the order of the list changes; the applied theme and the active ids stay as they
        // are, and the task receives the state from before the update.
        receiver.viewModelScope.launch(block = VisualizerViewFunction(receiver, nextSuites, state, null, 5))
    }
}
