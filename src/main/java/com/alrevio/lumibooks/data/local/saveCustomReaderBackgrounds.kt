/*
 * Encodes the full reader background preset list with ReaderBackgroundPresetCodec and stores it
 * under one key, so every save overwrites the previous presets.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences
import com.alrevio.lumibooks.domain.model.ReaderBackgroundPreset
import com.alrevio.lumibooks.domain.model.ReaderBackgroundPresetCodec

suspend fun saveCustomReaderBackgrounds(prefs: MutablePreferences, presets: List<ReaderBackgroundPreset>) {
    prefs[DataStoreManager.CUSTOM_READER_BACKGROUNDS] = ReaderBackgroundPresetCodec.encode(presets)
}
