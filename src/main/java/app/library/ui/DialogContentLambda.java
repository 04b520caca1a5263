/*
 * Stores the arguments for one of three composable calls and replays them when invoked with a
 * Composer. The constructor fixes the mode. The Book constructor sets 0 and renders
 * LibraryScreenKt.BookCard. The three-Function0 constructor sets 1 and renders
 * BookScreens.ActionBar. The Modifier-first constructor sets 2 and reaches the default branch,
 * which calls x0.c5_2.b. The Object-typed fields are shared across modes, so their runtime types
 * depend on which constructor ran, and invoke casts them back to match.
 */
package app.library.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.alrevio.lumibooks.data.sync.BookDownloadState;
import com.alrevio.lumibooks.domain.model.Book;

import java.util.List;

import app.library.BookScreens;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DialogContentLambda implements Function2 {

    /**
     * Never passed in by callers; only the constructors set it, and the casts in invoke rely on it
     * matching the types they stored.
     */
    public final int mode;
    /**
     * Shared slot holding a Book in mode 0, a Function0 in mode 1 and an x0.b5_2 in mode 2. The
     * field names follow the parameter names of mode 0.
     */
    public final Object book;
    public final Object items;
    public final boolean selectable;
    public final boolean enabled;
    public final Object downloadState;
    public final Object onAction;
    public final int flags;

    public DialogContentLambda(Book book, List items, boolean selectable, boolean enabled, BookDownloadState downloadState, Modifier onAction, int flags) {
        mode = 0;
        this.book = book;
        this.items = items;
        this.selectable = selectable;
        this.enabled = enabled;
        this.downloadState = downloadState;
        this.onAction = onAction;
        this.flags = flags;
    }

    public DialogContentLambda(boolean selectable, boolean enabled, List items, Function0 book, Function0 downloadState, Function0 onAction, int flags) {
        mode = 1;
        this.selectable = selectable;
        this.enabled = enabled;
        this.items = items;
        this.book = book;
        this.downloadState = downloadState;
        this.onAction = onAction;
        this.flags = flags;
    }

    public DialogContentLambda(Modifier onAction, boolean selectable, boolean enabled, x0.b5_2 book, t.k_2 items, y1.u0 downloadState, int flags) {
        mode = 2;
        this.onAction = onAction;
        this.selectable = selectable;
        this.enabled = enabled;
        this.book = book;
        this.items = items;
        this.downloadState = downloadState;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // A mismatch between mode and field types would surface here as a ClassCastException, not
        // at construction.
        switch (mode) {
            case 0: {
                Book book = (Book) this.book;
                List items = (List) this.items;
                BookDownloadState downloadState = (BookDownloadState) this.downloadState;
                Modifier onAction = (Modifier) this.onAction;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                // The stored flags are OR'd with 1 before being passed on, so 6 becomes 7 and 7
                // stays 7. The result is the composable's final int argument.
                int changedFlags = b1.t_2.L(this.flags | 1);
                LibraryScreenKt.BookCard(book, items, this.selectable, this.enabled, downloadState, onAction, composer, changedFlags);
                break;
            }
            case 1: {
                Function0 book = (Function0) this.book;
                Function0 downloadState = (Function0) this.downloadState;
                Function0 onAction = (Function0) this.onAction;
                List items = (List) this.items;
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                int changedFlags = b1.t_2.L(this.flags | 1);
                BookScreens.ActionBar(this.selectable, this.enabled, items, book, downloadState, onAction, composer, changedFlags);
                break;
            }
            default: {
                Modifier onAction = (Modifier) this.onAction;
                x0.b5_2 book = (x0.b5_2) this.book;
                t.k_2 items = (t.k_2) this.items;
                y1.u0 downloadState = (y1.u0) this.downloadState;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                int changedFlags = b1.t_2.L(this.flags | 1);
                x0.c5_2.b(onAction, this.selectable, this.enabled, book, items, downloadState, composer, changedFlags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
