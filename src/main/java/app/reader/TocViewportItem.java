/*
 * An immutable triple of index, offset and size for a table-of-contents entry, with equality over
 * all three fields, a combined hash and a readable toString.
 */
package app.reader;

import app.library.ui.LayoutUtils;

public final class TocViewportItem {
    public final int index;
    public final int offset;
    public final int size;

    public TocViewportItem(int index, int offset, int size) {
        this.index = index;
        this.offset = offset;
        this.size = size;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TocViewportItem)) {
            return false;
        }
        TocViewportItem tocViewportItem = (TocViewportItem) other;
        return this.index == tocViewportItem.index && this.offset == tocViewportItem.offset && this.size == tocViewportItem.size;
    }

    @Override
    public final int hashCode() {
        // The hash starts from index times 31, folds the offset in through h3.n_2.c with a factor
        // of 31, and then adds the size hash.
        int indexHash = Integer.hashCode(this.index) * 31;
        int combined = h3.n_2.c(this.offset, indexHash, 31);
        return Integer.hashCode(this.size) + combined;
    }

    @Override
    public final String toString() {
        // Builds the text in the form TocViewportItem(index=…, offset=…, size=…).
        return LayoutUtils.concat(h3.n_2.q(this.index, this.offset, "TocViewportItem(index=", ", offset=", ", size="), this.size, ")");
    }
}
