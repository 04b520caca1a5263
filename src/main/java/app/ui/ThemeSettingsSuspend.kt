package app.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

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
        when (variant) {
            // Variant 0 runs a one-off migration and returns once it finishes.
            0 -> viewModel.dataStore.migrateReaderThemeSuites()
            1 -> viewModel.dataStore.readerThemeSuiteState
                .collectLatest(ReaderSettingsCollector(viewModel, null, 0))
            2 -> viewModel.dataStore.customReaderBackgrounds
                .collectLatest(BackgroundsCollector(viewModel, null, 0))
            3 -> viewModel.dataStore.customFonts
                .collectLatest(ReaderSettingsCollector(viewModel, null, 1))
            4 -> viewModel.dataStore.readerPageAnimationSettings
                .collectLatest(ReaderSettingsCollector(viewModel, null, 2))
            5 -> viewModel.dataStore.pageTransition()
                .collectLatest(ReaderSettingsCollector(viewModel, null, 3))
            else -> viewModel.dataStore.eInkModeEnabled
                .collectLatest(EInkModeCollector(viewModel, null, 0))
        }
    }
}
