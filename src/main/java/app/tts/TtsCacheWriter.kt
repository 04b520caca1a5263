/*
 * Streams TTS audio from the source flow to the caller's collector while caching it. Chunks pass
 * through CountingCollector into a uniquely named temp file. Only a non-empty write that never
 * passed the limit is moved to the key's cache file, after which the cache is trimmed to the
 * limit. A generation number read before writing guards the commit.
 */
package app.tts

import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TtsCacheWriter(
    private val cache: AudioCache,
    private val key: String,
    private val limit: Long,
    private val source: Flow<ByteArray>
) {
    suspend operator fun invoke(collector: FlowCollector<ByteArray>) {
        // The key is checked before it is used to build file names.
        require(AudioCache.keyPattern.matches(key)) { "Invalid external TTS cache key" }
        val directory = cache.dir
        directory.mkdirs()
        cache.deleteStaleTempFiles()
        val generation = cache.generation.get()
        val tempFile = File(directory, "$key.${UUID.randomUUID()}.tmp")
        val byteCount = Ref.LongRef()
        // A limit of zero or less disables writing from the start, so nothing gets cached.
        val shouldWrite = Ref.BooleanRef().apply { element = limit > 0 }
        try {
            FileOutputStream(tempFile).use { output ->
                source.collect(
                    CountingCollector(
                        byteCounter = byteCount,
                        writeEnabled = shouldWrite,
                        maxBytes = limit,
                        output = output,
                        delegate = collector
                    )
                )
                if (shouldWrite.element && byteCount.element > 0L) {
                    // Flushes the written bytes to disk before the file can be moved into place.
                    output.fd.sync()
                }
            }
            // If writing stopped at the limit, or no bytes arrived, nothing is committed.
            if (!shouldWrite.element || byteCount.element <= 0L) return
            // Skip the commit if the cache was cleared while writing
            if (cache.generation.get() == generation) {
                AudioCache.moveIntoPlace(cache, tempFile, checkNotNull(cache.fileForKey(key)) { "Invalid cache key" })
                cache.trimToSize(limit)
            }
        } finally {
            // Runs on success, failure and cancellation alike.
            tempFile.delete()
        }
    }
}
