package app.reader2;

/**
 * Position and load state of one page slot and its left and right content views.
 */
public final class SlotState {

    /** Chapter shown in the left view, or -1. */
    public int chapterIndex;

    /** Page within the chapter shown in the left view, or -1. */
    public int pageIndex;

    /** Page index for the right view, or -1. */
    public int rightPageIndex;

    /** Global page index of the left content, or -1. */
    public int globalPageIndex;

    /** Global page index of the right content, or -1. */
    public int rightGlobalPageIndex;

    /** Whether the left content is loaded. */
    public boolean isLoaded;

    /** Content view for the left page. */
    public final PageContentView contentView;

    /** Chapter index of the right content, or -1. */
    public int rightChapterIndex;

    /** Whether the right content is loaded. */
    public boolean rightIsLoaded;

    /** Content view for the right page. */
    public final PageContentView rightContentView;

    /** Total pages in the chapter. */
    public int chapterTotalPages;

    /**
     * A new slot is empty: all indices are -1, both views are unloaded and the chapter has zero
     * pages.
     */
    public SlotState(PageContentView contentView, PageContentView rightContentView) {
        this.chapterIndex = -1;
        this.pageIndex = -1;
        this.globalPageIndex = -1;
        this.isLoaded = false;
        this.contentView = contentView;
        this.rightChapterIndex = -1;
        this.rightPageIndex = -1;
        this.rightGlobalPageIndex = -1;
        this.rightIsLoaded = false;
        this.rightContentView = rightContentView;
        this.chapterTotalPages = 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SlotState) {
                SlotState other = (SlotState) obj;
                // Equality also compares both content views, so two slots with the same indices
                // but different views are not equal.
                if (chapterIndex == other.chapterIndex && pageIndex == other.pageIndex
                        && globalPageIndex == other.globalPageIndex && isLoaded == other.isLoaded
                        && contentView.equals(other.contentView) && rightChapterIndex == other.rightChapterIndex
                        && rightPageIndex == other.rightPageIndex && rightGlobalPageIndex == other.rightGlobalPageIndex
                        && rightIsLoaded == other.rightIsLoaded && rightContentView.equals(other.rightContentView)
                        && chapterTotalPages == other.chapterTotalPages) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is built in the same field order as equals so that equal slots always hash
        // alike.
        int chapterHash = Integer.hashCode(chapterIndex) * 31;
        int pageHash = (chapterHash + Integer.hashCode(pageIndex)) * 31;
        int loadedHash = (((pageHash + Integer.hashCode(globalPageIndex)) * 31) + Boolean.hashCode(isLoaded)) * 31;
        int contentHash = (contentView.hashCode() + loadedHash) * 31;
        int rightChapterHash = (contentHash + Integer.hashCode(rightChapterIndex)) * 31;
        int rightPageHash = (rightChapterHash + Integer.hashCode(rightPageIndex)) * 31;
        int rightLoadedHash = (((rightPageHash + Integer.hashCode(rightGlobalPageIndex)) * 31) + Boolean.hashCode(rightIsLoaded)) * 31;
        // The trailing false stands for primaryIsRight, which is always false.
        int rightContentHash = (((rightContentView.hashCode() + rightLoadedHash) * 31) + Boolean.hashCode(false)) * 31;
        return Integer.hashCode(chapterTotalPages) + rightContentHash;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("SlotState(chapterIndex=").append(chapterIndex)
                .append(", pageIndex=").append(pageIndex).append(", globalPageIndex=");
        builder.append(globalPageIndex);
        builder.append(", isLoaded=");
        builder.append(isLoaded);
        builder.append(", contentView=");
        builder.append(contentView);
        builder.append(", rightChapterIndex=");
        builder.append(rightChapterIndex);
        builder.append(", rightPageIndex=");
        builder.append(rightPageIndex).append(", rightGlobalPageIndex=").append(rightGlobalPageIndex).append(", rightIsLoaded=");
        // toString prints primaryIsRight=false even though there is no such field, so the printed
        // text has the same shape as the hash inputs.
        return builder.append(rightIsLoaded).append(", rightContentView=").append(rightContentView)
                .append(", primaryIsRight=false, chapterTotalPages=").append(chapterTotalPages).append(")").toString();
    }
}
