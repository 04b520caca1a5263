/*
 * Runs one reader view model action on a string value, picked by an integer code: saving a
 * setting, deleting stored annotations, querying the navigator or loading a font.
 */
package app.reader

import app.ui.SuspendTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs one of the reader view model's actions for [value], chosen by [variant]. */
class SettingsSaveJob(
    private val stateIndex: Int,
    private val variant: Int,
    private val value: String,
    private val viewModel: ReaderViewModel,
) {
    constructor(variant: Int, value: String, viewModel: ReaderViewModel) : this(0, variant, value, viewModel)

    suspend fun run(): Any? = when (variant) {
        0 -> viewModel.dataStoreManager.saveReaderThemeSuiteBookActiveId(viewModel.bookId, value)
        1 -> viewModel.readingRepository.deleteLegacyPdfAnnotationsByBookId(value)
        // With no navigator set, this check answers false, while codes 3 to 5 return null in that
        // case.
        2 -> viewModel.navigator?.hasTarget(stateIndex, value) ?: false
        3 -> viewModel.navigator?.resolveTarget(stateIndex, value)
        4 -> viewModel.navigator?.locateTarget(stateIndex, value)
        // Prefixes the value with #, so "intro" is resolved as "#intro".
        5 -> viewModel.navigator?.resolveTarget(stateIndex, "#$value")
        6 -> {
            viewModel.dataStoreManager.saveChineseMode(value)
            // Reloads only after the mode is saved, so the rebuilt content uses it.
            viewModel.reloadContent()
        }
        7 -> viewModel.dataStoreManager.saveCustomFontPath(value)
        8 -> {
            // A null result from the IO task marks the load as failed.
            val success = withContext(Dispatchers.IO, SuspendTask(viewModel.fontLoader, 6)) != null
            viewModel.uiState.value = viewModel.uiState.value.copy(fontLoadFailed = !success)
            // The failure flag is written first, cleared on success and set otherwise; the font is
            // applied only after a successful load.
            if (success) viewModel.applyFont(value)
            Unit
        }
        9 -> viewModel.dataStoreManager.savePageTransition(value)
        10 -> viewModel.dataStoreManager.saveDisplayMode(value)
        else -> viewModel.dataStoreManager.savePdfPageMode(value)
    }
}
