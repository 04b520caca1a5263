/*
 * Reads the daily goal from each preferences snapshot and forwards it downstream.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class DailyGoalFlowCollector(private val downstream: FlowCollector<Int>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key yields 30.
        val goal = value[DataStoreManager.DAILY_GOAL] ?: 30
        downstream.emit(goal)
    }
}
