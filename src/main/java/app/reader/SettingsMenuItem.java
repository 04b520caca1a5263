/*
 * Draws the settings entry of the selection menu in one of two variants. Variant 0 builds a row
 * holding a single settings label whose click handler wraps $onSettings. Variant 1 hands the color
 * and callback straight to ReaderMenuKt.SettingsItem with flags derived from 1.
 */
package app.reader;

import app.ui.ActionWrapper;
import com.alrevio.lumibooks.R;

public final class SettingsMenuItem implements va.e_2 {
    public final int variant;
    public final long $titleColor;
    public final va.a_2 $onSettings;

    /**
     * Selects variant 0, the row built in place.
     */
    public SettingsMenuItem(long titleColor, va.a_2 onSettings) {
        this.variant = 0;
        this.$titleColor = titleColor;
        this.$onSettings = onSettings;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0: {
                b1.l0_2 composer = (b1.l0_2) composerArg;
                int changed = (Integer) changedArg;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    r1.q_2 rowModifier = v.e_2.D(p.o_2.w(r1.n_2.h, p.o_2.v(composer), false), 10, 8);
                    r1.h_2 verticalAlignment = r1.b_2.r;
                    v.w1_2 rowPolicy = v.v1_2.a(v.k_2.a, verticalAlignment, composer, 48);
                    int hashCode = Long.hashCode(composer.T);
                    b1.u1_2 localScope = composer.l();
                    r1.q_2 materialized = r1.a_2.c(composer, rowModifier);
                    r2.f_2 constructor = r2.g_2.b;
                    composer.e0();
                    if (composer.S) {
                        composer.k(constructor);
                    } else {
                        composer.o0();
                    }
                    b1.t_2.J(composer, rowPolicy, r2.g_2.f);
                    b1.t_2.J(composer, localScope, r2.g_2.e);
                    b1.t_2.J(composer, hashCode, r2.g_2.g);
                    b1.t_2.F(composer, r2.g_2.h);
                    b1.t_2.J(composer, materialized, r2.g_2.d);
                    String label = t1.b_2.u(R.string.selection_menu_settings, composer);
                    va.a_2 onSettings = this.$onSettings;
                    // A new ActionWrapper is built and stored only when onSettings changed or when
                    // the stored value is still the b1.n_2.a marker. Otherwise the earlier wrapper
                    // is reused as the click handler.
                    boolean changedAction = composer.f(onSettings);
                    Object remembered = composer.P();
                    if (changedAction || remembered == b1.n_2.a) {
                        remembered = new ActionWrapper(16, onSettings);
                        composer.l0(remembered);
                    }
                    va.a_2 onClick = (va.a_2) remembered;
                    ReaderMenuKt.NoteLabel(label, this.$titleColor, onClick, composer, 0);
                    composer.p(true);
                } else {
                    composer.V();
                }
                return ha.p_2.a;
            }
            default: {
                b1.l0_2 composer = (b1.l0_2) composerArg;
                ((Number) changedArg).intValue();
                // The flags are always taken from the constant 1, whatever the incoming changed
                // value is.
                int updateChangedFlags = b1.t_2.L(1);
                ReaderMenuKt.SettingsItem(this.$titleColor, this.$onSettings, composer, updateChangedFlags);
                return ha.p_2.a;
            }
        }
    }

    /**
     * Selects variant 1, which passes everything on to SettingsItem.
     */
    public SettingsMenuItem(long titleColor, va.a_2 onSettings, int variantTag) {
        this.variant = 1;
        this.$titleColor = titleColor;
        this.$onSettings = onSettings;
    }
}
