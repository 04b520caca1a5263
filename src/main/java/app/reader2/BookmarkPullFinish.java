/*
 * Result of ending a pull gesture: wasActive means the gesture had been claimed, and commit means
 * the pull should take effect.
 */
package app.reader2;

public final class BookmarkPullFinish {
    public final boolean wasActive;
    public final boolean commit;

    public BookmarkPullFinish(boolean wasActive, boolean commit) {
        this.wasActive = wasActive;
        this.commit = commit;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BookmarkPullFinish)) return false;
        BookmarkPullFinish o = (BookmarkPullFinish) other;
        return wasActive == o.wasActive && commit == o.commit;
    }

    public final int hashCode() {
        // Combines the two booleans in field order with factor 31, in step with equals.
        int hash = Boolean.hashCode(wasActive);
        hash = hash * 31 + Boolean.hashCode(commit);
        return hash;
    }

    public final String toString() {
        return "BookmarkPullFinish(wasActive=" + wasActive + ", commit=" + commit + ")";
    }
}
