/*
 * Builds one of eight settings-screen pieces, chosen by the switchId fixed at construction, each
 * time it is invoked with a composer and an integer of change flags. Cases 0 and 1 draw an
 * AppDialogsKt.TextButton labelled with R.string.clear, wired to a SettingsActionLambda. Case 2
 * feeds a two-entry list to StorageScreenKt.OptionPicker. Cases 3 to 6 and the default branch each
 * build a row with an icon, text, and a final SheetLayout.drawSheet call that gets a boolean read
 * from the current SettingsState in uiState. All branches share the settings view model and
 * uiState, and all end by returning ha.p_2.a.
 */
package app.ui;

import app.theme.Dimens;
import app.theme.TextSizes;
import app.theme.ThemeColors;
import com.alrevio.lumibooks.R;

import app.builder.BuilderHelper;
import app.ui.glass.AppDialogsKt;
import app.ui.glass.SheetLayout;
import app.library.ui.LayoutUtils;
import app.node.HashUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The two-argument invoke acts as a dispatcher, so one class serves several settings entries and
 * differs only in switchId.
 */
public final class ReaderSettingsLambda implements va.e_2 {
    /**
     * Selects the branch in invoke. The values 0 to 6 each have their own case, and any other
     * value, such as 7 or -1, runs the default branch with the apply-to-body-only row.
     */
    public final int switchId;
    /**
     * Passed to the SettingsActionLambda, SettingsFunctionReference and SettingsSwitchLambda
     * objects that the branches create, so every callback acts on this same instance.
     */
    public final SettingsViewModel settings;
    /**
     * Read through getValue() and cast to SettingsState at draw time, so each invocation shows the
     * value current at that moment rather than one captured at construction.
     */
    public final b1.g1_2 uiState;

    /**
     * The parameter order (view model, state, id) differs from the field order. The values are
     * stored without checks, so a null is only noticed when a branch uses it.
     */
    public ReaderSettingsLambda(SettingsViewModel settingsViewModel, b1.g1_2 mutableState, int switchId) {
        this.switchId = switchId;
        this.settings = settingsViewModel;
        this.uiState = mutableState;
    }

