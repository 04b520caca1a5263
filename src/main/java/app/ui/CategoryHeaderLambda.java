/*
 * Replays one of five composable calls, chosen by the kind that the constructor sets: a toggle
 * row, two further delegated calls, a CollapsibleSection, or a category header row that kind 3
 * lays out itself. The header row has a leading icon, the category name, an optional linked-folder
 * icon, a book-count caption and a trailing icon. The fields content, value, enabled and bookCount
 * change meaning from kind to kind, and invoke casts them back in the matching order.
 */
package app.ui;

import app.theme.TextSizes;
import app.theme.ThemeColors;
import com.alrevio.lumibooks.R;

import app.library.CollapsibleSection;

public final class CategoryHeaderLambda implements va.e_2 {
    public final int kind;
    public final Object content;
    public final Object value;
    public final boolean enabled;
    /**
     * In every kind except 3 this holds changed bits, which are ORed with 1 before going through
     * b1.t_2.L; in kind 3 it is the number shown in the caption.
     */
    public final int bookCount;

    /**
     * Kind 3 is the only shape that reads p1, as an Integer of flags, and it draws its own row
     * instead of delegating.
     */
    public CategoryHeaderLambda(e2.f_2 content, String value, boolean enabled, int bookCount) {
        this.kind = 3;
        this.content = content;
        this.value = value;
        this.enabled = enabled;
        this.bookCount = bookCount;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                {
                    b1.l0_2 composer = (b1.l0_2) p0;
                    ColorPalette.showToggleRow((String) value, enabled, (va.a_2) content, composer,
                            b1.t_2.L(bookCount | 1));
                    break;
                }
            case 1:
                {
                    b1.l0_2 composer = (b1.l0_2) p0;
                    zb.l_2.i((r1.q_2) value, (va.a_2) content, enabled, composer, b1.t_2.L(bookCount | 1));
                    break;
                }
            case 2:
                {
                    b1.l0_2 composer = (b1.l0_2) p0;
                    nd.b_2.d(enabled, (n3.j_2) value, (p0.w0_2) content, composer, b1.t_2.L(bookCount | 1));
                    break;
                }
            case 3:
                {
                    e2.f_2 icon = (e2.f_2) content;
                    String name = (String) value;
                    b1.l0_2 composer = (b1.l0_2) p0;
                    int mode = (Integer) p1;
                    // The first argument is mode & 1, and the second is true unless the low two
                    // bits equal 2; for example, mode 2 gives (0, false). When the call returns
                    // false, only composer.V runs.
                    if (composer.S(mode & 1, (mode & 3) != 2)) {
                        r1.n_2 companion = r1.n_2.h;
                        r1.q_2 modifierFillMaxWidth = v.d2_2.e(companion, 1.0F);
                        // The same 16 is used twice: as the value passed to v.e_2.E here and as
                        // the size of the linked icon further down.
                        float dimension = 16;
                        r1.q_2 modifierG = v.e_2.E(modifierFillMaxWidth, dimension, 0.0F, 2);
                        r1.h_2 verticalCenter = r1.b_2.r;
                        v.w1_2 rowMeasurePolicy = v.v1_2.a(v.k_2.a, verticalCenter, composer, 48);
                        // The order below is fixed: composer.e0, then composer.k(node) when
                        // composer.S is true or composer.o0 otherwise, then the five b1.t_2 calls
                        // with the policy, locals, key hash and composed modifier. The
                        // composer.p(true) after the trailing icon pairs with this, so every child
                        // call must stay between them.
                        int compositeKeyHash = Long.hashCode(composer.T);
                        b1.u1_2 compositionLocalMap = composer.l();
                        r1.q_2 composed = r1.a_2.c(composer, modifierG);
                        r2.h_2.g.getClass();
                        r2.f_2 node = r2.g_2.b;
                        composer.e0();
                        if (composer.S) {
                            composer.k(node);
                        } else {
                            composer.o0();
                        }
                        b1.t_2.J(composer, rowMeasurePolicy, r2.g_2.f);
                        b1.t_2.J(composer, compositionLocalMap, r2.g_2.e);
                        b1.t_2.J(composer, compositeKeyHash, r2.g_2.g);
                        b1.t_2.F(composer, r2.g_2.h);
                        b1.t_2.J(composer, composed, r2.g_2.d);
                        long accent = ThemeColors.textSecondary(composer);
                        // The leading icon is 22 units and tinted with the secondary text color,
                        // followed by a 14-unit spacer before the name.
                        x0.e1_2.b(icon, null, v.d2_2.q(companion, 22), accent, composer, 432, 0);
                        v.e_2.g(composer, v.d2_2.u(companion, 14));
                        long primaryText = ThemeColors.textPrimary(composer);
                        long titleSize = TextSizes.title;
                        g3.s_2 weight = g3.s_2.m;
                        // This guard is constant: 1.0F is greater than zero, so the message call
                        // is never reached, and the same 1.0F and true go to v.g1_2 for the name
                        // text.
                        if (!(1.0F > 0.0)) {
                            w.a_2.a("invalid weight; must be greater than zero");
                        }
                        x0.q5_2.b(name, new v.g1_2(1.0F, true), primaryText, titleSize, weight, null, 0L, null, 0L, 0,
                                false, 0, 0, null, composer, 1597440, 0, 262056);
                        // The linked icon and its 6-unit spacer appear only when enabled is true.
                        // Each branch calls composer.a0 with its own constant and ends with
                        // composer.p(false), so the calls stay paired whichever branch runs.
                        if (enabled) {
                            composer.a0(1162955153);
                            e2.f_2 linkIcon = t0.b_2.i();
                            String description = t1.b_2.u(R.string.folder_storage_linked, composer);
                            long successText = ThemeColors.accent(composer);
                            x0.e1_2.b(linkIcon, description, v.d2_2.q(companion, dimension), successText, composer,
                                    384, 0);
                            v.e_2.g(composer, v.d2_2.u(companion, 6));
                            composer.p(false);
                        } else {
                            composer.a0(1163282854);
                            composer.p(false);
                        }
                        // The count is formatted into bookshelf_category_book_count; for example,
                        // a bookCount of 5 fills the format argument with 5, drawn at caption size
                        // in the secondary color.
                        x0.q5_2.b(t1.b_2.v(R.string.bookshelf_category_book_count, new Object[]{bookCount}, composer),
                                null, ThemeColors.textSecondary(composer), TextSizes.caption, null, null, 0L, null,
                                0L, 0, false, 0, 0, null, composer, 24576, 0, 262122);
                        v.e_2.g(composer, v.d2_2.u(companion, 6));
                        // The trailing icon is 20 units and follows a 6-unit spacer, and then
                        // composer.p(true) ends the row.
                        e2.f_2 next = t2.a_2.r();
                        long mutedText = ThemeColors.textSecondary(composer);
                        x0.e1_2.b(next, null, v.d2_2.q(companion, 20), mutedText, composer, 432, 0);
                        composer.p(true);
                    } else {
                        composer.V();
                    }
                    return ha.p_2.a;
                }
            default:
                {
                    b1.l0_2 composer = (b1.l0_2) p0;
                    CollapsibleSection.show(enabled, (va.a_2) content, (l1.g_2) value, composer,
                            b1.t_2.L(bookCount | 1));
                    break;
                }
        }
        return ha.p_2.a;
    }

    public CategoryHeaderLambda(String value, boolean enabled, va.a_2 content, int bookCount) {
        this.kind = 0;
        this.value = value;
        this.enabled = enabled;
        this.content = content;
        this.bookCount = bookCount;
    }

    public CategoryHeaderLambda(r1.q_2 value, va.a_2 content, boolean enabled, int bookCount) {
        this.kind = 1;
        this.value = value;
        this.content = content;
        this.enabled = enabled;
        this.bookCount = bookCount;
    }

    public CategoryHeaderLambda(boolean enabled, n3.j_2 value, p0.w0_2 content, int bookCount) {
        this.kind = 2;
        this.enabled = enabled;
        this.value = value;
        this.content = content;
        this.bookCount = bookCount;
    }

    /**
     * CollapsibleSection receives content as its va.a_2 argument and value as its l1.g_2 argument.
     */
    public CategoryHeaderLambda(boolean enabled, va.a_2 content, l1.g_2 value, int bookCount) {
        this.kind = 4;
        this.enabled = enabled;
        this.content = content;
        this.value = value;
        this.bookCount = bookCount;
    }
}
