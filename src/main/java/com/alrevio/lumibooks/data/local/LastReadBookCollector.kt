/*
 * Forwards the stored last-read book value from each preferences snapshot downstream, passing null
 * through when the key is unset.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class LastReadBookCollector(
    private val downstream: FlowCollector<String?>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[DataStoreManager.LAST_READ_BOOK])
    }
}
