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

/**
 * Disk cache of external TTS audio (16-bit PCM files named by a key). The members that need the
 * TTS pieces not built yet (cacheKey, openStream, ensureCached) stand in AudioCache.2.kt: move them
 * back here when those pieces compile.
 */
class AudioCache(context: Context) {
    companion object {
        private val keyPattern = Regex("[0-9a-f]{64}")

        // Raw 16-bit PCM: a non-empty file with a whole number of samples
        private fun isValidPcmFile(file: File): Boolean = file.isFile && file.extension == "pcm" && file.length() > 0 && file.length() % 2L == 0L

        /**
         * Only copies when no valid cached file is already at the destination, so a finished entry
         * is never overwritten by a second writer.
         */
        @Throws(IOException::class)
        fun moveIntoPlace(cache: AudioCache, file: File, destination: File) {
            synchronized(cache) {
                if (!isValidPcmFile(destination)) {
                    try {
                        Files.move(file.toPath(), destination.toPath(), StandardCopyOption.ATOMIC_MOVE)
                    } catch (e: AtomicMoveNotSupportedException) {
                        Files.move(file.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING)
                    }
                    // Touch the file so trimming, which evicts oldest modification time first,
                    // treats it as just used.
                    destination.setLastModified(System.currentTimeMillis())
                }
            }
        }
    }

    private val dir = File(context.cacheDir, "external_tts_audio")
    private val generation = AtomicLong(0)
    private val accessCounts = LinkedHashMap<String, Int>()

    /**
     * Only 64-character lowercase hex keys map to a file; anything else gives null, keeping names
     * inside the cache directory.
     */
    fun fileForKey(key: String): File? = if (keyPattern.matches(key)) File(dir, "$key.pcm") else null

    /**
     * Two bytes per sample: a 48,000-byte file holds 24,000 samples. Missing or invalid files
     * count as zero.
     */
    fun sampleCount(key: String): Long = fileForKey(key)?.takeIf(::isValidPcmFile)?.length()?.div(2) ?: 0L

    private fun listCachedFiles(): List<File> = dir.listFiles()?.filter(::isValidPcmFile).orEmpty()

    private fun deleteStaleTempFiles() {
        // Temp files older than one day count as abandoned writes.
        val cutoff = System.currentTimeMillis() - 86_400_000L
        dir.listFiles()
            ?.filter { it.isFile && it.extension == "tmp" && it.lastModified() < cutoff }
            ?.forEach(File::delete)
    }

    @Synchronized
    fun trimToSize(maxSizeBytes: Long) {
        if (maxSizeBytes <= 0) {
            purge()
            return
        }
        deleteStaleTempFiles()
        // Files that are open for reading are never evicted
        val candidates = listCachedFiles().filterNot { it.nameWithoutExtension in accessCounts }.sortedBy(File::lastModified)
        // The total includes open files, which cannot be deleted, so the loop may end still above
        // the limit.
        var totalBytes = listCachedFiles().sumOf(File::length)
        for (file in candidates) {
            if (totalBytes <= maxSizeBytes) break
            val length = file.length()
            if (file.delete()) totalBytes -= length
        }
    }

    @Synchronized
    fun purge() {
        // Bumped so writers started before the purge can tell their result is stale.
        generation.incrementAndGet()
        dir.listFiles()?.forEach { file ->
            val path = file.nameWithoutExtension
            // Deletes pcm and tmp files, except pcm files currently open for reading.
            if (!(file.extension == "pcm" && path in accessCounts) && file.isFile && (
                    file.extension == "pcm" || file.extension == "tmp"
                    )
            ) {
                file.delete()
            }
        }
    }
}
