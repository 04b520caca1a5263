/*
 * Builds one of five Compose bodies, chosen by variant: the consent dialog, an option card, the
 * themed cover-search screen, a font list, or a call on an owner object. Each constructor fixes
 * variant and stores its arguments in the same four untyped slots plus flag. invoke then casts the
 * slots back to the types that constructor took. Only variants 0 and 2 test the changed bits and
 * may skip their body. The other variants call straight through with fixed flags computed by L.
 */
package app.ui;

import app.theme.TextSizes;
import app.theme.ThemeColors;
import app.theme.ThemeRadii;
import android.view.View;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.alrevio.lumibooks.R;
import com.alrevio.lumibooks.ui.bookshelf.CoverSearchActivity;

import app.appearance.ThemeResolver;
import app.ui.glass.AppDialogsKt;
import app.library.FontSettingsSection;
import app.text.SettingsSnapshot;
import app.shelf.CoverSearchLambda;
import app.shelf.LayoutHelpers;
import app.theme.AppThemeKt;
import app.theme.ResolvedTheme;

import java.util.List;
import java.util.Map;

public final class ConsentDialogLambda implements va.e_2 {
    // Selects which composable body invoke runs.
    public final int variant;
    /**
     * What each slot holds depends on variant. subject is the consent state (0), title (1),
     * settings snapshot (2), font list (3) or owner (4). primary, secondary and extra shift the
     * same way: for example, primary is onAccept for 0 but onClick for 1.
     */
    public final Object subject;
    public final Object primary;
    /**
     * flag is plainDecline for 0 and darkTheme for 2. For variants 1, 3 and 4 it is a boolean
     * passed on unchanged to OptionCard, FontList or owner.a.
     */
    public final boolean flag;
    public final Object secondary;
    public final Object extra;

