/*
 * Deferred composable call for one of two screens: the constructor used fixes mode and stores its
 * arguments in shared fields, and invoke later casts them back and forwards them with the composer
 * it receives. Mode 0 comes from the Book constructor and ends in showDeleteBookSheet; mode 1
 * comes from the ReaderThemeSuite constructor and ends in ThemeSuiteSection. The trailing int of
 * both constructors is never stored.
 */
package app.library.ui;

import com.alrevio.lumibooks.data.sync.BookDownloadState;
import com.alrevio.lumibooks.domain.model.Book;
import com.alrevio.lumibooks.domain.model.ReaderThemeSuite;

import app.reader.TtsSectionContent;
import ha.Unit;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import va.Function0;
import va.Function1;
import va.Function2;

public final class BookActionContent implements Function2 {
    public final int mode;
    /**
     * Several fields hold different types depending on mode: themeName is a BookDownloadHolder in
     * mode 0 and a String in mode 1, downloadState is a BookDownloadState or a List, and content
     * is a Function1 or an r1.q_2, so each cast in invoke only holds for the mode that filled the
     * field.
     */
    public final Object target;
    public final boolean isDownloaded;
    public final boolean isPinned;
    public final boolean isSelected;
    public final Object themeName;
    public final Collection options;
    public final Object downloadState;
    public final Function0 onConfirm;
    public final Function0 onCancel;
    public final Object content;

    public BookActionContent(Book book, boolean z, boolean z2, boolean z3, BookDownloadHolder bookDownloadHolder, Set set, BookDownloadState bookDownloadState, Function0 function0, Function0 function02, Function1 function1, int i) {
        this.mode = 0;
        this.target = book;
        this.isDownloaded = z;
        this.isPinned = z2;
        this.isSelected = z3;
        this.themeName = bookDownloadHolder;
        this.options = set;
        this.downloadState = bookDownloadState;
        this.onConfirm = function0;
        this.onCancel = function02;
        this.content = function1;
    }

    public BookActionContent(ReaderThemeSuite readerThemeSuite, String str, boolean z, boolean z2, boolean z3, List list, List list2, r1.q_2 modifier, Function0 function0, Function0 function02, int i) {
        this.mode = 1;
        this.target = readerThemeSuite;
        this.themeName = str;
        this.isDownloaded = z;
        this.isPinned = z2;
        this.isSelected = z3;
        this.options = list;
        this.downloadState = list2;
        this.content = modifier;
        this.onConfirm = function0;
        this.onCancel = function02;
    }

    @Override // va.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            // The second argument is only unboxed, so a null there throws NullPointerException;
            // its value is never used, and the int handed to the screen is the fixed result of
            // L(32769), or of L(1) in mode 1.
            case 0:
                b1.l0_2 composer = (b1.l0_2) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags = b1.t_2.L(32769);
                LibraryScreenKt.showDeleteBookSheet((Book) this.target, this.isDownloaded, this.isPinned, this.isSelected, (BookDownloadHolder) this.themeName, (Set) this.options, (BookDownloadState) this.downloadState, this.onConfirm, this.onCancel, (Function1) this.content, composer, iUpdateChangedFlags);
                break;
            default:
                b1.l0_2 composer2 = (b1.l0_2) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags2 = b1.t_2.L(1);
                TtsSectionContent.ThemeSuiteSection((ReaderThemeSuite) this.target, (String) this.themeName, this.isDownloaded, this.isPinned, this.isSelected, (List) this.options, (List) this.downloadState, (r1.q_2) this.content, this.onConfirm, this.onCancel, composer2, iUpdateChangedFlags2);
                break;
        }
        return Unit.INSTANCE;
    }
}
