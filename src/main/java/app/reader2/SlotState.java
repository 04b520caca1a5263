package app.reader2;

import app.library.ui.LayoutUtils;
import app.strings.BuilderHelper;
import app.util.HashUtils;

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
        int pageHash = HashUtils.hashInt(pageIndex, chapterHash, 31);
        int loadedHash = HashUtils.hashBoolean(HashUtils.hashInt(globalPageIndex, pageHash, 31), 31, isLoaded);
        int contentHash = (contentView.hashCode() + loadedHash) * 31;
        int rightChapterHash = HashUtils.hashInt(rightChapterIndex, contentHash, 31);
        int rightPageHash = HashUtils.hashInt(rightPageIndex, rightChapterHash, 31);
        int rightLoadedHash = HashUtils.hashBoolean(HashUtils.hashInt(rightGlobalPageIndex, rightPageHash, 31), 31, rightIsLoaded);
        // The trailing false stands for primaryIsRight, which is always false.
        int rightContentHash = HashUtils.hashBoolean((rightContentView.hashCode() + rightLoadedHash) * 31, 31, false);
        return Integer.hashCode(chapterTotalPages) + rightContentHash;
    }

    @Override
    public final String toString() {
        StringBuilder builder = HashUtils.newBuilder(chapterIndex, pageIndex, "SlotState(chapterIndex=", ", pageIndex=", ", globalPageIndex=");
        builder.append(globalPageIndex);
        builder.append(", isLoaded=");
        builder.append(isLoaded);
        builder.append(", contentView=");
        builder.append(contentView);
        builder.append(", rightChapterIndex=");
        builder.append(rightChapterIndex);
        builder.append(", rightPageIndex=");
        BuilderHelper.appendPair(builder, rightPageIndex, ", rightGlobalPageIndex=", rightGlobalPageIndex, ", rightIsLoaded=");
        // toString prints primaryIsRight=false even though there is no such field, so the printed
        // text has the same shape as the hash inputs.
        return LayoutUtils.joinIntAndString(builder.append(rightIsLoaded).append(", rightContentView=").append(rightContentView)
                .append(", primaryIsRight=false, chapterTotalPages="), chapterTotalPages, ")");
    }
}
