/*
 * Immutable callback value carrying a single replace-existing choice, so two instances with the
 * same choice are interchangeable.
 */
package app.reader;

public final class ConfirmReplaceExisting implements ReaderCallback {
    public final boolean replaceExisting;

    public ConfirmReplaceExisting(boolean replaceExisting) {
        this.replaceExisting = replaceExisting;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConfirmReplaceExisting)) {
            return false;
        }
        // Equality depends only on the flag, and hashCode hashes the same flag, so equal values
        // always hash alike.
        return replaceExisting == ((ConfirmReplaceExisting) other).replaceExisting;
    }

    public int hashCode() {
        boolean b = replaceExisting;
        return Boolean.hashCode(b);
    }

    public String toString() {
        return "Confirm(replaceExisting=" + replaceExisting + ")";
    }
}
