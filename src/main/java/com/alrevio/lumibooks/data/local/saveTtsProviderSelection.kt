/*
 * Stores the chosen voice model as its key inside the preferences being edited.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences
import app.tts.VoiceModel

suspend fun MutablePreferences.saveTtsProviderSelection(selection: VoiceModel) {
    this[DataStoreManager.TTS_PROVIDER_SELECTION] = selection.getKey()
}
