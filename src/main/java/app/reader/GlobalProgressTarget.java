/*
 * An immutable value that pairs a chapter index with a fractional position inside that chapter,
 * with equality, hashing and a string form based on both values.
 */
package app.reader;

public final class GlobalProgressTarget {
    public final int chapterIndex;
    public final float chapterFraction;

    /**
     * The constructor takes the fraction first and the index second, which is the reverse of the
     * field order.
     */
    public GlobalProgressTarget(float chapterFraction, int chapterIndex) {
        this.chapterIndex = chapterIndex;
        this.chapterFraction = chapterFraction;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GlobalProgressTarget)) {
            return false;
        }
        GlobalProgressTarget globalProgressTarget = (GlobalProgressTarget) obj;
        // Float.compare makes NaN equal to itself and keeps 0.0 and -0.0 apart, which stays
        // consistent with Float.hashCode.
        return this.chapterIndex == globalProgressTarget.chapterIndex && Float.compare(this.chapterFraction, globalProgressTarget.chapterFraction) == 0;
    }

    public final int hashCode() {
        // The index hash is multiplied by 31 and the fraction hash is added, so both fields
        // compared in equals affect the result.
        return Float.hashCode(this.chapterFraction) + (Integer.hashCode(this.chapterIndex) * 31);
    }

    public final String toString() {
        return "GlobalProgressTarget(chapterIndex=" + this.chapterIndex + ", chapterFraction=" + this.chapterFraction + ")";
    }
}
