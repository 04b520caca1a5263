/*
 * Adapts the preferences source into a Boolean flow by collecting it through a
 * LiquidGlassHdrCollector made for each downstream collector.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LiquidGlassHdrFlow(private val source: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // A fresh wrapper is made for each collect call, so separate collectors hold no shared
        // state here.
        source.collect(LiquidGlassHdrCollector(collector))
    }
}
