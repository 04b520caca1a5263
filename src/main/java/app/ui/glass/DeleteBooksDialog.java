/*
 * Emits a column spaced by v.k_2.g(8) that holds a count-formatted delete message and a smaller
 * hint line below it. The message depends on isCloudBook: delete_cloud_book_choice when it is
 * true, delete_selected_books_confirm otherwise, each formatted with count. When composer.S
 * returns false for the incoming int, composer.V() runs instead and no column is emitted.
 */
package app.ui.glass;

import app.theme.ThemeColors;

import com.alrevio.lumibooks.R;

import ui.transition.q5_2;

public final class DeleteBooksDialog implements va.e_2 {
    public final boolean isCloudBook;
    public final int count;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        b1.l0_2 composer = (b1.l0_2) obj;
        int intValue = ((Number) obj2).intValue();
        // composer.S receives the int's lowest bit and whether its low two bits differ from 2; for
        // example, 3 gives (1, true) and 2 gives (0, false).
        if (composer.S(1 & intValue, 2 != (intValue & 3))) {
            v.z_2 columnMeasurePolicy = v.y_2.a(v.k_2.g(8), r1.b_2.t, composer, 6);
            int compositeKeyHash = Long.hashCode(composer.T);
            b1.u1_2 currentCompositionLocalMap = composer.l();
            r1.q_2 materialize = r1.a_2.c(composer, r1.n_2.h);
            r2.h_2.g.getClass();
            r2.f_2 layoutNodeFactory = r2.g_2.b;
            // emit the column node, then apply its measure policy, locals, key and modifier
            composer.e0();
            if (composer.S) {
                composer.k(layoutNodeFactory);
            } else {
                composer.o0();
            }
            b1.t_2.J(composer, columnMeasurePolicy, r2.g_2.f);
            b1.t_2.J(composer, currentCompositionLocalMap, r2.g_2.e);
            b1.t_2.J(composer, compositeKeyHash, r2.g_2.g);
            b1.t_2.F(composer, r2.g_2.h);
            b1.t_2.J(composer, materialize, r2.g_2.d);
            boolean z = this.isCloudBook;
            int i3 = this.count;
            String stringResourceFormatted;
            // Each branch wraps its string lookup in a0 with its own key and a matching p(false),
            // so the two message texts sit under distinct group keys.
            if (z) {
                composer.a0(594232936);
                stringResourceFormatted = t1.b_2.v(R.string.delete_cloud_book_choice, new Object[]{i3}, composer);
                composer.p(false);
            } else {
                composer.a0(594338243);
                stringResourceFormatted = t1.b_2.v(R.string.delete_selected_books_confirm, new Object[]{i3}, composer);
                composer.p(false);
            }
            q5_2.b(stringResourceFormatted, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            // The hint takes ThemeColors.textPrimary and a size from androidx.room.n0_2.z(13),
            // while the message above keeps default arguments apart from its text.
            q5_2.b(t1.b_2.u(R.string.force_delete_hint, composer), null, ThemeColors.textPrimary(composer), androidx.room.n0_2.z(13), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122);
            // p(true) pairs with the e0 call above and has to come after both texts so that they
            // stay inside the column.
            composer.p(true);
        } else {
            composer.V();
        }
        return ha.p_2.a;
    }

    public DeleteBooksDialog(int i, boolean z) {
        this.isCloudBook = z;
        this.count = i;
    }
}
