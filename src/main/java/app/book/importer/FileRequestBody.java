/*
 * Request body that streams a file into the OkHttp sink in 32 KiB chunks and checks the progress
 * scope for cancellation before each read. Each time the whole-number progress value changes, a
 * coroutine is launched in that scope to pass the value to the listener, so listener calls run
 * asynchronously and may finish after writeTo returns. contentType returns null, so the body sets
 * no media type of its own.
 */
package app.book.importer;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.JobKt;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public final class FileRequestBody extends RequestBody {
	public final File file;
	public final CoroutineScope progress;
	public final Function2 listener;

	public FileRequestBody(File file, CoroutineScope progress, Function2 listener) {
		this.file = file;
		this.progress = progress;
		this.listener = listener;
	}

	@Override public MediaType contentType() { return null; }

	/**
	 * Read from disk on each call, so the length is the file's size at that moment.
	 */
	@Override public long contentLength() { return this.file.length(); }

	@Override public void writeTo(BufferedSink sink) throws IOException {
		final File file;
		final InputStream input = new BufferedInputStream(new FileInputStream(file = this.file), 8192);
		try {
			long bytesCopied = 0;
			final byte[] buffer = new byte[32768];
			int lastReported = -1;
			while (true) {
				// Throws if the scope's job is cancelled, which stops the upload mid-file.
				JobKt.ensureActive(this.progress.getCoroutineContext());
				final int read = input.read(buffer);
				if (read < 0) break;
				sink.write(buffer, 0, read);
				bytesCopied += read;
				// upload progress is reported in the range 10..38
				final double fraction = file.length() > 0 ? (double) bytesCopied / file.length() : 1.0;
				// Example: half the bytes copied gives 0.5 * 28 = 14, so 24. Clamping keeps the
				// value at most 38 even if the file grows while it is being read.
				final int pct = Math.max(0, Math.min((int) (fraction * 28), 28)) + 10;
				// Reports only when the value changes, not after every chunk.
				if (pct != lastReported) {
					lastReported = pct;
					BuildersKt.launch(this.progress, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> this.listener.invoke(pct, continuation));
				}
			}
		} catch (final Throwable th) {
			// Closes the stream before rethrowing and attaches any close failure as suppressed;
			// the normal path closes it after the loop.
			try {
				throw th;
			} finally {
				try {
					input.close();
				} catch (final Throwable closeError) {
					th.addSuppressed(closeError);
				}
			}
		}
		input.close();
	}
}
