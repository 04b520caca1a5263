/*
 * Emits the stored two-page spread setting for each preferences snapshot, and emits true when
 * nothing has been saved.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class TwoPageSpreadCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit((value[DataStoreManager.TWO_PAGE_SPREAD_ENABLED] ?: true))
    }
}
