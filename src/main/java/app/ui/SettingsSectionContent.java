/*
 * Emits one of five small UI pieces chosen by branch, each driven by the single captured flag.
 * Branches 0, 1 and the default read the flag bits from arg1 and call composer.V when composer.S
 * declines. Branches 2 and 3 ignore arg1 and pass b1.t_2.L(1) to Checkbox or showSwitch instead.
 * Every path returns ha.p_2.a.
 */
package app.ui;

import app.theme.ThemeColors;
import com.alrevio.lumibooks.R;

import app.library.ui.LibraryScreenKt;
import app.outline.BuilderHelper;
import app.ui.glass.AppDialogsKt;

/**
 * Composable content lambdas; {@code branch} selects which one runs and {@code flag} is the captured state.
 */
public final class SettingsSectionContent implements va.e_2 {
    /**
     * Selects the case in invoke; 0 to 3 have their own cases and any other value runs the
     * default.
     */
    public final int branch;
    /**
     * The only state that every branch reads.
     */
    public final boolean flag;

    public SettingsSectionContent(int tag, int branch, boolean flag) {
        this.branch = branch;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        switch (this.branch) {
            case 0: {
                b1.l0_2 composer = (b1.l0_2) arg0;
                int intValue = (Integer) arg1;
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    // The flag picks both the group key and the string: true shows
                    // external_tts_token_saved, false the placeholder.
                    int groupKey = this.flag ? -769363269 : -769260907;
                    int textRes = this.flag ? R.string.external_tts_token_saved : R.string.external_tts_token_placeholder;
                    x0.q5_2.b(BuilderHelper.groupedString(composer, groupKey, textRes, composer, false), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0,
                            0, null, composer, 0, 0, 262142);
                } else {
                    composer.V();
                }
                return ha.p_2.a;
            }
            case 1: {
                b1.l0_2 composer = (b1.l0_2) arg0;
                int intValue = (Integer) arg1;
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    r1.n_2 companion = r1.n_2.h;
                    // True draws x0.s3_2.a at size 22 in y1.v_2.e; false draws the
                    // export-bookmarks icon at size 27 with that string as its description. Each
                    // path opens and closes its own group.
                    if (this.flag) {
                        composer.a0(-1334999175);
                        x0.s3_2.a(v.d2_2.q(companion, 22), y1.v_2.e, (float) 2.4, 0L, 0, 0.0F, composer, 438, 56);
                        composer.p(false);
                    } else {
                        composer.a0(-1334792250);
                        e2.f_2 iconE = t0.c_2.e();
                        String str = t1.b_2.u(R.string.export_bookmarks, composer);
                        long tint = y1.v_2.e;
                        x0.e1_2.b(iconE, str, v.d2_2.q(companion, 27), tint, composer, 3456, 0);
                        composer.p(false);
                    }
                } else {
                    composer.V();
                }
                return ha.p_2.a;
            }
            case 2: {
                b1.l0_2 composer = (b1.l0_2) arg0;
                // arg1 is not read here; the flags come from b1.t_2.L(1).
                int changedFlags = b1.t_2.L(1);
                LibraryScreenKt.Checkbox(this.flag, composer, changedFlags);
                break;
            }
            case 3: {
                b1.l0_2 composer = (b1.l0_2) arg0;
                int changedFlags = b1.t_2.L(1);
                AppDialogsKt.showSwitch(this.flag, composer, changedFlags);
                break;
            }
            default: {
                b1.l0_2 composer = (b1.l0_2) arg0;
                int intValue = (Integer) arg1;
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    // Only a false flag draws the icon at size 19; true opens and closes an empty
                    // group so the group calls stay paired.
                    if (!this.flag) {
                        composer.a0(204956089);
                        e2.f_2 iconC = t0.d_2.c();
                        long tint = ThemeColors.textPrimary(composer);
                        x0.e1_2.b(iconC, null, v.d2_2.q(r1.n_2.h, 19), tint, composer, 432, 0);
                        composer.p(false);
                    } else {
                        composer.a0(205184280);
                        composer.p(false);
                    }
                } else {
                    composer.V();
                }
                return ha.p_2.a;
            }
        }
        // Branches 2 and 3 break out of the switch and return here.
        return ha.p_2.a;
    }

    public SettingsSectionContent(int branch, boolean flag) {
        this.branch = branch;
        this.flag = flag;
    }
}
