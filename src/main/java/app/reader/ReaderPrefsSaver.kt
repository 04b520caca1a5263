/*
 * Persists one reader boolean chosen by variant. Variants 0–2 and 5 and 7 are stored per book
 * using bookId, and the rest are global. Variants 5 and 7 exclude each other: enabling one turns
 * the other off for the book, and both reload the current chapter. Any variant other than 0–7
 * saves the volume-key page-turn setting.
 */
package app.reader

import com.alrevio.lumibooks.data.local.DataStoreManager

class ReaderPrefsSaver(
    @JvmField val viewModel: ReaderViewModel,
    @JvmField val enabled: Boolean,
    @JvmField val variant: Int
) {
    suspend fun save() {
        val dataStore: DataStoreManager = viewModel.dataStoreManager
        val bookId = viewModel.bookId
        when (variant) {
            0 -> dataStore.markEpubLayoutHintShown(bookId, enabled)
            1 -> dataStore.markMobiLayoutHintShown(bookId, enabled)
            2 -> dataStore.markTxtEncodingHintShown(bookId, enabled)
            3 -> dataStore.saveBionicReadingEnabled(enabled)
            4 -> dataStore.saveComicMode(enabled)
            5 -> {
                dataStore.saveOptimizeLayout(bookId, enabled)
                if (enabled) {
                    dataStore.saveUseEpubCss(bookId, false)
                }
                // Both switches change chapter rendering, so pagination and cached chapters are
                // dropped as the current chapter reloads.
                viewModel.reloadCurrentChapter()
            }
            6 -> dataStore.savePreserveEpubBackground(enabled)
            7 -> {
                dataStore.saveUseEpubCss(bookId, enabled)
                // Disabling the EPUB CSS option leaves the optimize-layout option as it was.
                if (enabled) {
                    dataStore.saveOptimizeLayout(bookId, false)
                }
                viewModel.reloadCurrentChapter()
            }
            else -> dataStore.saveVolumeKeyPageTurnEnabled(enabled)
        }
    }
}
