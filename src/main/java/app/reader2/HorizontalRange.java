/*
 * Immutable pair of left and right x coordinates with value equality.
 */
package app.reader2;

public final class HorizontalRange {
    public final float left;
    public final float right;

    public HorizontalRange(float left, float right) {
        this.left = left;
        this.right = right;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof HorizontalRange)) return false;
        HorizontalRange o = (HorizontalRange) other;
        // Float.compare treats NaN as equal to itself and 0.0 as distinct from -0.0, which keeps
        // equals consistent with Float.hashCode.
        return Float.compare(left, o.left) == 0 && Float.compare(right, o.right) == 0;
    }

    public final int hashCode() {
        int hash = Float.hashCode(left);
        hash = hash * 31 + Float.hashCode(right);
        return hash;
    }

    public final String toString() {
        return "HorizontalRange(left=" + left + ", right=" + right + ")";
    }
}
