/*
 * Value holder for a search hit: a chapter index with start and end positions, equal to another
 * only when all three match.
 */
package app.reader2;

public final class SearchHighlight {
    public final int chapterIndex;
    public final int end;
    public final int start;

    public SearchHighlight(int chapterIndex, int start, int end) {
        this.chapterIndex = chapterIndex;
        this.start = start;
        this.end = end;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SearchHighlight)) {
            return false;
        }
        SearchHighlight searchHighlight = (SearchHighlight) obj;
        if (this.chapterIndex != searchHighlight.chapterIndex) {
            return false;
        }
        if (this.start != searchHighlight.start) {
            return false;
        }
        return this.end == searchHighlight.end;
    }

    /**
     * Combines the fields as (chapterIndex * 31 + start) * 31 + end; for (2, 5, 9) that is (62 +
     * 5) * 31 + 9 = 2086, so equal highlights share a hash.
     */
    public final int hashCode() {
        return Integer.hashCode(this.end) + (Integer.hashCode(this.chapterIndex) * 31 + Integer.hashCode(this.start)) * 31;
    }

    public final String toString() {
        int chapter = this.chapterIndex;
        int startIndex = this.start;
        return "SearchHighlight(chapterIndex=" + chapter + ", start=" + startIndex + ", end=" + this.end + ")";
    }
}
