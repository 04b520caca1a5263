/*
 * Reads the accent color key from each snapshot and forwards the normalized result downstream.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import com.alrevio.lumibooks.domain.model.normalizeAppAccentHex
import kotlinx.coroutines.flow.FlowCollector

internal class AppAccentColorFlowCollector(
  private val downstream: FlowCollector<String>,
) : FlowCollector<Preferences> {
  override suspend fun emit(value: Preferences) {
    // An absent key reaches normalizeAppAccentHex as null.
    downstream.emit(normalizeAppAccentHex(value[DataStoreManager.APP_ACCENT_COLOR]))
  }
}
