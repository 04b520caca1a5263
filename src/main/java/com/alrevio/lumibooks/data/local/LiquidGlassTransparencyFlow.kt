/*
 * Maps stored preference snapshots to the transparency float, emitting once for every snapshot the
 * source delivers.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LiquidGlassTransparencyFlow(private val source: Flow<Preferences>) : Flow<Float> {
  override suspend fun collect(collector: FlowCollector<Float>) {
    source.collect(LiquidGlassTransparencyFlowCollector(collector))
  }
}
