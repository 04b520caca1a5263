/*
 * Copies each field of the external TTS settings into its own preference key, storing the protocol
 * as its value string. The settings are taken as already normalized, because nothing here checks
 * or clamps them.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences
import tts.ExternalTtsSettings

suspend fun saveExternalTtsSettings(prefs: MutablePreferences, normalized: ExternalTtsSettings) {
    prefs[DataStoreManager.EXTERNAL_TTS_ENABLED] = normalized.enabled
    prefs[DataStoreManager.EXTERNAL_TTS_PROTOCOL] = normalized.protocol.value
    prefs[DataStoreManager.EXTERNAL_TTS_BASE_URL] = normalized.baseUrl
    prefs[DataStoreManager.EXTERNAL_TTS_MODEL] = normalized.model
    prefs[DataStoreManager.EXTERNAL_TTS_VOICE] = normalized.voice
    prefs[DataStoreManager.EXTERNAL_TTS_STYLE] = normalized.style
    prefs[DataStoreManager.EXTERNAL_TTS_ALLOW_HTTP] = normalized.allowHttp
    prefs[DataStoreManager.EXTERNAL_TTS_CONSENT_VERSION] = normalized.consentVersion
    prefs[DataStoreManager.EXTERNAL_TTS_CONSENT_ACCEPTED_AT] = normalized.consentAcceptedAt
    // Switch the provider only once the external service is enabled and consent was given.
    if (normalized.enabled && normalized.consentVersion >= 1) {
        // The provider selection is never reset here, so disabling the service leaves an earlier
        // "ai" selection in place.
        prefs[DataStoreManager.TTS_PROVIDER_SELECTION] = "ai"
    }
}
