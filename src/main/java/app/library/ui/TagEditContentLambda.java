/*
 * Holds every argument of LibraryScreenKt.TagGroupSection and forwards them unchanged with the
 * supplied Composer when invoked. These are a tag, its item list, the selected set, an editing
 * flag, a title, three va.c_2 callbacks and three Function0 callbacks.
 */
package app.library.ui;

import androidx.compose.runtime.Composer;

import com.alrevio.lumibooks.domain.model.LibraryTag;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TagEditContentLambda implements Function2 {

    public final LibraryTag tag;
    public final List items;
    public final Set selected;
    public final boolean editing;
    public final String title;
    public final va.c_2 onRename;
    public final va.c_2 onSelectAll;
    public final va.c_2 onToggle;
    public final Function0 onDismiss;
    public final Function0 onSave;
    public final Function0 onDelete;
    /**
     * Passed through flags | 1 before the call, so 0 becomes 1 and 8 becomes 9. The List and Set
     * references are fixed at construction, so only in-place changes to them reach the call.
     */
    public final int flags;

    public TagEditContentLambda(LibraryTag tag, List items, Set selected, boolean editing, String title, va.c_2 onRename, va.c_2 onSelectAll, va.c_2 onToggle, Function0 onDismiss, Function0 onSave, Function0 onDelete, int flags) {
        this.tag = tag;
        this.items = items;
        this.selected = selected;
        this.editing = editing;
        this.title = title;
        this.onRename = onRename;
        this.onSelectAll = onSelectAll;
        this.onToggle = onToggle;
        this.onDismiss = onDismiss;
        this.onSave = onSave;
        this.onDelete = onDelete;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        int changedFlags = b1.t_2.L(this.flags | 1);
        LibraryScreenKt.TagGroupSection(this.tag, this.items, this.selected, this.editing, this.title, this.onRename, this.onSelectAll, this.onToggle, this.onDismiss, this.onSave, this.onDelete, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
