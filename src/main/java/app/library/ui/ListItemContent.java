/*
 * Draws one entry of an indexed list. invoke takes a scope, an index, a b1.l0_2 composer and a
 * flag word, reads the element at that index from items, and shows it as a bookmark (mode 0), a
 * category chip (mode 1) or a note card (any other mode). Each branch builds the same flag bits
 * and asks composer.S whether to go on; if S returns false, it calls composer.V instead. The click
 * action given to the item comes from composer.P and is rebuilt, and passed to l0, only when the
 * handler or the element reports a change or P returns b1.n_2.a.
 */
package app.library.ui;

import com.alrevio.lumibooks.domain.model.Bookmark;
import com.alrevio.lumibooks.domain.model.Note;

import java.util.ArrayList;
import java.util.List;

import app.ui.EventForwardAction;
import ha.Unit;
import va.Function0;
import va.Function1;
import va.Function4;

public final class ListItemContent implements Function4 {
    public final int mode;
    public final List items;
    public final Function1 onSelect;

    /**
     * items must hold the type the chosen mode reads: Bookmark for 0, CategoryRowModel for 1, Note
     * otherwise. An index outside the list makes get throw.
     */
    public ListItemContent(List items, Function1 onSelect, int mode) {
        this.mode = mode;
        this.items = items;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2, Object o3) {
        switch (mode) {
            case 0:
                {
                    x.c_2 scope = (x.c_2) o;
                    int index = ((Number) o1).intValue();
                    b1.l0_2 composer = (b1.l0_2) o2;
                    int changedFlags = ((Number) o3).intValue();
                    int bits;
                    // Bits 1–2 of the incoming flags (mask 6) are filled from composer.f(scope)
                    // only when the caller left them zero; bits 4–5 (mask 0x30) are filled the
                    // same way from composer.d(index).
                    if ((changedFlags & 6) == 0) {
                        bits = (composer.f(scope) ? 4 : 2) | changedFlags;
                    } else {
                        bits = changedFlags;
                    }
                    if ((changedFlags & 0x30) == 0) {
                        bits |= composer.d(index) ? 32 : 16;
                    }
                    // Example: flags 0 with both checks false give bits 2, then 2|16 = 18, and 18
                    // & 0x93 = 18, which is not 146, so S gets (0, true). Flags 146 keep bits at
                    // 146 because both masks are already non-zero, so S gets (0, false).
                    if (composer.S(bits & 1, (bits & 0x93) != 146)) {
                        Bookmark bookmark = (Bookmark) this.items.get(index);
                        composer.a0(219021656);
                        Function1 onSelectFn = this.onSelect;
                        boolean changedItem = composer.f(onSelectFn) | composer.f(bookmark);
                        Object rememberedValue = composer.P();
                        // A new BookmarkClickAction is built when the handler or the bookmark
                        // changed or P returned b1.n_2.a; otherwise the value P returned goes to
                        // BookmarkItem as it is.
                        if (changedItem || rememberedValue == b1.n_2.a) {
                            rememberedValue = new BookmarkClickAction(onSelectFn, bookmark, 0);
                            composer.l0(rememberedValue);
                        }
                        LibraryScreenKt.BookmarkItem(bookmark, (Function0) rememberedValue, composer, 0);
                        composer.p(false);
                    } else {
                        composer.V();
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    x.c_2 scope = (x.c_2) o;
                    int index = ((Number) o1).intValue();
                    b1.l0_2 composer = (b1.l0_2) o2;
                    int changedFlags = ((Number) o3).intValue();
                    int bits;
                    if ((changedFlags & 6) == 0) {
                        bits = (composer.f(scope) ? 4 : 2) | changedFlags;
                    } else {
                        bits = changedFlags;
                    }
                    if ((changedFlags & 0x30) == 0) {
                        bits |= composer.d(index) ? 32 : 16;
                    }
                    if (composer.S(bits & 1, (bits & 0x93) != 146)) {
                        // The chip gets the row's title, count and icon, and false, null, 0.0F and
                        // the ints 0 and 104 for its other parameters.
                        CategoryRowModel row = (CategoryRowModel) this.items.get(index);
                        composer.a0(895121247);
                        String title = row.target.getTitle();
                        int count = row.count;
                        e2.f_2 icon = row.icon;
                        Function1 onSelectFn = this.onSelect;
                        // Unlike the other two branches, this one checks the element with
                        // composer.h rather than composer.f.
                        boolean changedItem = composer.f(onSelectFn) | composer.h(row);
                        Object rememberedValue = composer.P();
                        if (changedItem || rememberedValue == b1.n_2.a) {
                            rememberedValue = new EventForwardAction(onSelectFn, row, 3);
                            composer.l0(rememberedValue);
                        }
                        LibraryScreenKt.CategoryChip(title, count, icon, false, (Function0) rememberedValue, null,
                                0.0F, composer, 0, 104);
                        composer.p(false);
                    } else {
                        composer.V();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    x.c_2 scope = (x.c_2) o;
                    int index = ((Number) o1).intValue();
                    b1.l0_2 composer = (b1.l0_2) o2;
                    int changedFlags = ((Number) o3).intValue();
                    int bits;
                    if ((changedFlags & 6) == 0) {
                        bits = (composer.f(scope) ? 4 : 2) | changedFlags;
                    } else {
                        bits = changedFlags;
                    }
                    if ((changedFlags & 0x30) == 0) {
                        bits |= composer.d(index) ? 32 : 16;
                    }
                    if (composer.S(bits & 1, (bits & 0x93) != 146)) {
                        // This cast throws ClassCastException when items is a List that is not an
                        // ArrayList.
                        Note note = (Note) ((ArrayList) this.items).get(index);
                        composer.a0(-2054393635);
                        Function1 onSelectFn = this.onSelect;
                        boolean changedItem = composer.f(onSelectFn) | composer.f(note);
                        Object rememberedValue = composer.P();
                        if (changedItem || rememberedValue == b1.n_2.a) {
                            // The third argument is 2 here, where the category branch passes 3 to
                            // the same EventForwardAction constructor.
                            rememberedValue = new EventForwardAction(onSelectFn, note, 2);
                            composer.l0(rememberedValue);
                        }
                        LibraryScreenKt.showNoteCard(note, (Function0) rememberedValue, composer, 0);
                        composer.p(false);
                    } else {
                        composer.V();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
