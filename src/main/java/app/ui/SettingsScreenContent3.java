/*
 * Emits one of two settings UI bodies through the composer passed to invoke, and which one is
 * fixed by the constructor that set variant. Variant 0 reads the current SettingsState on every
 * pass and lays out, in order, a startup-screen picker, an app-theme list, an accent-color row
 * shown only for some themes, a global-font picker and a clickable card-outlines row. The startup,
 * theme, font and outline choices go to SettingsViewModel save methods through callback objects
 * kept in the composer. Variant 1 nests caller content inside two boxes and adds an animated
 * overlay that follows whether a LiquidGlassDialogSpec was given. Most fields are slots whose type
 * depends on variant, so invoke casts them per branch.
 */
package app.ui;

import app.theme.Dimens;
import app.theme.TextSizes;
import app.theme.ThemeColors;
import com.alrevio.lumibooks.R;
import com.alrevio.lumibooks.data.local.DataStoreManager;

import java.util.ArrayList;
import java.util.List;

import app.model.ScreenModel;
import app.nodes.HashUtils;
import app.outline.BuilderHelper;
import app.ui.glass.BookContentLambda;
import app.ui.glass.LiquidGlassDialogSpec;
import app.ui.glass.LiquidTabState;
import app.ui.glass.SheetLayout;

/**
 * Composable content shared by two screens: variant 0 renders the appearance settings section,
 * variant 1 renders a box with its content and an animated dialog overlay.
 */
public final class SettingsScreenContent3 implements va.e_2 {
    /**
     * Set to 0 by the settings constructor and 1 by the dialog-layout constructor; invoke sends 0
     * to the settings branch and every other value to the dialog-layout branch.
     */
    public final int variant;
    /**
     * Startup-screen option list in variant 0, outer box modifier in variant 1; invoke casts it to
     * List or r1.q_2 to match.
     */
    public final Object optionsOrModifier;
    /**
     * SettingsViewModel in variant 0; in variant 1, the l1.g_2 content that invoke runs inside the
     * inner box.
     */
    public final Object viewModelOrContent;
    /**
     * ArrayList of theme options in variant 0, LiquidTabState forwarded to BookContentLambda in
     * variant 1.
     */
    public final Object themesOrTabState;
    /**
     * In variant 0 it decides, together with themeRestricted, whether a stored liquid_glass theme
     * is shown; variant 1 only forwards it to BookContentLambda.
     */
    public final boolean enabled;
    /**
     * Variant 0 stores a b1.g1_2 here and casts it back for the accent row's StateSetterAction;
     * variant 1 forwards it uncast to BookContentLambda.
     */
    public final b1.y2_2 dialogState;
    /**
     * Font option list in variant 0; in variant 1 the dialog spec, where null keeps the overlay
     * hidden.
     */
    public final Object fontsOrDialogSpec;
    /**
     * Variant 0 holds a b1.g1_2 whose getValue returns the SettingsState read throughout the
     * settings branch; variant 1 holds the ScreenModel.
     */
    public final Object settingsOrModel;

