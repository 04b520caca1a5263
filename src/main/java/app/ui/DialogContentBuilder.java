/*
 * Composable content that draws one dialog or screen element selected by kind, handing the single
 * stored action to it as its callback in every branch. Most kinds are dialog buttons built by
 * AppDialogsKt.DialogButton from a string resource and theme colors. The others draw a back
 * button, a themed background, a toolbar, an action row, a font panel, an icon button, a title row
 * with a help button, or a reader action. Kinds that start with composer.S call composer.V() and
 * draw nothing when it returns false, and pass 0 as flags; the rest compose every time with a
 * b1.t_2.L value.
 */
package app.ui;

import app.theme.ThemeColors;
import app.library.FontSettingsSection;
import app.library.ui.LibraryScreenKt;
import app.reader.Mapper;
import app.reader.ReaderUtilsKt;
import app.ui.glass.AppDialogsKt;
import com.alrevio.lumibooks.R;

public final class DialogContentBuilder implements va.e_2 {
    public final int kind;
    public final va.a_2 action;

    /**
     * The kind comes from the second int; the first one is not stored.
     */
    public DialogContentBuilder(int i, int i2, va.a_2 function0) {
        this.kind = i2;
        this.action = function0;
    }

    /**
     * The kind is the single int argument.
     */
    public DialogContentBuilder(int i, va.a_2 function0) {
        this.kind = i;
        this.action = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        long jA;
        long jI;
        switch (this.kind) {
            // Kind 0 always composes the back button, passing b1.t_2.L(1) as flags.
            case 0:
                b1.l0_2 composer2 = (b1.l0_2) obj;
                int iL = b1.t_2.L(1);
                ((Integer) obj2).intValue();
                ColorPalette.DetailBackButton(iL, composer2, this.action);
                break;
            // Kinds 1, 2, 8 and 10 draw the same cancel button with neither color argument.
            case 1:
                b1.l0_2 composer3 = (b1.l0_2) obj;
                int iIntValue2 = ((Integer) obj2).intValue();
                if (!composer3.S(iIntValue2 & 1, (iIntValue2 & 3) != 2)) {
                    composer3.V();
                    break;
                } else {
                    String strU = t1.b_2.u(R.string.cancel, composer3);
                    // Across the DialogButton calls here, the last number tracks which color
                    // arguments are given. It is 124 with neither, 108 (124 minus 16) with only
                    // the y1.v_2 color, 60 (124 minus 64) with only the long, and 44 (124 minus
                    // 80) with both. Every call keeps this pairing.
                    AppDialogsKt.DialogButton(strU, this.action, null, false, null, 0L, composer3, 0, 124);
                    break;
                }
            case 2:
                b1.l0_2 composer4 = (b1.l0_2) obj;
                int iIntValue3 = ((Integer) obj2).intValue();
                if (!composer4.S(iIntValue3 & 1, (iIntValue3 & 3) != 2)) {
                    composer4.V();
                    break;
                } else {
                    String strU2 = t1.b_2.u(R.string.cancel, composer4);
                    AppDialogsKt.DialogButton(strU2, this.action, null, false, null, 0L, composer4, 0, 124);
                    break;
                }
            // Kinds 3 and 4 compose unconditionally, drawing the themed background and the library
            // toolbar with b1.t_2.L(1).
            case 3:
                b1.l0_2 composer5 = (b1.l0_2) obj;
                int iL2 = b1.t_2.L(1);
                ((Integer) obj2).intValue();
                LibraryScreenKt.ThemedBackground(iL2, composer5, this.action);
                break;
            case 4:
                b1.l0_2 composer6 = (b1.l0_2) obj;
                int iL3 = b1.t_2.L(1);
                ((Integer) obj2).intValue();
                LibraryScreenKt.LibraryToolbar(iL3, composer6, this.action);
                break;
            // Kinds 5 and 6 draw the same LibraryActionRow. Kind 5 sits behind the skip check and
            // passes 0, while kind 6 always composes with b1.t_2.L(1). Kinds 14 and 15 split
            // FontSettingsPanel the same way.
            case 5:
                b1.l0_2 composer7 = (b1.l0_2) obj;
                int iIntValue4 = ((Integer) obj2).intValue();
                if (!composer7.S(iIntValue4 & 1, (iIntValue4 & 3) != 2)) {
                    composer7.V();
                    break;
                } else {
                    LibraryScreenKt.LibraryActionRow(0, composer7, this.action);
                    break;
                }
            case 6:
                b1.l0_2 composer8 = (b1.l0_2) obj;
                int iL4 = b1.t_2.L(1);
                ((Integer) obj2).intValue();
                LibraryScreenKt.LibraryActionRow(iL4, composer8, this.action);
                break;
            // Kind 7 labels its button with the download-book-file string and keeps the default
            // color arguments.
            case 7:
                b1.l0_2 composer9 = (b1.l0_2) obj;
                int iIntValue5 = ((Integer) obj2).intValue();
                if (!composer9.S(iIntValue5 & 1, (iIntValue5 & 3) != 2)) {
                    composer9.V();
                    break;
                } else {
                    String strU3 = t1.b_2.u(R.string.download_book_file, composer9);
                    AppDialogsKt.DialogButton(strU3, this.action, null, false, null, 0L, composer9, 0, 124);
                    break;
                }
            case 8:
                b1.l0_2 composer10 = (b1.l0_2) obj;
                int iIntValue6 = ((Integer) obj2).intValue();
                if (!composer10.S(iIntValue6 & 1, (iIntValue6 & 3) != 2)) {
                    composer10.V();
                    break;
                } else {
                    String strU4 = t1.b_2.u(R.string.cancel, composer10);
                    AppDialogsKt.DialogButton(strU4, this.action, null, false, null, 0L, composer10, 0, 124);
                    break;
                }
            // Kinds 9, 11 and 13 pass only an accent color, for the open-settings, accept-policy
            // and acknowledge-notice buttons.
            case 9:
                b1.l0_2 composer11 = (b1.l0_2) obj;
                int iIntValue7 = ((Integer) obj2).intValue();
                if (!composer11.S(iIntValue7 & 1, (iIntValue7 & 3) != 2)) {
                    composer11.V();
                    break;
                } else {
                    String strU5 = t1.b_2.u(R.string.floating_subtitle_permission_open_settings, composer11);
                    AppDialogsKt.DialogButton(strU5, this.action, null, false, new y1.v_2(ThemeColors.accent(composer11)), 0L, composer11, 0, 108);
                    break;
                }
            case 10:
                b1.l0_2 composer12 = (b1.l0_2) obj;
                int iIntValue8 = ((Integer) obj2).intValue();
                if (!composer12.S(iIntValue8 & 1, (iIntValue8 & 3) != 2)) {
                    composer12.V();
                    break;
                } else {
                    String strU6 = t1.b_2.u(R.string.cancel, composer12);
                    AppDialogsKt.DialogButton(strU6, this.action, null, false, null, 0L, composer12, 0, 124);
                    break;
                }
            case 11:
                b1.l0_2 composer13 = (b1.l0_2) obj;
                int iIntValue9 = ((Integer) obj2).intValue();
                if (!composer13.S(iIntValue9 & 1, (iIntValue9 & 3) != 2)) {
                    composer13.V();
                    break;
                } else {
                    String strU7 = t1.b_2.u(R.string.policy_update_accept, composer13);
                    AppDialogsKt.DialogButton(strU7, this.action, null, false, new y1.v_2(ThemeColors.accent(composer13)), 0L, composer13, 0, 108);
                    break;
                }
            // The decline button passes no y1.v_2 color but sets the long argument to the surface
            // color.
            case 12:
                b1.l0_2 composer14 = (b1.l0_2) obj;
                int iIntValue10 = ((Integer) obj2).intValue();
                if (!composer14.S(iIntValue10 & 1, (iIntValue10 & 3) != 2)) {
                    composer14.V();
                    break;
                } else {
                    String strU8 = t1.b_2.u(R.string.policy_update_decline, composer14);
                    jI = ThemeColors.surface(composer14);
                    AppDialogsKt.DialogButton(strU8, this.action, null, false, null, jI, composer14, 0, 60);
                    break;
                }
            case 13:
                b1.l0_2 composer15 = (b1.l0_2) obj;
                int iIntValue11 = ((Integer) obj2).intValue();
                if (!composer15.S(iIntValue11 & 1, (iIntValue11 & 3) != 2)) {
                    composer15.V();
                    break;
                } else {
                    String strU9 = t1.b_2.u(R.string.remote_notice_acknowledge, composer15);
                    AppDialogsKt.DialogButton(strU9, this.action, null, false, new y1.v_2(ThemeColors.accent(composer15)), 0L, composer15, 0, 108);
                    break;
                }
            case 14:
                b1.l0_2 composer16 = (b1.l0_2) obj;
                int iIntValue12 = ((Integer) obj2).intValue();
                if (!composer16.S(iIntValue12 & 1, (iIntValue12 & 3) != 2)) {
                    composer16.V();
                    break;
                } else {
                    FontSettingsSection.FontSettingsPanel(0, composer16, this.action);
                    break;
                }
            case 15:
                b1.l0_2 composer17 = (b1.l0_2) obj;
                int iL5 = b1.t_2.L(1);
                ((Integer) obj2).intValue();
                FontSettingsSection.FontSettingsPanel(iL5, composer17, this.action);
                break;
            // Kind 16 passes the action first and Mapper.iconContent as the content lambda to
            // x0.o_2.i.
            case 16:
                b1.l0_2 composer18 = (b1.l0_2) obj;
                int iIntValue13 = ((Integer) obj2).intValue();
                if (!composer18.S(iIntValue13 & 1, (iIntValue13 & 3) != 2)) {
                    composer18.V();
                    break;
                } else {
                    l1.g_2 composableLambda = Mapper.iconContent;
                    x0.o_2.i(this.action, null, false, null, null, null, composableLambda, composer18, 805306368, 510);
                    break;
                }
            // Kind 17 pairs a textSecondary color with textPrimary as the long argument, unlike
            // the plain cancel buttons.
            case 17:
                b1.l0_2 composer19 = (b1.l0_2) obj;
                int iIntValue14 = ((Integer) obj2).intValue();
                if (!composer19.S(iIntValue14 & 1, (iIntValue14 & 3) != 2)) {
                    composer19.V();
                    break;
                } else {
                    String strU10 = t1.b_2.u(R.string.cancel, composer19);
                    y1.v_2 colorValue = new y1.v_2(ThemeColors.textSecondary(composer19));
                    jA = ThemeColors.textPrimary(composer19);
                    AppDialogsKt.DialogButton(strU10, this.action, null, false, colorValue, jA, composer19, 0, 44);
                    break;
                }
            // Kind 18 builds a full-width row by hand, holding the rule dialog title and a help
            // button.
            case 18:
                b1.l0_2 composer20 = (b1.l0_2) obj;
                int iIntValue15 = ((Integer) obj2).intValue();
                if (!composer20.S(iIntValue15 & 1, (iIntValue15 & 3) != 2)) {
                    composer20.V();
                    break;
                } else {
                    r1.n_2 modifier = r1.n_2.h;
                    r1.q_2 modifierG = v.d2_2.g(modifier, 1.0f);
                    r1.h_2 verticalAlignment = r1.b_2.r;
                    v.w1_2 rowPolicy = v.v1_2.a(v.k_2.a, verticalAlignment, composer20, 48);
                    // The composition key is the hash of composer20.T. It is passed to b1.t_2.J
                    // along with the row policy, the local map and the composed modifier.
                    int compositionKey = Long.hashCode(composer20.T);
                    b1.u1_2 localMap = composer20.l();
                    r1.q_2 composedModifier = r1.a_2.c(composer20, modifierG);
                    r2.h_2.g.getClass();
                    r2.f_2 constructor = r2.g_2.b;
                    composer20.e0();
                    // The field composer20.S, not the S(...) method used for skipping, chooses
                    // between k(constructor) and o0().
                    if (composer20.S) {
                        composer20.k(constructor);
                    } else {
                        composer20.o0();
                    }
                    b1.t_2.J(composer20, rowPolicy, r2.g_2.f);
                    b1.t_2.J(composer20, localMap, r2.g_2.e);
                    b1.t_2.J(composer20, compositionKey, r2.g_2.g);
                    b1.t_2.F(composer20, r2.g_2.h);
                    b1.t_2.J(composer20, composedModifier, r2.g_2.d);
                    // The title and the help button below are the row's only children and are
                    // emitted between composer20.e0() and composer20.p(true); further row content
                    // belongs between those two calls.
                    String strU11 = t1.b_2.u(R.string.txt_toc_rule_dialog_title, composer20);
                    long jH = ThemeColors.textPrimary(composer20);
                    g3.s_2 fontWeight = g3.s_2.n;
                    if (!(1.0F > 0.0)) {
                        w.a_2.a("invalid weight; must be greater than zero");
                    }
                    // The constant weight 1.0f passes the greater-than-zero check above, so the
                    // title always gets v.g1_2(1.0f, true).
                    v.g1_2 weightModifier = new v.g1_2(1.0f, true);
                    x0.q5_2.b(strU11, weightModifier, jH, 0L, fontWeight, null, 0L, null, 0L, 0, false, 0, 0, null, composer20, 1572864, 0, 262072);
                    e2.f_2 iconD = t0.d_2.f();
                    String strU12 = t1.b_2.u(R.string.txt_toc_rule_help, composer20);
                    long jI2 = ThemeColors.surface(composer20);
                    long jC = ThemeColors.accent(composer20);
                    // The help button's last color is textSecondary taken with the factor 0.62f
                    // through y1.v_2.c. It is passed next to surface, y1.v_2.h and accent.
                    long jC2 = y1.v_2.c(0.62f, ThemeColors.textSecondary(composer20));
                    AppDialogsKt.IconTextButton(iconD, strU12, this.action, null, 36, 19, jI2, y1.v_2.h, jC, new y1.v_2(jC2), false, false, false, composer20, 12804096, 0, 15368);
                    // This ends the row that composer20.e0() opened above, after both children are
                    // emitted.
                    composer20.p(true);
                    break;
                }
            // Kind 19 is the confirm button; it gives accent both as the y1.v_2 color and as the
            // long.
            case 19:
                b1.l0_2 composer21 = (b1.l0_2) obj;
                int iIntValue16 = ((Integer) obj2).intValue();
                if (!composer21.S(iIntValue16 & 1, (iIntValue16 & 3) != 2)) {
                    composer21.V();
                    break;
                } else {
                    String strU13 = t1.b_2.u(R.string.confirm, composer21);
                    y1.v_2 colorValue2 = new y1.v_2(ThemeColors.accent(composer21));
                    jA = ThemeColors.accent(composer21);
                    AppDialogsKt.DialogButton(strU13, this.action, null, false, colorValue2, jA, composer21, 0, 44);
                    break;
                }
            // Any kind above 19, or a negative one, draws ReaderUtilsKt.ReaderAction with
            // b1.t_2.L(7).
            default:
                b1.l0_2 composer22 = (b1.l0_2) obj;
                int iL6 = b1.t_2.L(7);
                ((Integer) obj2).intValue();
                ReaderUtilsKt.ReaderAction(iL6, composer22, this.action);
                break;
        }
        return ha.p_2.a;
    }
}
