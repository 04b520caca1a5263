/*
 * Persists reader theme changes as a suspend job whose mode decides how its loosely typed
 * arguments are read. Mode 0 saves background strings and one suite's settings by id; any other
 * mode saves the suite list and active id, then refreshes the view model's suites.
 */
package app.reader

import com.alrevio.lumibooks.domain.model.ReaderThemeSettings
import com.alrevio.lumibooks.domain.model.ReaderThemeSuite

class ReaderThemeSaveJob(
    private val viewModel: ReaderViewModel,
    private val nextBooks: ArrayList<*>,
    private val activeId: Any?,
    private val activeSuite: Any?,
    private val mode: Int
) {

    /**
     * Each argument is cast unchecked to its mode's type; a wrong type fails with
     * ClassCastException, for generic lists only when elements are read.
     */
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke() {
        when (mode) {
            0 -> viewModel.dataStoreManager.run {
                saveCustomReaderBackgrounds(nextBooks as List<String>)
                updateReaderThemeSuite(activeId as String, activeSuite as ReaderThemeSettings)
            }
            else -> {
                val suite = activeSuite as ReaderThemeSuite
                val uiState = activeId as ReaderUiState
                val bookOverride = uiState.isBookThemeOverride
                // With a per-book override the global selection is kept and the suite is stored for the book only.
                viewModel.dataStoreManager.saveReaderThemeSuiteState(
                    nextBooks as List<ReaderThemeSuite>,
                    if (bookOverride) uiState.globalThemeSuiteId else suite.id,
                    !bookOverride
                )
                if (bookOverride) {
                    viewModel.dataStoreManager.saveReaderThemeSuiteBookActiveId(viewModel.bookId, suite.id)
                }
                // The refresh is called only after this branch's saves.
                viewModel.refreshThemeSuites()
            }
        }
    }
}
