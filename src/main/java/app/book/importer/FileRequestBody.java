package app.book.importer;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.dispatch.SelectionInfo2;

import ec.BufferedSink;

import dispatch.Async;

import la.ProgressHandle;

import nd.MathUtils;

import rb.MediaType;
import rb.RequestBody;

import va.Function2;

import xa.BookStorage;

/**
 * Streams a file as a request body, reporting upload progress as it is written.
 */
public final class FileRequestBody extends RequestBody {
	public final File file;
	public final ProgressHandle progress;
	public final Function2 listener;

	public FileRequestBody(File file, ProgressHandle progress, Function2 listener) {
		this.file = file;
		this.progress = progress;
		this.listener = listener;
	}

	@Override public MediaType contentType() { return null; }

	/**
	 * Read from disk each call, so a file that changes size gives a differing length.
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
				// Checked before each read so a cancelled upload stops between chunks.
				Async.checkCancelled(this.progress);
				final int read = input.read(buffer);
				if (read < 0) break;
				sink.write(buffer, 0, read);
				bytesCopied += read;
				// upload progress is reported in the range 10..38
				final double fraction = file.length() > 0 ? (double) bytesCopied / file.length() : 1.0;
				// Maps 0..1 onto 10..38: half the file sent gives 14 + 10 = 24.
				final int pct = MathUtils.clamp((int) (fraction * 28), 0, 28) + 10;
				// Posting only when the percentage changes keeps the listener from being flooded
				// once per chunk.
				if (pct != lastReported) {
					lastReported = pct;
					Async.post(new SelectionInfo2(this.listener, pct, null, 1));
				}
			}
		} catch (final Throwable th) {
			// Rethrows the original failure while closing the stream, passing that failure along
			// to the close.
			try {
				throw th;
			} finally {
				BookStorage.closeQuietly(input, th);
			}
		}
		input.close();
	}
}
