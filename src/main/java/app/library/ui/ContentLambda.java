/*
 * Defers a call to LibraryScreenKt.BookListContent. The constructor captures a
 * FabAnimationController, a Function1 stored as viewMode, eight more callbacks and an int of
 * flags. invoke forwards them all with the Composer it is handed.
 */
package app.library.ui;

import b1.Composer;
import ha.Unit;
import va.Function1;
import va.Function2;

public final class ContentLambda implements Function2 {
    public final FabAnimationController state;
    public final Function1 viewMode;
    public final int variant;
    public final Function1 onOpen;
    public final Function1 onSelect;
    public final Function1 onRename;
    public final Function1 onDelete;
    public final Function1 onMove;
    public final Function1 onShare;
    public final Function1 onExport;
    public final Function1 onTag;
    /**
     * Caller-supplied flag bits. invoke always ORs in 1 before handing the value to b1.t_2.L, so
     * flags 6 becomes 7 and flags 7 stays 7.
     */
    public final int flags;

    public ContentLambda(FabAnimationController fabAnimationController, Function1 function1, Function1 function12, Function1 function13, Function1 function14, Function1 function15, Function1 function16, Function1 function17, Function1 function18, Function1 function19, int i, int i9) {
        this.variant = i9;
        this.state = fabAnimationController;
        this.viewMode = function1;
        this.onOpen = function12;
        this.onSelect = function13;
        this.onRename = function14;
        this.onDelete = function15;
        this.onMove = function16;
        this.onShare = function17;
        this.onExport = function18;
        this.onTag = function19;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // All three branches make the identical call, so the variant chosen at construction has no
        // effect on what is called. Arguments follow constructor order: viewMode, then onOpen,
        // onSelect, onRename, onDelete, onMove, onShare, onExport and onTag.
        switch (variant) {
            case 0:
                LibraryScreenKt.BookListContent(this.state, this.viewMode, this.onOpen, this.onSelect, this.onRename, this.onDelete, this.onMove, this.onShare, this.onExport, this.onTag, composer, b1.t_2.L(this.flags | 1));
                break;
            case 1:
                LibraryScreenKt.BookListContent(this.state, this.viewMode, this.onOpen, this.onSelect, this.onRename, this.onDelete, this.onMove, this.onShare, this.onExport, this.onTag, composer, b1.t_2.L(this.flags | 1));
                break;
            default:
                LibraryScreenKt.BookListContent(this.state, this.viewMode, this.onOpen, this.onSelect, this.onRename, this.onDelete, this.onMove, this.onShare, this.onExport, this.onTag, composer, b1.t_2.L(this.flags | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
