/*
 * Captures every argument of LibraryScreenKt.BookList and replays that call when invoked with a
 * composer. The constructor stores each parameter in a field of the same name. Invoke passes the
 * fields back in the constructor's parameter order, followed by the composer, five change-flag
 * values and two default-flag values. The second invoke argument is not read; change flags come
 * only from the stored fields.
 */
package app.library.ui;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LibraryBrowserContent implements va.e_2 {
    /**
     * Passed to BookList as its first argument; nothing in this class reads it otherwise.
     */
    public final int mode;
    public final String title;
    public final String subtitle;
    public final List items;
    /**
     * The shelf list and its two maps, shelfCounts and shelfLabels, are kept apart from items,
     * counts and labels and are passed in their own positions after onDismiss.
     */
    public final List shelves;
    public final Set expandedIds;
    public final Set hiddenIds;
    public final Set selectedIds;
    public final DismissibleOverlay overlay;
    public final float headerHeight;
    public final float footerHeight;
    public final Map counts;
    public final Map labels;
    public final Map shelfCounts;
    public final Map shelfLabels;
    public final FabAnimationController fabController;
    /**
     * Many callbacks share the type va.c_2, so a swapped pair in the constructor or in the
     * BookList call still compiles. The order in both places must match BookList's parameters.
     */
    public final va.a_2 onRefresh;
    public final va.c_2 onBookOpen;
    public final va.c_2 onBookLongClick;
    public final va.c_2 onBookMenu;
    public final va.c_2 onFolderSelect;
    public final va.c_2 onFolderOpen;
    public final va.c_2 onFolderLongClick;
    public final va.c_2 onTagSelect;
    public final va.c_2 onSortSelect;
    public final va.c_2 onFilterChange;
    public final va.c_2 onSearchChange;
    public final va.c_2 onSearchSubmit;
    public final va.c_2 onDismiss;
    public final va.c_2 onShelfSelect;
    public final va.c_2 onShelfLongClick;
    public final va.c_2 onAddShelf;
    public final va.c_2 onRemoveShelf;
    public final va.c_2 onRenameShelf;
    public final va.c_2 onMoveShelf;
    public final va.e_2 itemContent;
    public final va.a_2 onEmptyAction;
    public final r1.q_2 modifier;
    public final boolean selecting;
    public final boolean showHeader;
    public final boolean showFab;
    public final boolean compact;
    /**
     * Five change-flag words; only the first has bit 1 forced on before b1.t_2.L, while the other
     * four go through L as stored.
     */
    public final int changedFlags;
    public final int changedFlags1;
    public final int changedFlags2;
    public final int changedFlags3;
    public final int changedFlags4;
    /**
     * Passed to BookList unchanged, without going through b1.t_2.L.
     */
    public final int defaultFlags;
    public final int defaultFlags1;

    /**
     * The field declaration order differs from this parameter order. The parameter order is the
     * one that matters, because invoke repeats it when calling BookList.
     */
    public LibraryBrowserContent(int mode, List items, Map counts, boolean selecting, boolean showHeader, Set selectedIds, boolean showFab, Set expandedIds, FabAnimationController fabController, DismissibleOverlay overlay, Set hiddenIds, Map labels, String title, String subtitle, float headerHeight, float footerHeight, va.a_2 onRefresh, va.c_2 onFolderSelect, va.c_2 onTagSelect, va.c_2 onSortSelect, va.e_2 itemContent, va.a_2 onEmptyAction, va.c_2 onBookOpen, va.c_2 onBookLongClick, va.c_2 onBookMenu, va.c_2 onFolderOpen, va.c_2 onFolderLongClick, va.c_2 onFilterChange, va.c_2 onSearchChange, va.c_2 onSearchSubmit, va.c_2 onDismiss, List shelves, Map shelfCounts, Map shelfLabels, va.c_2 onShelfSelect, va.c_2 onShelfLongClick, va.c_2 onAddShelf, va.c_2 onRemoveShelf, va.c_2 onRenameShelf, va.c_2 onMoveShelf, boolean compact, r1.q_2 modifier, int changedFlags, int changedFlags1, int changedFlags2, int changedFlags3, int changedFlags4, int defaultFlags, int defaultFlags1) {
        this.mode = mode;
        this.items = items;
        this.counts = counts;
        this.selecting = selecting;
        this.showHeader = showHeader;
        this.selectedIds = selectedIds;
        this.showFab = showFab;
        this.expandedIds = expandedIds;
        this.fabController = fabController;
        this.overlay = overlay;
        this.hiddenIds = hiddenIds;
        this.labels = labels;
        this.title = title;
        this.subtitle = subtitle;
        this.headerHeight = headerHeight;
        this.footerHeight = footerHeight;
        this.onRefresh = onRefresh;
        this.onFolderSelect = onFolderSelect;
        this.onTagSelect = onTagSelect;
        this.onSortSelect = onSortSelect;
        this.itemContent = itemContent;
        this.onEmptyAction = onEmptyAction;
        this.onBookOpen = onBookOpen;
        this.onBookLongClick = onBookLongClick;
        this.onBookMenu = onBookMenu;
        this.onFolderOpen = onFolderOpen;
        this.onFolderLongClick = onFolderLongClick;
        this.onFilterChange = onFilterChange;
        this.onSearchChange = onSearchChange;
        this.onSearchSubmit = onSearchSubmit;
        this.onDismiss = onDismiss;
        this.shelves = shelves;
        this.shelfCounts = shelfCounts;
        this.shelfLabels = shelfLabels;
        this.onShelfSelect = onShelfSelect;
        this.onShelfLongClick = onShelfLongClick;
        this.onAddShelf = onAddShelf;
        this.onRemoveShelf = onRemoveShelf;
        this.onRenameShelf = onRenameShelf;
        this.onMoveShelf = onMoveShelf;
        this.compact = compact;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
        this.changedFlags2 = changedFlags2;
        this.changedFlags3 = changedFlags3;
        this.changedFlags4 = changedFlags4;
        this.defaultFlags = defaultFlags;
        this.defaultFlags1 = defaultFlags1;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        b1.l0_2 composer = (b1.l0_2) composerObject;
        // Forcing bit 1 means a stored 0 reaches L as 1 and a stored 4 as 5; odd values are
        // unchanged.
        int changed = b1.t_2.L(this.changedFlags | 1);
        int changed1 = b1.t_2.L(this.changedFlags1);
        int changed2 = b1.t_2.L(this.changedFlags2);
        int changed3 = b1.t_2.L(this.changedFlags3);
        int changed4 = b1.t_2.L(this.changedFlags4);
        // Reads every field once and returns ha.p_2.a; any exception from BookList propagates out
        // of invoke.
        LibraryScreenKt.BookList(this.mode, this.items, this.counts, this.selecting, this.showHeader, this.selectedIds, this.showFab, this.expandedIds, this.fabController, this.overlay, this.hiddenIds, this.labels, this.title, this.subtitle, this.headerHeight, this.footerHeight, this.onRefresh, this.onFolderSelect, this.onTagSelect, this.onSortSelect, this.itemContent, this.onEmptyAction, this.onBookOpen, this.onBookLongClick, this.onBookMenu, this.onFolderOpen, this.onFolderLongClick, this.onFilterChange, this.onSearchChange, this.onSearchSubmit, this.onDismiss, this.shelves, this.shelfCounts, this.shelfLabels, this.onShelfSelect, this.onShelfLongClick, this.onAddShelf, this.onRemoveShelf, this.onRenameShelf, this.onMoveShelf, this.compact, this.modifier, composer, changed, changed1, changed2, changed3, changed4, this.defaultFlags, this.defaultFlags1);
        return ha.p_2.a;
    }
}
