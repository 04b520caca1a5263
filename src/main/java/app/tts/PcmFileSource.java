package app.tts;

import app.cache.CacheDatabase;
import app.core.ImportOptionCallback;
import app.coroutine.CoroutineStateMachine;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a PCM file stream; close runs once, and the callback runs even when closing the stream
 * fails.
 */
public final class PcmFileSource implements Closeable {
    public final FileInputStream stream;
    public final long size;
    public final ImportOptionCallback onClose;
    public final AtomicBoolean inUse;
    public final AtomicBoolean closed;
    public final CacheDatabase cache;

    public PcmFileSource(FileInputStream stream, long size, ImportOptionCallback onClose) {
        this.stream = stream;
        this.size = size;
        this.onClose = onClose;
        this.inUse = new AtomicBoolean(false);
        this.closed = new AtomicBoolean(false);
        CoroutineStateMachine factory = new CoroutineStateMachine(this, null, 12);
        this.cache = new CacheDatabase(factory);
    }

    @Override
    public final void close() {
        ImportOptionCallback importOptionCallback = this.onClose;
        // compareAndSet makes repeat or concurrent calls to close no-ops.
        if (this.closed.compareAndSet(false, true)) {
            try {
                this.stream.close();
            } catch (IOException e) {
                throw sneakyThrow(e);
            } finally {
                // In finally, so the callback still runs when the stream throws.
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
