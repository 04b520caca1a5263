/*
 * Stores the brightness value in the passed preferences under its key.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

suspend fun saveBrightness(prefs: MutablePreferences, value: Float) {
    prefs[DataStoreManager.BRIGHTNESS] = value
}
