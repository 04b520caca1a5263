/*
 * Saves the screen sleep timeout in seconds as given, with no range check.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

suspend fun MutablePreferences.writeScreenSleepTimeoutSeconds(seconds: Int) = set(DataStoreManager.SCREEN_SLEEP_TIMEOUT_SECONDS, seconds)
