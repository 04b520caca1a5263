/*
 * Immutable snapshot of reader speech playback, rate, book, error and sleep timer.
 */
package app.reader

import app.tts.PlaybackState2

internal data class ReaderTtsState(
    val playbackState: PlaybackState2,
    val speechRate: Float,
    val activeBookId: String?,
    val errorMessage: String?,
    val sleepTimerRemainingMs: Long?
)
