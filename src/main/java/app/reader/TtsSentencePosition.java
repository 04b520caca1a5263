/*
 * Immutable value giving a chapter index and a start and end offset. It is compared, hashed and
 * printed from those three numbers only.
 */
package app.reader;

import app.util.HashUtils;

public final class TtsSentencePosition {

    public final int chapterIndex;

    public final int endOffset;

    public final int startOffset;

    public TtsSentencePosition(int chapterIndex, int startOffset, int endOffset) {
        this.chapterIndex = chapterIndex;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TtsSentencePosition)) {
            return false;
        }
        TtsSentencePosition ttsSentencePosition = (TtsSentencePosition) other;
        if (this.chapterIndex != ttsSentencePosition.chapterIndex) {
            return false;
        }
        if (this.startOffset != ttsSentencePosition.startOffset) {
            return false;
        }
        return this.endOffset == ttsSentencePosition.endOffset;
    }

    public int hashCode() {
        int result = Integer.hashCode(this.chapterIndex);
        // Starts from chapterIndex, mixes startOffset in through app.util.HashUtils.hashInt with
        // 31, then adds endOffset.
        int i = HashUtils.hashInt(this.startOffset, result * 31, 31);
        return Integer.hashCode(this.endOffset) + i;
    }

    public String toString() {
        // For chapter 2 with offsets 10 to 25 this yields TtsSentencePosition(chapterIndex=2,
        // startOffset=10, endOffset=25).
        return "TtsSentencePosition(chapterIndex=" + this.chapterIndex + ", startOffset=" + this.startOffset + ", endOffset=" + this.endOffset + ")";
    }
}
