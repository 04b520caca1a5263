/*
 * Immutable value that locates one search match by chapter index and a start and end position
 * inside that chapter, with equality over all three fields.
 */
package app.reader;

import app.util.HashUtils;

public final class ContinuousSearchHighlight {
    public final int chapterIndex;
    public final int start;
    public final int end;

    public ContinuousSearchHighlight(int i, int i2, int i3) {
        chapterIndex = i;
        start = i2;
        end = i3;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContinuousSearchHighlight)) {
            return false;
        }
        ContinuousSearchHighlight otherHighlight = (ContinuousSearchHighlight) obj;
        if (chapterIndex != otherHighlight.chapterIndex) {
            return false;
        }
        if (start != otherHighlight.start) {
            return false;
        }
        if (end != otherHighlight.end) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Every field that equals() compares feeds this hash. chapterIndex times 31 is passed
        // together with start to HashUtils.hashInt, and the hash of end is added to the result.
        return Integer.hashCode(end)
            + HashUtils.hashInt(start, Integer.hashCode(chapterIndex) * 31, 31);
    }

    public String toString() {
        return "ContinuousSearchHighlight(chapterIndex=" + chapterIndex + ", start=" + start + ", end=" + end + ")";
    }
}
