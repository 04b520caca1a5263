/*
 * Pairs a page-turn request with the location it turns from, if known.
 */
package app.tts

data class PendingPageTurn(
    val request: TtsPageTurnRequest,
    val sourceLocation: TtsPageLocation?,
)
