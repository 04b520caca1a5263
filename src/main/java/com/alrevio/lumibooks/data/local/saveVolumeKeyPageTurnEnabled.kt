/*
 * Records whether volume keys turn pages in the preferences being edited.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

suspend fun MutablePreferences.saveVolumeKeyPageTurnEnabled(enabled: Boolean) {
    this[DataStoreManager.VOLUME_KEY_PAGE_TURN] = enabled
}
