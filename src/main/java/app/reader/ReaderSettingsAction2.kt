/*
 * Dispatches on an action code to one of many reader setting changes, casting its single argument
 * to the type that code expects. Many branches write a new copy of viewModel.uiState at once, then
 * persist the value through settingsManager in a coroutine on viewModelScope. The screen therefore
 * reflects the change before the save finishes. Other branches forward to ReaderCommand dispatch
 * or to view model setters. Codes outside 0 to 22 treat the argument as a Note to sync.
 */
package app.reader

import androidx.lifecycle.viewModelScope
import app.result.InteractionEvent
import com.alrevio.lumibooks.domain.model.Bookmark
import com.alrevio.lumibooks.domain.model.Note
import com.alrevio.lumibooks.domain.model.ReaderPageTransition
import kotlinx.coroutines.launch

class ReaderSettingsAction2(
    private val viewModel: ReaderViewModel,
    private val action: Int,
) : Function1<Any, Any> {
    /**
     * The argument must have the type the action code casts to; a mismatch throws
     * ClassCastException.
     */
    override fun invoke(p1: Any): Any {
        when (action) {
            0 -> viewModel.updateBookmark(p1 as Bookmark)
            1 -> viewModel.dispatch(ReaderCommand.SetFontSize(p1 as Float))
            2 -> viewModel.dispatch(ReaderCommand.SetCharset(p1 as String))
            3 -> viewModel.setCharset(p1 as String)
            4 -> viewModel.setReaderOption(p1 as String)
            5 -> {
                val brightness = p1 as Float
                val uiState = viewModel.uiState
                uiState.value = uiState.value.copy(brightness = brightness)
                viewModel.run { viewModelScope.launch { settingsManager.saveBrightness(brightness) } }
            }
            6 -> {
                val enabled = p1 as Boolean
                val uiState = viewModel.uiState
                // Turning forced one-page spine chapters on also turns EPUB CSS off, while turning
                // it off leaves the CSS flag as it was.
                val nextUseEpubCss = if (enabled) false else uiState.value.useEpubCss
                uiState.value = uiState.value.copy(
                    forceOnePageSpineChapters = enabled,
                    useEpubCss = nextUseEpubCss,
                )
                // The parser gets the same CSS flag as the state, and both settings are saved.
                viewModel.bookParser?.setUseEpubCss(nextUseEpubCss)
                viewModel.run { viewModelScope.launch { settingsManager.saveForceOnePageSpineChapters(enabled); settingsManager.saveUseEpubCss(nextUseEpubCss) } }
            }
            7 -> {
                val enabled = p1 as Boolean
                val uiState = viewModel.uiState
                // Mirror of the previous branch: enabling EPUB CSS clears forced one-page
                // chapters, so these two branches never leave both flags true.
                val nextForceOnePage = if (enabled) false else uiState.value.forceOnePageSpineChapters
                uiState.value = uiState.value.copy(
                    forceOnePageSpineChapters = nextForceOnePage,
                    useEpubCss = enabled,
                )
                viewModel.bookParser?.setUseEpubCss(enabled)
                viewModel.run { viewModelScope.launch { settingsManager.saveUseEpubCss(enabled); settingsManager.saveForceOnePageSpineChapters(nextForceOnePage) } }
            }
            8 -> {
                val mode = p1 as String
                val uiState = viewModel.uiState
                uiState.value = uiState.value.copy(textIndentMode = mode)
                viewModel.run { viewModelScope.launch { settingsManager.saveTextIndentMode(mode) } }
            }
            9 -> {
                val type = p1 as String
                val uiState = viewModel.uiState
                // While the transition is locked, the request is ignored and nothing is saved.
                if (!uiState.value.pageTransitionLocked) {
                    val normalizedType = ReaderPageTransition.normalizeKey(type)
                    val state = uiState.value
                    // 在连续滚动与分页之间切换时需要重新分页，并按当前进度恢复位置
                    val shouldResetPageOffset = (state.pageTransition == "continuous") != (normalizedType == "continuous")
                    val previousTotalSize = state.totalPages
                    // Progress as a fraction of pages, for example page index 30 of 120 gives
                    // 0.25. It is capped at 0.9999 so it stays below the end, and it is 0 when no
                    // pages are known yet.
                    val ratio = if (previousTotalSize > 0) {
                        (state.currentPageIndex.toFloat() / previousTotalSize).coerceIn(0f, 0.9999f)
                    } else {
                        0f
                    }
                    val nextState = if (shouldResetPageOffset) {
                        // Clears pagination and keeps the ratio as pending progress anchored at
                        // page start, so the position can be restored after repagination.
                        state.copy(
                            currentPageIndex = 0,
                            totalPages = 0,
                            paginationReady = false,
                            pendingProgress = ratio,
                            pendingProgressAnchor = PageAnchor.START,
                            pendingJumpTarget = null,
                            pageTransition = normalizedType,
                        )
                    } else {
                        state.copy(pageTransition = normalizedType)
                    }
                    uiState.value = nextState
                    viewModel.run { viewModelScope.launch { settingsManager.savePageTransition(normalizedType) } }
                }
            }
            10 -> {
                viewModel.dispatch(ReaderCommand.MapTransform(p1 as Float))
            }
            11 -> {
                viewModel.dispatch(ReaderCommand.CanvasCachePut(p1 as Float))
            }
            12 -> {
                viewModel.setFontFamily(p1 as String)
            }
            13 -> {
                val fontId = p1 as String
                val uiState = viewModel.uiState
                val currentState = uiState.value
                val nextCustomFonts = currentState.customFonts.filterNot { it.id == fontId }
                // The removed font's path is looked up before saving, so the file can be deleted
                // later.
                val removedPath = currentState.customFonts.firstOrNull { it.id == fontId }?.path
                val removedFontType = "custom:${fontId}"
                // Theme suites that used the removed font fall back to "system".
                val nextSuites = currentState.readerThemeSuites.map { suite ->
                    if (suite.settings.fontType == removedFontType) {
                        suite.copy(settings = suite.settings.copy(fontType = "system"))
                    } else {
                        suite
                    }
                }
                // If the active font is being removed, the font switches to system. The custom
                // font path becomes the first remaining custom font's path, or null when none
                // remain.
                if (currentState.fontType == removedFontType) {
                    viewModel.setFontFamily("system")
                    viewModel.setCustomFontPath(nextCustomFonts.firstOrNull()?.path)
                }
                // Copies uiState.value as it is now rather than currentState, so anything the
                // setters above wrote is kept.
                uiState.value = uiState.value.copy(
                    customFonts = nextCustomFonts,
                    readerThemeSuites = nextSuites,
                )
                viewModel.run {
                    viewModelScope.launch {
                        settingsManager.saveCustomFonts(nextCustomFonts)
                        settingsManager.saveReaderThemeSuites(nextSuites)
                        // The font file is deleted only when a non-blank path was found, and
                        // runCatching swallows any failure from the delete.
                        if (!removedPath.isNullOrBlank()) {
                            runCatching { fontManager.deleteFont(removedPath) }
                        }
                    }
                }
            }
            14 -> {
                val event = p1 as InteractionEvent
                // Progress is saved only when the event's result code is -1.
                if (event.resultCode == -1) {
                    viewModel.viewModelScope.launch { viewModel.saveProgress() }
                }
            }
            15 -> {
                viewModel.dispatch(ReaderCommand.SetMapValue(p1 as Float))
            }
            16 -> {
                viewModel.dispatch(ReaderCommand.SetStrokeColor(p1 as Float))
            }
            17 -> {
                viewModel.dispatch(ReaderCommand.SetStrokeWidth(p1 as Float))
            }
            18 -> {
                viewModel.dispatch(ReaderCommand.SetPaintStyle(p1 as Float))
            }
            19 -> {
                val lineSpacingPx = p1 as Float
                // Line spacing goes to the parser and its layout is invalidated before the command
                // is dispatched with the same value. The current theme suites are then re-set and
                // the spacing is saved in the background.
                viewModel.bookParser?.setLineSpacing(lineSpacingPx)
                viewModel.bookParser?.invalidateLayout()
                viewModel.dispatch(ReaderCommand.SetTextSkewX(lineSpacingPx))
                viewModel.setReaderThemeSuites(viewModel.readerThemeSuites.value)
                viewModel.run { viewModelScope.launch { saveLineSpacing() } }
            }
            20 -> {
                val paragraphSpacingPx = p1 as Float
                // Same sequence as the line spacing branch, applied to paragraph spacing.
                viewModel.bookParser?.setParagraphSpacing(paragraphSpacingPx)
                viewModel.bookParser?.invalidateLayout()
                viewModel.dispatch(ReaderCommand.DrawArcText(paragraphSpacingPx))
                viewModel.setReaderThemeSuites(viewModel.readerThemeSuites.value)
                viewModel.run { viewModelScope.launch { saveParagraphSpacing() } }
            }
            21 -> {
                viewModel.setEInkMode(p1 as Boolean)
            }
            22 -> {
                viewModel.dispatch(ReaderCommand.SetCornerRadius(p1 as Int))
            }
            else -> {
                // Every unlisted action code lands here and casts the argument to Note.
                val note = p1 as Note
                viewModel.run { viewModelScope.launch { syncManager.syncNote(note) } }
            }
        }
        // Every branch ends here, so the result is always Unit.
        return Unit
    }
}
