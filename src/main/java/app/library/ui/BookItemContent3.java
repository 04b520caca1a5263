/*
 * Renders one book row of an animated list. j() takes a scope object, a row index, a composer and
 * a change mask, and looks up the book at that index in books. It passes that book, the shared
 * expanded, selected, tag and label state and the three callbacks to a BookItemContent2. That
 * content is wrapped by AnimationUtilsKt.AnimatedListItem, whose position argument is shifted past
 * the categories.
 */
package app.library.ui;

import com.alrevio.lumibooks.domain.model.Book;

import app.animation2.AnimationUtilsKt;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BookItemContent3 implements va.g_2 {
    public final List books;
    public final boolean showHeader;
    public final List categories;
    public final Set expandedIds;
    public final boolean selectionMode;
    public final Set selectedIds;
    public final FabAnimationController sortOrder;
    public final Set tags;
    public final Map labels;
    public final va.a_2 onBack;
    public final va.c_2 onSelect;
    public final va.e_2 onAction;

    public BookItemContent3(List books, boolean showHeader, List categories, Set expandedIds, boolean selectionMode, Set selectedIds, FabAnimationController sortOrder, Set tags, Map labels, va.a_2 onBack, va.c_2 onSelect, va.e_2 onAction) {
        this.books = books;
        this.showHeader = showHeader;
        this.categories = categories;
        this.expandedIds = expandedIds;
        this.selectionMode = selectionMode;
        this.selectedIds = selectedIds;
        this.sortOrder = sortOrder;
        this.tags = tags;
        this.labels = labels;
        this.onBack = onBack;
        this.onSelect = onSelect;
        this.onAction = onAction;
    }

    @Override
    public final Object j(Object obj, Object obj2, Object obj3, Object obj4) {
        y.k_2 AnimatedVisibility = (y.k_2) obj;
        int index = ((Number) obj2).intValue();
        b1.l0_2 composer = (b1.l0_2) obj3;
        int $dirty = ((Number) obj4).intValue();
        // Each argument's slot in $dirty is filled only when the caller left it at zero: 4 or 2
        // for the scope, depending on composer.f, and 32 or 16 for the index, depending on
        // composer.d.
        if (($dirty & 6) == 0) {
            $dirty |= composer.f(AnimatedVisibility) ? 4 : 2;
        }
        if (($dirty & 48) == 0) {
            $dirty |= composer.d(index) ? 32 : 16;
        }
        // When composer.S returns false the row body is not built; composer.V() is called and
        // ha.p_2.a is returned at once.
        if (!composer.S($dirty & 1, ($dirty & 147) != 146)) {
            composer.V();
            return ha.p_2.a;
        }
        // index must lie within books, otherwise List.get throws IndexOutOfBoundsException.
        Book book = (Book) this.books.get(index);
        // The group opened by composer.a0 is matched by composer.p(false) before the method
        // returns. The fields are copied into final locals that the BookItemContent2 below
        // captures.
        composer.a0(1422078943);
        final Book book2 = book;
        final Set set = this.expandedIds;
        final boolean z = this.selectionMode;
        final Set set2 = this.selectedIds;
        final FabAnimationController fabAnimationController = this.sortOrder;
        final Set set3 = this.tags;
        final Map map = this.labels;
        final va.a_2 function0 = this.onBack;
        final va.c_2 function1 = this.onSelect;
        final va.e_2 function2 = this.onAction;
        // The position is index + 2 + categories.size(); for example, index 0 with 3 categories
        // gives 5, and index 4 with no categories gives 6.
        AnimationUtilsKt.AnimatedListItem(this.showHeader, (index + 2) + this.categories.size(), null, l1.m_2.d(338656697, new BookItemContent2(book2, set, z, set2, fabAnimationController, set3, map, function0, function1, function2), composer), composer, 3072, 4);
        composer.p(false);
        return ha.p_2.a;
    }
}
