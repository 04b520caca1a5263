/*
 * Immutable LoadResult for a conversion in progress, holding the current page, total pages,
 * progress and the manual-import flag. equals compares all four fields after an identity check.
 * hashCode folds them in field order with a factor of 31, and toString prints them under the label
 * Running.
 */
package app.pdf;

public final class RunningState implements LoadResult {
    public final int currentPage;
    public final int totalPages;
    public final int progress;
    public final boolean manualImport;

    public RunningState(int currentPage, int totalPages, int progress, boolean manualImport) {
        this.currentPage = currentPage;
        this.totalPages = totalPages;
        this.progress = progress;
        this.manualImport = manualImport;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            // A non-RunningState, including null, fails the instanceof test before any field is
            // read.
            return (other instanceof RunningState) && this.currentPage == ((RunningState) other).currentPage && this.totalPages == ((RunningState) other).totalPages && this.progress == ((RunningState) other).progress && this.manualImport == ((RunningState) other).manualImport;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false. Example: 1, 2, 3 and false give
        // ((1*31+2)*31+3)*31+1237 = 33043.
        return ((Integer.hashCode(this.currentPage) * 31 + Integer.hashCode(this.totalPages)) * 31 + Integer.hashCode(this.progress)) * 31 + Boolean.hashCode(this.manualImport);
    }

    @Override
    public final String toString() {
        return new StringBuilder("Running(currentPage=").append(this.currentPage).append(", totalPages=").append(this.totalPages).append(", progress=").append(this.progress)
                .append(", manualImport=").append(this.manualImport).append(")").toString();
    }
}
