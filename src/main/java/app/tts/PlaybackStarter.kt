/*
 * Starts playback on the view model. It takes a new request token, resolves the cache key and
 * picks a start offset. It then resets the target's playback fields and launches the playback and
 * prefetch jobs on the target's scope. Failures come back as a Result, while cancellation is
 * rethrown so it still propagates.
 */
package app.tts

import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

class PlaybackStarter(
    private val target: PlaybackViewModel,
    private val key: String,
    private val date: String,
    private val durationMs: Long,
    private val session: String
) {
    suspend operator fun invoke(): Result<Unit> = try {
        target.ensureReady()
        // Each call takes the next token and passes it to both launched jobs.
        val nextToken = target.requestCount + 1L
        target.requestCount = nextToken
        val details = target.loadDetails()
        val cacheKey = AudioCache.cacheKey(details, key)
        val cachedSamples = target.cache.sampleCount(cacheKey)
        // Resume from the requested position only when the same audio is already cached
        val startMs = if (date == cacheKey && cachedSamples > 0) {
            // With 500 cached samples and durationMs 800, playback starts at 499; a negative value
            // becomes 0.
            durationMs.coerceIn(0L, cachedSamples - 1)
        } else {
            0L
        }
        target.audioPlayer.listener = { target.handlePlayerEvent() }
        target.session = session
        target.cacheKey = cacheKey
        target.resumePosition = -1L
        target.ended = false
        target.playbackJob = target.scope.launch {
            target.playAudio(nextToken, key, session, details, cacheKey, startMs, cachedSamples)
        }
        target.prefetchJob = target.scope.launch {
            target.prefetchNext(nextToken)
        }
        Result.success(Unit)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
}
