/*
 * Builds one ExternalTtsSettings for each Preferences snapshot and emits it downstream, without
 * dropping values equal to the last one.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import app.tts.BookSource
import tts.ExternalTtsSettings

class ExternalTtsMapCollector(
    private val `$this_unsafeFlow`: FlowCollector<ExternalTtsSettings>,
) : FlowCollector<Preferences> {
    public override suspend fun emit(`value`: Preferences) {
        val prefs: Preferences = value
        // The arguments are positional, so their order must match the ExternalTtsSettings
        // constructor. An unknown or missing protocol falls back to OPENAI_SPEECH, absent strings
        // become empty, absent flags become false, the consent version becomes 0 and the accepted
        // time becomes 0L.
        `$this_unsafeFlow`.emit(ExternalTtsSettings(prefs[DataStoreManager.EXTERNAL_TTS_ENABLED] ?:
                false, BookSource.allSources.firstOrNull { it.value == prefs[DataStoreManager.EXTERNAL_TTS_PROTOCOL] } ?: BookSource.OPENAI_SPEECH,
                prefs[DataStoreManager.EXTERNAL_TTS_BASE_URL] ?: "", prefs[DataStoreManager.EXTERNAL_TTS_MODEL] ?: "", prefs[DataStoreManager.EXTERNAL_TTS_VOICE] ?: "", prefs[DataStoreManager.EXTERNAL_TTS_STYLE] ?: "", prefs[DataStoreManager.EXTERNAL_TTS_ALLOW_HTTP] ?: false, prefs[DataStoreManager.EXTERNAL_TTS_CONSENT_VERSION] ?: 0, prefs[DataStoreManager.EXTERNAL_TTS_CONSENT_ACCEPTED_AT] ?: 0L))
    }
}
