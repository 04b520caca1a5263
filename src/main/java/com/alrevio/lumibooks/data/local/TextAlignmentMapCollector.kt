/*
 * Converts each preferences snapshot into a ReaderTextAlignment by way of
 * ReaderTextAlignment.fromKey, then forwards the result downstream.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import com.alrevio.lumibooks.domain.model.ReaderTextAlignment
import kotlinx.coroutines.flow.FlowCollector

internal class TextAlignmentMapCollector<T>(
    private val downstream: FlowCollector<ReaderTextAlignment>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // fromKey receives null when the alignment key has never been written. The cast throws on
        // non-Preferences values.
        val alignment = ReaderTextAlignment.fromKey((value as Preferences)[DataStoreManager.TEXT_ALIGNMENT])
        downstream.emit(alignment)
    }
}
