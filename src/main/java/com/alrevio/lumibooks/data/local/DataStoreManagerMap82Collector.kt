/*
 * Reduces each preferences snapshot to one Int fingerprint of the entries whose key names the
 * manager reports as portable.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class DataStoreManagerMap82Collector(
    private val collector: FlowCollector<Int>,
    private val manager: DataStoreManager,
) : FlowCollector<Preferences> {
    /**
     * The fold depends on entry order, which is why the entries are sorted first. With no portable
     * entries the result is 1, and one entry with key-name hash k and value hash v gives 31 + k +
     * v, wrapping on Int overflow.
     */
    override suspend fun emit(value: Preferences) {
        // Hash over the sorted portable entries, so any change to them yields a new value
        collector.emit(
            value.asMap()
                .filterKeys { manager.isPortablePreferenceKey(it.name) }
                .entries
                .sortedWith(PortablePreferenceKeyComparator())
                .fold(1) { hash, (key, entryValue) ->
                    31 * hash + key.name.hashCode() + entryValue.hashCode()
                },
        )
    }
}
