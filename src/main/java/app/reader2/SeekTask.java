/*
 * Runnable that carries a seek target so it can be posted; when run it calls the reader's seekTo
 * with that position and a null second argument.
 */
package app.reader2;

public final class SeekTask implements Runnable {
    public final ReaderView reader;
    public final long position;

    public SeekTask(ReaderView reader, long position) {
        this.reader = reader;
        this.position = position;
    }

    @Override
    public final void run() {
        long target = this.position;
        ReaderView readerView = this.reader;
        readerView.seekTo(target, null);
    }
}
