/*
 * Runnable that carries one of several deferred ReaderView jobs, chosen by its kind number, to be
 * posted and run later. Kinds 1 and 3 rebind slots only when the reader is not busy, and kind 1
 * then always updates page state. Kind 2 and any unlisted kind rebind unconditionally.
 */
package app.reader2;

public final class ReaderTask implements Runnable {
    public final int kind;
    public final ReaderView reader;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ReaderView.handlePostedLayout(this.reader);
                return;
            case 1:
                ReaderView readerView = this.reader;
                if (!readerView.isBusy()) readerView.bindSlots();
                readerView.updatePageState();
                return;
            case 2:
                this.reader.bindSlots();
                return;
            case 3:
                ReaderView readerView2 = this.reader;
                if (!readerView2.isBusy()) readerView2.bindSlots();
                return;
            case 4:
                ReaderView.handlePostedUpdate(this.reader);
                return;
            case 5:
                this.reader.updatePageState();
                return;
            default:
                this.reader.bindSlots();
                return;
        }
    }

    public ReaderTask(ReaderView readerView, int kind) {
        this.kind = kind;
        this.reader = readerView;
    }
}
