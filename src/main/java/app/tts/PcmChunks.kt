package app.tts

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/** The cached samples from the source's start byte on, read once, in chunks of 8 KiB. */
internal fun pcmChunks(source: PcmFileSource): Flow<ByteArray> = flow {
    check(source.inUse.compareAndSet(false, true)) { "PCM source is already being read" }
    var skipped = 0L
    while (skipped < source.size) {
        val n = source.stream.skip(source.size - skipped)
        if (n <= 0) break
        skipped += n
    }
    val buffer = ByteArray(8192)
    while (true) {
        val read = source.stream.read(buffer)
        if (read < 0) break
        if (read > 0) emit(buffer.copyOf(read))
    }
}.flowOn(Dispatchers.IO)
