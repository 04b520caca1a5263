package tts

import app.tts.BookSource

/** The user's external (HTTP) TTS service; the API key is kept apart from it. */
data class ExternalTtsSettings(
    val enabled: Boolean = false,
    val protocol: BookSource = BookSource.OPENAI_SPEECH,
    val baseUrl: String = "",
    val model: String = "",
    val voice: String = "",
    val style: String = "",
    val allowHttp: Boolean = false,
    val consentVersion: Int = 0,
    val consentAcceptedAt: Long = 0L
) {
    /** Trims the text fields and drops trailing slashes from the base URL; consent values are at least 0. */
    fun normalized(): ExternalTtsSettings = copy(
        baseUrl = baseUrl.trim().trimEnd('/'),
        model = model.trim(),
        voice = voice.trim(),
        style = style.trim(),
        consentVersion = consentVersion.coerceAtLeast(0),
        consentAcceptedAt = consentAcceptedAt.coerceAtLeast(0L)
    )
}
