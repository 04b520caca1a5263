/*
 * Immutable ReaderCallback value holding a single replaceExisting flag, with equals, hashCode and
 * toString all derived from that flag only.
 */
package app.reader;

public final class MineruNotConfiguredOption implements ReaderCallback {
    public final boolean replaceExisting;

    public MineruNotConfiguredOption(boolean replaceExisting) {
        this.replaceExisting = replaceExisting;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MineruNotConfiguredOption)) {
            return false;
        }
        MineruNotConfiguredOption other = (MineruNotConfiguredOption) obj;
        // Two instances with the same flag compare equal and share Boolean.hashCode, so either one
        // works as the same key in a hash map or set.
        return this.replaceExisting == other.replaceExisting;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.replaceExisting);
    }

    @Override
    public final String toString() {
        return "MineruNotConfigured(replaceExisting=" + this.replaceExisting + ")";
    }
}
