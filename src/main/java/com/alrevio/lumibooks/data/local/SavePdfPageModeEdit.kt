/*
 * Stores the PDF page mode after normalizing the input with PdfPageMode.normalizeKey, so only the
 * normalized key is saved.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences
import com.alrevio.lumibooks.domain.model.PdfPageMode

internal suspend fun DataStoreManager.savePdfPageModeEdit(
    mode: String,
    prefs: MutablePreferences
) {
    prefs[DataStoreManager.PDF_PAGE_MODE] = PdfPageMode.normalizeKey(mode)
}
