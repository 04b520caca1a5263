/*
 * Records a text alignment in two places: the plain alignment preference and the active reader
 * theme suite.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences
import com.alrevio.lumibooks.domain.model.ReaderTextAlignment

suspend fun DataStoreManager.withTextAlignment(alignment: ReaderTextAlignment, preferences: MutablePreferences) {
    preferences[DataStoreManager.TEXT_ALIGNMENT] = alignment.key
    // The active suite's settings are copied with only textAlignment replaced.
    updateActiveReaderThemeSuite(preferences) { settings -> settings.copy(textAlignment = alignment) }
}
