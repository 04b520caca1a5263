/*
 * Mutable holder for one ReaderTextView reference, which is null until host is assigned.
 */
package app.reader;

public final class ReaderHostHolder {
    public ReaderHostHolder() {
    }

    public ReaderTextView host;
}
