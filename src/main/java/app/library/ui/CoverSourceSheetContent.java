/*
 * Renders one of two composable bodies, chosen by kind. Kind 0 lays out a column with a heading,
 * the book's title and two DetailRow entries wired to onPickImage and onWebSearch. Any other kind
 * forwards the book and both callbacks to BookDownloadUiKt.DownloadConfirmDialog. The
 * four-argument constructor sets kind 1 and the three-argument one sets kind 0.
 */
package app.library.ui;

import app.theme.Dimens;
import app.theme.TextSizes;
import app.theme.ThemeColors;
import com.alrevio.lumibooks.R;
import com.alrevio.lumibooks.domain.model.Book;

import app.ui.glass.BookDownloadUiKt;

public final class CoverSourceSheetContent implements va.e_2 {
    public final int kind;
    public final Book book;
    public final va.a_2 onPickImage;
    public final va.a_2 onWebSearch;

    /**
     * Selects the DownloadConfirmDialog branch, in which onPickImage and onWebSearch are passed to
     * that dialog in that order.
     */
    public CoverSourceSheetContent(Book book, va.a_2 onPickImage, va.a_2 onWebSearch, int kind) {
        this.kind = 1;
        this.book = book;
        this.onPickImage = onPickImage;
        this.onWebSearch = onWebSearch;
    }

    public CoverSourceSheetContent(Book book, va.a_2 onPickImage, va.a_2 onWebSearch) {
        this.kind = 0;
        this.book = book;
        this.onPickImage = onPickImage;
        this.onWebSearch = onWebSearch;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                b1.l0_2 composer = (b1.l0_2) obj;
                int $dirty = (Integer) obj2;
                // When composer.S returns false nothing is laid out and composer.V() is called
                // instead.
                if (composer.S($dirty & 1, ($dirty & 3) != 2)) {
                    r1.n_2 companion = r1.n_2.h;
                    r1.q_2 fillWidth = v.d2_2.g(companion, 1.0F);
                    float f = 24;
                    // The local f is passed as both the second and the fourth argument of v.e_2.F,
                    // alongside 22 and 20.
                    r1.q_2 modifier = v.e_2.F(fillWidth, f, 22, f, 20);
                    v.z_2 measurePolicy = v.y_2.a(v.k_2.c, r1.b_2.t, composer, 0);
                    int currentCompositeKeyHash = Long.hashCode(composer.T);
                    b1.u1_2 currentComposer = composer.l();
                    r1.q_2 modifier2 = r1.a_2.c(composer, modifier);
                    r2.f_2 nodeFactory = r2.g_2.b;
                    composer.e0();
                    // A node is created through composer.k(nodeFactory) when composer.S is set,
                    // otherwise composer.o0() is called. After that, the measure policy, the value
                    // from composer.l(), the key hash and the modifier are each attached through
                    // b1.t_2.J.
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.o0();
                    }
                    b1.t_2.J(composer, measurePolicy, r2.g_2.f);
                    b1.t_2.J(composer, currentComposer, r2.g_2.e);
                    b1.t_2.J(composer, currentCompositeKeyHash, r2.g_2.g);
                    b1.t_2.F(composer, r2.g_2.h);
                    b1.t_2.J(composer, modifier2, r2.g_2.d);
                    // The heading comes from the cover_source_title resource, and the second line
                    // is Book.getTitle() in the secondary text colour.
                    x0.q5_2.b(t1.b_2.u(R.string.cover_source_title, composer), null, ThemeColors.textPrimary(composer), TextSizes.title, g3.s_2.o, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262058);
                    x0.q5_2.b(this.book.getTitle(), v.e_2.G(companion, 0.0F, Dimens.spacingSmall, 0.0F, 0.0F, 13), ThemeColors.textSecondary(composer), TextSizes.body, null, null, 0L, null, 0L, 2, false, 1, 0, null, composer, 24624, 24960, 241640);
                    // Dimens.sectionSpacing sits between the titles and the first row, and the sum
                    // Dimens.spacing + Dimens.spacingSmall sits between the two rows.
                    v.e_2.g(composer, v.d2_2.i(companion, Dimens.sectionSpacing));
                    // The first row uses the pick-image strings and fires onPickImage; the second
                    // row uses the web-search strings and fires onWebSearch.
                    LibraryScreenKt.DetailRow(t0.c_2.f(), t1.b_2.u(R.string.cover_source_pick_image, composer), t1.b_2.u(R.string.cover_source_pick_image_desc, composer), this.onPickImage, composer, 0);
                    v.e_2.g(composer, v.d2_2.i(companion, Dimens.spacing + Dimens.spacingSmall));
                    LibraryScreenKt.DetailRow(t0.d_2.j(), t1.b_2.u(R.string.cover_source_web_search, composer), t1.b_2.u(R.string.cover_source_web_search_desc, composer), this.onWebSearch, composer, 0);
                    // Matches the composer.e0() call above and runs only on the branch that made
                    // it.
                    composer.p(true);
                } else {
                    composer.V();
                }
                return ha.p_2.a;
            default:
                b1.l0_2 composer2 = (b1.l0_2) obj;
                ((Integer) obj2).intValue();
                // DownloadConfirmDialog receives b1.t_2.L(49) as its last argument instead of the
                // incoming int.
                BookDownloadUiKt.DownloadConfirmDialog(this.book, this.onPickImage, this.onWebSearch, composer2, b1.t_2.L(49));
                return ha.p_2.a;
        }
    }
}
