/*
 * A single Function2 whose classId picks one of thirty behaviours, with strings covering backup,
 * restore, highlight palettes and WebDAV. Branches 0 to 13 take a composer and a changed-flags
 * int. They only call V when composer.S declines, and otherwise show a string resource as text or,
 * in 2 and 5, lay out a padded column. Branches 14 to 19 call a composable defined elsewhere with
 * fresh flags from b1.t_2.L(1), ignoring the incoming int. Branches 20 to 29 take a scope and a
 * value and return one field of it or a list built from its fields, some passed through c3.f0_2.a
 * with that scope.
 */
package app.ui;

import app.theme.Dimens;
import app.theme.TextSizes;
import app.theme.ThemeColors;
import com.alrevio.lumibooks.R;

import app.library.ui.LayoutUtils;
import ha.Unit;
import va.Function2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SettingsScreenContent implements Function2 {
    /**
     * Read on every invoke to pick the branch; any value not matched by cases 0 to 28 falls into
     * the default converter branch.
     */
    public final int classId;

    public SettingsScreenContent(int i10) {
        this.classId = i10;
    }

    /**
     * In this constructor classId is taken from the second argument.
     */
    public SettingsScreenContent(int i10, int i11) {
        this.classId = i11;
    }

    @Override // va.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                b1.l0_2 composer = (b1.l0_2) obj;
                int iIntValue = ((Integer) obj2).intValue();
                // Pair handed to S: z is false only when the two low flag bits are exactly 2.
                // Flags 2 or 6 give false and 0, flags 3 give true and 1, and flags 0 give true
                // and 0.
                boolean z10 = (iIntValue & 3) != 2;
                int i10 = iIntValue & 1;
                // When S returns false only V is called and nothing is emitted; branches 0 to 13
                // all open with this same check.
                if (!composer.S(i10, z10)) {
                    composer.V();
                    break;
                } else {
                    x0.q5_2.b(t1.b_2.u(R.string.clear_all_data, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    break;
                }
            case 1:
                b1.l0_2 composer2 = (b1.l0_2) obj;
                int iIntValue2 = ((Integer) obj2).intValue();
                boolean z11 = (iIntValue2 & 3) != 2;
                int i11 = iIntValue2 & 1;
                if (!composer2.S(i11, z11)) {
                    composer2.V();
                    break;
                } else {
                    x0.q5_2.b(t1.b_2.u(R.string.clear_all_confirm, composer2), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 262142);
                    break;
                }
            case 2:
                b1.l0_2 composer3 = (b1.l0_2) obj;
                int iIntValue3 = ((Integer) obj2).intValue();
                boolean z12 = (iIntValue3 & 3) != 2;
                int i12 = iIntValue3 & 1;
                r2.g2_2 composeApplier3 = composer3.a_3;
                if (!composer3.S(i12, z12)) {
                    composer3.V();
                    break;
                } else {
                    // The column's modifier chains v.d2_2.g with 1.0f and v.e_2.C with
                    // screenPadding, and its policy comes from v.y_2.a.
                    r1.q_2 modifierPadding = v.e_2.C(v.d2_2.g(r1.n_2.h, 1.0f), Dimens.screenPadding);
                    v.z_2 columnMeasurePolicyColumnPolicy = v.y_2.a(v.k_2.c, r1.b_2.t, composer3, 0);
                    int iHashCode = Long.hashCode(composer3.T);
                    b1.u1_2 compositionLocalMapCurrentCompositionLocalMap = composer3.l();
                    r1.q_2 modifierMaterialize = r1.a_2.c(composer3, modifierPadding);
                    r2.h_2.g.getClass();
                    r2.f_2 layoutNodeFactory = r2.g_2.b;
                    // Node setup order: e0 first, then k with the factory when the composer's S
                    // field is true, or o0 otherwise. The J and F calls that follow write the
                    // policy, composition locals, hash of T and modifier, and the p(true) after
                    // the advice text ends this column.
                    composer3.e0();
                    if (composer3.S) {
                        composer3.k(layoutNodeFactory);
                    } else {
                        composer3.o0();
                    }
                    b1.t_2.J(composer3, columnMeasurePolicyColumnPolicy, r2.g_2.f);
                    b1.t_2.J(composer3, compositionLocalMapCurrentCompositionLocalMap, r2.g_2.e);
                    b1.t_2.J(composer3, iHashCode, r2.g_2.g);
                    b1.t_2.F(composer3, r2.g_2.h);
                    b1.t_2.J(composer3, modifierMaterialize, r2.g_2.d);
                    // Title in subtitle size and primary colour with weight g3.s_2.n, followed by
                    // a spacer of spacingSmall height.
                    x0.q5_2.b(t1.b_2.u(R.string.backup_contents_title, composer3), null, ThemeColors.textPrimary(composer3), TextSizes.subtitle, g3.s_2.n, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 1572864, 0, 262058);
                    v.e_2.g(composer3, v.d2_2.i(r1.n_2.h, Dimens.spacingSmall));
                    // This fixed key is paired with the p(false) after the loop, bracketing the
                    // repeated rows.
                    composer3.a0(-766433911);
                    // Five resource ids in fixed display order: profile settings, library,
                    // reading, resources, books; each becomes one row.
                    Iterator it = d6.f0_2.b0(new Integer[]{Integer.valueOf(R.string.backup_content_profile_settings), Integer.valueOf(R.string.backup_content_library), Integer.valueOf(R.string.backup_content_reading), Integer.valueOf(R.string.backup_content_resources), Integer.valueOf(R.string.backup_content_books)}).iterator();
                    while (it.hasNext()) {
                        int iIntValue4 = ((Number) it.next()).intValue();
                        r1.h_2 verticalAlignment = r1.b_2.r;
                        // Each row repeats the column's node setup with its own modifier and a row
                        // policy. The p(true) at the end of the loop body closes that row before
                        // the next one starts.
                        r1.q_2 modifierWeight = v.e_2.E(r1.n_2.h, 0.0f, 2, 1);
                        v.w1_2 rowLayoutA = v.v1_2.a(v.k_2.a, verticalAlignment, composer3, 48);
                        int iHashCode2 = Long.hashCode(composer3.T);
                        b1.u1_2 compositionLocalMapCurrentCompositionLocalMap2 = composer3.l();
                        r1.q_2 modifierMaterialize2 = r1.a_2.c(composer3, modifierWeight);
                        r2.h_2.g.getClass();
                        r2.f_2 layoutNodeFactory2 = r2.g_2.b;
                        composer3.e0();
                        if (composer3.S) {
                            composer3.k(layoutNodeFactory2);
                        } else {
                            composer3.o0();
                        }
                        b1.t_2.J(composer3, rowLayoutA, r2.g_2.f);
                        b1.t_2.J(composer3, compositionLocalMapCurrentCompositionLocalMap2, r2.g_2.e);
                        b1.t_2.J(composer3, iHashCode2, r2.g_2.g);
                        b1.t_2.F(composer3, r2.g_2.h);
                        b1.t_2.J(composer3, modifierMaterialize2, r2.g_2.d);
                        long j10 = TextSizes.label;
                        // A "·" bullet in secondary colour, sized through v.d2_2.u with 16, then
                        // the label in primary colour, both at TextSizes.label.
                        x0.q5_2.b("·", v.d2_2.u(r1.n_2.h, 16), ThemeColors.textSecondary(composer3), j10, g3.s_2.o, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 1572918, 0, 262056);
                        x0.q5_2.b(t1.b_2.u(iIntValue4, composer3), null, ThemeColors.textPrimary(composer3), j10, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 0, 0, 262122);
                        composer3.p(true);
                    }
                    composer3.p(false);
                    // setHeightAndRender receives the section spacing and the advice resource and
                    // returns the string shown. The following p(true) closes the column opened
                    // above the title.
                    x0.q5_2.b(LayoutUtils.setHeightAndRender(r1.n_2.h, Dimens.sectionSpacing, composer3, R.string.backup_advice, composer3), null, ThemeColors.textSecondary(composer3), TextSizes.label, g3.s_2.m, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 1572864, 0, 262058);
                    composer3.p(true);
                    break;
                }
            case 3:
                b1.l0_2 composer4 = (b1.l0_2) obj;
                int iIntValue5 = ((Integer) obj2).intValue();
                boolean z13 = (iIntValue5 & 3) != 2;
                int i15 = iIntValue5 & 1;
                if (!composer4.S(i15, z13)) {
                    composer4.V();
                    break;
                } else {
                    x0.q5_2.b(t1.b_2.u(R.string.restore_replace_title, composer4), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer4, 0, 0, 262142);
                    break;
                }
            case 4:
                b1.l0_2 composer5 = (b1.l0_2) obj;
                int iIntValue6 = ((Integer) obj2).intValue();
                boolean z14 = (iIntValue6 & 3) != 2;
                int i16 = iIntValue6 & 1;
                if (!composer5.S(i16, z14)) {
                    composer5.V();
                    break;
                } else {
                    x0.q5_2.b(t1.b_2.u(R.string.restore_replace_message, composer5), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer5, 0, 0, 262142);
                    break;
                }
            case 5:
                b1.l0_2 composer6 = (b1.l0_2) obj;
                int iIntValue7 = ((Integer) obj2).intValue();
                boolean z15 = (iIntValue7 & 3) != 2;
                int i17 = iIntValue7 & 1;
                if (!composer6.S(i17, z15)) {
                    composer6.V();
                    break;
                } else {
                    // Same column setup as branch 2, but the modifier is only padded, without the
                    // 1.0f step, and the column holds a single tip text.
                    r1.q_2 modifierPadding2 = v.e_2.C(r1.n_2.h, Dimens.screenPadding);
                    v.z_2 columnMeasurePolicyColumnPolicy2 = v.y_2.a(v.k_2.c, r1.b_2.t, composer6, 0);
                    int iHashCode3 = Long.hashCode(composer6.T);
                    b1.u1_2 compositionLocalMapCurrentCompositionLocalMap3 = composer6.l();
                    r1.q_2 modifierMaterialize3 = r1.a_2.c(composer6, modifierPadding2);
                    r2.h_2.g.getClass();
                    r2.f_2 layoutNodeFactory3 = r2.g_2.b;
                    composer6.e0();
                    if (composer6.S) {
                        composer6.k(layoutNodeFactory3);
                    } else {
                        composer6.o0();
                    }
                    b1.t_2.J(composer6, columnMeasurePolicyColumnPolicy2, r2.g_2.f);
                    b1.t_2.J(composer6, compositionLocalMapCurrentCompositionLocalMap3, r2.g_2.e);
                    b1.t_2.J(composer6, iHashCode3, r2.g_2.g);
                    b1.t_2.F(composer6, r2.g_2.h);
                    b1.t_2.J(composer6, modifierMaterialize3, r2.g_2.d);
                    x0.q5_2.b(t1.b_2.u(R.string.highlight_color_palette_tip, composer6), null, ThemeColors.textPrimary(composer6), TextSizes.subtitle, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer6, 0, 0, 262122);
                    composer6.p(true);
                    break;
                }
            case 6:
                b1.l0_2 composer7 = (b1.l0_2) obj;
                int iIntValue8 = ((Integer) obj2).intValue();
                boolean z16 = (iIntValue8 & 3) != 2;
                int i18 = iIntValue8 & 1;
                if (!composer7.S(i18, z16)) {
                    composer7.V();
                    break;
                } else {
                    // Passes t3.a_2.e(), the palette-delete string and primary colour to
                    // x0.e1_2.b, with a modifier from v.d2_2.q with 19.
                    x0.e1_2.b(t3.a_2.e(), t1.b_2.u(R.string.highlight_palette_delete, composer7), v.d2_2.q(r1.n_2.h, 19), ThemeColors.textPrimary(composer7), composer7, 384, 0);
                    break;
                }
            case 7:
                b1.l0_2 composer8 = (b1.l0_2) obj;
                int iIntValue9 = ((Integer) obj2).intValue();
                boolean z17 = (iIntValue9 & 3) != 2;
                int i19 = iIntValue9 & 1;
                if (!composer8.S(i19, z17)) {
                    composer8.V();
                    break;
                } else {
                    // Branches 7 to 13 differ only in the string resource: WebDAV URL label and
                    // hint, username label, saved-token notice, password label and hint, and sync
                    // path hint.
                    x0.q5_2.b(t1.b_2.u(R.string.webdav_server_url_label, composer8), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer8, 0, 0, 262142);
                    break;
                }
            case 8:
                b1.l0_2 composer9 = (b1.l0_2) obj;
                int iIntValue10 = ((Integer) obj2).intValue();
                boolean z18 = (iIntValue10 & 3) != 2;
                int i20 = iIntValue10 & 1;
                if (!composer9.S(i20, z18)) {
                    composer9.V();
                    break;
                } else {
                    x0.q5_2.b(t1.b_2.u(R.string.webdav_server_url_hint, composer9), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer9, 0, 0, 262142);
                    break;
                }
            case 9:
                b1.l0_2 composer10 = (b1.l0_2) obj;
                int iIntValue11 = ((Integer) obj2).intValue();
                boolean z19 = (iIntValue11 & 3) != 2;
                int i21 = iIntValue11 & 1;
                if (!composer10.S(i21, z19)) {
                    composer10.V();
                    break;
                } else {
                    x0.q5_2.b(t1.b_2.u(R.string.webdav_username_label, composer10), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer10, 0, 0, 262142);
                    break;
                }
            case 10:
                b1.l0_2 composer11 = (b1.l0_2) obj;
                int iIntValue12 = ((Integer) obj2).intValue();
                boolean z20 = (iIntValue12 & 3) != 2;
                int i22 = iIntValue12 & 1;
                if (!composer11.S(i22, z20)) {
                    composer11.V();
                    break;
                } else {
                    x0.q5_2.b(t1.b_2.u(R.string.webdav_token_saved, composer11), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer11, 0, 0, 262142);
                    break;
                }
            case 11:
                b1.l0_2 composer12 = (b1.l0_2) obj;
                int iIntValue13 = ((Integer) obj2).intValue();
                boolean z21 = (iIntValue13 & 3) != 2;
                int i23 = iIntValue13 & 1;
                if (!composer12.S(i23, z21)) {
                    composer12.V();
                    break;
                } else {
                    x0.q5_2.b(t1.b_2.u(R.string.webdav_password_label, composer12), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer12, 0, 0, 262142);
                    break;
                }
            case 12:
                b1.l0_2 composer13 = (b1.l0_2) obj;
                int iIntValue14 = ((Integer) obj2).intValue();
                boolean z22 = (iIntValue14 & 3) != 2;
                int i24 = iIntValue14 & 1;
                if (!composer13.S(i24, z22)) {
                    composer13.V();
                    break;
                } else {
                    x0.q5_2.b(t1.b_2.u(R.string.webdav_password_hint, composer13), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer13, 0, 0, 262142);
                    break;
                }
            case 13:
                b1.l0_2 composer14 = (b1.l0_2) obj;
                int iIntValue15 = ((Integer) obj2).intValue();
                boolean z23 = (iIntValue15 & 3) != 2;
                int i25 = iIntValue15 & 1;
                if (!composer14.S(i25, z23)) {
                    composer14.V();
                    break;
                } else {
                    x0.q5_2.b(t1.b_2.u(R.string.webdav_sync_path_hint, composer14), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer14, 0, 0, 262142);
                    break;
                }
            case 14:
                b1.l0_2 composer15 = (b1.l0_2) obj;
                ((Integer) obj2).intValue();
                // Branches 14 to 19 ignore the received flags and pass b1.t_2.L(1) instead,
                // returning Unit directly rather than breaking to the end.
                int iUpdateChangedFlags = b1.t_2.L(1);
                StateActions.Content(iUpdateChangedFlags, composer15);
                return Unit.INSTANCE;
            case 15:
                b1.l0_2 composer16 = (b1.l0_2) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags2 = b1.t_2.L(1);
                ColorPalette.Palette(iUpdateChangedFlags2, composer16);
                return Unit.INSTANCE;
            case 16:
                b1.l0_2 composer17 = (b1.l0_2) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags3 = b1.t_2.L(1);
                DefaultTabList.TabList(iUpdateChangedFlags3, composer17);
                return Unit.INSTANCE;
            case 17:
                b1.l0_2 composer18 = (b1.l0_2) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags4 = b1.t_2.L(1);
                DefaultTabList.TabItem(iUpdateChangedFlags4, composer18);
                return Unit.INSTANCE;
            case 18:
                b1.l0_2 composer19 = (b1.l0_2) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags5 = b1.t_2.L(1);
                ColorPalette.PaletteRow(iUpdateChangedFlags5, composer19);
                return Unit.INSTANCE;
            case 19:
                b1.l0_2 composer20 = (b1.l0_2) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags6 = b1.t_2.L(1);
                ColorPalette.PaletteList(iUpdateChangedFlags6, composer20);
                return Unit.INSTANCE;
            case 20:
                // Branches 20 to 29 use obj as the o1.c_2 scope for each c3.f0_2.a call and obj2
                // as the value; they return lists or fields, not Unit. Here the list holds field i
                // as is and field h converted with c3.f0_2.a.
                o1.c_2 saverScope = (o1.c_2) obj;
                return d6.f0_2.i(new Object[]{((c3.g_2) obj2).i, c3.f0_2.a(((c3.g_2) obj2).h, c3.f0_2.a, saverScope)});
            case 21:
                // Branches 21, 24 and 26 return one field of the value unchanged.
                return ((n3.l_2) obj2).a;
            case 22:
                // Floats a and b are boxed in that order, with no conversion.
                return d6.f0_2.i(new Float[]{Float.valueOf(((n3.p_2) obj2).a), Float.valueOf(((n3.p_2) obj2).b)});
            case 23:
                // Fields a and b are each wrapped in o3.o_2 before conversion with c3.f0_2.v,
                // giving a two-element list.
                return d6.f0_2.i(new Object[]{c3.f0_2.a(new o3.o_2(((n3.q_2) obj2).a), c3.f0_2.v, (o1.c_2) obj), c3.f0_2.a(new o3.o_2(((n3.q_2) obj2).b), c3.f0_2.v, (o1.c_2) obj)});
            case 24:
                return ((g3.s_2) obj2).h;
            case 25:
                // Field a as is, then field b converted with c3.f0_2.i.
                return d6.f0_2.i(new Object[]{((c3.m_2) obj2).a, c3.f0_2.a(((c3.m_2) obj2).b, c3.f0_2.i, (o1.c_2) obj)});
            case 26:
                return ((n3.a_2) obj2).a;
            case 27:
                // Builds a list of the same size and order, converting each element with
                // c3.f0_2.b; an empty input gives an empty list.
                List list = (List) obj2;
                ArrayList arrayList = new ArrayList(list.size());
                int size = list.size();
                for (int i26 = 0; i26 < size; i26++) {
                    arrayList.add(c3.f0_2.a((c3.e_2) list.get(i26), c3.f0_2.b, (o1.c_2) obj));
                }
                return arrayList;
            case 28:
                // Splits the long into its high and low 32 bits: a = 0x0000000500000003 gives [5,
                // 3], and a low half of 0xFFFFFFFF becomes -1 after the int cast.
                return d6.f0_2.i(new Integer[]{Integer.valueOf((int) (((c3.p0_2) obj2).a >> 32)), Integer.valueOf((int) (((c3.p0_2) obj2).a & 0xffffffffL))});
            default:
                // Three elements: a wrapped in y1.v_2 and converted with c3.f0_2.p, b wrapped in
                // x1.a_2 and converted with c3.f0_2.x, and c unchanged.
                return d6.f0_2.i(new Object[]{c3.f0_2.a(new y1.v_2(((y1.t0_2) obj2).a), c3.f0_2.p, (o1.c_2) obj), c3.f0_2.a(new x1.a_2(((y1.t0_2) obj2).b), c3.f0_2.x, (o1.c_2) obj), ((y1.t0_2) obj2).c});
        }
        // Reached only by branches 0 to 13, which break out of the switch after emitting or after
        // calling V.
        return Unit.INSTANCE;
    }
}
