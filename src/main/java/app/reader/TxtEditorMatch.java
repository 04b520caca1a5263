/*
 * Immutable value holding a chapter index with a start and an end offset, compared and hashed by
 * all three fields.
 */
package app.reader;

public final class TxtEditorMatch {
    public final int chapterIndex;

    public final int start;
    public final int endExclusive;

    public TxtEditorMatch(int chapterIndex, int start, int endExclusive) {
        this.chapterIndex = chapterIndex;
        this.start = start;
        this.endExclusive = endExclusive;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TxtEditorMatch)) {
            return false;
        }
        TxtEditorMatch match =
                (TxtEditorMatch) other;
        // Equal only when chapter, start and end all agree, so (2, 10, 20) differs from (2, 10,
        // 21).
        if (this.chapterIndex != match.chapterIndex) {
            return false;
        }
        if (this.start != match.start) {
            return false;
        }
        return this.endExclusive == match.endExclusive;
    }

    /**
     * Starts from the chapter hash times 31, folds in start through HashUtils.combineHash, then
     * adds the end hash. Matches that are equal have equal fields and therefore equal hashes.
     */
    public final int hashCode() {
        int result = Integer.hashCode(this.chapterIndex) * 31;
        int hash = app.util.HashUtils.combineHash(this.start, result, 31);
        return Integer.hashCode(this.endExclusive) + hash;
    }

    /**
     * Builds the text from the chapter and start values with the literal label fragments, then
     * appends endExclusive and a closing parenthesis.
     */
    public final String toString() {
        return app.library.ui.LayoutUtils.joinIntAndString(
                app.util.HashUtils.formatTwoFields(this.chapterIndex, this.start, "TxtEditorMatch(chapterIndex=",
                        ", start=", ", endExclusive="), this.endExclusive, ")");
    }
}
