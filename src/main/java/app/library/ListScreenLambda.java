/*
 * Replays a call to BookScreens.listScreen with values captured at construction: a list, a set, an
 * int limit, two one-argument callbacks and three no-argument slots. invoke needs only a composer,
 * because every operator value makes the same call with the fixed mask L(1794049).
 */
package app.library;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListScreenLambda implements Function2 {
    /**
     * Chosen by the caller; 0 and every other value lead to the same call.
     */
    public final int operator;
    public final List bookList;
    public final Set idSet;
    public final int limit;
    public final Function1 onOpen;
    public final Function1 onClose;
    public final Function0 leading;
    public final Function0 trailing;
    public final Function0 footer;

    public ListScreenLambda(List list, Set set, int i, Function1 function1, Function1 function12, Function0 function0, Function0 function02, Function0 function03, int i2, int operator) {
        this.operator = operator;
        this.bookList = list;
        this.idSet = set;
        this.limit = i;
        this.onOpen = function1;
        this.onClose = function12;
        this.leading = function0;
        this.trailing = function02;
        this.footer = function03;
    }

    @Override
    public final Object invoke(Object composer, Object num) {
        switch (this.operator) {
            case 0: {
                b1.l0_2 $composer = (b1.l0_2) composer;
                // The mask is the same constant on each call and does not depend on num.
                int changed = b1.t_2.L(1794049);
                BookScreens.listScreen(this.bookList, this.idSet, this.limit, this.onOpen, this.onClose, this.leading, this.trailing, this.footer, $composer, changed);
                break;
            }
            default: {
                b1.l0_2 $composer = (b1.l0_2) composer;
                int changed = b1.t_2.L(1794049);
                BookScreens.listScreen(this.bookList, this.idSet, this.limit, this.onOpen, this.onClose, this.leading, this.trailing, this.footer, $composer, changed);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
