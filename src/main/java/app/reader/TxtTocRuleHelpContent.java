/*
 * Builds the Compose content for TxtTocRuleHelpActivity as two variants of one Function2. Variant
 * 0 reads the predictive-back setting and installs a BackHandler whose action finishes the
 * activity. It then passes ThemeColors.background and a variant 1 instance wrapped by l1.m_2.d to
 * x0.a5_2.a. Variant 1 draws ScreenHeader with the txt_toc_rule_help string, a finish action and
 * PageTurnStyle.headerActions. In both variants, when composer.S returns false, only composer.V()
 * runs.
 */
package app.reader;

import app.theme.ThemeColors;
import app.ui.StorageScreenKt;
import app.ui.glass.BackdropKt;
import com.alrevio.lumibooks.R;
import com.alrevio.lumibooks.ui.reader.TxtTocRuleHelpActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TxtTocRuleHelpContent implements Function2 {
    public final TxtTocRuleHelpActivity activity;
    public final int variant;

    public TxtTocRuleHelpContent(TxtTocRuleHelpActivity txtTocRuleHelpActivity, int i) {
        this.variant = i;
        this.activity = txtTocRuleHelpActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        b1.g_2 empty = b1.n_2.a;
        TxtTocRuleHelpActivity txtTocRuleHelpActivity = this.activity;
        int i = this.variant;
        switch (i) {
            case 0: {
                b1.l0_2 composer = (b1.l0_2) obj;
                int intValue = (Integer) obj2;
                int i2 = TxtTocRuleHelpActivity.defaultIndex;
                // S gets bit 0 of the flags and whether bits 0–1 differ from 2. For example, flags
                // 2 gives (0, false) and flags 3 gives (1, true).
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    // The repository setting goes to b1.t_2.m with Boolean.TRUE as its second
                    // argument. The resulting value decides whether the back handler is enabled.
                    boolean booleanValue = (Boolean) b1.t_2.m(txtTocRuleHelpActivity.getSettingsRepository().getPredictiveBackEnabled(), Boolean.TRUE, null, composer, 48, 2).getValue();
                    boolean changed = composer.h(txtTocRuleHelpActivity);
                    Object rt = composer.P();
                    // The object from composer.P() is reused unless composer.h reports a change
                    // for the activity or the object equals b1.n_2.a. In either of those cases, a
                    // new action is made and stored with l0.
                    if (changed || rt == empty) {
                        rt = new FinishActivityAction(txtTocRuleHelpActivity, 0);
                        composer.l0(rt);
                    }
                    BackdropKt.BackHandler(booleanValue, (va.a_2) rt, composer, 0);
                    // The inner content is a variant 1 instance, so the header is built through
                    // this call.
                    x0.a5_2.a(null, null, ThemeColors.background(composer), 0L, 0.0F, 0.0F, null, l1.m_2.d(1986184044, new TxtTocRuleHelpContent(txtTocRuleHelpActivity, 1), composer), composer, 12582912, 123);
                } else {
                    composer.V();
                }
                return unit;
            }
            default: {
                b1.l0_2 composer2 = (b1.l0_2) obj;
                int intValue2 = (Integer) obj2;
                int i3 = TxtTocRuleHelpActivity.defaultIndex;
                if (composer2.S(intValue2 & 1, (intValue2 & 3) != 2)) {
                    String title = t1.b_2.u(R.string.txt_toc_rule_help, composer2);
                    boolean changed2 = composer2.h(txtTocRuleHelpActivity);
                    Object rt2 = composer2.P();
                    if (changed2 || rt2 == empty) {
                        rt2 = new FinishActivityAction(txtTocRuleHelpActivity, 1);
                        composer2.l0(rt2);
                    }
                    // This uses the same reuse check as variant 0 but creates variant 1 of
                    // FinishActivityAction. Both variants of that action finish the activity.
                    StorageScreenKt.ScreenHeader(title, (va.a_2) rt2, PageTurnStyle.headerActions, composer2, 384);
                } else {
                    composer2.V();
                }
                return unit;
            }
        }
    }
}
