/*
 * Encodes the whole preset list with CustomFontPresetCodec into one stored value, so each save
 * replaces every earlier preset.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences
import com.alrevio.lumibooks.domain.model.CustomFontPreset
import com.alrevio.lumibooks.domain.model.CustomFontPresetCodec

suspend fun saveCustomFonts(prefs: MutablePreferences, presets: List<CustomFontPreset>) {
    prefs[DataStoreManager.CUSTOM_FONTS] = CustomFontPresetCodec.encode(presets)
}
