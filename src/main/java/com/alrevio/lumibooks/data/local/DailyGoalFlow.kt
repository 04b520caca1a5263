/*
 * Exposes the daily goal as an Int flow; each collect runs upstream through a new
 * DailyGoalFlowCollector wrapping the caller's collector.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DailyGoalFlow(private val upstream: Flow<Preferences>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(DailyGoalFlowCollector(collector))
    }
}
