/*
 * Renders a status string in one of four layouts picked by label$ui_release, with the boolean
 * steering color and weight, title choice or background shade. Label 0 draws full-width text and
 * label 1 delegates to SplashIcon. Label 2 draws a title that can fall back to a string resource.
 * Label 3, and any other value, draws the message in a full-width column inside a shaded, padded
 * block.
 */
package app.ui;

import app.theme.TextSizes;
import app.theme.ThemeColors;
import app.ui.splash.AppIconSplashKt;

import com.alrevio.lumibooks.R;

public final class StatusTextContent implements va.e_2 {
    public final int label$ui_release;
    public final boolean $isDark;
    public final String $message;

    /**
     * The two-argument form always produces label 3, which is handled by the default branch.
     */
    public StatusTextContent(String message, boolean isDark) {
        this.label$ui_release = 3;
        this.$isDark = isDark;
        this.$message = message;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.label$ui_release) {
            case 0: {
                b1.l0_2 $composer = (b1.l0_2) obj;
                int intValue = (Integer) obj2;
                if ($composer.S(intValue & 1, (intValue & 3) != 2)) {
                    r1.q_2 modifierFillMaxWidth = v.d2_2.g(r1.n_2.h, 1.0F);
                    boolean isDark = this.$isDark;
                    // isDark true takes od.p_2.z and weight n; false takes od.p_2.y and weight l.
                    long textColor = isDark ? od.p_2.z($composer, 1460234411, $composer, false) : od.p_2.y($composer, 1460235120, $composer, false);
                    long fontSize = TextSizes.body;
                    g3.s_2 fontWeight = isDark ? g3.s_2.n : g3.s_2.l;
                    n3.k_2 textAlign = new n3.k_2(3);
                    x0.q5_2.b(this.$message, modifierFillMaxWidth, textColor, fontSize, fontWeight, null, 0L, textAlign, 0L, 0, false, 0, 0, null, $composer, 24624, 0, 261032);
                } else {
                    $composer.V();
                }
                return ha.p_2.a;
            }
            case 1: {
                b1.l0_2 $composer = (b1.l0_2) obj;
                // obj2 is ignored; SplashIcon gets isDark, the message and a value from
                // b1.t_2.L(1).
                int changed = b1.t_2.L(1);
                AppIconSplashKt.SplashIcon(this.$isDark, this.$message, $composer, changed);
                return ha.p_2.a;
            }
            case 2: {
                b1.l0_2 $composer = (b1.l0_2) obj;
                int intValue = (Integer) obj2;
                if ($composer.S(intValue & 1, (intValue & 3) != 2)) {
                    // a0 here and p(false) below bracket the fallback-title lookup.
                    $composer.a0(1831007270);
                    String message = this.$message;
                    // a blank message falls back to the default update title
                    String text = eb.k_2.u0(message)
                            ? t1.b_2.u(this.$isDark ? R.string.app_update_required_title
                            : R.string.app_update_default_title, $composer) : message;
                    $composer.p(false);
                    long fontSize = TextSizes.title;
                    g3.s_2 fontWeight = g3.s_2.o;
                    x0.q5_2.b(text, null, ThemeColors.textPrimary($composer), fontSize, fontWeight, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 1597440, 0, 262058);
                } else {
                    $composer.V();
                }
                return ha.p_2.a;
            }
            default: {
                b1.l0_2 $composer = (b1.l0_2) obj;
                int intValue = (Integer) obj2;
                if ($composer.S(intValue & 1, (intValue & 3) != 2)) {
                    r1.n_2 modifierCompanion = r1.n_2.h;
                    r1.q_2 modifierFillMaxWidth2 = v.d2_2.g(modifierCompanion, 1.0F);
                    v.z_2 measurePolicy = v.y_2.a(v.k_2.c, r1.b_2.t, $composer, 0);
                    int compositeKeyHash = Long.hashCode($composer.T);
                    b1.u1_2 localMap = $composer.l();
                    r1.q_2 materializedModifier = r1.a_2.c($composer, modifierFillMaxWidth2);
                    r2.f_2 constructor = r2.g_2.b;
                    // emit the column node and apply its policy, locals, key and modifier
                    $composer.e0();
                    if ($composer.S) {
                        $composer.k(constructor);
                    } else {
                        $composer.o0();
                    }
                    b1.t_2.J($composer, measurePolicy, r2.g_2.f);
                    b1.t_2.J($composer, localMap, r2.g_2.e);
                    b1.t_2.J($composer, compositeKeyHash, r2.g_2.g);
                    b1.t_2.F($composer, r2.g_2.h);
                    b1.t_2.J($composer, materializedModifier, r2.g_2.d);
                    r1.q_2 weightedModifier = v.d2_2.k(od.p_2.k(modifierCompanion, 2, $composer, modifierCompanion, 1.0F), 0.0F, 260, 1);
                    long backgroundColor = ThemeColors.surfaceVariant($composer);
                    // The surface-variant color is combined with 0.48 when isDark and with 0.92
                    // otherwise. The block then gets the shape from d0.e_2.b(18) and padding
                    // arguments 14 and 12. The text is drawn at body size, with the title size
                    // passed as lineHeight.
                    r1.q_2 modifierPadding = v.e_2.D(p.o_2.w(p.o_2.g(weightedModifier, y1.v_2.c(this.$isDark ? 0.48F : 0.92F, backgroundColor), d0.e_2.b(18)),
                            p.o_2.v($composer), true), 14, 12);
                    long fontSize = TextSizes.body;
                    long textColor = ThemeColors.textPrimary($composer);
                    long lineHeight = TextSizes.title;
                    x0.q5_2.b(this.$message, modifierPadding, textColor, fontSize, null, null, 0L, null, lineHeight, 0, false, 0, 0, null, $composer, 24576, 48, 260072);
                    // Closes the column opened by e0 above; the message text is its only child.
                    $composer.p(true);
                } else {
                    $composer.V();
                }
                return ha.p_2.a;
            }
        }
    }

    /**
     * Takes the label from i, so callers pick 0, 2 or the default layout.
     */
    public StatusTextContent(String message, boolean isDark, int i) {
        this.label$ui_release = i;
        this.$message = message;
        this.$isDark = isDark;
    }

    /**
     * label is set to 1 whatever i is; this constructor is the only one that takes the boolean
     * first.
     */
    public StatusTextContent(boolean isDark, String message, int i) {
        this.label$ui_release = 1;
        this.$isDark = isDark;
        this.$message = message;
    }
}
