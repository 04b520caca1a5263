/*
 * Records whether two-page spread is on in the preferences being edited.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

suspend fun MutablePreferences.saveTwoPageSpreadEnabled(enabled: Boolean) {
    this[DataStoreManager.TWO_PAGE_SPREAD_ENABLED] = enabled
}
