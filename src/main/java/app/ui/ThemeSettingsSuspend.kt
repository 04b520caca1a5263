package app.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

// Several coroutine bodies merged into one class; [variant] selects the body
class ThemeSettingsSuspend(
    val viewModel: ReaderSettingsViewModel,
    val variant: Int
) : suspend (CoroutineScope) -> Unit {

    /**
     * Each variant except 0 suspends in collectLatest until cancelled. A slow handler is cancelled
     * whenever a new value arrives.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val stateFlow = viewModel.stateFlow
        when (variant) {
            // Variant 0 runs a one-off migration and returns once it finishes.
            0 -> viewModel.dataStore.migrateReaderThemeSuites()
            // Each collector replaces only its own fields of the state and keeps all the others.
            1 -> viewModel.dataStore.readerThemeSuiteState
                .collectLatest { suiteState -> stateFlow.update { it.copy(themeSuites = suiteState.suites, activeSuiteId = suiteState.activeSuiteId) } }
            2 -> viewModel.dataStore.customReaderBackgrounds
                .collectLatest { presets -> stateFlow.update { it.copy(backgroundPresets = presets) } }
            3 -> viewModel.dataStore.customFonts
                .collectLatest { fonts -> stateFlow.update { it.copy(customFonts = fonts) } }
            4 -> viewModel.dataStore.readerPageAnimationSettings
                .collectLatest { settings -> stateFlow.update { it.copy(pageAnimationSettings = settings) } }
            5 -> viewModel.dataStore.pageTransition
                .collectLatest { mode ->
                    // Values outside the four listed names are dropped and leave the state unchanged.
                    if (mode in listOf("slide", "scroll", "fade", "curl")) stateFlow.update { it.copy(pageTransition = mode) }
                }
            else -> viewModel.dataStore.eInkModeEnabled
                .collectLatest { enabled -> stateFlow.update { it.copy(eInkModeEnabled = enabled) } }
        }
    }
}
