/*
 * Wraps an open FileInputStream of PCM audio together with its byte size and a close callback, and
 * exposes the data as a Flow of byte-array chunks built by pcmChunks. close works only once: the
 * first call closes the stream and runs onClose even if closing throws, and later calls do
 * nothing. inUse starts false and is not read in this class.
 */
package app.tts;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.flow.Flow;

public final class PcmFileSource implements Closeable {
    public final FileInputStream stream;
    public final long size;
    public final Runnable onClose;
    public final AtomicBoolean inUse;
    public final AtomicBoolean closed;
    public final Flow<byte[]> chunks;

    public PcmFileSource(FileInputStream stream, long size, Runnable onClose) {
        this.stream = stream;
        this.size = size;
        this.onClose = onClose;
        this.inUse = new AtomicBoolean(false);
        this.closed = new AtomicBoolean(false);
        // Assigned last, so pcmChunks receives this with every other field already set.
        this.chunks = PcmChunksKt.pcmChunks(this);
    }

    @Override
    public final void close() {
        Runnable importOptionCallback = this.onClose;
        // compareAndSet lets only one caller get past this check, even across threads.
        if (this.closed.compareAndSet(false, true)) {
            try {
                this.stream.close();
            } catch (IOException e) {
                // An IOException from closing is rethrown unchanged after the finally block has
                // run onClose.
                throw sneakyThrow(e);
            } finally {
                importOptionCallback.run();
            }
        }
    }

    // Rethrows a checked exception unchanged, as close() declares no exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
