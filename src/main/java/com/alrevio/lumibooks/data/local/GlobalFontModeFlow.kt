/*
 * Maps stored preference snapshots to global font mode strings, whose only possible values are
 * "default" and "system".
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class GlobalFontModeFlow(private val source: Flow<Preferences>) : Flow<String> {
  override suspend fun collect(collector: FlowCollector<String>) {
    source.collect(GlobalFontModeFlowCollector(collector))
  }
}
