/*
 * Checks, counts and forwards each audio chunk, writing it to a file only while the running total
 * stays within maxBytes. The counter and write flag are Ref objects shared with the caller, which
 * reads them once collection ends.
 */
package app.tts

import java.io.FileOutputStream
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class CountingCollector(
    private val byteCounter: Ref.LongRef,
    private val writeEnabled: Ref.BooleanRef,
    private val maxBytes: Long,
    private val output: FileOutputStream,
    private val delegate: FlowCollector<ByteArray>
) : FlowCollector<ByteArray> {
    override suspend fun emit(value: ByteArray) {
        // An empty or odd-sized chunk aborts the whole flow with InvalidAudioException.
        if (value.isEmpty() || value.size % 2 != 0) {
            throw InvalidAudioException.INSTANCE
        }
        // With maxBytes 100, chunks of 60 then 60 give totals 60 and 120: the first is written,
        // and the second turns writing off.
        byteCounter.element += value.size
        val currentByte = byteCounter.element
        // Writing stops for good once the limit is passed; chunks are still forwarded
        if (writeEnabled.element && currentByte <= maxBytes) {
            output.write(value)
        } else {
            writeEnabled.element = false
        }
        delegate.emit(value)
    }
}
