/*
 * Collecting runs the preferences source through VolumePageTurnMapCollector, emitting one
 * page-turn flag per snapshot, in source order.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class VolumePageTurnMapFlow(
    private val source: Flow<Preferences>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(VolumePageTurnMapCollector(collector))
    }
}
