/*
 * Captures every argument of one LibraryScreenKt.BookItem call so that the same call can be made
 * again later through invoke. The Composer arrives as invoke's first argument. The second argument
 * is not read, and the result is always Unit.
 */
package app.library.ui;

import b1.Composer;
import b1.ComposeRuntimeKt;

import com.alrevio.lumibooks.data.sync.BookDownloadState;
import com.alrevio.lumibooks.domain.model.Book;

import ha.Unit;

import java.util.Set;

import va.Function0;
import va.Function1;
import va.Function2;

public final class BookItemComposable implements Function2 {

    public final Book book;
    public final boolean isDownloaded;
    public final boolean isFavorite;
    public final FabAnimationController theme;
    public final Set selectedIds;
    public final BookDownloadState downloadState;
    public final Function0 onOpen;
    public final Function0 onLongPress;
    public final Function1 onSelect;
    /**
     * Changed bits from the original call site, kept so that each replay can derive its own flags
     * from them.
     */
    public final int flags;

    public BookItemComposable(Book book, boolean isDownloaded, boolean isFavorite, FabAnimationController theme,
                              Set selectedIds, BookDownloadState downloadState, Function0 onOpen,
                              Function0 onLongPress, Function1 onSelect, int flags) {
        this.book = book;
        this.isDownloaded = isDownloaded;
        this.isFavorite = isFavorite;
        this.theme = theme;
        this.selectedIds = selectedIds;
        this.downloadState = downloadState;
        this.onOpen = onOpen;
        this.onLongPress = onLongPress;
        this.onSelect = onSelect;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Bit 0 is forced on before updateChangedFlags, so a stored flags value of 0 is forwarded
        // as if it were 1.
        LibraryScreenKt.BookItem(this.book, this.isDownloaded, this.isFavorite, this.theme, this.selectedIds,
          this.downloadState, this.onOpen, this.onLongPress, this.onSelect, (Composer) obj,
          ComposeRuntimeKt.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
