/*
 * Captures the tag list, an index and three callbacks, and passes them to
 * LibraryScreenKt.showTagEditor when invoked with a Composer.
 */
package app.library.ui;

import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TagListContentLambda implements Function2 {

    public final List tags;
    public final int index;
    public final Function0 onEdit;
    public final va.c_2 onSelect;
    public final va.c_2 onRemove;
    public final int flags;

    public TagListContentLambda(List tags, int index, Function0 onEdit, va.c_2 onSelect, va.c_2 onRemove, int flags) {
        this.tags = tags;
        this.index = index;
        this.onEdit = onEdit;
        this.onSelect = onSelect;
        this.onRemove = onRemove;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The second argument is unboxed, so it must be a non-null Integer, though its value is
        // not used.
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // flags | 1 sets the lowest bit, so 2 becomes 3.
        int changedFlags = b1.t_2.L(this.flags | 1);
        LibraryScreenKt.showTagEditor(this.tags, this.index, this.onEdit, this.onSelect, this.onRemove, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
