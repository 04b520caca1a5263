/*
 * Immutable pair of start and endExclusive positions, compared field by field and hashed from the
 * same two fields.
 */
package app.reader;

public final class TxtSourceRange {
    public final int start;
    public final int endExclusive;

    public TxtSourceRange(int i, int i2) {
        start = i;
        endExclusive = i2;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TxtSourceRange)) {
            return false;
        }
        TxtSourceRange otherRange = (TxtSourceRange) obj;
        if (start != otherRange.start) {
            return false;
        }
        return endExclusive == otherRange.endExclusive;
    }

    public int hashCode() {
        // The hash is endExclusive plus 31 times start; for example, start 2 and endExclusive 5
        // give 5 + 62 = 67.
        return Integer.hashCode(endExclusive) + (Integer.hashCode(start) * 31);
    }

    public String toString() {
        return "TxtSourceRange(start=" + start + ", endExclusive=" + endExclusive + ")";
    }
}
