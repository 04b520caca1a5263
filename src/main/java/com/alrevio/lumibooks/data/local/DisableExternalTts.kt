/*
 * Turns external TTS off in a preferences set being edited and, when the stored provider selection
 * is "ai", rewrites that selection to "system"; other selections are left as they are.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences
import app.tts.AiModel
import app.tts.AndroidEngine
import app.tts.SystemModel

internal suspend fun MutablePreferences.disableExternalTts() {
    this[DataStoreManager.EXTERNAL_TTS_ENABLED] = false

    // A missing selection falls to the else branch as null, so nothing is rewritten.
    val selection = this[DataStoreManager.TTS_PROVIDER_SELECTION]
    val provider = when {
        selection == "system" -> SystemModel.INSTANCE
        selection == "ai" -> AiModel.INSTANCE
        // For example, "android:" alone leaves a blank name and yields null instead of an engine.
        selection?.startsWith("android:") == true -> selection.removePrefix("android:")
            .takeIf { it.isNotBlank() }
            ?.let(::AndroidEngine)

        else -> null
    }

    // An AI selection is reset to the system provider.
    if (provider == AiModel.INSTANCE) {
        this[DataStoreManager.TTS_PROVIDER_SELECTION] = "system"
    }
}
