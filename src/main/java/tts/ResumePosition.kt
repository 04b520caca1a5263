package tts

/** Where external TTS stopped in a book, so playback can resume there. */
data class ResumePosition(
    val bookId: String,
    val chapterIndex: Int,
    val pageIndex: Int,
    val startOffset: Int,
    val segmentIndex: Int,
    val text: String,
    val locator: String?,
    val positionMs: Long
)