    /**
     * Variant 0, the consent dialog. It takes the checkbox state, both actions, a switch that
     * removes the accent from the decline button, and a countdown state whose value gates
     * accepting.
     */
    public ConsentDialogLambda(b1.g1_2 consentChecked, va.a_2 onAccept, boolean plainDecline, va.a_2 onDecline,
            b1.n1_2 countdown) {
        variant = 0;
        this.subject = consentChecked;
        this.primary = onAccept;
        this.flag = plainDecline;
        this.secondary = onDecline;
        this.extra = countdown;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // Copies the fields into locals once, so each branch can cast them without rereading.
        // Every branch returns unit.
        int kind = variant;
        ha.p_2 unit = ha.p_2.a;
        Object extra = this.extra;
        Object secondary = this.secondary;
        Object primary = this.primary;
        Object subject = this.subject;
        switch (kind) {
            case 0:
                {
                    b1.g1_2 consentChecked = (b1.g1_2) subject;
                    va.a_2 onAccept = (va.a_2) primary;
                    va.a_2 onDecline = (va.a_2) secondary;
                    b1.n1_2 countdown = (b1.n1_2) extra;
                    b1.l0_2 composer = (b1.l0_2) o;
                    int changed = (Integer) o1;
                    // S combines this low-two-bits test with the force bit and decides whether to
                    // emit the body. When S returns false, the else branch calls V instead.
                    boolean shouldRun = (changed & 3) != 2;
                    int force = changed & 1;
                    r2.g2_2 applier = composer.a_3;
                    if (composer.S(force, shouldRun)) {
                        r1.n_2 modifier = r1.n_2.h;
                        // The outer modifier applies fractions 1.0 and 0.82 to the empty modifier,
                        // then an E step taking 24. The column adds gap 12 and 20 through two G
                        // calls, and w adds state from v(composer) with true.
                        r1.q_2 dialogModifier = v.e_2.E(v.e_2.x(v.d2_2.c(v.d2_2.g(modifier, 1.0F), 0.82F)), 24, 0.0F, 2);
                        float gap = 12;
                        r1.q_2 columnModifier = p.o_2.w(
                                v.e_2.G(v.e_2.G(dialogModifier, 0.0F, gap, 0.0F, 0.0F, 13), 0.0F, 0.0F, 0.0F, 20, 7),
                                p.o_2.v(composer), true);
                        v.g_2 arrangementTop = v.k_2.d;
                        r1.g_2 horizontalStart = r1.b_2.t;
                        // The column policy uses top arrangement d with start alignment t.
                        v.z_2 columnPolicy = v.y_2.a(arrangementTop, horizontalStart, composer, 6);
                        // Key hash, current locals and materialized modifier are read before e0
                        // opens the node. They are written into the node after it is created or
                        // reused.
                        int keyHash = Long.hashCode(composer.T);
                        b1.u1_2 locals = composer.l();
                        r1.q_2 materialized = r1.a_2.c(composer, columnModifier);
                        r2.h_2.g.getClass();
                        r2.f_2 constructor = r2.g_2.b;
                        // When composer.S is true, a new node is built with constructor; otherwise
                        // o0 reuses the existing one. Each open is closed by a later p(true). The
                        // outer column holds the risks column, the links block and the checkbox
                        // row, and each is closed before the next opens.
                        composer.e0();
                        if (composer.S) {
                            composer.k(constructor);
                        } else {
                            composer.o0();
                        }
                        // Setters run in a fixed order: measure policy, locals, key hash (J then F
                        // with h), then modifier. Each nested node repeats this order, with u
                        // bundling the key-hash pair.
                        r2.e_2 setMeasurePolicy = r2.g_2.f;
                        b1.t_2.J(composer, columnPolicy, setMeasurePolicy);
                        r2.e_2 setLocals = r2.g_2.e;
                        b1.t_2.J(composer, locals, setLocals);
                        Integer keyHashValue = keyHash;
                        r2.e_2 setKeyHash = r2.g_2.g;
                        b1.t_2.J(composer, keyHashValue, setKeyHash);
                        r2.d_2 applyKeyHash = r2.g_2.h;
                        b1.t_2.F(composer, applyKeyHash);
                        r2.e_2 setModifier = r2.g_2.d;
                        b1.t_2.J(composer, materialized, setModifier);
                        // The title uses TextSizes.title, bold weight and the primary text color.
                        // The trailing integers are flag words passed as they are.
                        String title = t1.b_2.u(R.string.mineru_consent_title, composer);
                        long titleSize = TextSizes.title;
                        g3.s_2 bold = g3.s_2.o;
                        x0.q5_2.b(title, null, ThemeColors.textPrimary(composer), titleSize, bold, null, 0L, null, 0L, 0,
                                false, 0, 0, null, composer, 1597440, 0, 262058);
                        // stringAfterSpacer receives modifier, 8 and the subtitle resource, and
                        // returns the subtitle string shown in the secondary color.
                        String subtitle = LayoutHelpers.stringAfterSpacer(modifier, 8, composer,
                                R.string.mineru_consent_subtitle, composer);
                        long bodySize = TextSizes.body;
                        x0.q5_2.b(subtitle, null, ThemeColors.textSecondary(composer), bodySize, null, null, 0L, null, 0L,
                                0, false, 0, 0, null, composer, 24576, 0, 262122);
                        // The risks column is built through k with 16 and fraction 1.0. It stacks
                        // its items with the 10 spacing from g(smallGap).
                        r1.q_2 risksModifier = od.p_2.k(modifier, 16, composer, modifier, 1.0F);
                        float smallGap = 10;
                        v.z_2 risksPolicy = v.y_2.a(v.k_2.g(smallGap), horizontalStart, composer, 6);
                        int risksKeyHash = Long.hashCode(composer.T);
                        b1.u1_2 risksLocals = composer.l();
                        r1.q_2 risksMaterialized = r1.a_2.c(composer, risksModifier);
                        composer.e0();
                        if (composer.S) {
                            composer.k(constructor);
                        } else {
                            composer.o0();
                        }
                        b1.t_2.J(composer, risksPolicy, setMeasurePolicy);
                        b1.t_2.J(composer, risksLocals, setLocals);
                        h3.n_2.u(risksKeyHash, composer, setKeyHash, composer, applyKeyHash);
                        b1.t_2.J(composer, risksMaterialized, setModifier);
                        // The four risk lines appear in this fixed order: upload, third party,
                        // accuracy, rights.
                        MineruDialogs.RiskItem(t1.b_2.u(R.string.mineru_risk_upload, composer), composer, 0);
                        MineruDialogs.RiskItem(t1.b_2.u(R.string.mineru_risk_third_party, composer), composer, 0);
                        MineruDialogs.RiskItem(t1.b_2.u(R.string.mineru_risk_accuracy, composer), composer, 0);
                        MineruDialogs.RiskItem(t1.b_2.u(R.string.mineru_risk_rights, composer), composer, 0);
                        composer.p(true);
                        // A 12 spacer separates the risks from the links block. That block's
                        // modifier combines full width, a ThemeRadii.medium shape and the accent
                        // color, then applies gap 12 through D.
                        v.e_2.g(composer, v.d2_2.i(modifier, gap));
                        r1.q_2 linksModifier = v.e_2.D(p.o_2.g(v1.h_2.c(v.d2_2.g(modifier, 1.0F), d0.e_2.b(ThemeRadii.medium)),
                                ThemeColors.accent(composer), y1.c0_2.b), gap, 2);
                        v.z_2 linksPolicy = v.y_2.a(v.k_2.c, horizontalStart, composer, 0);
                        int linksKeyHash = Long.hashCode(composer.T);
                        b1.u1_2 linksLocals = composer.l();
                        r1.q_2 linksMaterialized = r1.a_2.c(composer, linksModifier);
                        composer.e0();
                        if (composer.S) {
                            composer.k(constructor);
                        } else {
                            composer.o0();
                        }
                        b1.t_2.J(composer, linksPolicy, setMeasurePolicy);
                        b1.t_2.J(composer, linksLocals, setLocals);
                        h3.n_2.u(linksKeyHash, composer, setKeyHash, composer, applyKeyHash);
                        b1.t_2.J(composer, linksMaterialized, setModifier);
                        // Both policy links pass 48 as flags and an icon from t0; the terms link
                        // comes first.
                        MineruDialogs.PolicyLink(t1.b_2.u(R.string.mineru_service_terms, composer),
                                "https://webpub.shlab.tech/dps/opendatalab-web/odl_v5.1690/service.html", t0.b_2.j(),
                                composer, 48);
                        MineruDialogs.PolicyLink(t1.b_2.u(R.string.mineru_privacy_policy, composer),
                                "https://webpub.shlab.tech/dps/opendatalab-web/odl_v5.1690/privacy.html", t0.c_2.i(),
                                composer, 48);
                        composer.p(true);
                        r1.q_2 rowBase = v.d2_2.g(modifier, 1.0F);
                        // f reports whether consentChecked differs from the stored slot value, and
                        // P reads the cached object. Only when the value changed or the slot still
                        // holds the empty sentinel is a new StateAction(15) built and stored with
                        // l0. The same state object therefore reuses one callback across
                        // recompositions.
                        boolean toggleChanged = composer.f(consentChecked);
                        Object toggle = composer.P();
                        b1.g_2 empty = b1.n_2.a;
                        if (toggleChanged || toggle == empty) {
                            toggle = new StateAction(15, consentChecked);
                            composer.l0(toggle);
                        }
                        // The row modifier passes that toggle into n, and E adds the smallGap of
                        // 10.
                        r1.q_2 rowModifier = v.e_2.E(p.o_2.n(rowBase, false, null, null, (va.a_2) toggle, 15), 0.0F,
                                smallGap, 1);
                        r1.h_2 centerVertically = r1.b_2.r;
                        // The row policy uses arrangement a with vertical centering r; its
                        // children are the checkbox and its label.
                        v.w1_2 rowPolicy = v.v1_2.a(v.k_2.a, centerVertically, composer, 48);
                        int rowKeyHash = Long.hashCode(composer.T);
                        b1.u1_2 rowLocals = composer.l();
                        r1.q_2 rowMaterialized = r1.a_2.c(composer, rowModifier);
                        composer.e0();
                        if (composer.S) {
                            composer.k(constructor);
                        } else {
                            composer.o0();
                        }
                        b1.t_2.J(composer, rowPolicy, setMeasurePolicy);
                        b1.t_2.J(composer, rowLocals, setLocals);
                        h3.n_2.u(rowKeyHash, composer, setKeyHash, composer, applyKeyHash);
                        b1.t_2.J(composer, rowMaterialized, setModifier);
                        // checked is read once for this pass. Changes come back through a
                        // StateCallback(6), which is cached by the same f, P and l0 rule as the
                        // toggle.
                        boolean checked = (Boolean) consentChecked.getValue();
                        boolean setterChanged = composer.f(consentChecked);
                        Object setter = composer.P();
                        if (setterChanged || setter == empty) {
                            setter = new StateCallback(6, consentChecked);
                            composer.l0(setter);
                        }
                        va.c_2 onCheckedChange = (va.c_2) setter;
                        float checkboxSize = x0.b0_2.a;
                        // The checkbox colors come from b0_2.a, seeded with the accent color.
                        x0.c0_2.a(checked, onCheckedChange, null, false, x0.b0_2.a(ThemeColors.accent(composer), composer),
                                composer, 0, 44);
                        String checkboxLabel = t1.b_2.u(R.string.mineru_consent_checkbox, composer);
                        long labelColor = ThemeColors.textPrimary(composer);
                        // The guard checks the constant 1.0 before it becomes the label's weight
                        // in v.g1_2 with true.
                        if (!(1.0F > 0.0)) {
                            w.a_2.a("invalid weight; must be greater than zero");
                        }
                        x0.q5_2.b(checkboxLabel, new v.g1_2(1.0F, true), labelColor, bodySize, null, null, 0L, null, 0L, 0,
                                false, 0, 0, null, composer, 24576, 0, 262120);
                        composer.p(true);
                        String acceptLabel;
                        // While counting down, the countdown resource is formatted with the value:
                        // with h() = 5 the label carries 5, and at 0 the plain accept text is
                        // used. Each branch sits in its own group with a distinct key, opened by
                        // a0 and closed by p(false); u does the same for the else path.
                        if (countdown.h() > 0) {
                            composer.a0(-1420889240);
                            acceptLabel = t1.b_2.v(R.string.mineru_consent_countdown, new Object[]{countdown.h()}, composer);
                            composer.p(false);
                        } else {
                            acceptLabel = od.p_2.u(composer, -1420777795, R.string.mineru_consent_accept, composer, false);
                        }
                        // Accepting needs both the finished countdown and the ticked checkbox.
                        MineruDialogs.ConsentButton(acceptLabel, countdown.h() == 0 && (Boolean) consentChecked.getValue(),
                                true, onAccept, composer, 384, 0);
                        v.e_2.g(composer, v.d2_2.i(modifier, smallGap));
                        d0.d_2 buttonShape = d0.e_2.b(25);
                        y1.v_2 buttonColor;
                        // When flag is true, buttonColor stays null and ActionButton gets no
                        // color; when false, the accent is passed. Each branch opens and closes
                        // its own keyed group.
                        if (this.flag) {
                            composer.a0(-1420331954);
                            composer.p(false);
                            buttonColor = null;
                        } else {
                            composer.a0(-1292742507);
                            long accent = ThemeColors.accent(composer);
                            composer.p(false);
                            buttonColor = new y1.v_2(accent);
                        }
                        // The decline button has full width, height 50, shape d0.e_2.b(25) and
                        // content declineContent. It calls onDecline with no countdown or checkbox
                        // condition.
                        AppDialogsKt.ActionButton(onDecline, v.d2_2.i(v.d2_2.g(modifier, 1.0F), 50), false, buttonShape,
                                buttonColor, false, 0L, MineruDialogs.declineContent, composer, 12582960, 100);
                        composer.p(true);
                    } else {
                        // V skips the body when S decided it need not run.
                        composer.V();
                    }
                    return unit;
                }
            case 1:
                {
                    // Variant 1 re-invokes OptionCard with its captured arguments and fixed flags
                    // from L(1).
                    String title = (String) subject;
                    String description = (String) secondary;
                    e2.f_2 icon = (e2.f_2) extra;
                    va.a_2 onClick = (va.a_2) primary;
                    b1.l0_2 composer = (b1.l0_2) o;
                    ((Integer) o1).getClass();
                    int flags = b1.t_2.L(1);
                    MineruDialogs.OptionCard(title, description, icon, this.flag, onClick, composer, flags);
                    return unit;
                }
            case 2:
                {
                    SettingsSnapshot settings = (SettingsSnapshot) subject;
                    String title = (String) primary;
                    String author = (String) secondary;
                    CoverSearchActivity activity = (CoverSearchActivity) extra;
                    b1.l0_2 composer = (b1.l0_2) o;
                    int changed = (Integer) o1;
                    int stable = CoverSearchActivity.$stable;
                    if (composer.S(changed & 1, (changed & 3) != 2)) {
                        // Resolves the theme from the current View read through composition local
                        // f, then maps the settings style to a name. Only the exact string
                        // material3 sets the material3 argument.
                        ResolvedTheme resolved = ThemeResolver.resolve(false,
                                (View) composer.j(AndroidCompositionLocals_androidKt.f), composer, 0, 1);
                        String style = ThemeResolver.styleName(settings.themeStyle, resolved);
                        boolean material3 = style.equals("material3");
                        String themeColor = settings.themeColor;
                        float fontScale = settings.fontScale;
                        boolean dynamicColor = settings.dynamicColor;
                        String fontName = settings.fontName;
                        // The cover-search content is wrapped by d with a fixed key and handed to
                        // AppTheme. flag (darkTheme from the constructor) is the first argument,
                        // followed by the snapshot's color, font scale, dynamic-color setting and
                        // font name.
                        l1.g_2 content = l1.m_2.d(-1173175651, new CoverSearchLambda(title, author, activity, 0), composer);
                        AppThemeKt.AppTheme(this.flag, material3, style, themeColor, fontScale, dynamicColor, false, false,
                                fontName, null, content, composer, 0, 704);
                    } else {
                        composer.V();
                    }
                    return unit;
                }
            case 3:
                {
                    // Variant 3 passes fonts, their states, modifier, flag and content to FontList
                    // with fixed flags from L(385).
                    List fonts = (List) subject;
                    Map fontStates = (Map) primary;
                    r1.q_2 modifier = (r1.q_2) secondary;
                    va.e_2 content = (va.e_2) extra;
                    b1.l0_2 composer = (b1.l0_2) o;
                    ((Integer) o1).getClass();
                    int flags = b1.t_2.L(385);
                    FontSettingsSection.FontList(fonts, fontStates, modifier, this.flag, content, composer, flags);
                    return unit;
                }
            default:
                {
                    // Any other variant, which given the constructors can only be 4, calls a on
                    // the owner with flag, state, colors, shape and fixed flags from L(114822145).
                    x0.g5_2 owner = (x0.g5_2) subject;
                    t.k_2 state = (t.k_2) primary;
                    x0.d5_2 colors = (x0.d5_2) secondary;
                    y1.u0 shape = (y1.u0) extra;
                    x0.g5_2 instance = x0.g5_2.a;
                    x0.g5_2 sameInstance = x0.g5_2.a;
                    b1.l0_2 composer = (b1.l0_2) o;
                    ((Integer) o1).getClass();
                    int flags = b1.t_2.L(114822145);
                    owner.a(this.flag, state, colors, shape, composer, flags);
                    return unit;
                }
        }
    }

