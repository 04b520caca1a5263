/*
 * Saves whether the reader shows the battery indicator as a boolean preference.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

suspend fun MutablePreferences.writeShowReaderBattery(show: Boolean) = set(DataStoreManager.SHOW_READER_BATTERY, show)
