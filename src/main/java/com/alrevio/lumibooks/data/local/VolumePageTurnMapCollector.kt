/*
 * Converts each preferences snapshot into the volume-key page-turn flag and passes it to the
 * downstream collector.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class VolumePageTurnMapCollector<T>(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // An unset key counts as false, so volume keys do not turn pages until this is stored as
        // true.
        val enabled = (value as Preferences)[DataStoreManager.VOLUME_KEY_PAGE_TURN] ?: false
        downstream.emit(enabled)
    }
}
