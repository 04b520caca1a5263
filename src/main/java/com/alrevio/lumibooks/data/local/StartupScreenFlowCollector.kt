/*
 * Forwards the startup screen for each snapshot after DataStoreManager.normalizeStartupScreen
 * cleans it.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class StartupScreenFlowCollector(
  private val downstream: FlowCollector<String>,
) : FlowCollector<Preferences> {
  override suspend fun emit(value: Preferences) {
    // The raw value is null when the key is absent.
    downstream.emit(
      DataStoreManager.normalizeStartupScreen(value[DataStoreManager.STARTUP_SCREEN]),
    )
  }
}
