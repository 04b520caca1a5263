/*
 * Immutable pagination result for one chapter. It holds the chapter's page layouts, the
 * StaticLayout they were cut from, its page count and the number of pages in the chapters before
 * it.
 */
package app.reader2;

import android.text.StaticLayout;

import java.util.ArrayList;

public final class ChapterLayout {
    public final int chapterIndex;
    public final ArrayList<PageLayout> pages;
    public final StaticLayout staticLayout;
    public final int totalPages;
    public final int cumulativePagesBefore;

    public ChapterLayout(int chapterIndex, ArrayList<PageLayout> pages, StaticLayout staticLayout, int totalPages, int cumulativePagesBefore) {
        this.chapterIndex = chapterIndex;
        this.pages = pages;
        this.staticLayout = staticLayout;
        this.totalPages = totalPages;
        this.cumulativePagesBefore = cumulativePagesBefore;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ChapterLayout)) return false;
        ChapterLayout o = (ChapterLayout) other;
        // pages is compared element by element through PageLayout.equals. StaticLayout does not
        // override equals, so two results match only when they share the same layout instance.
        return chapterIndex == o.chapterIndex
            && pages.equals(o.pages)
            && staticLayout.equals(o.staticLayout)
            && totalPages == o.totalPages
            && cumulativePagesBefore == o.cumulativePagesBefore;
    }

    public final int hashCode() {
        int hash = Integer.hashCode(chapterIndex);
        hash = hash * 31 + pages.hashCode();
        hash = hash * 31 + staticLayout.hashCode();
        // totalPages is added raw, which equals its Integer.hashCode, so the pattern matches the
        // other fields.
        hash = hash * 31 + totalPages;
        hash = hash * 31 + cumulativePagesBefore;
        return hash;
    }

    public final String toString() {
        return "ChapterLayout(chapterIndex=" + chapterIndex + ", pages=" + pages + ", staticLayout=" + staticLayout + ", totalPages=" + totalPages + ", cumulativePagesBefore=" + cumulativePagesBefore + ")";
    }
}
