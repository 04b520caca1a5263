/*
 * Maps stored preference snapshots to icon style strings; each collect call wraps the caller's
 * collector in a new adapter.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AppIconStyleFlow(private val source: Flow<Preferences>) : Flow<String> {
  override suspend fun collect(collector: FlowCollector<String>) {
    source.collect(AppIconStyleFlowCollector(collector))
  }
}
