/*
 * Builds the bookshelf filter bar from shared screen state and hands it to
 * LibraryScreenKt.FilterBar. The constructor captures the view model, the spacing, the book and
 * shelf lists, plain callbacks and many MutableState holders. invoke reads the current sort
 * marker, selection mode, selection count and WebDAV-syncing flag, wraps the holders in remembered
 * action objects and builds the bar's modifier chain. The action objects write back into the same
 * holders, so a tap in the bar changes state that the next composition reads. Remembered slots are
 * read in a fixed order, and that order must be the same on every composition.
 */
package app.library.ui;

import android.content.Context;

import app.library.HomeUiState;
import app.library.LibraryViewModel;
import app.reader.bridge.ReaderViewModelFunction;
import app.ui.GraphicsLayerUpdater;
import app.ui.SettingsNavigationAction;

import b1.Composer;
import b1.ComposerCompanion;
import b1.ComposerEmpty;
import b1.MutableState;

import cb.LayoutModeFunction;

import ha.Unit;

import p2.ItemResolver;

import r1.Alignment;
import r1.ComposedModifierKt;
import r1.Modifier;
import r1.ModifierCompanion;
import r1.VerticalAlignment;

import v.LayoutModifiers;
import v.RowScopeInstance;

import y1.ColorKt;

import va.Function0;
import va.Function1;
import va.Function2;

import java.util.List;
import java.util.Set;

public final class BookshelfContent2 implements Function2 {

    public final LibraryViewModel viewModel;
    public final float spacing;
    public final List books;
    /**
     * Holds a HomeUiState. invoke reads its isWebdavSyncing flag, and the collect-selected action
     * reads its books.
     */
    public final MutableState uiState;
    public final List shelves;
    public final Function1 onBookClick;
    public final Context context;
    public final Function0 onBack;
    public final Function0 onRefresh;
    /**
     * Forwarded to FilterBar unchanged as one of its ordinary arguments.
     */
    public final int flags;
    /**
     * Holds the UiMarker passed to FilterBar, and is also the holder behind the sort-order change
     * callback.
     */
    public final MutableState sortOrder;
    public final MutableState selectionMode;
    /**
     * Holds a Set whose size becomes the selection count shown by the bar. Several actions built
     * in invoke rewrite it.
     */
    public final MutableState selectedIds;
    public final MutableState onSelect;
    public final MutableState searchState;
    public final MutableState filter;
    public final MutableState downloadStates;
    public final MutableState downloadActions;
    public final MutableState retryAction;
    public final MutableState dismissAction;
    public final MutableState sheetState;
    public final MutableState sheetAction;
    public final MutableState openAction;
    public final MutableState onOpen;

