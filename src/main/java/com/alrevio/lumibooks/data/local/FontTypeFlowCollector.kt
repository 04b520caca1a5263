/*
 * Emits the stored font type for every preferences snapshot received.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class FontTypeFlowCollector(
  private val downstream: FlowCollector<String>,
) : FlowCollector<Preferences> {
  override suspend fun emit(value: Preferences) {
    // A missing key yields "system"; stored strings pass through without any check.
    downstream.emit(value[DataStoreManager.FONT_TYPE] ?: "system")
  }
}
