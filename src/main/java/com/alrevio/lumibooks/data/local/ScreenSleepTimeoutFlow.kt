/*
 * Exposes the screen sleep timeout as an Int flow; each collect runs upstream through a new
 * ScreenSleepTimeoutFlowCollector.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ScreenSleepTimeoutFlow(private val upstream: Flow<Preferences>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(ScreenSleepTimeoutFlowCollector(collector))
    }
}
