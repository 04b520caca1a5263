/*
 * Emits the reader background image blur in dp, read again for each upstream Preferences snapshot.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ReaderBackgroundImageBlurFlow(
    private val upstream: Flow<Preferences>
) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        // An absent key gives 0f. Stored values are clamped into 0..40, so 55f emits 40f and -3f
        // emits 0f.
        upstream.collect { preferences ->
            collector.emit(
                (preferences[DataStoreManager.READER_BACKGROUND_IMAGE_BLUR_DP] ?: 0f).coerceIn(
                    0f,
                    40f
                )
            )
        }
    }
}
