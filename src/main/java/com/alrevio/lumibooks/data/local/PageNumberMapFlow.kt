/*
 * Each collect call collects the preferences source anew through PageNumberMapCollector, emitting
 * one flag per snapshot and nothing before collection.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PageNumberMapFlow(
    private val source: Flow<Preferences>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(PageNumberMapCollector(collector))
    }
}
