/*
 * Maps stored preference snapshots to startup screen strings by wrapping each downstream collector
 * in a new adapter.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StartupScreenFlow(private val source: Flow<Preferences>) : Flow<String> {
  override suspend fun collect(collector: FlowCollector<String>) {
    source.collect(StartupScreenFlowCollector(collector))
  }
}
