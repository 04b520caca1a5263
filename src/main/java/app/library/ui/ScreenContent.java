/*
 * Captures everything LibraryScreenKt.SearchResultItem needs for one Book and makes that call when
 * invoked as a two-argument function with a Composer. The constructor stores twenty values, and
 * invoke forwards them in constructor order. It then adds the Composer, b1.t_2.L(1) and the stored
 * defaultFlags.
 */
package app.library.ui;

import com.alrevio.lumibooks.data.sync.BookDownloadState;
import com.alrevio.lumibooks.domain.model.Book;
import b1.Composer;
import ha.Unit;
import va.Function0;
import va.Function2;

import java.util.List;

public final class ScreenContent implements Function2 {
    /**
     * Holds the Book passed first. itemsToDelete holds the List passed second, and book holds the
     * BookDownloadState, not a Book.
     */
    public final Book tags;
    public final List itemsToDelete;
    public final boolean onCopy;
    public final boolean onExport;
    public final boolean onPrint;
    public final BookDownloadState book;
    public final Function0 viewMode;
    public final Function0 scrollState;
    public final Function0 renameInput$delegate;
    public final Function0 showImportChoice$delegate;
    public final Function0 topSection;
    public final Function0 viewModel$delegate;
    public final Function0 openDirtyEditorFromList;
    public final Function0 convertBook;
    public final Function0 selectedBooks;
    public final Function0 onDownload;
    public final Function0 onShare;
    public final boolean shareBooks;
    public final boolean deleteBooks;
    public final Function0 onDelete;
    /**
     * Taken from the last constructor argument. The int before it is not kept, so only
     * defaultFlags reaches SearchResultItem as its final argument.
     */
    public final int defaultFlags;

    /**
     * The constructor takes twelve Function0 callbacks: eleven in a row between the
     * BookDownloadState and the two trailing booleans, then onDelete. Swapping any two of them
     * still compiles but changes which callback SearchResultItem receives in each position.
     */
    public ScreenContent(Book book, List list, boolean z, boolean z2, boolean z3, BookDownloadState bookDownloadState, Function0 function0, Function0 function02, Function0 function03, Function0 function04, Function0 function05, Function0 function06, Function0 function07, Function0 function08, Function0 function09, Function0 function010, Function0 function011, boolean z4, boolean z5, Function0 function012, int i, int i2) {
        this.tags = book;
        this.itemsToDelete = list;
        this.onCopy = z;
        this.onExport = z2;
        this.onPrint = z3;
        this.book = bookDownloadState;
        this.viewMode = function0;
        this.scrollState = function02;
        this.renameInput$delegate = function03;
        this.showImportChoice$delegate = function04;
        this.topSection = function05;
        this.viewModel$delegate = function06;
        this.openDirtyEditorFromList = function07;
        this.convertBook = function08;
        this.selectedBooks = function09;
        this.onDownload = function010;
        this.onShare = function011;
        this.shareBooks = z4;
        this.deleteBooks = z5;
        this.onDelete = function012;
        this.defaultFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        LibraryScreenKt.SearchResultItem(this.tags, this.itemsToDelete, this.onCopy, this.onExport, this.onPrint, this.book, this.viewMode, this.scrollState, this.renameInput$delegate, this.showImportChoice$delegate, this.topSection, this.viewModel$delegate, this.openDirtyEditorFromList, this.convertBook, this.selectedBooks, this.onDownload, this.onShare, this.shareBooks, this.deleteBooks, this.onDelete, composer, b1.t_2.L(1), this.defaultFlags);
        return Unit.INSTANCE;
    }
}
