/*
 * Immutable position in the text, given as a chapter index and a character offset, with value
 * equality.
 */
package app.reader2;

public final class ReaderTextAnchor {
    public final int chapterIndex;
    public final int characterOffset;

    public ReaderTextAnchor(int chapterIndex, int characterOffset) {
        this.chapterIndex = chapterIndex;
        this.characterOffset = characterOffset;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ReaderTextAnchor)) {
            return false;
        } else {
            ReaderTextAnchor that = (ReaderTextAnchor) other;
            return this.chapterIndex == that.chapterIndex && this.characterOffset == that.characterOffset;
        }
    }

    public final int hashCode() {
        // The hash is chapterIndex times 31 plus characterOffset, so chapter 3, offset 100 gives
        // 193, the same as chapter 0, offset 193.
        return (Integer.hashCode(this.characterOffset) + (Integer.hashCode(this.chapterIndex) * 31));
    }

    public final String toString() {
        return "ReaderTextAnchor(chapterIndex=" + this.chapterIndex + ", characterOffset=" + this.characterOffset + ")";
    }
}