    /**
     * Variant 2: settings and darkTheme drive AppTheme, while title, author and activity go to
     * CoverSearchLambda.
     */
    public ConsentDialogLambda(SettingsSnapshot settings, boolean darkTheme, String title, String author,
            CoverSearchActivity activity) {
        variant = 2;
        this.subject = settings;
        this.flag = darkTheme;
        this.primary = title;
        this.secondary = author;
        this.extra = activity;
    }

    /**
     * Variant 1: the slot order differs from the parameter order, so onClick lands in primary and
     * description in secondary.
     */
    public ConsentDialogLambda(String title, String description, e2.f_2 icon, boolean flag, va.a_2 onClick,
            int changed) {
        variant = 1;
        this.subject = title;
        this.secondary = description;
        this.extra = icon;
        this.flag = flag;
        this.primary = onClick;
    }

    /**
     * Variant 3: fonts go in subject, states in primary, modifier in secondary and content in
     * extra.
     */
    public ConsentDialogLambda(List fonts, Map fontStates, r1.q_2 modifier, boolean flag, va.e_2 content,
            int changed) {
        variant = 3;
        this.subject = fonts;
        this.primary = fontStates;
        this.secondary = modifier;
        this.flag = flag;
        this.extra = content;
    }

    /**
     * Variant 4: owner goes in subject, and state, colors and shape go in primary, secondary and
     * extra.
     */
    public ConsentDialogLambda(x0.g5_2 owner, boolean flag, t.k_2 state, x0.d5_2 colors, y1.u0 shape, int changed) {
        variant = 4;
        x0.g5_2 instance = x0.g5_2.a;
        x0.g5_2 sameInstance = x0.g5_2.a;
        this.subject = owner;
        this.flag = flag;
        this.primary = state;
        this.secondary = colors;
        this.extra = shape;
    }
}
