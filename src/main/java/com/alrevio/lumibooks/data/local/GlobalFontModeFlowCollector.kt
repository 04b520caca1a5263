package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Only two strings ever reach downstream: "default" or "system".
 */
internal class GlobalFontModeFlowCollector(
  private val downstream: FlowCollector<String>,
) : FlowCollector<Preferences> {
  override suspend fun emit(value: Preferences) {
    val stored = value[DataStoreManager.GLOBAL_FONT_MODE]
    // Anything other than an explicit "default" (including a missing value) falls back to "system".
    downstream.emit(if (stored == "default") "default" else "system")
  }
}
