/*
 * Value object returned for each claimed drag step. It gives the capped pull distance, whether the
 * pull is currently past the commit threshold, whether this step claimed the gesture and whether
 * it is the first step past the threshold.
 */
package app.reader2;

public final class BookmarkPullDragUpdate {
    public final float distancePx;
    public final boolean armed;
    public final boolean justClaimed;
    public final boolean crossedThreshold;

    public BookmarkPullDragUpdate(float distancePx, boolean armed, boolean justClaimed, boolean crossedThreshold) {
        this.distancePx = distancePx;
        this.armed = armed;
        this.justClaimed = justClaimed;
        this.crossedThreshold = crossedThreshold;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BookmarkPullDragUpdate)) return false;
        BookmarkPullDragUpdate o = (BookmarkPullDragUpdate) other;
        // Float.compare makes NaN equal to itself and 0.0 differ from -0.0, which matches
        // Float.hashCode below and so keeps equals and hashCode consistent.
        return Float.compare(distancePx, o.distancePx) == 0
            && armed == o.armed
            && justClaimed == o.justClaimed
            && crossedThreshold == o.crossedThreshold;
    }

    public final int hashCode() {
        int hash = Float.hashCode(distancePx);
        hash = hash * 31 + Boolean.hashCode(armed);
        hash = hash * 31 + Boolean.hashCode(justClaimed);
        hash = hash * 31 + Boolean.hashCode(crossedThreshold);
        return hash;
    }

    public final String toString() {
        return "BookmarkPullDragUpdate(distancePx=" + distancePx + ", armed=" + armed + ", justClaimed=" + justClaimed + ", crossedThreshold=" + crossedThreshold + ")";
    }
}