    public BookshelfContent2(final LibraryViewModel viewModel, final float spacing,
                      final List books, final MutableState uiState,
                      final List shelves, final Function1 onBookClick,
                      final Context context, final Function0 onBack,
                      final Function0 onRefresh, final int flags,
                      final MutableState sortOrder, final MutableState selectionMode,
                      final MutableState selectedIds, final MutableState onSelect,
                      final MutableState searchState, final MutableState filter,
                      final MutableState downloadStates, final MutableState downloadActions,
                      final MutableState retryAction, final MutableState dismissAction,
                      final MutableState sheetState, final MutableState sheetAction,
                      final MutableState openAction, final MutableState onOpen) {
        this.viewModel = viewModel;
        this.spacing = spacing;
        this.books = books;
        this.uiState = uiState;
        this.shelves = shelves;
        this.onBookClick = onBookClick;
        this.context = context;
        this.onBack = onBack;
        this.onRefresh = onRefresh;
        this.flags = flags;
        this.sortOrder = sortOrder;
        this.selectionMode = selectionMode;
        this.selectedIds = selectedIds;
        this.onSelect = onSelect;
        this.searchState = searchState;
        this.filter = filter;
        this.downloadStates = downloadStates;
        this.downloadActions = downloadActions;
        this.retryAction = retryAction;
        this.dismissAction = dismissAction;
        this.sheetState = sheetState;
        this.sheetAction = sheetAction;
        this.openAction = openAction;
        this.onOpen = onOpen;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
        // The body runs unless the composer decides to skip. The second argument is false only
        // when the low two bits of changed equal 2: changed = 2 gives false, while changed = 3
        // gives true. When the group is skipped, skipToGroupEnd keeps the previous output.
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            MutableState sortOrder = this.sortOrder;
            // These state reads happen during composition, so a change to any of these holders
            // causes this block to be composed again.
            UiMarker marker = (UiMarker) sortOrder.getValue();
            MutableState selectionMode = this.selectionMode;
            boolean inSelectionMode = LibraryScreenKt.getBoolState(selectionMode);
            MutableState selectedIds = this.selectedIds;
            int selectedCount = ((Set) selectedIds.getValue()).size();
            MutableState uiState = this.uiState;
            boolean isWebdavSyncing = ((HomeUiState) uiState.getValue()).isWebdavSyncing;
            LibraryViewModel viewModel = this.viewModel;

            // Remembered values are rebuilt only when their captured inputs change.
            boolean viewModelChanged = composer.changedInstance(viewModel);
            // rememberedValue returns the next stored slot in sequence, or ComposerCompanion.Empty
            // on the first composition. The slots below are matched by position, so adding,
            // removing or reordering a remember step shifts every later one.
            Object layoutModeSetter = composer.rememberedValue();
            ComposerEmpty empty = ComposerCompanion.Empty;
            if (viewModelChanged || layoutModeSetter == empty) {
                // Wraps setBookshelfLayoutMode, which takes an int according to its (I)V
                // descriptor, as a function object. It is rebuilt whenever a different view model
                // instance arrives, so it never calls a stale one.
                layoutModeSetter = new ReaderViewModelFunction(1, viewModel, LibraryViewModel.class,
                        "setBookshelfLayoutMode", "setBookshelfLayoutMode(I)V", 0, 5);
                composer.updateRememberedValue(layoutModeSetter);
            }
            LayoutModeFunction layoutModeFunction = (LayoutModeFunction) layoutModeSetter;

            // zIndex 2 draws the bar above any sibling with a lower z index.
            Modifier layeredBase = ComposedModifierKt.zIndex(ModifierCompanion.INSTANCE, 2.0f);
            Object positionCallback = composer.rememberedValue();
            // Built only once, with no changed check, so it keeps the onSelect holder captured on
            // the first composition.
            if (positionCallback == empty) {
                positionCallback = new BookStateUpdater(14, this.onSelect);
                composer.updateRememberedValue(positionCallback);
            }
            Modifier positionedModifier = ItemResolver.onGloballyPositioned(layeredBase, (Function1) positionCallback);

            float spacing = this.spacing;
            // The layer block captures spacing by value, which is why it is rebuilt when spacing
            // changes.
            boolean spacingChanged = composer.changed(spacing);
            Object layerBlock = composer.rememberedValue();
            if (spacingChanged || layerBlock == empty) {
                layerBlock = new GraphicsLayerUpdater(spacing, 5);
                composer.updateRememberedValue(layerBlock);
            }
            Modifier layerModifier = ColorKt.graphicsLayer(positionedModifier, (Function1) layerBlock);
            VerticalAlignment alignment = Alignment.CenterVertically;
            // The layered modifier is centred vertically within the row and then wrapped by
            // animatePlacement.
            Modifier barModifier = LayoutModifiers.animatePlacement(
                    RowScopeInstance.INSTANCE.align(layerModifier, alignment), 0.0f, 1000, 1);

            Object sortOrderSetter = composer.rememberedValue();
            if (sortOrderSetter == empty) {
                // Index 16 and the sortOrder holder are handed to BookStateUpdater. The result is
                // passed to FilterBar as the sort-order change callback.
                sortOrderSetter = new BookStateUpdater(16, sortOrder);
                composer.updateRememberedValue(sortOrderSetter);
            }
            Function1 onSortOrderChange = (Function1) sortOrderSetter;

            Object toggleSelection = composer.rememberedValue();
            if (toggleSelection == empty) {
                // Variant 0 flips selectionMode and sets searchState and filter to null. If
                // selection mode ends up off, it also resets selectedIds to an empty set. For
                // example, toggling from true to false clears the selection.
                SelectionStateAction action = new SelectionStateAction(selectionMode, this.searchState,
                        this.filter, selectedIds, 0);
                composer.updateRememberedValue(action);
                toggleSelection = action;
            }
            Function0 onToggleSelection = (Function0) toggleSelection;

            boolean uiStateChanged = composer.changed(uiState);
            Object collectSelected = composer.rememberedValue();
            if (uiStateChanged || collectSelected == empty) {
                // Variant 1 keeps only the books in uiState whose ids are in selectedIds, stores
                // that list in downloadStates and raises the downloadActions flag. With books A,
                // B, C and selection {B}, downloadStates becomes [B]. It is rebuilt when uiState
                // changes.
                collectSelected = new SelectionStateAction(uiState, selectedIds, this.downloadStates,
                        this.downloadActions, 1);
                composer.updateRememberedValue(collectSelected);
            }
            Function0 onCollectSelected = (Function0) collectSelected;

            Object retry = composer.rememberedValue();
            if (retry == empty) {
                // StateSetter index 23 sets retryAction to true. Indices 24 and 25 below set
                // dismissAction and sheetState to true in the same way.
                retry = new StateSetter(23, this.retryAction);
                composer.updateRememberedValue(retry);
            }
            Function0 onRetry = (Function0) retry;

            Object dismiss = composer.rememberedValue();
            if (dismiss == empty) {
                dismiss = new StateSetter(24, this.dismissAction);
                composer.updateRememberedValue(dismiss);
            }
            Function0 onDismiss = (Function0) dismiss;

            Object showSheet = composer.rememberedValue();
            if (showSheet == empty) {
                showSheet = new StateSetter(25, this.sheetState);
                composer.updateRememberedValue(showSheet);
            }
            Function0 onShowSheet = (Function0) showSheet;

            Context context = this.context;
            boolean contextChanged = composer.changedInstance(context);
            Object openSettings = composer.rememberedValue();
            if (contextChanged || openSettings == empty) {
                // Captures the Context, so a new context instance forces a new action.
                openSettings = new SettingsNavigationAction(context, 4);
                composer.updateRememberedValue(openSettings);
            }
            Function0 onOpenSettings = (Function0) openSettings;

            Object leaveSelection = composer.rememberedValue();
            if (leaveSelection == empty) {
                // Variant 2 clears selectionMode through clearFlag, empties selectedIds, sets
                // sheetAction to null and sets openAction to true.
                SelectionStateAction action = new SelectionStateAction(selectionMode, selectedIds,
                        this.sheetAction, this.openAction, 2);
                composer.updateRememberedValue(action);
                leaveSelection = action;
            }
            Function0 onLeaveSelection = (Function0) leaveSelection;

            // Checked again instead of reusing viewModelChanged, because each changed call
            // compares against its own stored slot.
            boolean viewModelChangedAgain = composer.changedInstance(viewModel);
            Object refresh = composer.rememberedValue();
            if (viewModelChangedAgain || refresh == empty) {
                // Calls viewModel.refresh() each time it is invoked.
                refresh = new StoreRefreshAction(viewModel, 0);
                composer.updateRememberedValue(refresh);
            }
            Function0 onStoreRefresh = (Function0) refresh;

            // The layout-mode setter created first is passed here as a one-argument callback.
            Function1 onLayoutModeChange = (Function1) layoutModeFunction;
            Object openBook = composer.rememberedValue();
            if (openBook == empty) {
                // Built once around the onOpen holder, with index 15.
                openBook = new BookStateUpdater(15, this.onOpen);
                composer.updateRememberedValue(openBook);
            }
            Function1 onOpenBook = (Function1) openBook;

            // FilterBar takes its arguments by position, so this order must match its parameter
            // list.
            LibraryScreenKt.FilterBar(this.books,
                    marker,
                    inSelectionMode,
                    selectedCount,
                    onSortOrderChange,
                    onToggleSelection,
                    onCollectSelected,
                    onRetry,
                    onDismiss,
                    this.shelves,
                    this.onBookClick,
                    onShowSheet,
                    onOpenSettings,
                    onLeaveSelection,
                    onStoreRefresh,
                    this.onBack,
                    this.onRefresh,
                    this.flags,
                    isWebdavSyncing,
                    onLayoutModeChange,
                    onOpenBook,
                    barModifier,
                    composer, 113467392, 0);
        } else {
            // Nothing is emitted or rebuilt, and the composer reuses what this group produced
            // before.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
