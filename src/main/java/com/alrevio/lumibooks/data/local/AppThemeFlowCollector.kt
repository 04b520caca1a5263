/*
 * Emits the stored theme name for every preferences snapshot received.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class AppThemeFlowCollector(
  private val downstream: FlowCollector<String>,
) : FlowCollector<Preferences> {
  override suspend fun emit(value: Preferences) {
    // A missing key yields "lumi"; stored strings pass through unvalidated.
    downstream.emit(value[DataStoreManager.APP_THEME] ?: "lumi")
  }
}
