/*
 * Maps stored preference snapshots to accent color strings, producing one emission for each
 * snapshot the source delivers.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AppAccentColorFlow(private val source: Flow<Preferences>) : Flow<String> {
  override suspend fun collect(collector: FlowCollector<String>) {
    source.collect(AppAccentColorFlowCollector(collector))
  }
}
