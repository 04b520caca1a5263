package app.tts

/** The HTTP speech protocol of the external TTS service, stored by [value]. */
enum class BookSource(val value: String) {
    OPENAI_SPEECH("openai_speech"),
    MIMO_CHAT("mimo_chat");

    companion object {
        val allSources: List<BookSource> = entries
    }
}
