/*
 * Converts each preferences snapshot into a page-mode key string and forwards whatever
 * PdfPageMode.normalizeKey returns for the stored value.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import com.alrevio.lumibooks.domain.model.PdfPageMode
import kotlinx.coroutines.flow.FlowCollector

internal class PdfPageModeMapCollector<T>(
    private val downstream: FlowCollector<String>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The stored value is null when the key was never written, and normalizeKey receives it as
        // is.
        val mode = PdfPageMode.normalizeKey((value as Preferences)[DataStoreManager.PDF_PAGE_MODE])
        downstream.emit(mode)
    }
}
