/*
 * Identifies a page-turn request by book, session, request number and target location.
 */
package app.tts

data class TtsPageTurnRequest(
    val bookId: String,
    val sessionId: Long,
    val requestId: Long,
    val location: TtsPageLocation,
)
