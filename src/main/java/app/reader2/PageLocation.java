/*
 * Immutable chapter and page index pair with value equality, fit for use as a map key.
 */
package app.reader2;

public final class PageLocation {
    public final int chapterIndex;
    public final int pageIndex;

    public PageLocation(int chapterIndex, int pageIndex) {
        this.chapterIndex = chapterIndex;
        this.pageIndex = pageIndex;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PageLocation)) return false;
        PageLocation o = (PageLocation) other;
        return chapterIndex == o.chapterIndex && pageIndex == o.pageIndex;
    }

    public final int hashCode() {
        int hash = Integer.hashCode(chapterIndex);
        // The hash is chapterIndex times 31 plus pageIndex, so chapter 2, page 5 hashes to 67.
        hash = hash * 31 + Integer.hashCode(pageIndex);
        return hash;
    }

    public final String toString() {
        return "PageLocation(chapterIndex=" + chapterIndex + ", pageIndex=" + pageIndex + ")";
    }
}
