/*
 * Immutable offsets for one paragraph: its start, the first content offset and its end. Equality
 * and hashing cover all three values.
 */
package app.reader2;

public final class ParaInfo {
    public final int start;
    public final int firstContent;
    public final int end;

    public ParaInfo(int start, int firstContent, int end) {
        this.start = start;
        this.firstContent = firstContent;
        this.end = end;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ParaInfo)) return false;
        ParaInfo o = (ParaInfo) other;
        return start == o.start && firstContent == o.firstContent && end == o.end;
    }

    @Override
    public final int hashCode() {
        int hash = Integer.hashCode(start);
        hash = hash * 31 + Integer.hashCode(firstContent);
        // Hashing folds the fields in order with factor 31; start 10, firstContent 12 and end 40
        // give (10*31+12)*31+40 = 10022.
        hash = hash * 31 + Integer.hashCode(end);
        return hash;
    }

    @Override
    public final String toString() {
        return "ParaInfo(start=" + start + ", firstContent=" + firstContent + ", end=" + end + ")";
    }
}
