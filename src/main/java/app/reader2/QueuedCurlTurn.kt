/*
 * Holds one queued curl page turn: its direction, gesture start, input kind, expedite flag and
 * page generation. The one-argument constructor makes a plain tap turn.
 */
package app.reader2

data class QueuedCurlTurn(
    val direction: CurlDirection,
    val gestureStartY: Float?,
    val input: TurnInput,
    val expedited: Boolean,
    val pageGeneration: Long
) {
    constructor(direction: CurlDirection) : this(
        direction = direction,
        gestureStartY = null,
        input = TurnInput.TAP,
        expedited = false,
        pageGeneration = 0L
    )
}
