/*
 * Bundles nine branches of a two-argument callback into one va.e_2 class: kinds 0 to 7 each have a
 * case, and a default branch takes any other kind. Each instance holds an integer kind plus up to
 * five captured objects. invoke(obj, obj2) treats obj as a b1.l0_2 composer and obj2 as an
 * Integer, then switches on kind to emit one screen fragment. The five constructors write their
 * arguments into the slots first to fifth in different orders, and each case casts those slots
 * back to fixed types, so a constructor and the kind it is used with must agree. Cases 1, 3, 4 and
 * 5 build their fragments inline; the rest forward to a named screen function.
 */
package app.ui;

import app.theme.Dimens;
import app.theme.TextSizes;
import app.theme.ThemeColors;
import android.content.Context;

import com.alrevio.lumibooks.R;
import com.alrevio.lumibooks.domain.model.AppAccentColorKt;
import com.alrevio.lumibooks.domain.model.Bookmark;

import java.util.List;

import app.ui.glass.AppDialogsKt;
import app.library.BookScreens;
import app.library.LibraryViewModel;
import app.library.ui.PendingBookMove;
import app.reader.ReaderMenuKt;
import app.tts.ReaderSettings;

/**
 * Slot meaning changes per kind, so read the matching case in invoke before reusing a constructor
 * for a new kind; a mismatched slot surfaces only as a ClassCastException when invoke runs.
 */
public final class FloatingSubtitleLambda implements va.e_2 {
    /**
     * Values 0 to 7 have their own cases; any other value falls to the bookmark branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    /**
     * Fixes kind at 0 for the suite-list branch; the trailing int i is not stored, and the five
     * arguments go to the slots in order, first to fifth.
     */
    public FloatingSubtitleLambda(ReaderSuiteList readerSuiteList, va.a_2 function0, va.c_2 function1, va.e_2 function2, va.e_2 function22, int i) {
        this.kind = 0;
        this.first = readerSuiteList;
        this.second = function0;
        this.third = function1;
        this.fourth = function2;
        this.fifth = function22;
    }

    /**
     * Takes kind from i and stores the arguments in slot order, with the b1.g1_2 in fifth; cases
     * 1, 3 and 5 read this layout, e.g. case 5 expects a LibraryViewModel in first and a
     * PendingBookMove in third.
     */
    public FloatingSubtitleLambda(Object obj, Object obj2, Object obj3, Object obj4, b1.g1_2 mutableState, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
        this.fifth = mutableState;
    }

    /**
     * The third and fourth arguments land in fourth and fifth while function1 goes to third, which
     * matches case 2 (options list in fourth, selected string in fifth, onSelect in third) and
     * case 7 (its va.c_2 read from third); i is not stored.
     */
    public FloatingSubtitleLambda(Object obj, Object obj2, Object obj3, Object obj4, va.c_2 function1, int i, int i2) {
        this.kind = i2;
        this.first = obj;
        this.second = obj2;
        this.fourth = obj3;
        this.fifth = obj4;
        this.third = function1;
    }

    /**
     * Stores the string in third and the first function in second, the layout read by case 6 and
     * the default branch, e.g. the bookmark branch takes its Bookmark from first and its string
     * from third; i is not stored.
     */
    public FloatingSubtitleLambda(Object obj, String str, va.a_2 function0, va.a_2 function02, va.a_2 function03, int i, int i2) {
        this.kind = i2;
        this.first = obj;
        this.third = str;
        this.second = function0;
        this.fourth = function02;
        this.fifth = function03;
    }

