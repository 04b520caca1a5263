/*
 * Saves whether the splash screen is enabled as a boolean preference.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

suspend fun MutablePreferences.writeSplashEnabled(enabled: Boolean) = set(DataStoreManager.SPLASH_ENABLED, enabled)