    /**
     * Fills the slots for variant 0; accentDialogState is stored in the b1.y2_2 field and cast
     * back to b1.g1_2 by invoke.
     */
    public SettingsScreenContent3(List startupOptions, SettingsViewModel settingsViewModel, ArrayList themeOptions, boolean enabled, b1.g1_2 accentDialogState, List fontOptions, b1.g1_2 settingsState) {
        this.variant = 0;
        this.optionsOrModifier = startupOptions;
        this.viewModelOrContent = settingsViewModel;
        this.themesOrTabState = themeOptions;
        this.enabled = enabled;
        this.dialogState = accentDialogState;
        this.fontsOrDialogSpec = fontOptions;
        this.settingsOrModel = settingsState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ha.p_2 unit = ha.p_2.a;
        r1.n_2 modifierCompanion = r1.n_2.h;
        switch (this.variant) {
            case 0: {
                List list = (List) this.optionsOrModifier;
                SettingsViewModel settingsViewModel = (SettingsViewModel) this.viewModelOrContent;
                ArrayList list2 = (ArrayList) this.themesOrTabState;
                b1.g1_2 mutableState = (b1.g1_2) this.dialogState;
                List list3 = (List) this.fontsOrDialogSpec;
                b1.g1_2 mutableState2 = (b1.g1_2) this.settingsOrModel;
                b1.l0_2 composer = (b1.l0_2) obj;
                int intValue = (Integer) obj2;
                // Only flag bits 0 and 1 matter: intValue 2 passes false as the second argument to
                // composer.S, while 0, 1 or 3 pass true. When S returns false the branch calls
                // composer.V and emits nothing.
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    e2.f_2 icon2 = t0.b_2.f;
                    // Built on first use and stored in the static t0.b_2.f, so later passes reuse
                    // the same object instead of rebuilding the path.
                    if (icon2 == null) {
                        e2.e_2 imageVectorBuilder = new e2.e_2("Outlined.Home", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        y1.w0_2 fill = new y1.w0_2(y1.v_2.b);
                        e2.g_2 pathBuilder = new e2.g_2();
                        pathBuilder.h(12.0F, 5.69F);
                        pathBuilder.g(5.0F, 4.5F);
                        pathBuilder.l(18.0F);
                        pathBuilder.e(-2.0F);
                        pathBuilder.m(-6.0F);
                        pathBuilder.d(9.0F);
                        pathBuilder.m(6.0F);
                        pathBuilder.d(7.0F);
                        pathBuilder.m(-7.81F);
                        pathBuilder.g(5.0F, -4.5F);
                        pathBuilder.h(12.0F, 3.0F);
                        pathBuilder.f(2.0F, 12.0F);
                        pathBuilder.e(3.0F);
                        pathBuilder.m(8.0F);
                        pathBuilder.e(6.0F);
                        pathBuilder.m(-6.0F);
                        pathBuilder.e(2.0F);
                        pathBuilder.m(6.0F);
                        pathBuilder.e(6.0F);
                        pathBuilder.m(-8.0F);
                        pathBuilder.e(3.0F);
                        pathBuilder.f(12.0F, 3.0F);
                        pathBuilder.a();
                        e2.e_2.a(imageVectorBuilder, pathBuilder.a, fill, 1.0F, 2, 1.0F);
                        icon2 = imageVectorBuilder.b();
                        t0.b_2.f = icon2;
                    }
                    String startupLabel = t1.b_2.u(R.string.label_startup_screen, composer);
                    // The stored startup screen goes through normalizeStartupScreen before it
                    // becomes the picker's selected value, so list entries are compared with the
                    // normalized form.
                    String startupScreen = DataStoreManager.Companion.normalizeStartupScreen(((SettingsState) mutableState2.getValue()).startupScreen);
                    boolean viewModelChanged = composer.h(settingsViewModel);
                    Object onStartupSelected = composer.P();
                    b1.g_2 empty = b1.n_2.a;
                    // The callback kept in the composer slot is reused unless composer.h reports a
                    // changed view model or the slot still holds b1.n_2.a. Only then is a new
                    // reference to saveStartupScreen built and stored with l0. The same pattern
                    // guards each callback below.
                    if (viewModelChanged || onStartupSelected == empty) {
                        onStartupSelected = new ViewModelMethodRef(1, settingsViewModel, SettingsViewModel.class, "saveStartupScreen",
                                "saveStartupScreen(Ljava/lang/String;)V", 0, 11);
                        composer.l0(onStartupSelected);
                    }
                    // The cached callback comes back as Object and is cast through cb.e_2 to the
                    // va.c_2 type that OptionPicker takes.
                    StorageScreenKt.OptionPicker(icon2, startupLabel, list, startupScreen, (va.c_2) (cb.e_2) onStartupSelected, composer, 0);
                    StorageScreenKt.SettingsDivider(0, composer);
                    // The selected theme below stays appTheme unless it is liquid_glass and either
                    // themeRestricted is true or enabled is false. Example: liquid_glass with
                    // themeRestricted false and enabled false gives lumi; the same with enabled
                    // true gives liquid_glass; material3 passes through whatever the flags.
                    String themeLabel = t1.b_2.u(R.string.label_app_theme, composer);
                    // Liquid glass is shown as "lumi" when it is restricted or not enabled.
                    String selectedTheme = !((SettingsState) mutableState2.getValue()).themeRestricted && this.enabled || !((SettingsState) mutableState2.getValue()).appTheme.equals("liquid_glass")
                            ? ((SettingsState) mutableState2.getValue()).appTheme : "lumi";
                    boolean viewModelChanged2 = composer.h(settingsViewModel);
                    Object onThemeSelected = composer.P();
                    if (viewModelChanged2 || onThemeSelected == empty) {
                        onThemeSelected = new ViewModelMethodRef(1, settingsViewModel, SettingsViewModel.class, "saveAppTheme", "saveAppTheme(Ljava/lang/String;)V", 0, 12);
                        composer.l0(onThemeSelected);
                    }
                    StorageScreenKt.showChoiceList(themeLabel, list2, selectedTheme, (va.c_2) (cb.e_2) onThemeSelected, composer, 0);
                    StorageScreenKt.SettingsDivider(0, composer);
                    // The accent row appears only when appTheme is not material3 and
                    // themeRestricted is false; material3, or any restricted theme, takes the else
                    // branch.
                    if (!((SettingsState) mutableState2.getValue()).appTheme.equals("material3") && !((SettingsState) mutableState2.getValue()).themeRestricted) {
                        // Each branch opens its own group with composer.a0 and closes it with
                        // composer.p(false), so the calls stay paired whichever branch runs.
                        composer.a0(1863950254);
                        String str = ((SettingsState) mutableState2.getValue()).accentColor;
                        // Keyed on the dialog state object through composer.f:
                        // StateSetterAction(7, mutableState) is rebuilt only when that object
                        // changes or the slot is unset.
                        boolean dialogStateChanged = composer.f(mutableState);
                        Object onAccentClick = composer.P();
                        if (dialogStateChanged || onAccentClick == empty) {
                            onAccentClick = new StateSetterAction(7, mutableState);
                            composer.l0(onAccentClick);
                        }
                        StorageScreenKt.showAccentColorRow(str, (va.a_2) onAccentClick, composer, 0);
                        StorageScreenKt.SettingsDivider(0, composer);
                        composer.p(false);
                    } else {
                        composer.a0(1864141493);
                        composer.p(false);
                    }
                    // Cached in t0.c_2.f on first use, like the startup icon.
                    e2.f_2 icon22 = t0.c_2.f;
                    if (icon22 == null) {
                        e2.e_2 imageVectorBuilder2 = new e2.e_2("Outlined.FontDownload", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false,
                                96);
                        y1.w0_2 fill2 = new y1.w0_2(y1.v_2.b);
                        e2.g_2 pathBuilder2 = new e2.g_2();
                        pathBuilder2.h(9.17F, 15.5F);
                        pathBuilder2.e(5.64F);
                        pathBuilder2.g(1.14F, 3.0F);
                        pathBuilder2.e(2.09F);
                        pathBuilder2.g(-5.11F, -13.0F);
                        pathBuilder2.e(-1.86F);
                        pathBuilder2.g(-5.11F, 13.0F);
                        pathBuilder2.e(2.09F);
                        pathBuilder2.g(1.12F, -3.0F);
                        pathBuilder2.a();
                        pathBuilder2.h(12.0F, 7.98F);
                        pathBuilder2.g(2.07F, 5.52F);
                        BuilderHelper.lineToTwiceAndClose(pathBuilder2, 9.93F, 13.5F, 12.0F, 7.98F);
                        pathBuilder2.h(20.0F, 2.0F);
                        pathBuilder2.f(4.0F, 2.0F);
                        pathBuilder2.c(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                        pathBuilder2.m(16.0F);
                        pathBuilder2.c(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                        pathBuilder2.e(16.0F);
                        pathBuilder2.c(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                        pathBuilder2.f(22.0F, 4.0F);
                        pathBuilder2.c(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
                        pathBuilder2.a();
                        pathBuilder2.h(20.0F, 20.0F);
                        pathBuilder2.f(4.0F, 20.0F);
                        pathBuilder2.f(4.0F, 4.0F);
                        pathBuilder2.e(16.0F);
                        pathBuilder2.m(16.0F);
                        pathBuilder2.a();
                        e2.e_2.a(imageVectorBuilder2, pathBuilder2.a, fill2, 1.0F, 2, 1.0F);
                        icon22 = imageVectorBuilder2.b();
                        t0.c_2.f = icon22;
                    }
                    String fontLabel = t1.b_2.u(R.string.label_global_font, composer);
                    String str2 = ((SettingsState) mutableState2.getValue()).globalFontMode;
                    boolean viewModelChanged3 = composer.h(settingsViewModel);
                    Object onFontSelected = composer.P();
                    if (viewModelChanged3 || onFontSelected == empty) {
                        onFontSelected = new ViewModelMethodRef(1, settingsViewModel, SettingsViewModel.class, "saveGlobalFontMode",
                                "saveGlobalFontMode(Ljava/lang/String;)V", 0, 13);
                        composer.l0(onFontSelected);
                    }
                    StorageScreenKt.OptionPicker(icon22, fontLabel, list3, str2, (va.c_2) (cb.e_2) onFontSelected, composer, 0);
                    StorageScreenKt.SettingsDivider(0, composer);
                    // The card-outlines row starts from v.d2_2.g with 1.0F, then gets the click
                    // handler and Dimens.padding, in that order.
                    r1.q_2 rowModifier = v.d2_2.g(modifierCompanion, 1.0F);
                    // The non-short-circuit | makes both composer.h and composer.f run on every
                    // pass, so the row handler is rebuilt when either the view model or the
                    // settings state object changes.
                    boolean zF = composer.h(settingsViewModel) | composer.f(mutableState2);
                    Object onRowClick = composer.P();
                    if (zF || onRowClick == empty) {
                        onRowClick = new ReaderActionHandler(settingsViewModel, mutableState2, 1);
                        composer.l0(onRowClick);
                    }
                    r1.q_2 clickableModifier = p.o_2.n(rowModifier, false, null, null, (va.a_2) onRowClick, 15);
                    float padding = Dimens.padding;
                    r1.q_2 paddedModifier = v.e_2.C(clickableModifier, padding);
                    r1.h_2 verticalAlignment = r1.b_2.r;
                    v.w1_2 rowPolicy = v.v1_2.a(v.k_2.a, verticalAlignment, composer, 48);
                    // The row node is set up by hand: a key hash from composer.T, the current
                    // local map and the modifier passed through r1.a_2.c are gathered before
                    // composer.e0 opens the node.
                    int keyHash = Long.hashCode(composer.T);
                    b1.u1_2 compositionLocalMap = composer.l();
                    r1.q_2 materializedModifier = r1.a_2.c(composer, paddedModifier);
                    r2.f_2 nodeFactory = r2.g_2.b;
                    composer.e0();
                    // The composer's S field chooses between creating the node from nodeFactory
                    // with k and reusing it with o0; the setter calls below run in either case.
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.o0();
                    }
                    // Applies measure policy, local map, key hash and modifier through the r2.g_2
                    // setters. The node stays open until composer.p(true) after drawSheet, so the
                    // icon, label and toggle below are its children.
                    b1.t_2.J(composer, rowPolicy, r2.g_2.f);
                    b1.t_2.J(composer, compositionLocalMap, r2.g_2.e);
                    b1.t_2.J(composer, keyHash, r2.g_2.g);
                    b1.t_2.F(composer, r2.g_2.h);
                    b1.t_2.J(composer, materializedModifier, r2.g_2.d);
                    e2.f_2 icon23 = t0.c_2.c;
                    if (icon23 == null) {
                        e2.e_2 imageVectorBuilder3 = new e2.e_2("Outlined.BorderStyle", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        y1.w0_2 fill3 = new y1.w0_2(y1.v_2.b);
                        e2.g_2 pathBuilder3 = new e2.g_2();
                        pathBuilder3.h(15.0F, 21.0F);
                        pathBuilder3.e(2.0F);
                        pathBuilder3.m(-2.0F);
                        pathBuilder3.e(-2.0F);
                        pathBuilder3.m(2.0F);
                        pathBuilder3.a();
                        pathBuilder3.h(19.0F, 21.0F);
                        pathBuilder3.e(2.0F);
                        pathBuilder3.m(-2.0F);
                        pathBuilder3.e(-2.0F);
                        pathBuilder3.m(2.0F);
                        pathBuilder3.a();
                        BuilderHelper.moveToThenLines(pathBuilder3, 7.0F, 21.0F, 2.0F, -2.0F);
                        BuilderHelper.horizontalThenClose(pathBuilder3, 7.0F, 19.0F, 2.0F);
                        BuilderHelper.moveToThenLines(pathBuilder3, 11.0F, 21.0F, 2.0F, -2.0F);
                        pathBuilder3.e(-2.0F);
                        pathBuilder3.m(2.0F);
                        pathBuilder3.a();
                        pathBuilder3.h(19.0F, 17.0F);
                        pathBuilder3.e(2.0F);
                        pathBuilder3.m(-2.0F);
                        pathBuilder3.e(-2.0F);
                        pathBuilder3.m(2.0F);
                        pathBuilder3.a();
                        BuilderHelper.moveToThenLines(pathBuilder3, 19.0F, 13.0F, 2.0F, -2.0F);
                        pathBuilder3.e(-2.0F);
                        pathBuilder3.m(2.0F);
                        pathBuilder3.a();
                        pathBuilder3.h(3.0F, 3.0F);
                        pathBuilder3.m(18.0F);
                        pathBuilder3.e(2.0F);
                        pathBuilder3.f(5.0F, 5.0F);
                        pathBuilder3.e(16.0F);
                        BuilderHelper.lineToTwiceAndClose(pathBuilder3, 21.0F, 3.0F, 3.0F, 3.0F);
                        pathBuilder3.h(19.0F, 9.0F);
                        pathBuilder3.e(2.0F);
                        pathBuilder3.f(21.0F, 7.0F);
                        pathBuilder3.e(-2.0F);
                        pathBuilder3.m(2.0F);
                        pathBuilder3.a();
                        e2.e_2.a(imageVectorBuilder3, pathBuilder3.a, fill3, 1.0F, 2, 1.0F);
                        icon23 = imageVectorBuilder3.b();
                        t0.c_2.c = icon23;
                    }
                    long iconTint = ThemeColors.textPrimary(composer);
                    // Drawn at size 22 with no content description and the same textPrimary tint
                    // as the label.
                    x0.e1_2.b(icon23, null, v.d2_2.q(modifierCompanion, 22), iconTint, composer, 432, 0);
                    // Receives the same Dimens.padding used for the row and returns the card
                    // outlines label from its string resource.
                    String cardOutlinesLabel = BuilderHelper.spacerThenString(modifierCompanion, padding, composer, R.string.label_card_outlines, composer);
                    long fontSize = TextSizes.body;
                    long textColor = ThemeColors.textPrimary(composer);
                    if (!(1.0F > 0.0)) {
                        w.a_2.a("invalid weight; must be greater than zero");
                    }
                    // The label gets weight 1.0F with true, the value checked just above, and
                    // TextSizes.body as its size.
                    x0.q5_2.b(cardOutlinesLabel, new v.g1_2(1.0F, true), textColor, fontSize, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                            composer, 0, 0, 262120);
                    // The toggle drawn by drawSheet shows cardOutlinesEnabled from the current
                    // state and writes changes through saveCardOutlinesEnabled, keyed on the view
                    // model like the pickers.
                    boolean z11 = ((SettingsState) mutableState2.getValue()).cardOutlinesEnabled;
                    boolean viewModelChanged4 = composer.h(settingsViewModel);
                    Object onOutlinesToggled = composer.P();
                    if (viewModelChanged4 || onOutlinesToggled == empty) {
                        onOutlinesToggled = new ViewModelMethodRef(1, settingsViewModel, SettingsViewModel.class, "saveCardOutlinesEnabled", "saveCardOutlinesEnabled(Z)V",
                                0, 14);
                        composer.l0(onOutlinesToggled);
                    }
                    SheetLayout.drawSheet(z11, (va.c_2) (cb.e_2) onOutlinesToggled, null, false, composer, 0);
                    // Closes the row node opened with composer.e0.
                    composer.p(true);
                } else {
                    composer.V();
                }
                return unit;
            }
            default: {
                // Any variant other than 0 lands here; the slots are cast to the types the second
                // constructor stored.
                r1.q_2 modifier = (r1.q_2) this.optionsOrModifier;
                LiquidGlassDialogSpec liquidGlassDialogSpec = (LiquidGlassDialogSpec) this.fontsOrDialogSpec;
                l1.g_2 content = (l1.g_2) this.viewModelOrContent;
                LiquidTabState liquidTabState = (LiquidTabState) this.themesOrTabState;
                ScreenModel screenModel = (ScreenModel) this.settingsOrModel;
                b1.l0_2 composer2 = (b1.l0_2) obj;
                int intValue = (Integer) obj2;
                // Same flag test as the settings branch, with its inputs named: intValue 2 gives
                // shouldCompose false, while 0, 1 and 3 give true.
                boolean shouldCompose = (intValue & 3) != 2;
                int forceFlag = intValue & 1;
                if (composer2.S(forceFlag, shouldCompose)) {
                    r1.i_2 topStart = r1.b_2.h;
                    // The outer box uses r1.b_2.h alignment with false and the caller's modifier;
                    // the inner box below reuses that alignment.
                    p2.p0_2 boxPolicy = v.q_2.d(topStart, false);
                    int keyHash = Long.hashCode(composer2.T);
                    b1.u1_2 compositionLocalMap = composer2.l();
                    r1.q_2 materializedModifier = r1.a_2.c(composer2, modifier);
                    r2.f_2 nodeFactory = r2.g_2.b;
                    composer2.e0();
                    if (composer2.S) {
                        composer2.k(nodeFactory);
                    } else {
                        composer2.o0();
                    }
                    r2.e_2 setMeasurePolicy = r2.g_2.f;
                    b1.t_2.J(composer2, boxPolicy, setMeasurePolicy);
                    r2.e_2 setLocalMap = r2.g_2.e;
                    b1.t_2.J(composer2, compositionLocalMap, setLocalMap);
                    Integer keyHashValue = keyHash;
                    r2.e_2 setKeyHash = r2.g_2.g;
                    b1.t_2.J(composer2, keyHashValue, setKeyHash);
                    r2.d_2 applyKeyHash = r2.g_2.h;
                    b1.t_2.F(composer2, applyKeyHash);
                    r2.e_2 setModifier = r2.g_2.d;
                    b1.t_2.J(composer2, materializedModifier, setModifier);
                    // The inner box uses a modifier built from the companion with v.d2_2.e and
                    // 1.0F; the caller's modifier applies only to the outer box.
                    r1.q_2 fillModifier = v.d2_2.e(modifierCompanion, 1.0F);
                    p2.p0_2 innerPolicy = v.q_2.d(topStart, false);
                    int innerKeyHash = Long.hashCode(composer2.T);
                    b1.u1_2 innerLocalMap = composer2.l();
                    r1.q_2 innerModifier = r1.a_2.c(composer2, fillModifier);
                    composer2.e0();
                    if (composer2.S) {
                        composer2.k(nodeFactory);
                    } else {
                        composer2.o0();
                    }
                    b1.t_2.J(composer2, innerPolicy, setMeasurePolicy);
                    b1.t_2.J(composer2, innerLocalMap, setLocalMap);
                    // Receives the same setKeyHash and applyKeyHash operations that the outer box
                    // used as separate calls.
                    HashUtils.setKeyHashAndApply(innerKeyHash, composer2, setKeyHash, composer2, applyKeyHash);
                    b1.t_2.J(composer2, innerModifier, setModifier);
                    // Caller content runs inside the inner box with 0 as its flags.
                    content.invoke(composer2, 0);
                    // Closing the inner box here makes the overlay below a sibling of the content
                    // inside the outer box, emitted after it.
                    composer2.p(true);
                    // The dialog overlay is visible while a dialog spec is present.
                    boolean dialogVisible = liquidGlassDialogSpec != null;
                    // Enter and exit use different values, 150 and 190, each passed to n.d_2.w and
                    // then to m.n0_2 with 2.
                    m.s0 enterTransition = m.n0_2.d(n.d_2.w(150, 0, null, 6), 2);
                    m.t0_2 exitTransition = m.n0_2.e(n.d_2.w(190, 0, null, 6), 2);
                    // The overlay body is a BookContentLambda over the spec, tab state, dialog
                    // state, enabled and screen model, wrapped by l1.m_2.d; it takes the same
                    // v.d2_2.e modifier as the inner box.
                    m.a0_2.e(dialogVisible, v.d2_2.e(modifierCompanion, 1.0F), enterTransition, exitTransition, null,
                            l1.m_2.d(-634142304, new BookContentLambda(liquidGlassDialogSpec, liquidTabState, this.dialogState, this.enabled, screenModel), composer2), composer2, 200112, 16);
                    composer2.p(true);
                } else {
                    composer2.V();
                }
                return unit;
            }
        }
    }

    /**
     * Fills the slots for variant 1; parameters arrive in a different order from the fields, so
     * each goes to the slot its branch casts.
     */
    public SettingsScreenContent3(r1.q_2 modifier, LiquidGlassDialogSpec liquidGlassDialogSpec, l1.g_2 content, LiquidTabState liquidTabState, b1.y2_2 dialogState, boolean enabled, ScreenModel screenModel) {
        this.variant = 1;
        this.optionsOrModifier = modifier;
        this.fontsOrDialogSpec = liquidGlassDialogSpec;
        this.viewModelOrContent = content;
        this.themesOrTabState = liquidTabState;
        this.dialogState = dialogState;
        this.enabled = enabled;
        this.settingsOrModel = screenModel;
    }
}
