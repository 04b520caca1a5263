/*
 * Immutable ReaderCallback value that carries one replaceExisting flag; equality, hashing and the
 * text form all depend on that flag alone.
 */
package app.reader;

public final class MineruManualOption implements ReaderCallback {
    public final boolean replaceExisting;

    public MineruManualOption(boolean replaceExisting) {
        this.replaceExisting = replaceExisting;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The class is final, so only another MineruManualOption can pass this check; a
        // MineruNotConfiguredOption with the same flag is never equal to it.
        if (!(obj instanceof MineruManualOption)) {
            return false;
        }
        MineruManualOption other = (MineruManualOption) obj;
        return this.replaceExisting == other.replaceExisting;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.replaceExisting);
    }

    @Override
    public final String toString() {
        return "MineruManual(replaceExisting=" + this.replaceExisting + ")";
    }
}
