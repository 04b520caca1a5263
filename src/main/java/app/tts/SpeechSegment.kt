package app.tts

/** One sentence spoken at a time; offsets are characters of the chapter the page belongs to. */
data class SpeechSegment(
    val text: String,
    val startOffset: Int,
    val endOffset: Int,
    val location: TtsPageLocation,
)
