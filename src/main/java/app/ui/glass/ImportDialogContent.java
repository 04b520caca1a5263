/*
 * Composable body with three shapes chosen by variant, each built from a boolean flag and an
 * action. Case 0 draws a text button whose label depends on flag; case 1 passes flag and action to
 * BackdropKt.BackHandler; every other variant draws either an x0.c1_2 button or a clickable
 * rounded box with an import icon. Cases 0 and default first check the incoming int through
 * composer.S and fall back to composer.V().
 */
package app.ui.glass;

import app.theme.ThemeColors;

import b1.z2_2;

import com.alrevio.lumibooks.R;

public final class ImportDialogContent implements va.e_2 {
    public final int variant;
    public final boolean flag;
    public final va.a_2 action;

    /**
     * The three-argument constructor always sets variant to 1, so objects built with it take only
     * the BackHandler case.
     */
    public ImportDialogContent(boolean flag, va.a_2 action, int changed) {
        this.variant = 1;
        this.flag = flag;
        this.action = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                {
                    b1.l0_2 composer = (b1.l0_2) obj;
                    int intValue = ((Number) obj2).intValue();
                    // composer.S gets the int's lowest bit and whether its low two bits differ
                    // from 2; with 2 it gets (0, false) and the else branch calls composer.V().
                    if (composer.S(1 & intValue, 2 != (intValue & 3))) {
                        boolean z = this.flag;
                        // A true flag selects app_update_download_new_version and a false one
                        // app_update_download; the label is drawn in ThemeColors.accent wrapped in
                        // y1.v_2.
                        String label = t1.b_2.u(z ? R.string.app_update_download_new_version : R.string.app_update_download, composer);
                        y1.v_2 primaryColor = new y1.v_2(ThemeColors.accent(composer));
                        AppDialogsKt.TextButton(label, this.action, null, false, primaryColor, 0L, composer, 0, 108);
                    } else {
                        composer.V();
                    }
                    return ha.p_2.a;
                }
            case 1:
                {
                    b1.l0_2 composer = (b1.l0_2) obj;
                    ((Number) obj2).intValue();
                    // The flags value is fixed at b1.t_2.L(1) instead of coming from a field, so
                    // every call passes the same value.
                    int updateChangedFlags = b1.t_2.L(1);
                    BackdropKt.BackHandler(this.flag, this.action, composer, updateChangedFlags);
                    return ha.p_2.a;
                }
            default:
                {
                    b1.l0_2 composer2 = (b1.l0_2) obj;
                    int intValue3 = ((Number) obj2).intValue();
                    if (composer2.S(1 & intValue3, 2 != (intValue3 & 3))) {
                        r1.n_2 modifier = r1.n_2.h;
                        boolean z3 = this.flag;
                        va.a_2 function02 = this.action;
                        // With flag true, the action goes to x0.c1_2.a with a 56-unit size and two
                        // colours read as fields c and d of the x0.d0_2 value that composer2.j
                        // returns for x0.e0_2.a.
                        if (z3) {
                            composer2.a0(-4393047);
                            r1.q_2 size = v.d2_2.q(modifier, 56);
                            z2_2 colorSchemeLocal = x0.e0_2.a;
                            x0.c1_2.a(function02, size, null, ((x0.d0_2) composer2.j(colorSchemeLocal)).c,
                                    ((x0.d0_2) composer2.j(colorSchemeLocal)).d, null, composer2, 12582960);
                            composer2.p(false);
                        } else {
                            // This branch opens a group with a different key from the flag branch,
                            // so switching flag replaces one subtree with the other.
                            composer2.a0(-3759314);
                            r1.q_2 size = v.d2_2.q(modifier, 56);
                            d0.d_2 roundedCornerShape = d0.e_2.a;
                            // The same roundedCornerShape instance is passed to both v1.h_2.j and
                            // v1.h_2.c, and action is handed only to the outermost p.o_2.n call in
                            // the chain.
                            r1.q_2 clickable = p.o_2.n(p.o_2.g(v1.h_2.c(v1.h_2.j(size, 8, roundedCornerShape,
                                    ThemeColors.surface, 0L, 20), roundedCornerShape), y1.v_2.b, y1.c0_2.b), false,
                                    null, null, function02, 15);
                            p2.p0_2 boxMeasurePolicy = v.q_2.d(r1.b_2.l, false);
                            int compositeKeyHash = Long.hashCode(composer2.T);
                            b1.u1_2 currentCompositionLocalMap = composer2.l();
                            r1.q_2 materialize = r1.a_2.c(composer2, clickable);
                            r2.h_2.g.getClass();
                            r2.f_2 layoutNodeFactory = r2.g_2.b;
                            // emit the box node, then apply its measure policy, locals, key and modifier
                            composer2.e0();
                            if (composer2.S) {
                                composer2.k(layoutNodeFactory);
                            } else {
                                composer2.o0();
                            }
                            b1.t_2.J(composer2, boxMeasurePolicy, r2.g_2.f);
                            b1.t_2.J(composer2, currentCompositionLocalMap, r2.g_2.e);
                            b1.t_2.J(composer2, compositeKeyHash, r2.g_2.g);
                            b1.t_2.F(composer2, r2.g_2.h);
                            b1.t_2.J(composer2, materialize, r2.g_2.d);
                            e2.f_2 importIcon = ia.e0_2.w();
                            String description = t1.b_2.u(R.string.import_books, composer2);
                            long unspecifiedColor = y1.v_2.e;
                            // The import icon is drawn at 24 units inside the 56-unit box, with
                            // the import_books string as its description and y1.v_2.e as its
                            // colour.
                            x0.e1_2.b(importIcon, description, v.d2_2.q(modifier, 24), unspecifiedColor, composer2, 3456, 0);
                            // p(true) pairs with the e0 call for the box and p(false) pairs with
                            // the a0(-3759314) group, so both have to stay in this order.
                            composer2.p(true);
                            composer2.p(false);
                        }
                    } else {
                        composer2.V();
                    }
                    return ha.p_2.a;
                }
        }
    }

    /**
     * Unlike the three-argument constructor, this one stores the caller's variant, so it can
     * select case 0, case 1 or the default branch.
     */
    public ImportDialogContent(boolean flag, va.a_2 action, int variant, byte marker) {
        this.variant = variant;
        this.flag = flag;
        this.action = action;
    }
}
