package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class ScreenSleepTimeoutFlowCollector(private val downstream: FlowCollector<Int>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val savedTimeout = value[DataStoreManager.SCREEN_SLEEP_TIMEOUT_SECONDS]
        // Falls back to 0 when nothing is stored or the stored value is not one of the offered options.
        val timeout = if (savedTimeout != null && DataStoreManager.SCREEN_SLEEP_TIMEOUT_SECONDS_OPTIONS.contains(savedTimeout)) {
            savedTimeout
        } else {
            0
        }
        downstream.emit(timeout)
    }
}
