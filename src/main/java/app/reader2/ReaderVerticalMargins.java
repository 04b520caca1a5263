/*
 * Immutable pair of top and bottom margins in pixels with value equality.
 */
package app.reader2;

public final class ReaderVerticalMargins {
    public final int topPx;
    public final int bottomPx;

    public ReaderVerticalMargins(int topPx, int bottomPx) {
        this.topPx = topPx;
        this.bottomPx = bottomPx;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ReaderVerticalMargins)) {
            return false;
        } else {
            ReaderVerticalMargins that = (ReaderVerticalMargins) other;
            return this.topPx == that.topPx && this.bottomPx == that.bottomPx;
        }
    }

    public final int hashCode() {
        // The hash is topPx times 31 plus bottomPx, so top 24 and bottom 16 give 760.
        return (Integer.hashCode(this.bottomPx) + (Integer.hashCode(this.topPx) * 31));
    }

    public final String toString() {
        return "ReaderVerticalMargins(topPx=" + this.topPx + ", bottomPx=" + this.bottomPx + ")";
    }
}
