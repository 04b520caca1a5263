/*
 * Draws the liquid-glass settings surface in two nested stages chosen by label$ui_release. The
 * label 0 stage places a full-size scrim and gives it, as content, a new label 1 instance built
 * from the same four values. The label 1 stage lays out a box whose outer modifier and inner
 * background are tinted by the two MenuItemList values, then places an icon whose content is a
 * SettingsActivityContent holding the activity. Both stages use the lists only when variant equals
 * "liquid_glass", and pass null or the plain companion modifier otherwise.
 */
package app.ui;

import app.theme.ThemeColors;
import app.menu.MenuItemHelper;
import app.menu.MenuItemList;
import app.ui.glass.LiquidGlassDialogKt;
import app.ui.glass.LiquidGlassKt;

import com.alrevio.lumibooks.ui.settings.SettingsActivity;

public final class LiquidGlassContent implements va.e_2 {
    /**
     * Picks the stage in invoke: the String-first constructor sets 1 and the list-first
     * constructor sets 0.
     */
    public final int label$ui_release;
    public final String variant;
    public final MenuItemList liquidBackdrop;
    public final MenuItemList liquidSurface;
    public final SettingsActivity activity;

    /**
     * Builds the inner label 1 stage; only the position of the String, before the lists, tells it
     * apart from the other constructor.
     */
    public LiquidGlassContent(String str, MenuItemList currentVariantValue, MenuItemList currentVariantValue2, SettingsActivity settingsActivity) {
        this.label$ui_release = 1;
        this.variant = str;
        this.liquidBackdrop = currentVariantValue;
        this.liquidSurface = currentVariantValue2;
        this.activity = settingsActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object result;
        r1.q_2 modifierCompanion = r1.n_2.h;
        switch (this.label$ui_release) {
            case 0: {
                String str = this.variant;
                MenuItemList currentVariantValue = this.liquidBackdrop;
                MenuItemList currentVariantValue2 = this.liquidSurface;
                SettingsActivity settingsActivity = this.activity;
                b1.l0_2 $composer = (b1.l0_2) obj;
                int intValue = (Integer) obj2;
                // When this check fails, V() runs and nothing is placed. For example, intValue 2
                // gives 2 & 1 = 0 and 2 & 3 = 2, so the second argument is false; intValue 3 makes
                // it true.
                if ($composer.S(intValue & 1, (intValue & 3) != 2)) {
                    // variant must be non-null because equals is called on it. Any other variant
                    // gets a null backdrop instead of the list.
                    LiquidGlassDialogKt.LiquidGlassScrim(v.d2_2.e(modifierCompanion, 1.0F),
                            str.equals("liquid_glass") ? currentVariantValue : null,
                            l1.m_2.d(-676917905, new LiquidGlassContent(str, currentVariantValue, currentVariantValue2, settingsActivity), $composer),
                            $composer, 390, 0);
                } else {
                    $composer.V();
                }
                result = ha.p_2.a;
                break;
            }
            default: {
                MenuItemList currentVariantValue3 = this.liquidBackdrop;
                String str2 = this.variant;
                MenuItemList currentVariantValue4 = this.liquidSurface;
                SettingsActivity settingsActivity2 = this.activity;
                b1.l0_2 $composer2 = (b1.l0_2) obj;
                int intValue = (Integer) obj2;
                if ($composer2.S(intValue & 1, (intValue & 3) != 2)) {
                    // The outer modifier is the 1.0 fill plus the backdrop tint for "liquid_glass"
                    // only; for other variants d appends the bare companion.
                    r1.q_2 modifierD = v.d2_2.e(modifierCompanion, 1.0F).d(str2.equals("liquid_glass") ? MenuItemHelper.tint(modifierCompanion, currentVariantValue3) : modifierCompanion);
                    p2.p0_2 measurePolicy = v.q_2.d(r1.b_2.h, false);
                    int compositeKeyHash = Long.hashCode($composer2.T);
                    b1.u1_2 localMap = $composer2.l();
                    r1.q_2 materializedModifier = r1.a_2.c($composer2, modifierD);
                    r2.f_2 constructor = r2.g_2.b;
                    // emit the box node and apply its policy, locals, key and modifier
                    $composer2.e0();
                    if ($composer2.S) {
                        $composer2.k(constructor);
                    } else {
                        $composer2.o0();
                    }
                    b1.t_2.J($composer2, measurePolicy, r2.g_2.f);
                    b1.t_2.J($composer2, localMap, r2.g_2.e);
                    b1.t_2.J($composer2, compositeKeyHash, r2.g_2.g);
                    b1.t_2.F($composer2, r2.g_2.h);
                    b1.t_2.J($composer2, materializedModifier, r2.g_2.d);
                    // The inner background uses the surface-variant color tinted with
                    // liquidSurface, not liquidBackdrop, so the two lists style different layers.
                    v.q_2.a(p.o_2.g(v.u_2.a.b().d(str2.equals("liquid_glass") ? MenuItemHelper.tint(modifierCompanion, currentVariantValue4) : modifierCompanion),
                            ThemeColors.surfaceVariant($composer2), y1.c0_2.b), $composer2, 0);
                    LiquidGlassKt.LiquidGlassIcon(str2.equals("liquid_glass") ? currentVariantValue4 : null,
                            l1.m_2.d(347434694, new SettingsActivityContent(5, settingsActivity2), $composer2), $composer2, 48);
                    // Pairs with the e0 call above; the background and the icon are emitted
                    // between the two.
                    $composer2.p(true);
                } else {
                    $composer2.V();
                }
                result = ha.p_2.a;
                break;
            }
        }
        return result;
    }

    /**
     * Builds the outer label 0 stage, whose invoke always wraps a label 1 instance.
     */
    public LiquidGlassContent(MenuItemList currentVariantValue, String str, MenuItemList currentVariantValue2, SettingsActivity settingsActivity) {
        this.label$ui_release = 0;
        this.liquidBackdrop = currentVariantValue;
        this.variant = str;
        this.liquidSurface = currentVariantValue2;
        this.activity = settingsActivity;
    }
}
