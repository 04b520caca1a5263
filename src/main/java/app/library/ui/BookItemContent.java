/*
 * Packs the arguments for one of two library-screen calls into a two-argument function. The String
 * constructor sets variant 0, and invoke then calls ActionButton. The Book constructor sets
 * variant 1, and invoke then calls BookContainer. The two Object fields are cast back to the types
 * that each constructor stored.
 */
package app.library.ui;

import b1.Composer;
import com.alrevio.lumibooks.domain.model.Book;
import ha.Unit;
import va.Function0;
import va.Function2;

public final class BookItemContent implements Function2 {
    // A String title in variant 0, a Book otherwise.
    public final Object bookList;
    /**
     * Variant tag fixed by the constructor used. invoke treats 0 as the title form and every other
     * value as the Book form.
     */
    public final int switchDrawer;
    public final float viewMode;
    public final boolean scrollState;
    public final Function0 firstVisibleIndex$delegate;
    // An icon in variant 0, a modifier otherwise.
    public final Object renameInput$delegate;

    public BookItemContent(String str, e2.f_2 icon, float f, boolean z, Function0 function0, int i) {
        this.switchDrawer = 0;
        this.bookList = str;
        this.renameInput$delegate = icon;
        this.viewMode = f;
        this.scrollState = z;
        this.firstVisibleIndex$delegate = function0;
    }

    public BookItemContent(Book book, float f, boolean z, Function0 function0, r1.q_2 modifier, int i) {
        this.switchDrawer = 1;
        this.bookList = book;
        this.viewMode = f;
        this.scrollState = z;
        this.firstVisibleIndex$delegate = function0;
        this.renameInput$delegate = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each branch casts bookList and renameInput$delegate back to the types its constructor
        // stored. It then adds the Composer and a value built by b1.t_2.L: 1 for ActionButton and
        // 24577 for BookContainer.
        switch (this.switchDrawer) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                LibraryScreenKt.ActionButton((String) this.bookList, (e2.f_2) this.renameInput$delegate, this.viewMode, this.scrollState, this.firstVisibleIndex$delegate, composer, b1.t_2.L(1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                LibraryScreenKt.BookContainer((Book) this.bookList, this.viewMode, this.scrollState, this.firstVisibleIndex$delegate, (r1.q_2) this.renameInput$delegate, composer2, b1.t_2.L(24577));
                return Unit.INSTANCE;
        }
    }
}
