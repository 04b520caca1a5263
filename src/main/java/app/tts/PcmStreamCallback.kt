package app.tts

import java.io.IOException
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.isActive
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Streams the speech API's answer into [channel] as PCM chunks of whole 16-bit samples, closing it
 * with the mapped error when the request or the audio fails.
 */
class PcmStreamCallback(
    private val client: TtsApiClient,
    private val channel: ProducerScope<ByteArray>,
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        // A cancelled call reports no error, so a cancellation is not surfaced as a network
        // failure.
        val error: Throwable? = if (call.isCanceled()) null else client.mapError(e)
        channel.close(error)
    }

    override fun onResponse(call: Call, response: Response) {
        response.use {
            if (!response.isSuccessful) {
                channel.close(client.errorFor(response))
                return
            }
            val body = response.body
            if (body != null) {
                val contentType = body.contentType()?.toString()
                // A chat completion answers in JSON with the speech inside.
                if (contentType != null && contentType.startsWith("application/json", true)) {
                    try {
                        client.send(channel, client.chatAudio(body.string()))
                        channel.close(null)
                    } catch (e: Exception) {
                        channel.close(if (e is ExternalTtsException) e else client.mapError(e))
                    }
                    return
                }
                // A missing content type is accepted along with raw PCM types; any other type
                // falls through and fails with InvalidAudioException.
                if (contentType == null || contentType.startsWith("audio/pcm", true)
                    || contentType.startsWith("audio/L16", true)
                    || contentType.startsWith("application/octet-stream", true)
                ) {
                    try {
                        body.byteStream().use { stream ->
                            val buffer = ByteArray(8192)
                            var pendingByte: Byte? = null
                            while (true) {
                                val read = stream.read(buffer)
                                // At end of stream a leftover odd byte means the body ended
                                // mid-sample, so it fails instead of completing.
                                if (read == -1) {
                                    if (pendingByte != null) {
                                        throw InvalidAudioException.INSTANCE
                                    }
                                    break
                                }
                                // When the collector is gone the HTTP call is cancelled and the
                                // stream is abandoned without emitting more audio.
                                if (!channel.isActive) {
                                    call.cancel()
                                    channel.close(null)
                                    return
                                }
                                if (read != 0) {
                                    val chunk: ByteArray
                                    // A pending odd byte from the previous read is prepended so
                                    // each emitted chunk starts on a 16-bit sample boundary.
                                    if (pendingByte == null) {
                                        chunk = buffer.copyOf(read)
                                    } else {
                                        chunk = ByteArray(read + 1)
                                        chunk[0] = pendingByte
                                        buffer.copyInto(chunk, 1, 0, read)
                                    }
                                    // Only even-length chunks are emitted; an odd trailing byte is carried into the next read.
                                    if (chunk.size % 2 == 0) {
                                        client.send(channel, chunk)
                                        pendingByte = null
                                    } else {
                                        // The last byte is held back and the even-length prefix is
                                        // emitted; for a chunk of 5 bytes, 4 go out and 1 waits.
                                        pendingByte = chunk.last()
                                        client.send(channel, chunk.copyOf(chunk.size - 1))
                                    }
                                }
                            }
                        }
                        channel.close(null)
                    } catch (e: Exception) {
                        // An ExternalTtsException is passed on unchanged; any other exception is
                        // mapped first.
                        val error: ExternalTtsException = if (e is ExternalTtsException) e else client.mapError(e)
                        channel.close(error)
                    }
                    return
                }
            }
            channel.close(InvalidAudioException.INSTANCE)
        }
    }
}
