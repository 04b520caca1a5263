package app.tts

import android.content.Context
import com.alrevio.lumibooks.data.local.DataStoreManager
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import tts.ExternalTtsSettings

/**
 * The external engine: each text is fetched from the speech API once, kept in the disk cache and
 * played from there on, through [AudioTrackPlayer].
 */
class PlaybackViewModel(
    context: Context,
    private val dataStore: DataStoreManager,
    ttsState: TtsState,
    @JvmField val cache: AudioCache,
) : SpeechEngine {
    override val isExternal: Boolean get() = true

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val client = TtsApiClient(dataStore, ttsState)
    val audioPlayer = AudioTrackPlayer(context)

    @Volatile var requestCount: Long = 0L
    var session: String? = null
    var cacheKey: String? = null
    var resumePosition: Long = -1L
    var ended: Boolean = false
    var playbackJob: Job? = null
    var prefetchJob: Job? = null
    /** The text spoken after the current one, fetched ahead while the current one plays. */
    var prefetchText: String? = null
    var speechRate: Float = 1f
    var pitch: Float = 1f

    /** Told when a clip has played to its end, with its utterance id. */
    var onUtteranceDone: ((String) -> Unit)? = null
    var onUtteranceError: ((String, Throwable) -> Unit)? = null

    private var settings = ExternalTtsSettings()

    suspend fun ensureReady() {
        settings = dataStore.externalTtsSettings.first().normalized()
    }

    fun loadDetails(): TtsQuerySettings =
        TtsQuerySettings(settings.protocol, settings.baseUrl, settings.model, settings.voice, Locale.getDefault().toLanguageTag())

    override suspend fun speak(text: String, utteranceId: String): Result<Unit> {
        stop()
        return PlaybackStarter(this, text, "", 0L, utteranceId)()
    }

    /** The clip in the cache, or fetched from the service and written to the cache as it plays. */
    suspend fun playAudio(token: Long, text: String, session: String, details: TtsQuerySettings, cacheKey: String, startSample: Long, cachedSamples: Long) {
        try {
            val chunks: Flow<ByteArray> = if (cachedSamples > 0) {
                val source = cache.openStream(cacheKey, startSample) ?: throw InvalidAudioException.INSTANCE
                source.chunks.onCompletion { source.close() }
            } else {
                val key = client.fetchAuthorization(settings).getOrThrow()
                val limit = cacheLimitBytes()
                flow { TtsCacheWriter(cache, cacheKey, limit, client.synthesize(settings, key, text))(this) }
            }
            audioPlayer.play(chunks)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            if (token == requestCount) onUtteranceError?.invoke(session, e)
        }
    }

    /** Fetches [prefetchText] into the cache while the current clip plays; failures wait for its turn. */
    suspend fun prefetchNext(token: Long) {
        val text = prefetchText ?: return
        val details = loadDetails()
        val key = AudioCache.cacheKey(details, text)
        if (token != requestCount || cache.sampleCount(key) > 0) return
        try {
            val apiKey = client.fetchAuthorization(settings).getOrThrow()
            cache.ensureCached(key, client.synthesize(settings, apiKey, text), cacheLimitBytes())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
        }
    }

    /** The player reached the end of the current clip. */
    fun handlePlayerEvent() {
        ended = true
        session?.let { onUtteranceDone?.invoke(it) }
    }

    private suspend fun cacheLimitBytes(): Long = dataStore.externalTtsCacheLimitMb.first() * 1024L * 1024L

    override suspend fun pause() {
        audioPlayer.pause()
    }

    override suspend fun resume(): Boolean = audioPlayer.resume()

    override suspend fun stop() {
        requestCount++
        playbackJob?.cancelAndJoin()
        prefetchJob?.cancelAndJoin()
        playbackJob = null
        prefetchJob = null
    }

    override suspend fun applyRate(rate: Float) {
        speechRate = rate
        audioPlayer.speed = rate
        audioPlayer.applyParams()
    }

    override suspend fun applyPitch(pitch: Float) {
        this.pitch = pitch
        audioPlayer.pitch = pitch
        audioPlayer.applyParams()
    }
}
