/*
 * Renders one book row. It checks whether the book's id is in the selected set and in the
 * downloading set, looks up that book's download state, and builds two callbacks bound to the
 * book. It then hands all of these, with the captured flags and view model, to
 * LibraryScreenKt.showDeleteBookSheet. Each callback is rebuilt only when an f check on its inputs
 * returns true or P yields the b1.n_2.a sentinel. Otherwise the object returned by P is reused.
 */
package app.library.ui;

import app.shared.BookContentCallback;
import com.alrevio.lumibooks.data.sync.BookDownloadState;
import com.alrevio.lumibooks.domain.model.Book;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.Map;
import java.util.Set;

public final class BookItemContent2 implements Function2 {
    public final Book $book;
    public final Set $selectedIds;
    public final boolean $isDownloading;
    public final Set $downloadIds;
    public final FabAnimationController $viewModel;
    public final Set $pendingIds;
    public final Map $downloadStates;
    public final Function0 $onDownload;
    public final Function1 $onSelect;
    public final Function2 $content;
    public BookItemContent2(Book $book, Set $selectedIds, boolean $isDownloading, Set $downloadIds, FabAnimationController $viewModel, Set $pendingIds, Map $downloadStates, Function0 $onDownload, Function1 $onSelect, Function2 $content) {
        this.$book = $book;
        this.$selectedIds = $selectedIds;
        this.$isDownloading = $isDownloading;
        this.$downloadIds = $downloadIds;
        this.$viewModel = $viewModel;
        this.$pendingIds = $pendingIds;
        this.$downloadStates = $downloadStates;
        this.$onDownload = $onDownload;
        this.$onSelect = $onSelect;
        this.$content = $content;
    }
    @Override
    public final Object invoke(Object p0, Object p1) {
        b1.l0_2 $composer = (b1.l0_2) p0;
        int $changed = ((Number) p1).intValue();
        // With $changed = 2, ($changed & 3) is 2, so S receives false; with 0 or 3 it receives
        // true. When S returns false, nothing below is built and only V runs.
        if ($composer.S($changed & 1, ($changed & 3) != 2)) {
            boolean isSelected = $selectedIds.contains($book.getId());
            boolean isItemDownloading = $downloadIds.contains($book.getId());
            // Null when the map has no entry for this id, and that null is passed on unchanged as
            // the download state.
            BookDownloadState downloadState = (BookDownloadState) $downloadStates.get($book.getId());
            Function1 onSelect = $onSelect;
            // The single | makes both f calls run even when the first already returns true.
            boolean invalid$iv = $composer.f(onSelect) | $composer.f($book);
            Object it$iv = $composer.P();
            b1.g_2 empty = b1.n_2.a;
            if (invalid$iv || it$iv == empty) {
                // Binds onSelect and this book, with the fixed int 10, and hands the new object to
                // l0.
                it$iv = new BookSelectAction(onSelect, $book, 10);
                $composer.l0(it$iv);
            }
            Function0 function02 = (Function0) it$iv;
            Function2 content = $content;
            boolean invalid$iv2 = $composer.f(content) | $composer.f($book);
            Object it$iv2 = $composer.P();
            if (invalid$iv2 || it$iv2 == empty) {
                // Same rebuild rule as above, keyed on content and the book; BookContentCallback
                // receives 14, the content function and the book.
                it$iv2 = new BookContentCallback(14, content, $book);
                $composer.l0(it$iv2);
            }
            Function1 function12 = (Function1) it$iv2;
            // The trailing 32768 is the same constant on every call.
            LibraryScreenKt.showDeleteBookSheet($book, isSelected, $isDownloading, isItemDownloading, $viewModel, $pendingIds, downloadState, $onDownload, function02, function12, $composer, 32768);
        } else {
            $composer.V();
        }
        return Unit.INSTANCE;
    }
}
