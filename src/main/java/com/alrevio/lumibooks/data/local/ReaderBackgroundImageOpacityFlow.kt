/*
 * Emits the reader background image opacity, read again for each upstream Preferences snapshot.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ReaderBackgroundImageOpacityFlow(
    private val upstream: Flow<Preferences>
) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        // An absent key gives full opacity, 1f. Stored values are clamped into 0..1, so 1.4f emits
        // 1f and -0.2f emits 0f.
        upstream.collect { preferences ->
            collector.emit(
                (preferences[DataStoreManager.READER_BACKGROUND_IMAGE_OPACITY] ?: 1f).coerceIn(
                    0f,
                    1f
                )
            )
        }
    }
}
