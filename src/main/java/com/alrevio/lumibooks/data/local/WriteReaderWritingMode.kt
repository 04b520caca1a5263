/*
 * Stores a reader writing mode under a caller-chosen string key, saving the mode's key string
 * rather than the mode object.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import com.alrevio.lumibooks.domain.model.ReaderWritingMode

suspend fun MutablePreferences.writeReaderWritingMode(key: Preferences.Key<String>, mode: ReaderWritingMode) = set(key, mode.key)
