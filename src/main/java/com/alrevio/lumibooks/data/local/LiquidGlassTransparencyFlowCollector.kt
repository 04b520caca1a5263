/*
 * Forwards the stored transparency for each snapshot to the wrapped collector.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class LiquidGlassTransparencyFlowCollector(
  private val downstream: FlowCollector<Float>,
) : FlowCollector<Preferences> {
  override suspend fun emit(value: Preferences) {
    // A missing key yields 0.55; stored values are not clamped to any range.
    downstream.emit(value[DataStoreManager.LIQUID_GLASS_TRANSPARENCY] ?: 0.55f)
  }
}
