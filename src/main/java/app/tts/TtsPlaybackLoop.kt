/*
 * Drives a TtsPlayer's playback controls and sleep timer, reading and writing the player's shared
 * state. Pause and resume act only from PLAYING and PAUSED respectively.
 */
package app.tts

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class TtsPlaybackLoop(private val player: TtsPlayer, private val minutes: Int) {
    /**
     * collectLatest cancels the previous adjustment when a new rate arrives.
     */
    suspend fun adjustSpeechRate() = player.dataStore.ttsSpeechRate.collectLatest(SpeedAdjuster(player))

    suspend fun adjustPitch() = player.dataStore.ttsPitch.collectLatest(SpeedAdjuster(player, adjustSpeechRate = false))

    suspend fun pausePlayback() {
        val state = player.playbackState
        if (state.value != PlaybackState.PLAYING) return
        val engine = player.activeEngine
        if (!engine.isExternal) player.activeUtteranceId = null
        engine.pause()
        state.value = PlaybackState.PAUSED
    }

    suspend fun resumePlayback() {
        val state = player.playbackState
        // Resuming needs segments; with none, the state stays PAUSED.
        if (state.value != PlaybackState.PAUSED || player.segments.isEmpty()) return
        state.value = PlaybackState.PLAYING
        val engine = player.activeEngine
        // Start the current segment again when the engine could not just continue
        if (!engine.resume()) player.playCurrentSegment()
    }

    suspend fun startTimer() {
        // Minutes to milliseconds: 30 gives 1,800,000.
        val remainingMs = minutes * 60_000L
        player.sleepTimerRemaining.value = remainingMs
        // Replace any countdown that is already running
        player.sleepTimerJob?.cancel()
        player.sleepTimerJob = player.scope.launch { player.runTimerCountdown(remainingMs) }
    }

    suspend fun stopAfterTurn() = player.stopPlayback(triggerAutoStop = false)
}
