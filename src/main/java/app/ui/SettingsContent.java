/*
 * Draws one of three settings sections, chosen by kind, each time it is invoked with a composer
 * and an Integer of changed flags. Kind 0 lists custom TocRule entries with a TocRuleAction per
 * rule, kind 1 shows the daily goal slider, and kind 2 shows a body font weight row with an icon,
 * texts and a drawSheet control. All three read the same rulesState field and pass user actions to
 * callbacks built with the SettingsViewModel and kept in composer slots. Layout nodes are opened
 * and closed in strict pairs, so each opened row or column must be closed before its parent.
 */
package app.ui;

import app.theme.Dimens;
import app.theme.TextSizes;
import app.theme.ThemeColors;
import com.alrevio.lumibooks.R;

import java.util.List;

import app.book.toc.TocRule;
import app.ui.glass.SheetLayout;

public final class SettingsContent implements va.e_2 {
    public final int kind;
    public final SettingsViewModel store;
    /**
     * Holds a List<TocRule> for kind 0 but a SettingsState for kinds 1 and 2, so the state passed
     * in must match the kind or the cast of getValue's result fails.
     */
    public final b1.y2_2 rulesState;

    public SettingsContent(SettingsViewModel settingsViewModel, b1.g1_2 mutableState, int kind) {
        this.kind = kind;
        this.store = settingsViewModel;
        this.rulesState = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        r1.n_2 modifierCompanion = r1.n_2.h;
        ha.p_2 unit = ha.p_2.a;
        b1.g_2 emptyValue = b1.n_2.a;
        b1.y2_2 readableState = this.rulesState;
        SettingsViewModel settingsViewModel = this.store;
        switch (kind) {
            case 0:
                b1.l0_2 composer = (b1.l0_2) obj;
                int intValue = (Integer) obj2;
                r1.g_2 start = r1.b_2.t;
                // The body runs when composer.S agrees, given the low bit and whether the low two
                // bits differ from 2; flags of 2 give shouldCompose false.
                boolean shouldCompose = (intValue & 3) != 2;
                r2.g2_2 applier = composer.a_3;
                if (composer.S(intValue & 1, shouldCompose)) {
                    // The column fills the width, passes 460 to v.d2_2.k and adds p.o_2.w with a
                    // value from p.o_2.v(composer).
                    r1.q_2 columnModifier = p.o_2.w(v.d2_2.k(v.d2_2.g(modifierCompanion, 1.0f), 0.0f, 460, 1), p.o_2.v(composer), true);
                    v.z_2 columnMeasurePolicy = v.y_2.a(v.k_2.c, start, composer, 0);
                    int hashCode = Long.hashCode(composer.T);
                    b1.u1_2 localMap = composer.l();
                    r1.q_2 materialize = r1.a_2.c(composer, columnModifier);
                    r2.h_2.g.getClass();
                    r2.f_2 nodeFactory = r2.g_2.b;
                    // composer.e0 starts a node; when composer.S is set, a new node is made from
                    // nodeFactory, otherwise o0 is called, and then measure policy, locals, key
                    // hash, init and modifier are applied in that order.
                    composer.e0();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.o0();
                    }
                    b1.t_2.J(composer, columnMeasurePolicy, r2.g_2.f);
                    b1.t_2.J(composer, localMap, r2.g_2.e);
                    b1.t_2.J(composer, hashCode, r2.g_2.g);
                    b1.t_2.F(composer, r2.g_2.h);
                    b1.t_2.J(composer, materialize, r2.g_2.d);
                    // With no rules a placeholder text is shown; the loop below then runs zero
                    // times, so only the placeholder appears.
                    if (((List) readableState.getValue()).isEmpty()) {
                        // Each branch passes its own key to composer.a0, and the composer.p(false)
                        // after the if closes whichever one was opened.
                        composer.a0(1593422669);
                        x0.q5_2.b("暂无自定义规则", null, ThemeColors.textSecondary(composer), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262138);
                    } else {
                        composer.a0(-2143458683);
                    }
                    composer.p(false);
                    composer.a0(1593425763);
                    // The list is read again here, and each rule gets a row holding a weighted
                    // text column followed by x0.o_2.d with its action.
                    for (TocRule tocRule : (List<TocRule>) readableState.getValue()) {
                        r1.q_2 rowModifier = v.e_2.E(v.d2_2.g(modifierCompanion, 1.0f), 0.0f, 6, 1);
                        r1.h_2 centerVertically = r1.b_2.r;
                        v.w1_2 rowMeasurePolicy = v.v1_2.a(v.k_2.a, centerVertically, composer, 48);
                        int hashCode2 = Long.hashCode(composer.T);
                        b1.u1_2 localMap2 = composer.l();
                        r1.q_2 materialize2 = r1.a_2.c(composer, rowModifier);
                        r2.h_2.g.getClass();
                        r2.f_2 nodeFactory2 = r2.g_2.b;
                        composer.e0();
                        if (composer.S) {
                            composer.k(nodeFactory2);
                        } else {
                            composer.o0();
                        }
                        r2.e_2 setMeasurePolicy = r2.g_2.f;
                        b1.t_2.J(composer, rowMeasurePolicy, setMeasurePolicy);
                        r2.e_2 setLocals = r2.g_2.e;
                        b1.t_2.J(composer, localMap2, setLocals);
                        Integer keyHash = hashCode2;
                        r2.e_2 setKeyHash = r2.g_2.g;
                        b1.t_2.J(composer, keyHash, setKeyHash);
                        r2.d_2 nodeInit = r2.g_2.h;
                        b1.t_2.F(composer, nodeInit);
                        r2.e_2 setModifier = r2.g_2.d;
                        b1.t_2.J(composer, materialize2, setModifier);
                        // The weight is the constant 1.0, so this check always passes.
                        if (!(1.0f > 0.0)) {
                            w.a_2.a("invalid weight; must be greater than zero");
                        }
                        v.g1_2 weightModifier = new v.g1_2(1.0f, true);
                        v.z_2 columnMeasurePolicy2 = v.y_2.a(v.k_2.c, start, composer, 0);
                        int hashCode3 = Long.hashCode(composer.T);
                        b1.u1_2 localMap3 = composer.l();
                        r1.q_2 materialize3 = r1.a_2.c(composer, weightModifier);
                        composer.e0();
                        if (composer.S) {
                            composer.k(nodeFactory2);
                        } else {
                            composer.o0();
                        }
                        b1.t_2.J(composer, columnMeasurePolicy2, setMeasurePolicy);
                        b1.t_2.J(composer, localMap3, setLocals);
                        // h3.n_2.u takes the key hash, its setter and the init step together, in
                        // place of the separate J and F calls used for the row.
                        h3.n_2.u(hashCode3, composer, setKeyHash, composer, nodeInit);
                        b1.t_2.J(composer, materialize3, setModifier);
                        x0.q5_2.b(tocRule.title, null, ThemeColors.textPrimary(composer), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
                        x0.q5_2.b(tocRule.detail, null, ThemeColors.textSecondary(composer), androidx.room.n0_2.z(11), null, null, 0L, null, 0L, 0, false, 2, 0, null, composer, 24576, 24576, 245738);
                        // Closes the inner column; the second composer.p(true) below closes the
                        // row, and each must match an earlier composer.e0.
                        composer.p(true);
                        // Uses | rather than || so all three inputs are checked on every pass.
                        boolean changed = composer.h(settingsViewModel) | composer.f(readableState) | composer.f(tocRule);
                        Object rememberedValue = composer.P();
                        // The action is rebuilt only when the view model, state or rule changed,
                        // or when the slot still holds b1.n_2.a on first composition; otherwise
                        // the stored TocRuleAction is reused.
                        if (changed || rememberedValue == emptyValue) {
                            rememberedValue = new TocRuleAction(settingsViewModel, readableState, tocRule, 3);
                            composer.l0(rememberedValue);
                        }
                        x0.o_2.d((va.a_2) rememberedValue, null, false, null, null, ColorPalette.Icon, composer, 1572864, 62);
                        composer.p(true);
                    }
                    // Closes the loop's group and then the outer column opened at the top.
                    composer.p(false);
                    composer.p(true);
                } else {
                    // When skipped, composer.V is called and nothing is emitted.
                    composer.V();
                }
                return unit;
            case 1:
                b1.l0_2 composer2 = (b1.l0_2) obj;
                int intValue2 = (Integer) obj2;
                if (composer2.S(intValue2 & 1, (intValue2 & 3) != 2)) {
                    // The slider gets the goal icon, the label, the current goalMinutes, bounds 10
                    // to 120 and a formatted goal text.
                    e2.f_2 dailyGoal = t0.c_2.j();
                    String stringResource = t1.b_2.u(R.string.label_daily_goal, composer2);
                    float goalMinutes = ((SettingsState) readableState.getValue()).goalMinutes;
                    Object[] formatArgs = new Object[1];
                    bb.a_2 range = new bb.a_2(10.0f, 120.0f);
                    // goalMinutes is read twice from the same state, once as the slider value and
                    // once as the format argument, so both show the same number within one pass.
                    formatArgs[0] = ((SettingsState) readableState.getValue()).goalMinutes;
                    String goalText = t1.b_2.v(R.string.goal_minutes, formatArgs, composer2);
                    boolean changed2 = composer2.h(settingsViewModel);
                    Object rememberedValue2 = composer2.P();
                    // PlayerActionHandler kind 2 is rebuilt only when the view model changes or
                    // the slot is empty, and it is the callback handed to SliderSetting.
                    if (changed2 || rememberedValue2 == emptyValue) {
                        rememberedValue2 = new PlayerActionHandler(settingsViewModel, 2);
                        composer2.l0(rememberedValue2);
                    }
                    StorageScreenKt.SliderSetting(dailyGoal, stringResource, goalMinutes, range, goalText, 21, 0.0f, 0.0f, null, null, (va.c_2) rememberedValue2, composer2, 196608, 960);
                } else {
                    composer2.V();
                }
                return unit;
            default:
                b1.l0_2 composer3 = (b1.l0_2) obj;
                int intValue3 = (Integer) obj2;
                boolean shouldCompose3 = (intValue3 & 3) != 2;
                int skipFlag = intValue3 & 1;
                r2.g2_2 applier3 = composer3.a_3;
                if (composer3.S(skipFlag, shouldCompose3)) {
                    // The row fills the width with Dimens.spacing padding and uses r1.b_2.r as its
                    // vertical alignment, the same value kind 0's rows take.
                    r1.q_2 fillWidth = v.d2_2.g(modifierCompanion, 1.0f);
                    float spacing = Dimens.spacing;
                    r1.q_2 padding = v.e_2.C(fillWidth, spacing);
                    r1.h_2 verticalAlignment = r1.b_2.r;
                    v.w1_2 rowMeasurePolicy2 = v.v1_2.a(v.k_2.a, verticalAlignment, composer3, 48);
                    int hashCode4 = Long.hashCode(composer3.T);
                    b1.u1_2 localMap4 = composer3.l();
                    r1.q_2 materialize4 = r1.a_2.c(composer3, padding);
                    r2.h_2.g.getClass();
                    r2.f_2 nodeFactory3 = r2.g_2.b;
                    composer3.e0();
                    if (composer3.S) {
                        composer3.k(nodeFactory3);
                    } else {
                        composer3.o0();
                    }
                    r2.e_2 setMeasurePolicy3 = r2.g_2.f;
                    b1.t_2.J(composer3, rowMeasurePolicy2, setMeasurePolicy3);
                    r2.e_2 setLocals3 = r2.g_2.e;
                    b1.t_2.J(composer3, localMap4, setLocals3);
                    Integer keyHash3 = hashCode4;
                    r2.e_2 setKeyHash3 = r2.g_2.g;
                    b1.t_2.J(composer3, keyHash3, setKeyHash3);
                    r2.d_2 nodeInit3 = r2.g_2.h;
                    b1.t_2.F(composer3, nodeInit3);
                    r2.e_2 setModifier3 = r2.g_2.d;
                    b1.t_2.J(composer3, materialize4, setModifier3);
                    // cached icon vector, built on first use
                    e2.f_2 imageVector = t0.d_2.f;
                    // t0.d_2.f is a static slot, so the path below is built only on a pass where
                    // it is null, and every later call reuses the stored vector.
                    if (imageVector == null) {
                        // The builder is named Outlined.FormatBold with 24 by 24 sizes; the path
                        // steps below are applied in order, and reordering them changes the shape.
                        e2.e_2 imageVectorBuilder = new e2.e_2("Outlined.FormatBold", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int defaultFill = e2.i0_2.a;
                        y1.w0_2 solidColor = new y1.w0_2(y1.v_2.b);
                        e2.g_2 pathBuilder = od.p_2.c(15.6f, 10.79f);
                        pathBuilder.c(0.97f, -0.67f, 1.65f, -1.77f, 1.65f, -2.79f);
                        pathBuilder.c(0.0f, -2.26f, -1.75f, -4.0f, -4.0f, -4.0f);
                        pathBuilder.f(7.0f, 4.0f);
                        pathBuilder.m(14.0f);
                        pathBuilder.e(7.04f);
                        pathBuilder.c(2.09f, 0.0f, 3.71f, -1.7f, 3.71f, -3.79f);
                        pathBuilder.c(0.0f, -1.52f, -0.86f, -2.82f, -2.15f, -3.42f);
                        pathBuilder.a();
                        pathBuilder.h(10.0f, 6.5f);
                        pathBuilder.e(3.0f);
                        pathBuilder.c(0.83f, 0.0f, 1.5f, 0.67f, 1.5f, 1.5f);
                        pathBuilder.k(-0.67f, 1.5f, -1.5f, 1.5f);
                        pathBuilder.e(-3.0f);
                        pathBuilder.m(-3.0f);
                        pathBuilder.a();
                        pathBuilder.h(13.5f, 15.5f);
                        pathBuilder.f(10.0f, 15.5f);
                        pathBuilder.m(-3.0f);
                        pathBuilder.e(3.5f);
                        pathBuilder.c(0.83f, 0.0f, 1.5f, 0.67f, 1.5f, 1.5f);
                        pathBuilder.k(-0.67f, 1.5f, -1.5f, 1.5f);
                        pathBuilder.a();
                        // Adds the finished path with a solid fill before building the vector.
                        e2.e_2.a(imageVectorBuilder, pathBuilder.a, solidColor, 1.0f, 2, 1.0f);
                        imageVector = imageVectorBuilder.b();
                        t0.d_2.f = imageVector;
                    }
                    long iconTint = ThemeColors.textSecondary(composer3);
                    // The icon is tinted with the secondary text colour and sized 22, followed by
                    // a spacer of Dimens.spacing width.
                    x0.e1_2.b(imageVector, null, v.d2_2.q(modifierCompanion, 22), iconTint, composer3, 432, 0);
                    v.e_2.g(composer3, v.d2_2.u(modifierCompanion, spacing));
                    if (!(1.0f > 0.0)) {
                        w.a_2.a("invalid weight; must be greater than zero");
                    }
                    // This column takes weight 1.0, so the texts sit between the icon and
                    // SheetLayout.drawSheet.
                    v.g1_2 weightModifier2 = new v.g1_2(1.0f, true);
                    v.z_2 columnMeasurePolicy3 = v.y_2.a(v.k_2.c, r1.b_2.t, composer3, 0);
                    int hashCode5 = Long.hashCode(composer3.T);
                    b1.u1_2 localMap5 = composer3.l();
                    r1.q_2 materialize5 = r1.a_2.c(composer3, weightModifier2);
                    composer3.e0();
                    if (composer3.S) {
                        composer3.k(nodeFactory3);
                    } else {
                        composer3.o0();
                    }
                    b1.t_2.J(composer3, columnMeasurePolicy3, setMeasurePolicy3);
                    b1.t_2.J(composer3, localMap5, setLocals3);
                    h3.n_2.u(hashCode5, composer3, setKeyHash3, composer3, nodeInit3);
                    b1.t_2.J(composer3, materialize5, setModifier3);
                    // Title and description both use TextSizes.label and differ only in colour.
                    String title = t1.b_2.u(R.string.body_font_weight, composer3);
                    long titleSize = TextSizes.label;
                    x0.q5_2.b(title, null, ThemeColors.textPrimary(composer3), titleSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 0, 0, 262122);
                    String description = t1.b_2.u(R.string.body_font_weight_desc, composer3);
                    long descriptionSize = TextSizes.label;
                    x0.q5_2.b(description, null, ThemeColors.textSecondary(composer3), descriptionSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 0, 0, 262122);
                    // Closes the text column before drawSheet is added to the row.
                    composer3.p(true);
                    // Switch state is true when the body font weight is 600 or more.
                    boolean z = ((SettingsState) readableState.getValue()).bodyFontWeight >= 600;
                    boolean changed3 = composer3.h(settingsViewModel);
                    Object rememberedValue3 = composer3.P();
                    if (changed3 || rememberedValue3 == emptyValue) {
                        rememberedValue3 = new PlayerActionHandler(settingsViewModel, 3);
                        composer3.l0(rememberedValue3);
                    }
                    // As ComposableInvoker's kind 1 shows, drawSheet takes enabled, onChange,
                    // modifier and isSelected; here z fills the first slot and PlayerActionHandler
                    // kind 3 the callback, with no modifier and isSelected false. A weight of 600
                    // passes true and 500 passes false.
                    SheetLayout.drawSheet(z, (va.c_2) rememberedValue3, null, false, composer3, 0);
                    // Closes the row opened for this section.
                    composer3.p(true);
                } else {
                    composer3.V();
                }
                return unit;
        }
    }

    /**
     * Shorthand that always builds kind 0, the rule list, taking its arguments in the other order.
     */
    public SettingsContent(b1.g1_2 mutableState, SettingsViewModel settingsViewModel) {
        this.kind = 0;
        this.rulesState = mutableState;
        this.store = settingsViewModel;
    }
}
