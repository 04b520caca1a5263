/*
 * Maps stored preference snapshots to font type strings, wrapping the caller's collector afresh on
 * every collect call.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FontTypeFlow(private val source: Flow<Preferences>) : Flow<String> {
  override suspend fun collect(collector: FlowCollector<String>) {
    source.collect(FontTypeFlowCollector(collector))
  }
}
