/*
 * Forwards one icon style string per preferences snapshot, with the raw stored value cleaned by
 * AppIconStyle.normalize.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import com.alrevio.lumibooks.domain.model.AppIconStyle
import kotlinx.coroutines.flow.FlowCollector

internal class AppIconStyleFlowCollector(
  private val downstream: FlowCollector<String>,
) : FlowCollector<Preferences> {
  override suspend fun emit(value: Preferences) {
    // Null when the key has never been written.
    val raw = value[DataStoreManager.APP_ICON_STYLE]
    downstream.emit(AppIconStyle.normalize(raw))
  }
}
