/*
 * Maps each preferences snapshot to the nickname string, substituting the default_nickname
 * resource from the manager's context when none is stored.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import com.alrevio.lumibooks.R
import kotlinx.coroutines.flow.FlowCollector

internal class DataStoreManagerMap81Collector(
    private val collector: FlowCollector<String>,
    private val manager: DataStoreManager,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The resource is looked up again on every emission where the key is missing, never
        // cached.
        collector.emit(value[DataStoreManager.NICKNAME] ?: manager.context.getString(R.string.default_nickname))
    }
}
