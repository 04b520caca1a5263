/*
 * Emits the stored predictive back setting for each preferences snapshot, treating a missing value
 * as enabled.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class PredictiveBackCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStoreManager.PREDICTIVE_BACK_ENABLED] ?: true)
    }
}
