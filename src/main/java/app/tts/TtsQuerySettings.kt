/*
 * Describes the settings of one external speech request, with a copy whose strings are tidied
 * before use.
 */
package app.tts

/** What the external service is asked with; together with the text it names one cached clip. */
data class TtsQuerySettings(
    val provider: BookSource,
    val endpoint: String,
    val model: String,
    val voice: String,
    val language: String,
) {
    /**
     * Only outer whitespace is trimmed, and the endpoint also loses every trailing slash, so "
     * api/v1// " becomes "api/v1".
     */
    fun normalized(): TtsQuerySettings = copy(
        endpoint = endpoint.trim().trimEnd('/'),
        model = model.trim(),
        voice = voice.trim(),
        language = language.trim(),
    )
}
