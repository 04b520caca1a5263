/*
 * Maps each preferences snapshot to a brightness float and forwards it downstream, emitting -1
 * when DataStoreManager.BRIGHTNESS is unset.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class BrightnessCollector(
    private val downstream: FlowCollector<Float>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[DataStoreManager.BRIGHTNESS] ?: -1f)
    }
}
