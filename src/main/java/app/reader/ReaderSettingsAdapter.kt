/*
 * Adapts the reader and TXT search setters to one (Any?) -> Unit callback, choosing the action by
 * the integer id fixed at construction. The two public constructors fix the receiver type. Ids
 * 0-11 cast the receiver to ReaderViewModel, and the remaining ids cast it to TxtSearchController,
 * with any id above 14 handled as the match-case toggle. Each branch casts its argument to the
 * type its setting expects, so a mismatched id, receiver or value fails with a ClassCastException.
 */
package app.reader

import androidx.lifecycle.viewModelScope
import app.ebook.EpubRenderMode
import app.library.ui.ReaderRenderCoroutine
import app.ui.MultiActionContinuation
import com.alrevio.lumibooks.domain.model.ReaderEdgeTapMode
import com.alrevio.lumibooks.domain.model.ReaderTextAlignment
import com.alrevio.lumibooks.domain.model.ReaderWritingMode
import kotlinx.coroutines.launch
import reader.tasks.ReaderCoroutine

/**
 * Setter references for the reader settings (ids 0-11) and the TXT search (ids 12-15),
 * selected by [id].
 */
class ReaderSettingsAdapter private constructor(private val receiver: Any, private val id: Int) : (Any?) -> Unit {

    /**
     * The receiver is a view model, which only ids 0-11 can use without a failing cast.
     */
    constructor(viewModel: ReaderViewModel, id: Int) : this(viewModel as Any, id)

    /**
     * The receiver is a search controller, meant for ids 12 and up.
     */
    constructor(searchController: TxtSearchController, id: Int) : this(searchController as Any, id)

