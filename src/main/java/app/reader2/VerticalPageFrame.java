/*
 * Immutable snapshot of vertical page positions: the y of the current, previous and next pages and
 * whether each neighbour is visible. The current page counts as always visible, which toString
 * reports and the hash reflects.
 */
package app.reader2;

public final class VerticalPageFrame {
    public final float currentY;
    public final float previousY;
    public final float nextY;
    public final boolean previousVisible;
    public final boolean nextVisible;

    public VerticalPageFrame(float currentY, float previousY, float nextY, boolean previousVisible, boolean nextVisible) {
        this.currentY = currentY;
        this.previousY = previousY;
        this.nextY = nextY;
        this.previousVisible = previousVisible;
        this.nextVisible = nextVisible;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof VerticalPageFrame)) return false;
        VerticalPageFrame o = (VerticalPageFrame) other;
        // Float.compare makes NaN positions equal to each other and separates 0.0 from -0.0,
        // matching Float.hashCode.
        return Float.compare(currentY, o.currentY) == 0
            && Float.compare(previousY, o.previousY) == 0
            && Float.compare(nextY, o.nextY) == 0
            && previousVisible == o.previousVisible
            && nextVisible == o.nextVisible;
    }

    public final int hashCode() {
        int hash = Float.hashCode(currentY);
        hash = hash * 31 + Float.hashCode(previousY);
        hash = hash * 31 + Float.hashCode(nextY);
        // Boolean.hashCode(true) is the fixed 1231 for the always-visible current page. It shifts
        // every frame's hash by the same amount, so it changes no comparison between frames.
        hash = hash * 31 + Boolean.hashCode(true);
        hash = hash * 31 + Boolean.hashCode(previousVisible);
        hash = hash * 31 + Boolean.hashCode(nextVisible);
        return hash;
    }

    public final String toString() {
        return "VerticalPageFrame(currentY=" + currentY + ", previousY=" + previousY + ", nextY=" + nextY + ", currentVisible=true, previousVisible=" + previousVisible + ", nextVisible=" + nextVisible + ")";
    }
}
