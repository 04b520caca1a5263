/*
 * Immutable chapter-and-page position whose equality, hash and text are built from both indexes.
 */
package app.reader;

public final class EpubPageTarget {
    public final int chapterIndex;
    public final int pageIndex;

    public EpubPageTarget(int chapterIndex, int pageIndex) {
        this.chapterIndex = chapterIndex;
        this.pageIndex = pageIndex;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EpubPageTarget)) {
            return false;
        }
        EpubPageTarget epubPageTarget = (EpubPageTarget) other;
        if (this.chapterIndex != epubPageTarget.chapterIndex) {
            return false;
        }
        // Both indexes must match. Neither is range-checked, so negative values compare like any
        // other.
        return this.pageIndex == epubPageTarget.pageIndex;
    }

    @Override
    public final int hashCode() {
        // The chapter is weighted by 31 before the page is added, so (2, 5) hashes to 67 while (5,
        // 2) hashes to 157.
        return (Integer.hashCode(this.chapterIndex) * 31) + Integer.hashCode(this.pageIndex);
    }

    @Override
    public final String toString() {
        return a5.d_2.i(this.chapterIndex, this.pageIndex, "EpubPageTarget(chapterIndex=", ", pageIndex=", ")");
    }
}
