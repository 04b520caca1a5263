/*
 * Value holder for the range being read aloud: a chapter index plus start and end, compared on all
 * three fields with no check that start is below end.
 */
package app.reader2;

public final class TtsHighlightRange {
    public final int chapterIndex;
    public final int end;
    public final int start;

    public TtsHighlightRange(int chapterIndex, int start, int end) {
        this.chapterIndex = chapterIndex;
        this.start = start;
        this.end = end;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TtsHighlightRange)) {
            return false;
        }
        TtsHighlightRange ttsHighlightRange = (TtsHighlightRange) obj;
        if (this.chapterIndex != ttsHighlightRange.chapterIndex) {
            return false;
        }
        if (this.start != ttsHighlightRange.start) {
            return false;
        }
        return this.end == ttsHighlightRange.end;
    }

    /**
     * Uses the same scheme as the search highlight: (1, 0, 4) gives (31 + 0) * 31 + 4 = 965.
     */
    public final int hashCode() {
        return Integer.hashCode(this.end) + (Integer.hashCode(this.chapterIndex) * 31 + Integer.hashCode(this.start)) * 31;
    }

    public final String toString() {
        int chapter = this.chapterIndex;
        int startIndex = this.start;
        return "TtsHighlightRange(chapterIndex=" + chapter + ", start=" + startIndex + ", end=" + this.end + ")";
    }
}
