/*
 * Maps each upstream Preferences snapshot to the stored preserve-EPUB-background flag, and emits
 * true when the key has never been written.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PreserveEpubBackgroundFlow(
    private val upstream: Flow<Preferences>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { preferences ->
            collector.emit(preferences[DataStoreManager.PRESERVE_EPUB_BACKGROUND] ?: true)
        }
    }
}
