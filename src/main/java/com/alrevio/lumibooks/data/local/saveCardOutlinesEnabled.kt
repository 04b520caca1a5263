/*
 * Stores the card-outline flag in the passed preferences, replacing any earlier value.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

suspend fun saveCardOutlinesEnabled(prefs: MutablePreferences, enabled: Boolean) {
    prefs[DataStoreManager.CARD_OUTLINES_ENABLED] = enabled
}
