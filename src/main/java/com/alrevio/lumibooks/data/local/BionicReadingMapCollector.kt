/*
 * Converts each preferences snapshot into the bionic-reading flag and forwards it downstream.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class BionicReadingMapCollector<T>(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // An unset key counts as false, unlike the display flags in this package, which default to
        // true.
        val enabled = (value as Preferences)[DataStoreManager.BIONIC_READING_ENABLED] ?: false
        downstream.emit(enabled)
    }
}
