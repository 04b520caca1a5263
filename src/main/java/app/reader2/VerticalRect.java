package app.reader2;

/**
 * Immutable rectangle with an inclusive hit test and a horizontal centre.
 */
public final class VerticalRect {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public VerticalRect(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public final boolean contains(float x, float y) {
        // Every edge is inclusive, so a point on the border is inside. A NaN coordinate or a rect
        // with left > right or top > bottom contains nothing.
        return x <= right && left <= x && y <= bottom && top <= y;
    }

    public final float centerX() {
        // For example, left 10 and right 30 give a centre of 20.
        return (left + right) / 2.0f;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof VerticalRect)) return false;
        VerticalRect o = (VerticalRect) other;
        // Float.compare makes NaN edges equal to each other and separates 0.0 from -0.0, keeping
        // equals in step with hashCode.
        return Float.compare(left, o.left) == 0
            && Float.compare(top, o.top) == 0
            && Float.compare(right, o.right) == 0
            && Float.compare(bottom, o.bottom) == 0;
    }

    public final int hashCode() {
        int hash = Float.hashCode(left);
        hash = hash * 31 + Float.hashCode(top);
        hash = hash * 31 + Float.hashCode(right);
        hash = hash * 31 + Float.hashCode(bottom);
        return hash;
    }

    public final String toString() {
        return "VerticalRect(left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + ")";
    }
}
