/*
 * A one-argument function that captures a string and picks its work by kind. Kind 0 formats a
 * float with a unit suffix, and every other kind forwards the string and a p5.a_2 argument to a
 * static query method on one of the DAO implementation classes. The kind values are fixed indexes
 * into the switch, so renumbering cases changes which query each existing caller runs.
 */
package app.ui;

import com.alrevio.lumibooks.data.local.dao.BookDao_Impl;
import com.alrevio.lumibooks.data.local.dao.BookmarkDao_Impl;
import com.alrevio.lumibooks.data.local.dao.FolderDao_Impl;
import com.alrevio.lumibooks.data.local.dao.NoteDao_Impl;
import com.alrevio.lumibooks.data.local.dao.ReadingRecordDao_Impl;
import com.alrevio.lumibooks.data.local.dao.SyncStateDao_Impl;
import com.alrevio.lumibooks.data.local.dao.TagDao_Impl;

public final class BookDaoQuery implements va.c_2 {
    public final int kind;
    /**
     * Passed unchanged as the first parameter of every DAO call; in kind 0 it supplies the suffix
     * instead.
     */
    public final String argument;

    public BookDaoQuery(String str, int i) {
        this.kind = i;
        this.argument = str;
    }

    @Override
    public final Object invoke(Object obj) {
        String str = null;
        String str2 = this.argument;
        switch (this.kind) {
            case 0:
                String z = ReaderScreenContent.formatValue((Float) obj);
                // Suffix rule: an argument that eb.k_2.u0 accepts gives no suffix, "%" is used as
                // is, and any other text gets a leading space. For example, "%" stays "%" while
                // "pt" becomes " pt".
                String strValueOf = eb.k_2.u0(str2) ? null : str2;
                if (strValueOf != null) {
                    str = !strValueOf.equals("%") ? " ".concat(strValueOf) : strValueOf;
                }
                // This covers both the accepted argument and the null result of the ternary, so
                // the suffix is never null.
                if (str == null) {
                    str = "";
                }
                // The formatted float and the suffix, which may be empty, are combined by
                // od.p_2.v.
                return od.p_2.v(z, str);
            // Kinds 1 to 12 go to BookDao_Impl, 13 and 14 to BookmarkDao_Impl, and 15 to 20 to
            // FolderDao_Impl, each with the captured string first.
            case 1:
                return BookDao_Impl.f(str2, (p5.a_2) obj);
            case 2:
                return BookDao_Impl.i(str2, (p5.a_2) obj);
            case 3:
                return BookDao_Impl.n(str2, (p5.a_2) obj);
            case 4:
                return BookDao_Impl.b(str2, (p5.a_2) obj);
            case 5:
                return BookDao_Impl.h(str2, (p5.a_2) obj);
            case 6:
                return BookDao_Impl.j(str2, (p5.a_2) obj);
            case 7:
                return BookDao_Impl.y(str2, (p5.a_2) obj);
            case 8:
                return BookDao_Impl.o(str2, (p5.a_2) obj);
            case 9:
                return BookDao_Impl.r(str2, (p5.a_2) obj);
            case 10:
                return BookDao_Impl.m(str2, (p5.a_2) obj);
            case 11:
                return BookDao_Impl.k(str2, (p5.a_2) obj);
            case 12:
                return BookDao_Impl.q(str2, (p5.a_2) obj);
            case 13:
                return BookmarkDao_Impl.b(str2, (p5.a_2) obj);
            case 14:
                return BookmarkDao_Impl.f(str2, (p5.a_2) obj);
            case 15:
                return FolderDao_Impl.n(str2, (p5.a_2) obj);
            case 16:
                return FolderDao_Impl.o(str2, (p5.a_2) obj);
            case 17:
                return FolderDao_Impl.g(str2, (p5.a_2) obj);
            case 18:
                return FolderDao_Impl.c(str2, (p5.a_2) obj);
            case 19:
                return FolderDao_Impl.r(str2, (p5.a_2) obj);
            case 20:
                return FolderDao_Impl.d(str2, (p5.a_2) obj);
            // Kinds 21 to 23 go to NoteDao_Impl, 24 to 27 to ReadingRecordDao_Impl, and 28 to
            // SyncStateDao_Impl.
            case 21:
                return NoteDao_Impl.k(str2, (p5.a_2) obj);
            case 22:
                return NoteDao_Impl.i(str2, (p5.a_2) obj);
            case 23:
                return NoteDao_Impl.b(str2, (p5.a_2) obj);
            case 24:
                return ReadingRecordDao_Impl.a(str2, (p5.a_2) obj);
            case 25:
                return ReadingRecordDao_Impl.k(str2, (p5.a_2) obj);
            case 26:
                return ReadingRecordDao_Impl.b(str2, (p5.a_2) obj);
            case 27:
                return ReadingRecordDao_Impl.g(str2, (p5.a_2) obj);
            case 28:
                return SyncStateDao_Impl.w(str2, (p5.a_2) obj);
            // Any kind not matched above, negative values included, lands on TagDao_Impl.f.
            default:
                return TagDao_Impl.f(str2, (p5.a_2) obj);
        }
    }
}