    /**
     * Each call must pass a b1.l0_2 as p1 and an Integer as p2. Any other type throws
     * ClassCastException at the cast, and a null p2 throws NullPointerException when it is
     * unboxed.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        // The fields are copied into locals once, so every branch below works from the same
        // references for the whole call.
        SettingsViewModel settings = this.settings;
        r1.n_2 companion = r1.n_2.h;
        ha.p_2 unit = ha.p_2.a;
        // Used as a sentinel. Whenever the object returned by P() is this same instance, the
        // branch builds a new callback instead of reusing the stored one.
        b1.g_2 empty = b1.n_2.a;
        b1.g1_2 uiState = this.uiState;
        switch (this.switchId) {
            case 0: {
                b1.l0_2 composer7 = (b1.l0_2) p1;
                int changedFlags = (Integer) p2;
                // S gets the lowest flag bit and whether the low two bits differ from 2. For
                // example, flags 2 give (0, false), flags 3 give (1, true) and flags 0 give (0,
                // true). When S returns false the branch calls V and draws nothing.
                if (composer7.S(changedFlags & 1, (changedFlags & 3) != 2)) {
                    String stringResource = t1.b_2.u(R.string.clear, composer7);
                    // The stored callback is replaced only when h(settings) reports true or P()
                    // yields the empty sentinel. Otherwise the object from P() is reused as the
                    // click action.
                    boolean changed = composer7.h(settings);
                    Object rememberedValue = composer7.P();
                    if (changed || rememberedValue == empty) {
                        // Variant 4 of SettingsActionLambda is what distinguishes this button from
                        // the one in case 1. The new instance goes to l0 before use, so the next
                        // call finds it through P().
                        rememberedValue = new SettingsActionLambda(settings, uiState, 4);
                        composer7.l0(rememberedValue);
                    }
                    va.a_2 onClick = (va.a_2) rememberedValue;
                    // The text colour comes from StorageScreenKt.getStatusColor, not from
                    // ThemeColors, and is wrapped in a y1.v_2 before being passed to the button.
                    long statusColor = StorageScreenKt.getStatusColor(composer7);
                    AppDialogsKt.TextButton(stringResource, onClick, null, false, new y1.v_2(statusColor), 0L, composer7, 0, 108);
                } else {
                    composer7.V();
                }
                break;
            }
            // Identical to case 0 except that the SettingsActionLambda uses variant 3. Both
            // buttons show R.string.clear, so only the action tells them apart.
            case 1: {
                b1.l0_2 composer8 = (b1.l0_2) p1;
                int changedFlags = (Integer) p2;
                if (composer8.S(changedFlags & 1, (changedFlags & 3) != 2)) {
                    String stringResource2 = t1.b_2.u(R.string.clear, composer8);
                    boolean changed2 = composer8.h(settings);
                    Object rememberedValue2 = composer8.P();
                    if (changed2 || rememberedValue2 == empty) {
                        rememberedValue2 = new SettingsActionLambda(settings, uiState, 3);
                        composer8.l0(rememberedValue2);
                    }
                    va.a_2 onClick = (va.a_2) rememberedValue2;
                    long statusColor = StorageScreenKt.getStatusColor(composer8);
                    AppDialogsKt.TextButton(stringResource2, onClick, null, false, new y1.v_2(statusColor), 0L, composer8, 0, 108);
                } else {
                    composer8.V();
                }
                break;
            }
            // Offers two entries, each pairing a fixed key ("standard" or "reduced") with a
            // localized label. The value marked as current is the motionPreference string from the
            // state.
            case 2: {
                b1.l0_2 composer9 = (b1.l0_2) p1;
                int changedFlags = (Integer) p2;
                if (composer9.S(changedFlags & 1, (changedFlags & 3) != 2)) {
                    e2.f_2 icon = t1.b_2.h();
                    String stringResource3 = t1.b_2.u(R.string.motion_preference_label, composer9);
                    ha.h_2[] options = new ha.h_2[2];
                    String stringResource4 = t1.b_2.u(R.string.motion_preference_standard, composer9);
                    options[0] = new ha.h_2("standard", stringResource4);
                    String stringResource5 = t1.b_2.u(R.string.motion_preference_reduced, composer9);
                    options[1] = new ha.h_2("reduced", stringResource5);
                    // The array always holds exactly two pairs, in the order standard then
                    // reduced. That order is the order in which they reach OptionPicker.
                    List list = d6.f0_2.b0(options);
                    String str = ((SettingsState) uiState.getValue()).motionPreference;
                    SettingsViewModel viewModel = this.settings;
                    // Only the view model is checked here, not uiState. A new uiState instance
                    // alone does not replace the stored function reference.
                    boolean changed3 = composer9.h(viewModel);
                    Object rememberedValue3 = composer9.P();
                    if (changed3 || rememberedValue3 == empty) {
                        // The reference names saveMotionPreference with the JVM descriptor
                        // (Ljava/lang/String;)V. The name and descriptor must match the view model
                        // method, so renaming that method means updating both strings.
                        SettingsFunctionReference reference = new SettingsFunctionReference(1, viewModel, SettingsViewModel.class,
                                "saveMotionPreference", "saveMotionPreference(Ljava/lang/String;)V", 0, 15);
                        composer9.l0(reference);
                        rememberedValue3 = reference;
                    }
                    // The stored object is cast first to cb.e_2 and then to va.c_2. Whatever sits
                    // in that slot must satisfy both types or a ClassCastException is thrown.
                    StorageScreenKt.OptionPicker(icon, stringResource3, list, str, (va.c_2) (cb.e_2) rememberedValue3, composer9, 0);
                } else {
                    composer9.V();
                }
                break;
            }
            // Builds a full-width row made clickable with SettingsActionLambda variant 0, then
            // padded by Dimens.spacing. The drawSheet call at the end of this case gets null as
            // its callback, so the row click is the only action wired here.
            case 3: {
                b1.l0_2 composer10 = (b1.l0_2) p1;
                int changedFlags = (Integer) p2;
                if (composer10.S(changedFlags & 1, (changedFlags & 3) != 2)) {
                    r1.q_2 fillMaxWidth = v.d2_2.g(companion, 1.0F);
                    // Uses the non-short-circuit | operator, so both h(settings) and f(uiState)
                    // are called on every pass, even when the first already reports true.
                    boolean changed4 = composer10.h(settings) | composer10.f(uiState);
                    Object rememberedValue4 = composer10.P();
                    if (changed4 || rememberedValue4 == empty) {
                        rememberedValue4 = new SettingsActionLambda(settings, uiState, 0);
                        composer10.l0(rememberedValue4);
                    }
                    // The clickable modifier wraps fillMaxWidth, and the padding at the next step
                    // wraps the clickable one. The order of wrapping is therefore width, then
                    // click, then padding.
                    r1.q_2 clickable = p.o_2.n(fillMaxWidth, false, null, null, (va.a_2) rememberedValue4, 15);
                    float f = Dimens.spacing;
                    r1.q_2 padding = v.e_2.C(clickable, f);
                    r1.h_2 verticalAlignment = r1.b_2.r;
                    v.w1_2 rowMeasurePolicy = v.v1_2.a(v.k_2.a, verticalAlignment, composer10, 48);
                    // The key hash is taken from composer10.T through Long.hashCode, which folds
                    // the 64-bit value into an int, the type later passed to b1.t_2.J.
                    int compoundKeyHash = Long.hashCode(composer10.T);
                    b1.u1_2 localMap = composer10.l();
                    r1.q_2 materialize = r1.a_2.c(composer10, padding);
                    // getClass() is called only to dereference r2.h_2.g. Its result is discarded,
                    // and a null there would throw NullPointerException.
                    r2.h_2.g.getClass();
                    r2.f_2 nodeConstructor = r2.g_2.b;
                    // Starts the row node. When composer10.S is true the node is created through k
                    // with nodeConstructor, otherwise o0 is called. The matching p(true) comes
                    // after drawSheet.
                    composer10.e0();
                    if (composer10.S) {
                        composer10.k(nodeConstructor);
                    } else {
                        composer10.o0();
                    }
                    // Applies the measure policy, local map, key hash, F with r2.g_2.h, and the
                    // materialized modifier, in that order. Cases 4, 5, 6 and the default branch
                    // repeat this same order.
                    b1.t_2.J(composer10, rowMeasurePolicy, r2.g_2.f);
                    b1.t_2.J(composer10, localMap, r2.g_2.e);
                    b1.t_2.J(composer10, compoundKeyHash, r2.g_2.g);
                    b1.t_2.F(composer10, r2.g_2.h);
                    b1.t_2.J(composer10, materialize, r2.g_2.d);
                    e2.f_2 splash = t3.p_2.g();
                    long iconTint = ThemeColors.textPrimary(composer10);
                    // The icon is drawn at size 22 through v.d2_2.q, tinted with the
                    // composer-resolved primary text colour. The flag values 432 and 0 match those
                    // used for the icons in the other row branches.
                    x0.e1_2.b(splash, null, v.d2_2.q(companion, 22), iconTint, composer10, 432, 0);
                    // BuilderHelper.stringWithPadding gets the same spacing value f used for the
                    // row padding, along with the splash-screen string id, and returns the label
                    // shown next to the icon.
                    String label = BuilderHelper.stringWithPadding(companion, f, composer10, R.string.label_splash_screen, composer10);
                    long titleColor = ThemeColors.textPrimary;
                    long textColor = ThemeColors.textPrimary(composer10);
                    if (!(1.0F > 0.0)) {
                        w.a_2.a("invalid weight; must be greater than zero");
                    }
                    // The label gets a v.g1_2(1.0F, true) modifier as its second argument, unlike
                    // the title texts in cases 4 and 5, which pass null there and use a separate
                    // weighted column instead.
                    x0.q5_2.b(label, new v.g1_2(1.0F, true), textColor, titleColor, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                            composer10, 0, 0, 262120);
                    // The boolean is read from splashScreenEnabled at draw time. With no callback
                    // passed, this call only reflects the current state.
                    SheetLayout.drawSheet(((SettingsState) uiState.getValue()).splashScreenEnabled, null, null, false, composer10, 48);
                    // Pairs with the single e0 in this branch. Cases 4 and 5 and the default
                    // branch open two nodes and so call p(true) twice.
                    composer10.p(true);
                } else {
                    composer10.V();
                }
                break;
            }
            // Builds a row with the cached speed icon, a weighted column holding the e-ink title
            // and description, a 12-unit gap, and drawSheet bound to eInkModeEnabled with a save
            // callback.
            case 4: {
                b1.l0_2 composer11 = (b1.l0_2) p1;
                int changedFlags = (Integer) p2;
                // Same flag test as the other branches. Flags whose low two bits equal 2 pass
                // false to S.
                boolean shouldCompose = (changedFlags & 3) != 2;
                if (composer11.S(changedFlags & 1, shouldCompose)) {
                    r1.q_2 fillMaxWidth = v.d2_2.g(companion, 1.0F);
                    float f2 = Dimens.spacing;
                    r1.q_2 padding2 = v.e_2.C(fillMaxWidth, f2);
                    r1.h_2 verticalAlignment = r1.b_2.r;
                    v.w1_2 rowMeasurePolicy2 = v.v1_2.a(v.k_2.a, verticalAlignment, composer11, 48);
                    int compoundKeyHash = Long.hashCode(composer11.T);
                    b1.u1_2 localMap2 = composer11.l();
                    r1.q_2 materialize2 = r1.a_2.c(composer11, padding2);
                    r2.h_2.g.getClass();
                    r2.f_2 nodeConstructor = r2.g_2.b;
                    // Opens the outer row. The setters captured in the locals below are reused for
                    // the inner column later in this branch, so both nodes get the same five
                    // steps.
                    composer11.e0();
                    if (composer11.S) {
                        composer11.k(nodeConstructor);
                    } else {
                        composer11.o0();
                    }
                    r2.e_2 measurePolicySetter = r2.g_2.f;
                    b1.t_2.J(composer11, rowMeasurePolicy2, measurePolicySetter);
                    r2.e_2 localMapSetter = r2.g_2.e;
                    b1.t_2.J(composer11, localMap2, localMapSetter);
                    r2.e_2 hashSetter = r2.g_2.g;
                    b1.t_2.J(composer11, compoundKeyHash, hashSetter);
                    r2.d_2 nodeInit = r2.g_2.h;
                    b1.t_2.F(composer11, nodeInit);
                    r2.e_2 modifierSetter = r2.g_2.d;
                    b1.t_2.J(composer11, materialize2, modifierSetter);
                    // Vector icon is built once and cached.
                    e2.f_2 icon2 = t0.e_2.j;
                    // t0.e_2.j is a static field, so the vector is built only when it is still
                    // null. After the first build every call, and every other user of that field,
                    // gets the same object.
                    if (icon2 == null) {
                        // The builder is named "Outlined.Speed" and given 24-unit dimensions and a
                        // 24-unit viewport. Each ArrayList below holds one path's commands and is
                        // added with a solid black y1.w0_2 fill.
                        e2.e_2 imageVectorBuilder = new e2.e_2("Outlined.Speed", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int defaultFillType = e2.i0_2.a;
                        long black = y1.v_2.b;
                        y1.w0_2 solidColor = new y1.w0_2(black);
                        ArrayList arrayList2 = new ArrayList<>(32);
                        arrayList2.add(new e2.o_2(20.38F, 8.57F));
                        arrayList2.add(new e2.v_2(-1.23F, 1.85F));
                        arrayList2.add(new e2.s_2(8.0F, 8.0F, 0.0F, false, true, -0.22F, 7.58F));
                        arrayList2.add(new e2.m_2(5.07F));
                        arrayList2.add(new e2.j_2(8.0F, 8.0F, 0.0F, false, true, 15.58F, 6.85F));
                        arrayList2.add(new e2.v_2(1.85F, -1.23F));
                        arrayList2.add(new e2.j_2(10.0F, 10.0F, 0.0F, false, false, 3.35F, 19.0F));
                        arrayList2.add(new e2.s_2(2.0F, 2.0F, 0.0F, false, false, 1.72F, 1.0F));
                        arrayList2.add(new e2.u_2(13.85F));
                        arrayList2.add(new e2.s_2(2.0F, 2.0F, 0.0F, false, false, 1.74F, -1.0F));
                        arrayList2.add(new e2.s_2(10.0F, 10.0F, 0.0F, false, false, -0.27F, -10.44F));
                        arrayList2.add(e2.k_2.c);
                        // Adds the first path's commands to the builder. The second path at 213 is
                        // added with the same fill arguments and draws after it.
                        e2.e_2.a(imageVectorBuilder, arrayList2, solidColor, 1.0F, 2, 1.0F);
                        y1.w0_2 solidColor2 = new y1.w0_2(black);
                        ArrayList arrayList3 = new ArrayList<>(32);
                        arrayList3.add(new e2.o_2(10.59F, 15.41F));
                        arrayList3.add(new e2.s_2(2.0F, 2.0F, 0.0F, false, false, 2.83F, 0.0F));
                        arrayList3.add(new e2.v_2(5.66F, -8.49F));
                        arrayList3.add(new e2.v_2(-8.49F, 5.66F));
                        arrayList3.add(new e2.s_2(2.0F, 2.0F, 0.0F, false, false, 0.0F, 2.83F));
                        arrayList3.add(e2.k_2.c);
                        e2.e_2.a(imageVectorBuilder, arrayList3, solidColor2, 1.0F, 2, 1.0F);
                        // b() produces the finished vector from both paths. It is stored in the
                        // static field straight away, so the null check above fails on every later
                        // call.
                        icon2 = imageVectorBuilder.b();
                        t0.e_2.j = icon2;
                    }
                    long iconTint = ThemeColors.textPrimary(composer11);
                    x0.e1_2.b(icon2, null, v.d2_2.q(companion, 22), iconTint, composer11, 432, 0);
                    // A fixed gap of Dimens.spacing separates the icon from the text column.
                    v.e_2.g(composer11, v.d2_2.u(companion, f2));
                    if (!(1.0F > 0.0)) {
                        w.a_2.a("invalid weight; must be greater than zero");
                    }
                    // The inner column takes the weight modifier as its only modifier, so the row
                    // padding is not applied to it again.
                    v.g1_2 weightModifier = new v.g1_2(1.0F, true);
                    v.z_2 measurePolicy = v.y_2.a(v.k_2.c, r1.b_2.t, composer11, 0);
                    // The key hash is read again from composer11.T rather than reusing
                    // compoundKeyHash, because the inner node is started after the outer one.
                    int compoundKeyHash2 = Long.hashCode(composer11.T);
                    b1.u1_2 localMap3 = composer11.l();
                    r1.q_2 materialize3 = r1.a_2.c(composer11, weightModifier);
                    composer11.e0();
                    if (composer11.S) {
                        // Reuses nodeConstructor from the outer row, so both nodes come from the
                        // same constructor.
                        composer11.k(nodeConstructor);
                    } else {
                        composer11.o0();
                    }
                    b1.t_2.J(composer11, measurePolicy, measurePolicySetter);
                    b1.t_2.J(composer11, localMap3, localMapSetter);
                    // HashUtils.rememberNode receives the key hash, the hash setter and nodeInit.
                    // These are the steps the outer row performed as separate J and F calls.
                    HashUtils.rememberNode(compoundKeyHash2, composer11, hashSetter, composer11, nodeInit);
                    b1.t_2.J(composer11, materialize3, modifierSetter);
                    // The title passes ThemeColors.textPrimary both resolved through the composer
                    // and as a plain constant. The description below replaces only the fourth
                    // argument with ThemeColors.textSecondary.
                    String title = t1.b_2.u(R.string.label_e_ink_mode, composer11);
                    long titleColor = ThemeColors.textPrimary;
                    x0.q5_2.b(title, null, ThemeColors.textPrimary(composer11), titleColor, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                            composer11, 0, 0, 262122);
                    // LayoutUtils.stringWithSpacer gets 2 and the description string id, and
                    // returns the description text.
                    String stringResource6 = LayoutUtils.stringWithSpacer(companion, 2, composer11, R.string.e_ink_mode_description, composer11);
                    long descriptionColor = ThemeColors.textSecondary;
                    x0.q5_2.b(stringResource6, null, ThemeColors.textPrimary(composer11), descriptionColor, null, null, 0L, null, 0L, 0, false,
                            0, 0, null, composer11, 0, 0, 262122);
                    // Closes the inner column. The second p(true) after drawSheet closes the outer
                    // row, so the two calls must stay in this order.
                    composer11.p(true);
                    // A fixed 12-unit gap separates the text column from the drawSheet call. The
                    // default branch uses TextSizes.caption for the same gap instead.
                    v.e_2.g(composer11, v.d2_2.u(companion, 12));
                    boolean z = ((SettingsState) uiState.getValue()).eInkModeEnabled;
                    SettingsViewModel viewModel = this.settings;
                    boolean changed5 = composer11.h(viewModel);
                    Object rememberedValue5 = composer11.P();
                    // The function reference is rebuilt only when h(viewModel) is true or the slot
                    // holds the empty sentinel. It names saveEInkModeEnabled with descriptor (Z)V,
                    // a single boolean argument.
                    if (changed5 || rememberedValue5 == empty) {
                        SettingsFunctionReference reference = new SettingsFunctionReference(1, viewModel, SettingsViewModel.class,
                                "saveEInkModeEnabled", "saveEInkModeEnabled(Z)V", 0, 17);
                        composer11.l0(reference);
                        rememberedValue5 = reference;
                    }
                    // Passes the current eInkModeEnabled value together with the save callback.
                    // The cb.e_2 then va.c_2 casts follow the same rule as in case 2.
                    SheetLayout.drawSheet(z, (va.c_2) (cb.e_2) rememberedValue5, null, false, composer11, 0);
                    composer11.p(true);
                } else {
                    composer11.V();
                }
                break;
            }
            // Same layout as case 4, but with the icon from t3.p_2.f(), the two-page-spread
            // strings, and drawSheet bound to twoPageSpreadEnabled.
            case 5: {
                b1.l0_2 composer13 = (b1.l0_2) p1;
                int changedFlags = (Integer) p2;
                boolean shouldCompose = (changedFlags & 3) != 2;
                if (composer13.S(changedFlags & 1, shouldCompose)) {
                    r1.q_2 fillMaxWidth2 = v.d2_2.g(companion, 1.0F);
                    float f3 = Dimens.spacing;
                    r1.q_2 padding3 = v.e_2.C(fillMaxWidth2, f3);
                    r1.h_2 verticalAlignment = r1.b_2.r;
                    v.w1_2 rowMeasurePolicy3 = v.v1_2.a(v.k_2.a, verticalAlignment, composer13, 48);
                    int compoundKeyHash = Long.hashCode(composer13.T);
                    b1.u1_2 localMap4 = composer13.l();
                    r1.q_2 materialize4 = r1.a_2.c(composer13, padding3);
                    r2.h_2.g.getClass();
                    r2.f_2 nodeConstructor = r2.g_2.b;
                    composer13.e0();
                    if (composer13.S) {
                        composer13.k(nodeConstructor);
                    } else {
                        composer13.o0();
                    }
                    r2.e_2 measurePolicySetter = r2.g_2.f;
                    b1.t_2.J(composer13, rowMeasurePolicy3, measurePolicySetter);
                    r2.e_2 localMapSetter = r2.g_2.e;
                    b1.t_2.J(composer13, localMap4, localMapSetter);
                    r2.e_2 hashSetter = r2.g_2.g;
                    b1.t_2.J(composer13, compoundKeyHash, hashSetter);
                    r2.d_2 nodeInit = r2.g_2.h;
                    b1.t_2.F(composer13, nodeInit);
                    r2.e_2 modifierSetter = r2.g_2.d;
                    b1.t_2.J(composer13, materialize4, modifierSetter);
                    // The icon comes from a call rather than from a lazily filled static field, so
                    // this branch has no build-once step.
                    e2.f_2 twoPageSpread = t3.p_2.f();
                    long iconTint = ThemeColors.textPrimary(composer13);
                    x0.e1_2.b(twoPageSpread, null, v.d2_2.q(companion, 22), iconTint, composer13, 432, 0);
                    v.e_2.g(composer13, v.d2_2.u(companion, f3));
                    if (!(1.0F > 0.0)) {
                        w.a_2.a("invalid weight; must be greater than zero");
                    }
                    v.g1_2 weightModifier2 = new v.g1_2(1.0F, true);
                    v.z_2 measurePolicy2 = v.y_2.a(v.k_2.c, r1.b_2.t, composer13, 0);
                    int compoundKeyHash2 = Long.hashCode(composer13.T);
                    b1.u1_2 localMap5 = composer13.l();
                    r1.q_2 materialize5 = r1.a_2.c(composer13, weightModifier2);
                    composer13.e0();
                    if (composer13.S) {
                        composer13.k(nodeConstructor);
                    } else {
                        composer13.o0();
                    }
                    b1.t_2.J(composer13, measurePolicy2, measurePolicySetter);
                    b1.t_2.J(composer13, localMap5, localMapSetter);
                    // As in case 4, rememberNode takes the place of the separate hash and init
                    // steps for the inner column.
                    HashUtils.rememberNode(compoundKeyHash2, composer13, hashSetter, composer13, nodeInit);
                    b1.t_2.J(composer13, materialize5, modifierSetter);
                    String title = t1.b_2.u(R.string.label_two_page_spread, composer13);
                    long titleColor = ThemeColors.textPrimary;
                    x0.q5_2.b(title, null, ThemeColors.textPrimary(composer13), titleColor, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                            composer13, 0, 0, 262122);
                    String description = LayoutUtils.stringWithSpacer(companion, 2, composer13, R.string.two_page_spread_description, composer13);
                    long descriptionColor = ThemeColors.textSecondary;
                    x0.q5_2.b(description, null, ThemeColors.textPrimary(composer13), descriptionColor, null, null, 0L, null, 0L, 0, false,
                            0, 0, null, composer13, 0, 0, 262122);
                    composer13.p(true);
                    v.e_2.g(composer13, v.d2_2.u(companion, 12));
                    // The state is read only after both text nodes are emitted. It is read at draw
                    // time, like every other branch.
                    boolean z2 = ((SettingsState) uiState.getValue()).twoPageSpreadEnabled;
                    SettingsViewModel viewModel = this.settings;
                    boolean changed6 = composer13.h(viewModel);
                    Object rememberedValue6 = composer13.P();
                    if (changed6 || rememberedValue6 == empty) {
                        // saveTwoPageSpreadEnabled takes one boolean, per the (Z)V descriptor. The
                        // reference is kept until h(viewModel) reports a change.
                        SettingsFunctionReference reference = new SettingsFunctionReference(1, viewModel, SettingsViewModel.class,
                                "saveTwoPageSpreadEnabled", "saveTwoPageSpreadEnabled(Z)V", 0, 18);
                        composer13.l0(reference);
                        rememberedValue6 = reference;
                    }
                    // The second p(true) after this call closes the outer row opened at the start
                    // of this case.
                    SheetLayout.drawSheet(z2, (va.c_2) (cb.e_2) rememberedValue6, null, false, composer13, 0);
                    composer13.p(true);
                } else {
                    composer13.V();
                }
                break;
            }
            // Builds a single-node row with the cached swipe icon and a weighted label. It has no
            // inner column or description, so only one p(true) is needed.
            case 6: {
                b1.l0_2 composer15 = (b1.l0_2) p1;
                int changedFlags = (Integer) p2;
                if (composer15.S(changedFlags & 1, (changedFlags & 3) != 2)) {
                    r1.q_2 fillMaxWidth3 = v.d2_2.g(companion, 1.0F);
                    float f4 = Dimens.spacing;
                    r1.q_2 padding4 = v.e_2.C(fillMaxWidth3, f4);
                    r1.h_2 verticalAlignment = r1.b_2.r;
                    v.w1_2 rowMeasurePolicy4 = v.v1_2.a(v.k_2.a, verticalAlignment, composer15, 48);
                    int compoundKeyHash = Long.hashCode(composer15.T);
                    b1.u1_2 localMap6 = composer15.l();
                    r1.q_2 materialize6 = r1.a_2.c(composer15, padding4);
                    r2.h_2.g.getClass();
                    r2.f_2 nodeConstructor = r2.g_2.b;
                    composer15.e0();
                    if (composer15.S) {
                        composer15.k(nodeConstructor);
                    } else {
                        composer15.o0();
                    }
                    b1.t_2.J(composer15, rowMeasurePolicy4, r2.g_2.f);
                    b1.t_2.J(composer15, localMap6, r2.g_2.e);
                    b1.t_2.J(composer15, compoundKeyHash, r2.g_2.g);
                    b1.t_2.F(composer15, r2.g_2.h);
                    b1.t_2.J(composer15, materialize6, r2.g_2.d);
                    // Vector icon is built once and cached.
                    e2.f_2 icon3 = t3.n_2.i;
                    // t3.n_2.i is filled on first use and reused afterwards, in the same way as
                    // the speed icon in case 4.
                    if (icon3 == null) {
                        // The builder is named "Outlined.SwipeRightAlt" with 24-unit size and
                        // viewport. Its single path is assembled through the e2.g_2 that
                        // BuilderHelper.pathBuilder returns, not through a raw ArrayList.
                        e2.e_2 imageVectorBuilder2 = new e2.e_2("Outlined.SwipeRightAlt", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false,
                                96);
                        int defaultFillType = e2.i0_2.a;
                        y1.w0_2 solidColor3 = new y1.w0_2(y1.v_2.b);
                        e2.g_2 pathBuilder = BuilderHelper.pathBuilder(13.9F, 11.0F);
                        pathBuilder.b(13.44F, 8.72F, 11.42F, 7.0F, 9.0F, 7.0F);
                        pathBuilder.c(-2.76F, 0.0F, -5.0F, 2.24F, -5.0F, 5.0F);
                        pathBuilder.k(2.24F, 5.0F, 5.0F, 5.0F);
                        pathBuilder.c(2.42F, 0.0F, 4.44F, -1.72F, 4.9F, -4.0F);
                        pathBuilder.e(4.27F);
                        pathBuilder.g(-1.59F, 1.59F);
                        pathBuilder.f(18.0F, 16.0F);
                        pathBuilder.g(4.0F, -4.0F);
                        pathBuilder.g(-4.0F, -4.0F);
                        pathBuilder.g(-1.41F, 1.41F);
                        pathBuilder.f(18.17F, 11.0F);
                        pathBuilder.d(13.9F);
                        pathBuilder.a();
                        pathBuilder.h(9.0F, 9.0F);
                        pathBuilder.c(1.66F, 0.0F, 3.0F, 1.34F, 3.0F, 3.0F);
                        pathBuilder.k(-1.34F, 3.0F, -3.0F, 3.0F);
                        pathBuilder.k(-3.0F, -1.34F, -3.0F, -3.0F);
                        pathBuilder.j(7.34F, 9.0F, 9.0F, 9.0F);
                        pathBuilder.a();
                        // The command list is read from pathBuilder.a after all segments are
                        // added, then filled with solid black in the same way as the case 4 paths.
                        e2.e_2.a(imageVectorBuilder2, pathBuilder.a, solidColor3, 1.0F, 2, 1.0F);
                        icon3 = imageVectorBuilder2.b();
                        t3.n_2.i = icon3;
                    }
                    long iconTint = ThemeColors.textPrimary(composer15);
                    x0.e1_2.b(icon3, null, v.d2_2.q(companion, 22), iconTint, composer15, 432, 0);
                    // Like case 3, the label comes from BuilderHelper.stringWithPadding, with this
                    // row's spacing f4 and the predictive-back string id.
                    String label = BuilderHelper.stringWithPadding(companion, f4, composer15, R.string.label_predictive_back, composer15);
                    long titleColor = ThemeColors.textPrimary;
                    long textColor = ThemeColors.textPrimary(composer15);
                    if (!(1.0F > 0.0)) {
                        w.a_2.a("invalid weight; must be greater than zero");
                    }
                    // The weighted label sits directly in the row between the icon and the final
                    // drawSheet call.
                    x0.q5_2.b(label, new v.g1_2(1.0F, true), textColor, titleColor, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                            composer15, 0, 0, 262120);
                    // drawSheet receives predictiveBackEnabled from the current state. The
                    // callback saves through savePredictiveBackEnabled, whose descriptor (Z)V
                    // takes one boolean.
                    boolean predictiveBack = ((SettingsState) uiState.getValue()).predictiveBackEnabled;
                    SettingsViewModel viewModel = this.settings;
                    boolean changed7 = composer15.h(viewModel);
                    Object rememberedValue7 = composer15.P();
                    if (changed7 || rememberedValue7 == empty) {
                        SettingsFunctionReference reference = new SettingsFunctionReference(1, viewModel, SettingsViewModel.class,
                                "savePredictiveBackEnabled", "savePredictiveBackEnabled(Z)V", 0, 23);
                        composer15.l0(reference);
                        rememberedValue7 = reference;
                    }
                    SheetLayout.drawSheet(predictiveBack, (va.c_2) (cb.e_2) rememberedValue7, null, false, composer15, 0);
                    // Matches the single e0 of this branch.
                    composer15.p(true);
                } else {
                    composer15.V();
                }
                break;
            }
            // Runs for every switchId outside 0 to 6 and draws the apply-to-body-only row: icon,
            // weighted title and description column, a gap, and drawSheet.
            default: {
                b1.l0_2 composer16 = (b1.l0_2) p1;
                int intValue = (Integer) p2;
                boolean shouldCompose = (intValue & 3) != 2;
                // skipFlag is the lowest bit of the flags. For example, flags 5 give skipFlag 1
                // and shouldCompose true, since 5 & 3 is 1.
                int skipFlag = intValue & 1;
                if (composer16.S(skipFlag, shouldCompose)) {
                    r1.q_2 fillMaxWidth4 = v.d2_2.g(companion, 1.0F);
                    float f5 = Dimens.spacing;
                    r1.q_2 padding5 = v.e_2.C(fillMaxWidth4, f5);
                    r1.h_2 verticalAlignment = r1.b_2.r;
                    v.w1_2 rowMeasurePolicy5 = v.v1_2.a(v.k_2.a, verticalAlignment, composer16, 48);
                    int compoundKeyHash = Long.hashCode(composer16.T);
                    b1.u1_2 localMap7 = composer16.l();
                    r1.q_2 materialize7 = r1.a_2.c(composer16, padding5);
                    r2.h_2.g.getClass();
                    r2.f_2 nodeConstructor = r2.g_2.b;
                    composer16.e0();
                    if (composer16.S) {
                        composer16.k(nodeConstructor);
                    } else {
                        composer16.o0();
                    }
                    r2.e_2 measurePolicySetter = r2.g_2.f;
                    b1.t_2.J(composer16, rowMeasurePolicy5, measurePolicySetter);
                    r2.e_2 localMapSetter = r2.g_2.e;
                    b1.t_2.J(composer16, localMap7, localMapSetter);
                    r2.e_2 hashSetter = r2.g_2.g;
                    b1.t_2.J(composer16, compoundKeyHash, hashSetter);
                    r2.d_2 nodeInit = r2.g_2.h;
                    b1.t_2.F(composer16, nodeInit);
                    r2.e_2 modifierSetter = r2.g_2.d;
                    b1.t_2.J(composer16, materialize7, modifierSetter);
                    // The icon comes from t0.b_2.k() on each call, with no local caching in this
                    // branch.
                    e2.f_2 bodyOnlyIcon = t0.b_2.k();
                    long iconTint = ThemeColors.textPrimary(composer16);
                    x0.e1_2.b(bodyOnlyIcon, null, v.d2_2.q(companion, 22), iconTint, composer16, 432, 0);
                    v.e_2.g(composer16, v.d2_2.u(companion, f5));
                    if (!(1.0F > 0.0)) {
                        w.a_2.a("invalid weight; must be greater than zero");
                    }
                    v.g1_2 weightModifier3 = new v.g1_2(1.0F, true);
                    v.z_2 measurePolicy3 = v.y_2.a(v.k_2.c, r1.b_2.t, composer16, 0);
                    int compoundKeyHash2 = Long.hashCode(composer16.T);
                    b1.u1_2 localMap8 = composer16.l();
                    r1.q_2 materialize8 = r1.a_2.c(composer16, weightModifier3);
                    composer16.e0();
                    if (composer16.S) {
                        composer16.k(nodeConstructor);
                    } else {
                        composer16.o0();
                    }
                    b1.t_2.J(composer16, measurePolicy3, measurePolicySetter);
                    b1.t_2.J(composer16, localMap8, localMapSetter);
                    HashUtils.rememberNode(compoundKeyHash2, composer16, hashSetter, composer16, nodeInit);
                    b1.t_2.J(composer16, materialize8, modifierSetter);
                    String title = t1.b_2.u(R.string.apply_to_body_only, composer16);
                    long titleColor = ThemeColors.textPrimary;
                    x0.q5_2.b(title, null, ThemeColors.textPrimary(composer16), titleColor, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                            composer16, 0, 0, 262122);
                    // Both texts come straight from t1.b_2.u, with no spacer helper as in cases 4
                    // and 5.
                    String description = t1.b_2.u(R.string.apply_to_body_only_desc, composer16);
                    long descriptionColor = ThemeColors.textSecondary;
                    x0.q5_2.b(description, null, ThemeColors.textPrimary(composer16), descriptionColor, null, null, 0L, null, 0L, 0, false,
                            0, 0, null, composer16, 0, 0, 262122);
                    composer16.p(true);
                    // The gap before drawSheet uses TextSizes.caption as its width instead of the
                    // fixed 12 used in cases 4 and 5, so changing that text size also changes this
                    // gap.
                    v.e_2.g(composer16, v.d2_2.u(companion, TextSizes.caption));
                    boolean z3 = ((SettingsState) uiState.getValue()).applyToBodyOnly;
                    boolean changed8 = composer16.h(settings);
                    Object rememberedValue8 = composer16.P();
                    // Unlike cases 4 to 6, the callback is a SettingsSwitchLambda with variant 1
                    // rather than a function reference. It is replaced only when h(settings) is
                    // true or the slot is empty.
                    if (changed8 || rememberedValue8 == empty) {
                        rememberedValue8 = new SettingsSwitchLambda(settings, 1);
                        composer16.l0(rememberedValue8);
                    }
                    // Only a single cast, to va.c_2, is applied here, because the stored object is
                    // a SettingsSwitchLambda and not a function reference.
                    SheetLayout.drawSheet(z3, (va.c_2) rememberedValue8, null, false, composer16, 0);
                    composer16.p(true);
                } else {
                    composer16.V();
                }
                break;
            }
        }
        // Every branch, including those that took the V path, ends up here and returns the same
        // ha.p_2.a value.
        return unit;
    }
}
