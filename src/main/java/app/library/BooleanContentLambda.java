/*
 * Renders the book list content as a three-argument function of a scrolling flag, a composer and a
 * change mask. It forwards the seven values captured at construction to
 * BookScreens.booleanContent.
 */
package app.library;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class BooleanContentLambda implements Function3 {
    public final List items;
    public final Set selectedIds;
    public final int selectedCount;
    public final Function1 onItemClick;
    public final Function1 onItemLongClick;
    public final Function0 header;
    public final Function0 footer;

    public BooleanContentLambda(List list, Set set, int i, Function1 function1, Function1 function12, Function0 function0, Function0 function02) {
        this.items = list;
        this.selectedIds = set;
        this.selectedCount = i;
        this.onItemClick = function1;
        this.onItemLongClick = function12;
        this.header = function0;
        this.footer = function02;
    }

    @Override
    public final Object invoke(Object bool, Object composer, Object num) {
        boolean isScrolling = (Boolean) bool;
        b1.l0_2 $composer = (b1.l0_2) composer;
        int $changed = (Integer) num;
        // When both bits under mask 6 are clear, records 4 if $composer.g(isScrolling) returns
        // true and 2 otherwise.
        if (($changed & 6) == 0) {
            $changed |= $composer.g(isScrolling) ? 4 : 2;
        }
        if ($composer.S($changed & 1, ($changed & 19) != 18)) {
            // Shifts those bits into mask 0x380, so 4 becomes 0x100 and 2 becomes 0x80; every
            // other bit of $changed is dropped.
            BookScreens.booleanContent(this.items, this.selectedIds, isScrolling, this.selectedCount, this.onItemClick, this.onItemLongClick, this.header, this.footer, $composer, $changed << 6 & 0x380);
        } else {
            // Taken when S returns false, in which case nothing is rendered.
            $composer.V();
        }
        return Unit.INSTANCE;
    }
}
