/*
 * Immutable start/end pair compared by value.
 */
package app.reader;

import app.viewmodel.CharMapBuilder;

public final class PageBoundary {

    public final int end;

    public final int start;

    public PageBoundary(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PageBoundary)) {
            return false;
        }
        PageBoundary pageBoundary = (PageBoundary) other;
        if (this.start != pageBoundary.start) {
            return false;
        }
        return this.end == pageBoundary.end;
    }

    public int hashCode() {
        // Integer.hashCode returns the int itself, so start is weighted by 31 and end is added:
        // start=2, end=5 gives 2*31+5 = 67, while 5,2 gives 157, so order matters.
        return Integer.hashCode(this.end) + (Integer.hashCode(this.start) * 31);
    }

    public String toString() {
        // The text is assembled by CharMapBuilder.formatRange from the two numbers and the three
        // label pieces.
        return CharMapBuilder.formatRange(this.start, this.end, "PageBoundary(start=", ", end=", ")");
    }
}
