/*
 * Caches synthesized audio as raw 16-bit PCM files, named by a SHA-256 key, in one directory under
 * the app cache. cacheKey hashes normalized voice settings and text into that key. ensureCached
 * runs a TtsCacheWriter over a byte flow and reports whether a valid file exists afterward;
 * moveIntoPlace publishes a finished file. openStream counts open readers per key, and trimToSize
 * and purge skip files that have readers. All of this shares the AudioCache instance lock.
 */
package app.tts

import android.content.Context

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.nio.file.AtomicMoveNotSupportedException
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.security.MessageDigest
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicLong

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

class AudioCache(context: Context) {
    companion object {
        /**
         * A key is exactly 64 lowercase hex digits, the length cacheKey produces, so fileForKey
         * refuses anything that could name a path outside dir.
         */
        internal val keyPattern = Regex("[0-9a-f]{64}")

        // Raw 16-bit PCM: a non-empty file with a whole number of samples
        private fun isValidPcmFile(file: File): Boolean = file.isFile && file.extension == "pcm" && file.length() > 0 && file.length() % 2L == 0L

        /**
         * The constant leading part and the fixed audio format tag are hashed too, so changing
         * either changes every key.
         */
        fun cacheKey(settings: TtsQuerySettings, text: String): String {
            val normalized = settings.normalized()
            return MessageDigest.getInstance("SHA-256").run {
                listOf(
                    "1",
                    normalized.provider.value,
                    normalized.endpoint,
                    normalized.model,
                    normalized.voice,
                    normalized.language,
                    "pcm_s16le_24000_mono",
                    text,
                ).forEach { part ->
                    update(part.toByteArray(Charsets.UTF_8))
                    // A zero byte after each part keeps "ab"+"c" and "a"+"bc" from hashing the
                    // same.
                    update(0)
                }
                // Negative bytes format as two unsigned digits (-1 gives "ff"), so 32 digest bytes
                // give 64 characters.
                digest().joinToString("") { byte -> "%02x".format(byte) }
            }
        }

        @Throws(IOException::class)
        fun moveIntoPlace(cache: AudioCache, file: File, destination: File) {
            synchronized(cache) {
                // When a valid file already sits at the destination, nothing is moved.
                if (!isValidPcmFile(destination)) {
                    try {
                        Files.move(file.toPath(), destination.toPath(), StandardCopyOption.ATOMIC_MOVE)
                    } catch (e: AtomicMoveNotSupportedException) {
                        // Non-atomic fallback; REPLACE_EXISTING overwrites an invalid file left at
                        // the destination.
                        Files.move(file.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING)
                    }
                    // Marks the file newest, since trimToSize evicts the oldest modification times
                    // first.
                    destination.setLastModified(System.currentTimeMillis())
                }
            }
        }
    }

    internal val dir = File(context.cacheDir, "external_tts_audio")
    internal val generation = AtomicLong(0)
    /**
     * Key to number of open PcmFileSource streams; an entry exists only while that number is above
     * zero.
     */
    private val accessCounts = LinkedHashMap<String, Int>()

    fun fileForKey(key: String): File? = if (keyPattern.matches(key)) File(dir, "$key.pcm") else null

    /**
     * Two bytes per sample: a 48,000-byte file gives 24,000. An invalid key or file gives 0.
     */
    fun sampleCount(key: String): Long = fileForKey(key)?.takeIf(::isValidPcmFile)?.length()?.div(2) ?: 0L

    @Synchronized
    fun openStream(key: String, fromSample: Long): PcmFileSource? {
        // Null for a bad key, a missing or invalid file, or a failed open.
        val file = fileForKey(key)?.takeIf(::isValidPcmFile) ?: return null
        val input = try {
            FileInputStream(file)
        } catch (e: IOException) {
            return null
        }
        accessCounts[key] = (accessCounts[key] ?: 0) + 1
        // Counts as a use, so recently read files are evicted last.
        file.setLastModified(System.currentTimeMillis())
        // Negative sample positions clamp to 0; sample 100 starts at byte 200.
        val bytes = fromSample.coerceAtLeast(0) * 2
        return PcmFileSource(input, bytes) {
            synchronized(this) {
                // A missing entry is taken as 1, so the count never drops below zero.
                val next = (accessCounts[key] ?: 1) - 1
                if (next <= 0) accessCounts.remove(key) else accessCounts[key] = next
            }
        }
    }

    private fun listCachedFiles(): List<File> = dir.listFiles()?.filter(::isValidPcmFile).orEmpty()

    internal fun deleteStaleTempFiles() {
        // Temp files older than 24 hours.
        val cutoff = System.currentTimeMillis() - 86_400_000L
        dir.listFiles()
            ?.filter { it.isFile && it.extension == "tmp" && it.lastModified() < cutoff }
            ?.forEach(File::delete)
    }

    @Synchronized
    fun trimToSize(maxSizeBytes: Long) {
        // A zero or negative limit deletes every file not in use.
        if (maxSizeBytes <= 0) {
            purge()
            return
        }
        deleteStaleTempFiles()
        // Files that are open for reading are never evicted
        val candidates = listCachedFiles().filterNot { it.nameWithoutExtension in accessCounts }.sortedBy(File::lastModified)
        // Open files still count toward the total but cannot be deleted, so the loop can end above
        // the limit. With a 10 MB limit, 14 MB total and oldest candidates of 3 MB and 2 MB, both
        // go and 9 MB remain.
        var totalBytes = listCachedFiles().sumOf(File::length)
        for (file in candidates) {
            if (totalBytes <= maxSizeBytes) break
            val length = file.length()
            // A failed delete leaves the total unchanged.
            if (file.delete()) totalBytes -= length
        }
    }

    @Synchronized
    fun purge() {
        generation.incrementAndGet()
        dir.listFiles()?.forEach { file ->
            val path = file.nameWithoutExtension
            // Deletes .pcm files that have no open reader and every .tmp file, however fresh.
            if (!(file.extension == "pcm" && path in accessCounts) && file.isFile && (
                    file.extension == "pcm" || file.extension == "tmp"
                    )
            ) {
                file.delete()
            }
        }
    }

    /**
     * Collecting the flow runs the writer to completion. The result is true whenever a valid file
     * exists afterward, even if this call wrote nothing.
     */
    suspend fun ensureCached(
        key: String,
        source: Flow<ByteArray>,
        maxSizeBytes: Long,
    ): Boolean = flow { TtsCacheWriter(this@AudioCache, key, maxSizeBytes, source)(this) }
        .collect()
        .let { fileForKey(key)?.let(::isValidPcmFile) == true }
}
