/*
 * Immutable pair of int offsets whose equals and hashCode both depend on start and end only.
 * Nothing checks that start is at most end.
 */
package app.reader;

public final class ResolvedHighlightRange {
    public final int start;
    public final int end;

    public ResolvedHighlightRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ResolvedHighlightRange)) {
            return false;
        }
        ResolvedHighlightRange other = (ResolvedHighlightRange) o;
        if (start != other.start) {
            return false;
        }
        return end == other.end;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 × start + end; for example, (2, 5) gives 67. It can collide, since (0,
        // 31) and (1, 0) both give 31, and large values wrap on overflow.
        int result = Integer.hashCode(start) * 31;
        return Integer.hashCode(end) + result;
    }

    @Override
    public final String toString() {
        return a5.d_2.i(start, end, "ResolvedHighlightRange(start=", ", end=", ")");
    }
}
