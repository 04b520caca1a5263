/*
 * Turns each Preferences snapshot into exactly one VoiceModel. emit reads the stored selection,
 * the legacy engine and the consent fields, then picks a model. parseProviderSelection decodes the
 * serialized selection string.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import app.tts.AiModel
import app.tts.AndroidEngine
import app.tts.SystemModel
import app.tts.VoiceModel

class DataStoreManagerMap27Collector<T>(private val collector: FlowCollector<VoiceModel>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val prefs = value as Preferences

        val selectionRaw = prefs[DataStoreManager.TTS_PROVIDER_SELECTION]
        val legacyEngine = prefs[DataStoreManager.PREFERRED_TTS_ENGINE]
        // Consent counts only when the flag is true and the stored version is at least 1. Missing
        // entries default to false and 0, so an unset version never counts.
        val consentAccepted = (prefs[DataStoreManager.EXTERNAL_TTS_ENABLED] ?: false) &&
            (prefs[DataStoreManager.EXTERNAL_TTS_CONSENT_VERSION] ?: 0) >= 1

        val engine: VoiceModel = when {
            selectionRaw != null -> parseProviderSelection(selectionRaw)
            consentAccepted -> AiModel.INSTANCE
            legacyEngine.isNullOrBlank() -> SystemModel.INSTANCE
            else -> AndroidEngine(legacyEngine)
        }
        collector.emit(engine)
    }

    /** Maps the serialized form to an engine model. Unknown strings degrade to SystemModel. */
    private fun parseProviderSelection(raw: String): VoiceModel = when {
        raw == "ai" -> AiModel.INSTANCE
        raw == "system" -> SystemModel.INSTANCE
        // For example, "android:x" yields AndroidEngine("x"). Both "android:" and "android:  "
        // leave a blank ID and fall back to SystemModel.
        raw.startsWith("android:") -> raw.removePrefix("android:").takeIf { it.isNotBlank() }
            ?.let { AndroidEngine(it) }
            ?: SystemModel.INSTANCE
        else -> SystemModel.INSTANCE
    }
}
