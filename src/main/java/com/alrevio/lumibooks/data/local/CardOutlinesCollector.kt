/*
 * Maps each preferences snapshot to the card-outlines flag and passes it to the downstream
 * collector; CardOutlinesFlow uses it as its adapter.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class CardOutlinesCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // A missing key yields false.
        collector.emit(value[DataStoreManager.CARD_OUTLINES_ENABLED] ?: false)
    }
}
