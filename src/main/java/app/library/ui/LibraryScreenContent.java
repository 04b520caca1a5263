/*
 * Stores the arguments of LibraryScreenKt.FilterBar and makes that call when invoked, passing the
 * composer from the first invoke argument. The change value is always b1.t_2.L(113467393),
 * whatever the stored fields or the second invoke argument hold, while flags is passed as stored.
 */
package app.library.ui;

import java.util.List;

public final class LibraryScreenContent implements va.e_2 {
    /**
     * Passed to FilterBar after the two sort callbacks; nothing in this class reads it otherwise.
     */
    public final int sortOrder;
    public final va.a_2 onClearSelection;
    public final va.a_2 onDeleteSelected;
    public final va.a_2 onFilterAll;
    public final va.a_2 onFilterFavorite;
    public final va.a_2 onFilterRead;
    public final va.a_2 onFilterUnread;
    public final va.a_2 onSelectAll;
    public final va.a_2 onShare;
    public final va.a_2 onSortByDate;
    public final va.a_2 onSortByTitle;
    public final va.c_2 onBookClick;
    public final va.c_2 onFilterChange;
    public final va.c_2 onSortChange;
    public final va.c_2 onTagClick;
    public final List books;
    public final List tags;
    public final r1.q_2 modifier;
    /**
     * Passed to FilterBar in second position, right after books.
     */
    public final UiMarker navigator;
    public final boolean selectionMode;
    public final boolean showHeader;
    /**
     * Passed through as given, with no range check in this class.
     */
    public final int columnCount;
    public final int flags;

    /**
     * Parameters follow FilterBar's order, and invoke repeats that order. onFilterAll through
     * onSortByDate are six adjacent va.a_2 callbacks, so swapping two of them still compiles and
     * silently rewires the filter and sort actions.
     */
    public LibraryScreenContent(List books, UiMarker navigator, boolean selectionMode, int columnCount, va.c_2 onBookClick, va.a_2 onSelectAll, va.a_2 onClearSelection, va.a_2 onDeleteSelected, va.a_2 onShare, List tags, va.c_2 onTagClick, va.a_2 onFilterAll, va.a_2 onFilterRead, va.a_2 onFilterUnread, va.a_2 onFilterFavorite, va.a_2 onSortByTitle, va.a_2 onSortByDate, int sortOrder, boolean showHeader, va.c_2 onFilterChange, va.c_2 onSortChange, r1.q_2 modifier, int changed, int flags) {
        this.books = books;
        this.navigator = navigator;
        this.selectionMode = selectionMode;
        this.columnCount = columnCount;
        this.onBookClick = onBookClick;
        this.onSelectAll = onSelectAll;
        this.onClearSelection = onClearSelection;
        this.onDeleteSelected = onDeleteSelected;
        this.onShare = onShare;
        this.tags = tags;
        this.onTagClick = onTagClick;
        this.onFilterAll = onFilterAll;
        this.onFilterRead = onFilterRead;
        this.onFilterUnread = onFilterUnread;
        this.onFilterFavorite = onFilterFavorite;
        this.onSortByTitle = onSortByTitle;
        this.onSortByDate = onSortByDate;
        this.sortOrder = sortOrder;
        this.showHeader = showHeader;
        this.onFilterChange = onFilterChange;
        this.onSortChange = onSortChange;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        b1.l0_2 composer = (b1.l0_2) composerObject;
        // The same constant goes to L on every call, so the change value never varies between
        // instances.
        int changed = b1.t_2.L(113467393);
        LibraryScreenKt.FilterBar(this.books, this.navigator, this.selectionMode, this.columnCount, this.onBookClick, this.onSelectAll, this.onClearSelection, this.onDeleteSelected, this.onShare, this.tags, this.onTagClick, this.onFilterAll, this.onFilterRead, this.onFilterUnread, this.onFilterFavorite, this.onSortByTitle, this.onSortByDate, this.sortOrder, this.showHeader, this.onFilterChange, this.onSortChange, this.modifier, composer, changed, this.flags);
        return ha.p_2.a;
    }
}