    override fun invoke(it: Any?) {
        when (id) {
            // Moves the theme suite between book scope and global scope. Nothing happens when the
            // scope flag already matches or the target id is not in readerThemeSuites, so the flag
            // only flips together with a found suite.
            0 -> {
                val applyToBook = it as Boolean
                val vm = receiver as ReaderViewModel;
                val uiState = vm.uiState;
                val prev = uiState.value
                val isBookScoped = prev.readerThemeSuiteBookScoped;
                val globalId = prev.globalActiveReaderThemeSuiteId;
                if (isBookScoped != applyToBook) {
                    // Going to book scope picks the active suite id, and going back picks the
                    // stored global id. For example, active 7 and global 2 with applyToBook false
                    // gives 2.
                    val targetId = if (applyToBook) prev.activeReaderThemeSuiteId else globalId;
                    val suite = prev.readerThemeSuites.firstOrNull { s -> s.id == targetId };
                    if (suite != null) {
                        // The parser's spacing and indent are applied before the state update and
                        // the chapter refresh that follow.
                        vm.bookParser?.paragraphSpacing = suite.settings.paragraphSpacing;
                        vm.bookParser?.firstLineIndent = suite.settings.firstLineIndent;
                        vm.bookParser?.modifySettings();
                        // The global id stays unchanged, while the active id and the scope flag
                        // follow the switch.
                        uiState.value = ReaderViewModel.applyThemeSettings(prev, suite.settings).copy(
                            activeReaderThemeSuiteId = targetId,
                            globalActiveReaderThemeSuiteId = globalId,
                            readerThemeSuiteBookScoped = applyToBook,
                        );
                        vm.refreshChapters(vm.chapters.value);
                        // The remaining work runs asynchronously in viewModelScope, after the
                        // state already shows the switch.
                        vm.viewModelScope.launch(block = MultiActionContinuation(vm, applyToBook, targetId, null, 9));
                    }
                }
            }

            1 -> {
                val enabled = it as Boolean
                val vm = receiver as ReaderViewModel; vm.savePreserveEpubBackground(enabled);
            }

            2 -> {
                val mode = it as EpubRenderMode
                val vm = receiver as ReaderViewModel;
                val uiState = vm.uiState;
                val prev = uiState.value
                val fmt = prev.run { book?.format?.name }
                // Render mode changes apply only to books whose format name is EPUB or MOBI, and
                // only when the mode actually differs.
                if (fmt == "EPUB" || fmt == "MOBI") {
                    if (prev.renderMode != mode) {
                        val totalPages = prev.totalPages;
                        // The position survives as a fraction: page 30 of 120 gives 0.25. With
                        // zero total pages, the pending fraction is kept instead of dividing by
                        // zero.
                        val frac = if (totalPages > 0) (prev.currentPageIndex.toFloat() / totalPages) else prev.pendingPageFraction;
                        // Pagination, selection and jump state are cleared and loading restarts at
                        // LoadState.START, so the stored fraction is the only position carried
                        // over.
                        uiState.value = prev.copy(
                            renderMode = mode,
                            currentPageIndex = 0,
                            totalPages = 0,
                            isLoading = prev.isLoading,
                            isPaginationComplete = false,
                            isPaginating = false,
                            pendingPageFraction = frac.coerceIn(0.0f, 1.0f),
                            loadState = LoadState.START,
                            pendingJumpTarget = null,
                            pageLayoutInfo = null,
                            textSelection = null,
                            selectionAnchor = null,
                        );
                        vm.refreshLayout();
                        vm.viewModelScope.launch(block = ReaderRenderCoroutine(vm, mode, null))
                    }
                }
            }

            3 -> {
                val mode = it as ReaderWritingMode
                val vm = receiver as ReaderViewModel;
                val uiState = vm.uiState;
                val prev = uiState.value
                // Writing mode requests are ignored unless the book supports vertical text.
                if (prev.isVerticalSupported) {
                    uiState.value = prev.copy(
                        readerWritingMode = mode,
                    );
                    vm.viewModelScope.launch(block = ReaderCoroutine(vm, mode, null, 17));
                }
            }

            4 -> {
                val displayMode = it as String
                val vm = receiver as ReaderViewModel;
                val uiState = vm.uiState;
                val prev = uiState.value
                // Display mode requests are dropped while e-ink mode is on.
                if (!prev.eInkModeEnabled) {
                    uiState.value = prev.copy(
                        readerDisplayMode = displayMode,
                    );
                    vm.viewModelScope.launch(block = SettingsSaveJob(10, displayMode, null, vm));
                }
            }

            5 -> {
                val alignment = it as ReaderTextAlignment
                val vm = receiver as ReaderViewModel; vm.saveTextAlignment(alignment)
            }

            6 -> {
                val backgroundId = it as String
                val vm = receiver as ReaderViewModel; vm.selectReaderBackground(backgroundId)
            }

            7 -> {
                val backgroundId = it as String
                val vm = receiver as ReaderViewModel; vm.deleteCustomReaderBackground(backgroundId)
            }

            8 -> {
                val enabled = it as Boolean
                val vm = receiver as ReaderViewModel; vm.savePreserveEpubBackground(enabled)
            }

            9 -> {
                val enabled = it as Boolean
                val vm = receiver as ReaderViewModel; vm.saveBionicReadingEnabled(enabled)
            }

            // The flag in the state changes at once, and ComicModeSaveJob then runs in
            // viewModelScope.
            10 -> {
                val enabled = it as Boolean
                val vm = receiver as ReaderViewModel;
                vm.uiState.value = vm.uiState.value.copy(
                    isTranslationEnabled = enabled,
                );
                vm.viewModelScope.launch(block = ComicModeSaveJob(vm, enabled, null, 4));
            }

            11 -> {
                val mode = it as ReaderEdgeTapMode
                val vm = receiver as ReaderViewModel; vm.saveReaderEdgeTapMode(mode)
            }

            12 -> {
                val query = it as String
                val searchController = receiver as TxtSearchController
                // The generation is bumped and the running job cancelled before the reset, so no
                // earlier search keeps the current generation number. The new query is only
                // stored; no search starts here.
                searchController.searchGeneration += 1
                searchController.searchJob?.cancel(null)
                val ui = searchController.searchState
                ui.value = ui.value.copy(
                    query = query,
                    isSearching = false,
                    searchProgress = 0.0f,
                    isSearchComplete = false,
                    searchResults = null,
                    currentMatchIndex = 0,
                    matchCount = 0,
                )
            }

            13 -> {
                val editing = it as String
                val searchController = receiver as TxtSearchController
                val ui = searchController.searchState
                // Only the replacement text changes; results and matches stay as they are.
                ui.value = ui.value.copy(
                    replacementText = editing,
                )
            }

            14 -> {
                val scope = it as TxtSearchScope
                val searchController = receiver as TxtSearchController
                val ui = searchController.searchState
                if (ui.value.searchScope != scope) {
                    // resetSearch runs before the scope is stored, and ui.value is read again
                    // afterwards, so the copy builds on the reset state rather than on the value
                    // checked above.
                    searchController.resetSearch(true)
                    ui.value = ui.value.copy(
                        searchScope = scope,
                    )
                }
            }

            else -> {
                val matchCase = it as Boolean
                val searchController = receiver as TxtSearchController
                val ui = searchController.searchState
                // Same order as the scope change: a real change resets the search first, then
                // stores the flag.
                if (ui.value.matchCase != matchCase) {
                    searchController.resetSearch(true)
                    ui.value = ui.value.copy(
                        matchCase = matchCase,
                    )
                }
            }
        }
    }
}
