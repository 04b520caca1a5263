/*
 * Draws the action rows of the text-selection menu in one of three variants. Variants 0 and 1 draw
 * a single row that removes the highlight or the underline, showing the color of the matching
 * note. The default variant draws a row of labels from a list of label/action pairs, with a
 * divider between labels. When highlighting or underlining is allowed, it then adds a divider and
 * a settings item. Each variant builds its row node with the same fixed sequence of setter calls
 * before adding its content.
 */
package app.reader;

import com.alrevio.lumibooks.R;
import com.alrevio.lumibooks.domain.model.Note;
import java.util.Iterator;
import java.util.List;

public final class NoteActionsComposable implements va.e_2 {
    public final int variant;
    /**
     * Holds the removal callback for variants 0 and 1, and the list of label/action pairs for the
     * default variant. Each branch casts it to the type it expects.
     */
    public final Object $strings;
    public final SelectionMenuState $noteSet;
    /**
     * Passed as the divider color in the default variant, and as a color argument of RemoveMarkRow
     * in the others.
     */
    public final long $textColor;
    /**
     * Passed as the color of each label and of the settings item in the default variant.
     */
    public final long $rowColor;
    public final va.a_2 $onAction;

    /**
     * Always selects the default variant, so strings must be a List of pairs for that branch's
     * cast to succeed.
     */
    public NoteActionsComposable(ja.c_2 strings, SelectionMenuState noteSet, long textColor, long rowColor, va.a_2 onAction) {
        this.variant = 2;
        this.$strings = strings;
        this.$noteSet = noteSet;
        this.$textColor = textColor;
        this.$rowColor = rowColor;
        this.$onAction = onAction;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0: {
                va.c_2 onRemove = (va.c_2) this.$strings;
                b1.l0_2 composer = (b1.l0_2) composerArg;
                int changed = (Integer) changedArg;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    r1.q_2 rowModifier = v.e_2.D(p.o_2.w(r1.n_2.h, p.o_2.v(composer), false), 10, 8);
                    r1.h_2 verticalAlignment = r1.b_2.r;
                    v.w1_2 rowPolicy = v.v1_2.a(v.k_2.a, verticalAlignment, composer, 48);
                    int hashCode = Long.hashCode(composer.T);
                    b1.u1_2 localScope = composer.l();
                    r1.q_2 materialized = r1.a_2.c(composer, rowModifier);
                    r2.f_2 constructor = r2.g_2.b;
                    composer.e0();
                    if (composer.S) {
                        composer.k(constructor);
                    } else {
                        composer.o0();
                    }
                    b1.t_2.J(composer, rowPolicy, r2.g_2.f);
                    b1.t_2.J(composer, localScope, r2.g_2.e);
                    b1.t_2.J(composer, hashCode, r2.g_2.g);
                    b1.t_2.F(composer, r2.g_2.h);
                    b1.t_2.J(composer, materialized, r2.g_2.d);
                    // The color comes from the Note that ia.n_2.N0 returns for the highlight set.
                    // If that call gives null, a null color is passed to RemoveMarkRow.
                    Note note = (Note) ia.n_2.N0(this.$noteSet.highlights);
                    ReaderMenuKt.RemoveMarkRow(note != null ? note.getColor() : null, t1.b_2.u(R.string.menu_remove_highlight, composer),
                            this.$textColor, this.$rowColor, onRemove, this.$onAction, composer, 0);
                    composer.p(true);
                } else {
                    composer.V();
                }
                return ha.p_2.a;
            }
            case 1: {
                va.c_2 onRemove = (va.c_2) this.$strings;
                b1.l0_2 composer = (b1.l0_2) composerArg;
                int changed = (Integer) changedArg;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    r1.q_2 rowModifier = v.e_2.D(p.o_2.w(r1.n_2.h, p.o_2.v(composer), false), 10, 8);
                    r1.h_2 verticalAlignment = r1.b_2.r;
                    v.w1_2 rowPolicy = v.v1_2.a(v.k_2.a, verticalAlignment, composer, 48);
                    int hashCode = Long.hashCode(composer.T);
                    b1.u1_2 localScope = composer.l();
                    r1.q_2 materialized = r1.a_2.c(composer, rowModifier);
                    r2.f_2 constructor = r2.g_2.b;
                    composer.e0();
                    if (composer.S) {
                        composer.k(constructor);
                    } else {
                        composer.o0();
                    }
                    b1.t_2.J(composer, rowPolicy, r2.g_2.f);
                    b1.t_2.J(composer, localScope, r2.g_2.e);
                    b1.t_2.J(composer, hashCode, r2.g_2.g);
                    b1.t_2.F(composer, r2.g_2.h);
                    b1.t_2.J(composer, materialized, r2.g_2.d);
                    // Works like the highlight branch but reads the underline set and uses the
                    // remove-underline label.
                    Note note = (Note) ia.n_2.N0(this.$noteSet.underlines);
                    ReaderMenuKt.RemoveMarkRow(note != null ? note.getColor() : null, t1.b_2.u(R.string.menu_remove_underline, composer),
                            this.$textColor, this.$rowColor, onRemove, this.$onAction, composer, 0);
                    composer.p(true);
                } else {
                    composer.V();
                }
                return ha.p_2.a;
            }
            default: {
                Iterable actions = (List) this.$strings;
                b1.l0_2 composer = (b1.l0_2) composerArg;
                int changed = (Integer) changedArg;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    p.a2_2 scrollState = p.o_2.v(composer);
                    r1.n_2 modifierCompanion = r1.n_2.h;
                    r1.q_2 rowModifier = v.e_2.D(p.o_2.w(modifierCompanion, scrollState, false), 10, 8);
                    r1.h_2 verticalAlignment = r1.b_2.r;
                    v.w1_2 rowPolicy = v.v1_2.a(v.k_2.a, verticalAlignment, composer, 48);
                    int hashCode = Long.hashCode(composer.T);
                    b1.u1_2 localScope = composer.l();
                    r1.q_2 materialized = r1.a_2.c(composer, rowModifier);
                    r2.f_2 constructor = r2.g_2.b;
                    composer.e0();
                    if (composer.S) {
                        composer.k(constructor);
                    } else {
                        composer.o0();
                    }
                    b1.t_2.J(composer, rowPolicy, r2.g_2.f);
                    b1.t_2.J(composer, localScope, r2.g_2.e);
                    b1.t_2.J(composer, hashCode, r2.g_2.g);
                    b1.t_2.F(composer, r2.g_2.h);
                    b1.t_2.J(composer, materialized, r2.g_2.d);
                    composer.a0(-88504282);
                    Iterator iterator = actions.iterator();
                    int index = 0;
                    // Declared outside the loop because both colors are read again after it, for
                    // the settings divider and item.
                    long dividerColor;
                    long labelColor;
                    // One label per (title, action) pair, separated by dividers
                    while (true) {
                        boolean hasNext = iterator.hasNext();
                        // Assigned before the hasNext check, so both colors hold the field values
                        // even when the list is empty and the loop ends at once.
                        dividerColor = this.$textColor;
                        labelColor = this.$rowColor;
                        if (!hasNext) {
                            break;
                        }
                        Object next = iterator.next();
                        int nextIndex = index + 1;
                        // The index goes negative only after more than Integer.MAX_VALUE items,
                        // and in that case the loop stops by throwing.
                        if (index < 0) {
                            d6.f0_2.n0();
                            throw null;
                        }
                        ha.h_2 pair = (ha.h_2) next;
                        // The pair's h value is used as the label text and its i value as the
                        // click action.
                        String label = (String) pair.h;
                        va.a_2 action = (va.a_2) pair.i;
                        // A divider is drawn before every label except the first, so three pairs
                        // give two dividers and one pair gives none. Each branch opens its own key
                        // so the two paths stay apart.
                        if (index > 0) {
                            composer.a0(1789738173);
                            ReaderMenuKt.MenuDivider(dividerColor, composer, 0);
                        } else {
                            composer.a0(-352667458);
                        }
                        composer.p(false);
                        ReaderMenuKt.NoteLabel(label, labelColor, action, composer, 0);
                        index = nextIndex;
                    }
                    composer.p(false);
                    SelectionMenuState menuState = this.$noteSet;
                    // If neither highlighting nor underlining is allowed, only an a0/p pair with
                    // its own key runs. Otherwise spacers of 6 and 4 surround a divider before the
                    // settings item.
                    if (!menuState.canHighlight() && !menuState.canUnderline()) {
                        composer.a0(1551962523);
                        composer.p(false);
                    } else {
                        composer.a0(1551637705);
                        v.e_2.g(composer, v.d2_2.u(modifierCompanion, 6));
                        ReaderMenuKt.MenuDivider(dividerColor, composer, 0);
                        v.e_2.g(composer, v.d2_2.u(modifierCompanion, 4));
                        ReaderMenuKt.SettingsItem(labelColor, this.$onAction, composer, 0);
                        composer.p(false);
                    }
                    composer.p(true);
                } else {
                    composer.V();
                }
                return ha.p_2.a;
            }
        }
    }

    /**
     * Takes the variant as given. Pass 0 for the highlight removal row or 1 for the underline row.
     * Any other value reaches the default branch, whose List cast of the stored va.c_2 would fail
     * unless that object is also a List.
     */
    public NoteActionsComposable(SelectionMenuState noteSet, long textColor, long rowColor, va.c_2 onRemove, va.a_2 onAction, int variant) {
        this.variant = variant;
        this.$noteSet = noteSet;
        this.$textColor = textColor;
        this.$rowColor = rowColor;
        this.$strings = onRemove;
        this.$onAction = onAction;
    }
}
