/*
 * Immutable counts of books imported, skipped and failed in one import run, with value equality
 * over those three counts.
 */
package app.library;

public final class ImportResult {

    public final int imported;
    public final int skipped;
    public final int failed;

    public ImportResult(int imported, int skipped, int failed) {
        this.imported = imported;
        this.skipped = skipped;
        this.failed = failed;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Two results are equal only when all three counts match; an object of any other type is
        // never equal.
        return (obj instanceof ImportResult) && this.imported == ((ImportResult) obj).imported && this.skipped == ((ImportResult) obj).skipped && this.failed == ((ImportResult) obj).failed;
    }

    public final int hashCode() {
        // For imported 1, skipped 2, failed 3: (1·31+2)=33, 33·31+3=1026, then ·31·31 gives
        // 985986, and Boolean.hashCode(false) adds 1237 for 987223.
        return Boolean.hashCode(false) + (((Integer.hashCode(this.imported) * 31 + this.skipped) * 31 + this.failed) * 31) * 31;
    }

    public final String toString() {
        // The last two parts of the text are fixed and do not come from any field.
        return "ImportResult(imported=" + this.imported + ", skipped=" + this.skipped + ", failed=" + this.failed + ", inaccessibleDirectories=0, noAuthorizedDirectories=false)";
    }
}
