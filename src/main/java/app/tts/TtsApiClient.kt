package app.tts

import android.util.Base64
import com.alrevio.lumibooks.data.local.DataStoreManager
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import tts.ExternalTtsSettings

/**
 * Client of the user's external speech API: the text goes out with model, voice and style, raw
 * PCM (s16le, 24 kHz, mono) comes back as a stream of chunks.
 */
class TtsApiClient(
    private val dataStore: DataStoreManager,
    private val keyStore: TtsState,
) {
    private val http = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build()

    /** The API key for [settings]; fails when none is saved or the endpoint is plain HTTP without consent. */
    suspend fun fetchAuthorization(settings: ExternalTtsSettings): Result<String> = runCatching {
        val key = keyStore.readApiKey()?.takeIf { it.isNotBlank() } ?: throw MissingApiKeyException.INSTANCE
        val url = settings.baseUrl.toHttpUrlOrNull()
            ?: throw ExternalTtsGenericException("External TTS base URL is invalid", null)
        if (!url.isHttps && !settings.allowHttp) throw InsecureEndpointException.INSTANCE
        key
    }

    /** Speech for [text] as PCM chunks, each a whole number of samples. */
    fun synthesize(settings: ExternalTtsSettings, key: String, text: String): Flow<ByteArray> = callbackFlow {
        val call = http.newCall(request(settings, key, text))
        call.enqueue(PcmStreamCallback(this@TtsApiClient, this))
        awaitClose { call.cancel() }
    }

    /** Asks the configured service for a short sample; success once audio arrives. */
    suspend fun test(): Result<Unit> {
        val settings = dataStore.externalTtsSettings.first().normalized()
        val key = fetchAuthorization(settings).getOrElse { return Result.failure(it) }
        return try {
            synthesize(settings, key, "Hello").first()
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    private fun request(settings: ExternalTtsSettings, key: String, text: String): Request {
        val path: String
        val body = JSONObject().put("model", settings.model)
        when (settings.protocol) {
            BookSource.OPENAI_SPEECH -> {
                path = "/audio/speech"
                body.put("input", text)
                    .put("voice", settings.voice)
                    .put("response_format", "pcm")
                if (settings.style.isNotBlank()) body.put("instructions", settings.style)
            }
            // A chat completion: the style goes as the user's message, the text to speak as the
            // assistant's; the speech comes back in the answer's message (see [chatAudio]).
            BookSource.MIMO_CHAT -> {
                path = "/chat/completions"
                val messages = JSONArray()
                if (settings.style.isNotBlank()) messages.put(JSONObject().put("role", "user").put("content", settings.style))
                messages.put(JSONObject().put("role", "assistant").put("content", text))
                val audio = JSONObject().put("format", "pcm16")
                if (settings.voice.isNotBlank()) audio.put("voice", settings.voice)
                body.put("messages", messages).put("audio", audio)
            }
        }
        return Request.Builder()
            .url(settings.baseUrl.trimEnd('/') + path)
            .header("Authorization", "Bearer $key")
            .post(body.toString().toRequestBody(jsonType))
            .build()
    }

    /** The PCM of a chat completion's answer: choices[0].message.audio.data, in base64. */
    fun chatAudio(answer: String): ByteArray {
        val data = runCatching {
            JSONObject(answer).getJSONArray("choices").getJSONObject(0).getJSONObject("message").getJSONObject("audio").getString("data")
        }.getOrNull() ?: throw InvalidAudioException.INSTANCE
        val pcm = runCatching { Base64.decode(data, Base64.DEFAULT) }.getOrNull()
        if (pcm == null || pcm.isEmpty() || pcm.size % 2 != 0) throw InvalidAudioException.INSTANCE
        return pcm
    }

    /** Hands one chunk to the collector, waiting while its buffer is full. */
    fun send(channel: ProducerScope<ByteArray>, chunk: ByteArray) {
        channel.trySendBlocking(chunk)
    }

    /** The error an unsuccessful HTTP answer stands for. */
    fun errorFor(response: Response): ExternalTtsException = when (response.code) {
        401, 403 -> UnauthorizedException.INSTANCE
        429 -> RateLimitedException.INSTANCE
        else -> ExternalTtsGenericException("External TTS request failed: HTTP ${response.code}", null)
    }

    fun mapError(e: Exception): ExternalTtsException = when (e) {
        is ExternalTtsException -> e
        is IOException -> NetworkFailureException(e)
        else -> UnknownExternalTtsException(e.message ?: "External TTS failed", e)
    }

    companion object {
        val jsonType: MediaType = "application/json; charset=utf-8".toMediaType()
    }
}
