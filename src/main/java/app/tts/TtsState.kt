package app.tts

import android.content.Context

/** The external TTS service's API key, kept in the app's private preferences apart from the TTS settings. */
class TtsState(context: Context) {
    private val prefs = context.getSharedPreferences("external_tts_key", Context.MODE_PRIVATE)

    fun readApiKey(): String? = prefs.getString("api_key", null)

    fun saveApiKey(key: String) {
        prefs.edit().putString("api_key", key).apply()
    }
}
