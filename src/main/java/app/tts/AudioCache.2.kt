package app.tts

import java.io.FileInputStream
import java.io.IOException
import java.security.MessageDigest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

// The rest of class AudioCache (kept out of the build until TtsQuerySettings, PcmFileSource and
// TtsCacheWriter compile): move these members into AudioCache.kt, then delete this file.
class AudioCache {
    companion object {
        fun cacheKey(settings: TtsQuerySettings, text: String): String {
            val normalized = settings.normalized()
            return MessageDigest.getInstance("SHA-256").run {
                listOf(
                    "1",
                    normalized.provider.id,
                    normalized.endpoint,
                    normalized.model,
                    normalized.voice,
                    normalized.language,
                    "pcm_s16le_24000_mono",
                    text,
                ).forEach { part ->
                    update(part.toByteArray(Charsets.UTF_8))
                    // A zero byte after each part keeps fields apart, so "ab"+"c" and "a"+"bc"
                    // give different keys.
                    update(0)
                }
                // Hex of a 32-byte digest is 64 lowercase characters, matching keyPattern.
                digest().joinToString("") { byte -> "%02x".format(byte) }
            }
        }

    }

    @Synchronized
    fun openStream(key: String, fromSample: Long): PcmFileSource? {
        val file = fileForKey(key)?.takeIf(::isValidPcmFile) ?: return null
        val input = try {
            FileInputStream(file)
        } catch (e: IOException) {
            return null
        }
        // Counts open readers per key; trimToSize and purge skip keys present here.
        accessCounts[key] = (accessCounts[key] ?: 0) + 1
        file.setLastModified(System.currentTimeMillis())
        // Negative start positions read from the beginning; sample 1,000 starts at byte 2,000.
        val bytes = fromSample.coerceAtLeast(0) * 2
        return PcmFileSource(input, bytes) {
            synchronized(this) {
                // Closing drops the count and removes the key at zero so the file becomes
                // evictable again.
                val next = (accessCounts[key] ?: 1) - 1
                if (next <= 0) accessCounts.remove(key) else accessCounts[key] = next
            }
        }
    }

    /**
     * Returns true only if a valid file exists for the key after the writer's flow completes.
     */
    suspend fun ensureCached(
        key: String,
        source: Flow<ByteArray>,
        maxSizeBytes: Long,
    ): Boolean = TtsCacheWriter(this, key, maxSizeBytes, source).run()
        .collect()
        .let { fileForKey(key)?.let(::isValidPcmFile) == true }
}
