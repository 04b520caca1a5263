/*
 * Immutable value pairing a chapter index with a fraction within that chapter; equality, hashing
 * and text are all built from both fields.
 */
package app.reader;

public final class ContinuousScrollRequest {
    public final int chapterIndex;
    public final float chapterFraction;

    /**
     * The float comes first and the int second, the reverse of the field order, so a call like
     * (0.5f, 3) means chapter 3 at 0.5.
     */
    public ContinuousScrollRequest(float f, int i) {
        this.chapterIndex = i;
        this.chapterFraction = f;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ContinuousScrollRequest)) {
            return false;
        }
        ContinuousScrollRequest continuousScrollRequest = (ContinuousScrollRequest) other;
        if (this.chapterIndex != continuousScrollRequest.chapterIndex) {
            return false;
        }
        // Unlike ==, Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0,
        // which keeps equals consistent with hashCode.
        return Float.compare(this.chapterFraction, continuousScrollRequest.chapterFraction) == 0;
    }

    @Override
    public final int hashCode() {
        return (Integer.hashCode(this.chapterIndex) * 31) + Float.hashCode(this.chapterFraction);
    }

    @Override
    public final String toString() {
        return "ContinuousScrollRequest(chapterIndex=" + this.chapterIndex + ", chapterFraction=" + this.chapterFraction + ")";
    }
}