    /**
     * Fixes kind at 4 and shuffles the slots: state in third, composable lambda in fourth, the
     * l0.c_2 in fifth and the callback in second, exactly as case 4 reads them back.
     */
    public FloatingSubtitleLambda(r1.q_2 modifier, b1.g1_2 mutableState, l1.g_2 composableLambda, l0.c_2 content, va.a_2 function0) {
        this.kind = 4;
        this.first = modifier;
        this.third = mutableState;
        this.fourth = composableLambda;
        this.fifth = content;
        this.second = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // kind selects which captured composable call this lambda performs
        switch (this.kind) {
            // Forwards the five slots unchanged to SuiteListScreen; obj2 is only cast, so a null
            // or non-Integer second argument throws before the call.
            case 0:
                {
                    b1.l0_2 composer = (b1.l0_2) obj;
                    ((Integer) obj2).getClass();
                    ReaderScreenContent.SuiteListScreen((ReaderSuiteList) this.first, (va.a_2) this.second, (va.c_2) this.third, (va.e_2) this.fourth, (va.e_2) this.fifth, composer, b1.t_2.L(1));
                    break;
                }
            case 1:
                {
                    c.l_2 launcher = (c.l_2) this.first;
                    SettingsViewModel viewModel = (SettingsViewModel) this.second;
                    c.l_2 otherLauncher = (c.l_2) this.third;
                    b1.g1_2 state = (b1.g1_2) this.fourth;
                    b1.g1_2 menuState = (b1.g1_2) this.fifth;
                    b1.l0_2 composer = (b1.l0_2) obj;
                    int intValue = (Integer) obj2;
                    // Cases 1, 3, 4 and 5 share this gate: bit 0 of obj2 and whether its low two
                    // bits equal 2 go to composer.S, e.g. 2 gives (0, false) and 3 gives (1,
                    // true); when S returns false the body is skipped and only composer.V() runs.
                    if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                        v.w1_2 columnPolicy = v.v1_2.a(v.k_2.a, r1.b_2.q, composer, 0);
                        // Long.hashCode folds the 64-bit composer.T into an int by XOR of its high
                        // and low halves.
                        int compositeKey = Long.hashCode(composer.T);
                        b1.u1_2 localMap = composer.l();
                        r1.q_2 modifier = r1.a_2.c(composer, r1.n_2.h);
                        r2.h_2.g.getClass();
                        r2.f_2 nodeFactory = r2.g_2.b;
                        // This run of e0, the k/o0 choice, the five t_2 calls and a later
                        // composer.p(true) recurs in cases 3 and 4 with only the policy and
                        // modifier differing; keep the calls in this order when editing any copy.
                        composer.e0();
                        // The field composer.S, not the method S used above, decides whether the
                        // factory goes to composer.k or composer.o0 runs instead.
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.o0();
                        }
                        b1.t_2.J(composer, columnPolicy, r2.g_2.f);
                        b1.t_2.J(composer, localMap, r2.g_2.e);
                        b1.t_2.J(composer, compositeKey, r2.g_2.g);
                        b1.t_2.F(composer, r2.g_2.h);
                        b1.t_2.J(composer, modifier, r2.g_2.d);
                        boolean launcherChanged = composer.h(launcher);
                        Object firstAction = composer.P();
                        b1.g_2 empty = b1.n_2.a;
                        // The object read back from composer.P() is replaced and handed to
                        // composer.l0 when the launcher changed or the read value is b1.n_2.a;
                        // otherwise the earlier FilePickerLauncher instance is reused.
                        if (launcherChanged || firstAction == empty) {
                            firstAction = new FilePickerLauncher(launcher, 2);
                            composer.l0(firstAction);
                        }
                        x0.o_2.i((va.a_2) firstAction, null, false, null, null, null, ColorPalette.firstItemText, composer, 805306368, 510);
                        // Bitwise | rather than || makes both composer.h calls run on every pass,
                        // even when the first already reports a change; state is captured by
                        // CancelHandle but is not part of this check.
                        boolean changed = composer.h(viewModel) | composer.h(otherLauncher);
                        Object secondAction = composer.P();
                        if (changed || secondAction == empty) {
                            secondAction = new CancelHandle(viewModel, otherLauncher, state, 4);
                            composer.l0(secondAction);
                        }
                        x0.o_2.i((va.a_2) secondAction, null, false, null, null, null, ColorPalette.secondItemText, composer, 805306368, 510);
                        Object thirdAction = composer.P();
                        // StateSetterAction captures only menuState, so it is built the first time
                        // b1.n_2.a comes back and is not compared against any input afterwards.
                        if (thirdAction == empty) {
                            thirdAction = new StateSetterAction(13, menuState);
                            composer.l0(thirdAction);
                        }
                        x0.o_2.i((va.a_2) thirdAction, null, false, null, null, null, ColorPalette.thirdItemText, composer, 805306374, 510);
                        // Follows the last of the three items; each inline layout case calls
                        // composer.p(true) after the final child of the sequence started by
                        // composer.e0().
                        composer.p(true);
                    } else {
                        composer.V();
                    }
                    // Returns directly rather than reaching the shared return at the end, as cases
                    // 3, 4 and 5 also do.
                    return ha.p_2.a;
                }
            // Reads options from fourth and onSelect from third, so instances must come from the
            // constructor that swaps those slots.
            case 2:
                {
                    e2.f_2 icon = (e2.f_2) this.first;
                    String title = (String) this.second;
                    List options = (List) this.fourth;
                    String selected = (String) this.fifth;
                    va.c_2 onSelect = (va.c_2) this.third;
                    b1.l0_2 composer = (b1.l0_2) obj;
                    ((Integer) obj2).getClass();
                    StorageScreenKt.OptionPicker(icon, title, options, selected, onSelect, composer, b1.t_2.L(1));
                    break;
                }
            case 3:
                {
                    b1.g1_2 expanded = (b1.g1_2) this.first;
                    ReaderSettings settings = (ReaderSettings) this.second;
                    Context context = (Context) this.third;
                    SettingsViewModel viewModel = (SettingsViewModel) this.fourth;
                    b1.g1_2 dialogState = (b1.g1_2) this.fifth;
                    b1.l0_2 composer = (b1.l0_2) obj;
                    int intValue = (Integer) obj2;
                    if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                        r1.n_2 modifierCompanion = r1.n_2.h;
                        r1.q_2 fillModifier = v.d2_2.g(modifierCompanion, 1.0F);
                        // Uses composer.f rather than composer.h for the expanded state; the
                        // toggle StateSetterAction(28, expanded) is rebuilt only when that reports
                        // a change or nothing was stored yet.
                        boolean expandedChanged = composer.f(expanded);
                        Object toggle = composer.P();
                        b1.g_2 empty = b1.n_2.a;
                        if (expandedChanged || toggle == empty) {
                            toggle = new StateSetterAction(28, expanded);
                            composer.l0(toggle);
                        }
                        r1.q_2 clickableModifier = p.o_2.n(fillModifier, false, null, null, (va.a_2) toggle, 15);
                        float padding = Dimens.padding;
                        r1.q_2 paddedModifier = v.e_2.C(clickableModifier, padding);
                        r1.h_2 verticalAlignment = r1.b_2.r;
                        v.w1_2 rowPolicy = v.v1_2.a(v.k_2.a, verticalAlignment, composer, 48);
                        int compositeKey = Long.hashCode(composer.T);
                        b1.u1_2 localMap = composer.l();
                        r1.q_2 modifier = r1.a_2.c(composer, paddedModifier);
                        r2.h_2.g.getClass();
                        r2.f_2 nodeFactory = r2.g_2.b;
                        composer.e0();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.o0();
                        }
                        b1.t_2.J(composer, rowPolicy, r2.g_2.f);
                        b1.t_2.J(composer, localMap, r2.g_2.e);
                        b1.t_2.J(composer, compositeKey, r2.g_2.g);
                        b1.t_2.F(composer, r2.g_2.h);
                        b1.t_2.J(composer, modifier, r2.g_2.d);
                        e2.f_2 colorIcon = t3.n_2.k();
                        long iconTint = ThemeColors.textPrimary(composer);
                        x0.e1_2.b(colorIcon, null, v.d2_2.q(modifierCompanion, 22), iconTint, composer, 432, 0);
                        String label = od.p_2.i(modifierCompanion, padding, composer, R.string.floating_subtitle_background_color, composer);
                        long fontSize = TextSizes.body;
                        long textColor = ThemeColors.textPrimary(composer);
                        // The weight is the literal 1.0F, so this guard never fires; only a zero
                        // or negative weight would reach w.a_2.a with the message shown.
                        if (!(1.0F > 0.0)) {
                            w.a_2.a("invalid weight; must be greater than zero");
                        }
                        x0.q5_2.b(label, new v.g1_2(1.0F, true), textColor, fontSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262120);
                        r1.q_2 swatchModifier = v.d2_2.q(modifierCompanion, 28);
                        float cornerSize = 6;
                        // The swatch colour comes from settings.backgroundColor through
                        // parseAppAccentArgb, so a settings object with another backgroundColor
                        // changes it; corner size 6 is passed to d0.e_2.b twice alongside
                        // ThemeColors.outline.
                        v.q_2.a(p.o_2.i(p.o_2.g(v1.h_2.c(swatchModifier, d0.e_2.b(cornerSize)), y1.c0_2.c(AppAccentColorKt.parseAppAccentArgb(settings.backgroundColor)), y1.c0_2.b), 1, ThemeColors.outline(composer), d0.e_2.b(cornerSize)), composer, 0);
                        v.e_2.g(composer, v.d2_2.u(modifierCompanion, Dimens.spacing));
                        e2.f_2 expandIcon = t3.n_2.f();
                        long expandTint = ThemeColors.textPrimary(composer);
                        x0.e1_2.b(expandIcon, null, v.d2_2.q(modifierCompanion, 20), expandTint, composer, 432, 0);
                        // Comes right after the expand icon; the divider and both slider settings
                        // below are emitted after this call, outside the row's e0 to p sequence.
                        composer.p(true);
                        StorageScreenKt.SettingsDivider(0, composer);
                        e2.f_2 opacityIcon = t2.a_2.s();
                        String opacityLabel = t1.b_2.u(R.string.floating_subtitle_background_opacity, composer);
                        Object[] opacityArgs = new Object[1];
                        // Stored opacity is scaled to percent for display and for the 0 to 100
                        // slider range, e.g. a backgroundOpacity of 0.35 becomes 35.0, which goes
                        // through xa.a_2.N as the single argument of the percent string.
                        float opacity = settings.backgroundOpacity * 100.0F;
                        bb.a_2 opacityRange = new bb.a_2(0.0F, 100.0F);
                        opacityArgs[0] = xa.a_2.N(opacity);
                        String opacityText = t1.b_2.v(R.string.floating_subtitle_percent_value, opacityArgs, composer);
                        float spacing = 12;
                        // Each slider callback below is rebuilt when its own inputs change;
                        // settings is compared with composer.f, so a new ReaderSettings instance
                        // rebuilds all six callbacks.
                        boolean opacityResetChanged = composer.h(context) | composer.f(settings);
                        Object opacityReset = composer.P();
                        if (opacityResetChanged || opacityReset == empty) {
                            // ContextSettingsAction mode 3 serves the opacity slider and mode 4
                            // the radius slider; both share dialogState.
                            opacityReset = new ContextSettingsAction(context, settings, dialogState, 3);
                            composer.l0(opacityReset);
                        }
                        va.a_2 opacityResetAction = (va.a_2) opacityReset;
                        boolean opacityChangeChanged = composer.h(viewModel) | composer.f(settings);
                        Object opacityChange = composer.P();
                        if (opacityChangeChanged || opacityChange == empty) {
                            // ReaderSettingsFloatSetter modes 9 and 10 pair with opacity, 11 and 0
                            // with radius, one for the change slot and one for the finish slot of
                            // SliderSetting.
                            opacityChange = new ReaderSettingsFloatSetter(viewModel, settings, 9);
                            composer.l0(opacityChange);
                        }
                        va.c_2 opacityChangeCallback = (va.c_2) opacityChange;
                        boolean opacityFinishChanged = composer.h(viewModel) | composer.f(settings);
                        Object opacityFinish = composer.P();
                        if (opacityFinishChanged || opacityFinish == empty) {
                            opacityFinish = new ReaderSettingsFloatSetter(viewModel, settings, 10);
                            composer.l0(opacityFinish);
                        }
                        // Arguments follow SliderSetting's order: value, range, text, then 0 and
                        // 1.0F, spacing 12, and finally the reset action, change callback and
                        // finish callback.
                        StorageScreenKt.SliderSetting(opacityIcon, opacityLabel, opacity, opacityRange, opacityText, 0, 1.0F, spacing, opacityResetAction, opacityChangeCallback, (va.c_2) opacityFinish, composer, 14155776, 32);
                        StorageScreenKt.SettingsDivider(0, composer);
                        e2.f_2 radiusIcon = t3.p_2.f();
                        String radiusLabel = t1.b_2.u(R.string.floating_subtitle_corner_radius, composer);
                        Object[] radiusArgs = new Object[1];
                        // Unlike opacity, cornerRadius is shown unscaled against a 0 to 32 range,
                        // e.g. 12.0 becomes the dp string's argument directly.
                        float radius = settings.cornerRadius;
                        bb.a_2 radiusRange = new bb.a_2(0.0F, 32.0F);
                        radiusArgs[0] = xa.a_2.N(radius);
                        String radiusText = t1.b_2.v(R.string.floating_subtitle_dp_value, radiusArgs, composer);
                        boolean radiusResetChanged = composer.h(context) | composer.f(settings);
                        Object radiusReset = composer.P();
                        if (radiusResetChanged || radiusReset == empty) {
                            radiusReset = new ContextSettingsAction(context, settings, dialogState, 4);
                            composer.l0(radiusReset);
                        }
                        va.a_2 radiusResetAction = (va.a_2) radiusReset;
                        boolean radiusChangeChanged = composer.h(viewModel) | composer.f(settings);
                        Object radiusChange = composer.P();
                        if (radiusChangeChanged || radiusChange == empty) {
                            radiusChange = new ReaderSettingsFloatSetter(viewModel, settings, 11);
                            composer.l0(radiusChange);
                        }
                        va.c_2 radiusChangeCallback = (va.c_2) radiusChange;
                        boolean radiusFinishChanged = composer.h(viewModel) | composer.f(settings);
                        Object radiusFinish = composer.P();
                        if (radiusFinishChanged || radiusFinish == empty) {
                            radiusFinish = new ReaderSettingsFloatSetter(viewModel, settings, 0);
                            composer.l0(radiusFinish);
                        }
                        // Reuses the spacing value 12 declared for the opacity slider.
                        StorageScreenKt.SliderSetting(radiusIcon, radiusLabel, radius, radiusRange, radiusText, 0, 1.0F, spacing, radiusResetAction, radiusChangeCallback, (va.c_2) radiusFinish, composer, 14155776, 32);
                    } else {
                        composer.V();
                    }
                    return ha.p_2.a;
                }
            // Gives sizeState to StateCallback(21, ...), built once and attached to the incoming
            // modifier through p2.z_2.m before the box node is created.
            case 4:
                {
                    r1.q_2 modifier = (r1.q_2) this.first;
                    b1.g1_2 sizeState = (b1.g1_2) this.third;
                    l1.g_2 content = (l1.g_2) this.fourth;
                    l0.c_2 overlay = (l0.c_2) this.fifth;
                    va.a_2 onDismiss = (va.a_2) this.second;
                    b1.l0_2 composer = (b1.l0_2) obj;
                    int intValue = (Integer) obj2;
                    if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                        Object sizeCallback = composer.P();
                        if (sizeCallback == b1.n_2.a) {
                            sizeCallback = new StateCallback(21, sizeState);
                            composer.l0(sizeCallback);
                        }
                        r1.q_2 measuredModifier = p2.z_2.m(modifier, (va.c_2) sizeCallback);
                        p2.p0_2 boxPolicy = v.q_2.d(r1.b_2.h, true);
                        int compositeKey = Long.hashCode(composer.T);
                        b1.u1_2 localMap = composer.l();
                        r1.q_2 materialized = r1.a_2.c(composer, measuredModifier);
                        r2.h_2.g.getClass();
                        r2.f_2 nodeFactory = r2.g_2.b;
                        composer.e0();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.o0();
                        }
                        b1.t_2.J(composer, boxPolicy, r2.g_2.f);
                        b1.t_2.J(composer, localMap, r2.g_2.e);
                        b1.t_2.J(composer, compositeKey, r2.g_2.g);
                        b1.t_2.F(composer, r2.g_2.h);
                        b1.t_2.J(composer, materialized, r2.g_2.d);
                        // content is invoked before overlay.b, so the overlay's output follows the
                        // content inside the same node sequence; onDismiss reaches only the
                        // overlay.
                        content.invoke(composer, 0);
                        overlay.b(6, composer, onDismiss);
                        composer.p(true);
                    } else {
                        composer.V();
                    }
                    return ha.p_2.a;
                }
            // Emits a single confirm button whose action, CapturedActionTask, captures the pending
            // move, both states, the view model and the context.
            case 5:
                {
                    LibraryViewModel viewModel = (LibraryViewModel) this.first;
                    Context context = (Context) this.second;
                    PendingBookMove pendingMove = (PendingBookMove) this.third;
                    b1.g1_2 firstState = (b1.g1_2) this.fourth;
                    b1.g1_2 secondState = (b1.g1_2) this.fifth;
                    b1.l0_2 composer = (b1.l0_2) obj;
                    int intValue = (Integer) obj2;
                    if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                        String confirmText = t1.b_2.u(R.string.confirm, composer);
                        // Only viewModel, context and pendingMove are compared; a change to
                        // firstState or secondState alone reuses the stored action.
                        boolean changed = composer.h(viewModel) | composer.h(context) | composer.h(pendingMove);
                        Object confirmAction = composer.P();
                        if (changed || confirmAction == b1.n_2.a) {
                            confirmAction = new CapturedActionTask(pendingMove, firstState, viewModel, context, secondState);
                            composer.l0(confirmAction);
                        }
                        AppDialogsKt.DialogTextButton(confirmText, (va.a_2) confirmAction, null, false, null, 0L, composer, 0, 124);
                    } else {
                        composer.V();
                    }
                    return ha.p_2.a;
                }
            case 6:
                {
                    b1.l0_2 composer = (b1.l0_2) obj;
                    ((Integer) obj2).getClass();
                    // Passes first and third as the two strings and second, fourth and fifth as
                    // actions, with 24577 given to b1.t_2.L where the other forwarding cases give
                    // 1.
                    BookScreens.BookActionsDialog((String) this.first, (String) this.third, (va.a_2) this.second, (va.a_2) this.fourth, (va.a_2) this.fifth, composer, b1.t_2.L(24577));
                    break;
                }
            case 7:
                {
                    b1.l0_2 composer = (b1.l0_2) obj;
                    ((Integer) obj2).getClass();
                    // Argument order differs from the other forwarding cases: the flag and
                    // composer come first, then the string, the three actions, and the va.c_2 from
                    // third last.
                    t2.a_2.j(b1.t_2.L(1), composer, (String) this.first, (va.a_2) this.second, (va.a_2) this.fourth, (va.a_2) this.fifth, (va.c_2) this.third);
                    break;
                }
            // Catches every kind other than 0 to 7; with slots from another layout the Bookmark or
            // String casts throw ClassCastException.
            default:
                {
                    b1.l0_2 composer = (b1.l0_2) obj;
                    ((Integer) obj2).getClass();
                    ReaderMenuKt.BookmarkItem((Bookmark) this.first, (String) this.third, (va.a_2) this.second, (va.a_2) this.fourth, (va.a_2) this.fifth, composer, b1.t_2.L(1));
                    break;
                }
        }
        // Shared return for the cases that break out of the switch.
        return ha.p_2.a;
    }
}
