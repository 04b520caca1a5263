/*
 * Records a page turn from an optional source to a target, with acknowledgement time.
 */
package app.tts

data class AcknowledgedPageTurn(
    val sourceLocation: TtsPageLocation?,
    val targetLocation: TtsPageLocation,
    val acknowledgedAtNanos: Long,
)
