/*
 * Composable body whose variant is set by the constructor used. Variant 0 lays out a full-width
 * column with a policy-update prompt, an optional terms card and an optional privacy card, each
 * card with its own click action. Variant 1 forwards a PdfRenderer, a page index, two flags and a
 * callback to PdfReaderUiKt.PdfRenderedPage. The fields are shared between the two variants, so
 * target, index and code mean different things depending on which constructor built the object.
 */
package app.ui.glass;

import app.theme.ThemeColors;
import android.graphics.pdf.PdfRenderer;

import app.reader.PdfReaderUiKt;

import com.alrevio.lumibooks.R;

import ui.transition.q5_2;

public final class PolicyUpdateContent implements va.e_2 {
    public final int variant;
    /**
     * target holds the PdfRenderer in variant 1 and the privacy-card action in variant 0; each
     * case casts it to its own type.
     */
    public final Object target;
    public final int index;
    public final boolean showTerms;
    public final boolean showPrivacy;
    public final va.a_2 onClick;
    public final int code;

    /**
     * Sets variant to 1, so these objects always take the default case.
     */
    public PolicyUpdateContent(PdfRenderer pdfRenderer, int i, boolean z, boolean z2, va.a_2 function0, int i2) {
        this.variant = 1;
        this.target = pdfRenderer;
        this.index = i;
        this.showTerms = z;
        this.showPrivacy = z2;
        this.onClick = function0;
        this.code = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                {
                    // The cast assumes variant 0 came from the six-argument constructor that
                    // stores a va.a_2 in target.
                    va.a_2 onPrivacyClick = (va.a_2) this.target;
                    b1.l0_2 composer = (b1.l0_2) obj;
                    int intValue = ((Number) obj2).intValue();
                    // composer.S gets the int's lowest bit and whether its low two bits differ
                    // from 2; if it returns false, only composer.V() runs.
                    if (composer.S(1 & intValue, 2 != (intValue & 3))) {
                        r1.n_2 companion = r1.n_2.h;
                        r1.q_2 fillMaxWidth = v.d2_2.g(companion, 1.0F);
                        v.z_2 columnMeasurePolicy = v.y_2.a(v.k_2.c, r1.b_2.t, composer, 0);
                        int compositeKeyHash = Long.hashCode(composer.T);
                        b1.u1_2 currentCompositionLocalMap = composer.l();
                        r1.q_2 materialize = r1.a_2.c(composer, fillMaxWidth);
                        r2.h_2.g.getClass();
                        r2.f_2 layoutNodeFactory = r2.g_2.b;
                        // emit the column node, then apply its measure policy, locals, key and modifier
                        composer.e0();
                        if (composer.S) {
                            composer.k(layoutNodeFactory);
                        } else {
                            composer.o0();
                        }
                        b1.t_2.J(composer, columnMeasurePolicy, r2.g_2.f);
                        b1.t_2.J(composer, currentCompositionLocalMap, r2.g_2.e);
                        b1.t_2.J(composer, compositeKeyHash, r2.g_2.g);
                        b1.t_2.F(composer, r2.g_2.h);
                        b1.t_2.J(composer, materialize, r2.g_2.d);
                        String prompt = t1.b_2.u(R.string.policy_update_prompt, composer);
                        long fontSize = androidx.room.n0_2.z(14);
                        long lineHeight = androidx.room.n0_2.z(21);
                        // The prompt uses a size from androidx.room.n0_2.z(14) and a line height
                        // from z(21), so line height is 1.5 times the text size.
                        q5_2.b(prompt, null, ThemeColors.textPrimary(composer), fontSize, null, null, 0L, null, lineHeight, 0, false, 0, 0, null, composer, 24576, 48, 260074);
                        // A fixed 16-unit gap always separates the prompt from the first card.
                        v.e_2.g(composer, v.d2_2.i(companion, 16));
                        boolean z = this.showTerms;
                        if (z) {
                            composer.a0(-1219137247);
                            String title = t1.b_2.u(R.string.terms_of_service, composer);
                            String subtitle = t1.b_2.u(R.string.policy_update_terms_subtitle, composer);
                            l1.g_2 buttonLambda = AppDialogsKt.ButtonLambda;
                            // The terms card gets index as its int and onClick as its action,
                            // together with AppDialogsKt.ButtonLambda.
                            AppDialogsKt.InfoCard(title, this.index, subtitle, buttonLambda, this.onClick, composer, 3072);
                            composer.p(false);
                        } else {
                            composer.a0(-1218504909);
                            composer.p(false);
                        }
                        boolean z2 = this.showPrivacy;
                        // The 10-unit gap appears only when both cards show; for example,
                        // showTerms true with showPrivacy false gives prompt, gap, terms card and
                        // nothing more.
                        if (z && z2) {
                            composer.a0(-1218444862);
                            v.e_2.g(composer, v.d2_2.i(companion, 10));
                            composer.p(false);
                        } else {
                            composer.a0(-1218367021);
                            composer.p(false);
                        }
                        if (z2) {
                            composer.a0(-1218306850);
                            String title = t1.b_2.u(R.string.privacy_policy, composer);
                            String subtitle = t1.b_2.u(R.string.policy_update_privacy_subtitle, composer);
                            l1.g_2 footerLambda = AppDialogsKt.FooterLambda;
                            // The privacy card gets code as its int and target as its action; in
                            // variant 0, code is not used as a flags value.
                            AppDialogsKt.InfoCard(title, this.code, subtitle, footerLambda, onPrivacyClick, composer, 3072);
                            composer.p(false);
                        } else {
                            composer.a0(-1217671629);
                            composer.p(false);
                        }
                        // p(true) pairs with the column's e0 call, so everything above stays
                        // inside the column.
                        composer.p(true);
                    } else {
                        composer.V();
                    }
                    return ha.p_2.a;
                }
            default:
                {
                    PdfRenderer pdfRenderer = (PdfRenderer) this.target;
                    b1.l0_2 composer2 = (b1.l0_2) obj;
                    ((Number) obj2).intValue();
                    // In this variant, index is the page number passed to PdfRenderedPage, and
                    // code is the flags value that is OR'd with 1 before b1.t_2.L.
                    PdfReaderUiKt.PdfRenderedPage(pdfRenderer, this.index, this.showTerms, this.showPrivacy, this.onClick, composer2, b1.t_2.L(this.code | 1));
                    return ha.p_2.a;
                }
        }
    }

    /**
     * Sets variant to 0 and stores the privacy action in target, which makes the column case the
     * one that runs.
     */
    public PolicyUpdateContent(boolean z, int i, va.a_2 function0, boolean z2, int i2, va.a_2 function02) {
        this.variant = 0;
        this.showTerms = z;
        this.index = i;
        this.onClick = function0;
        this.showPrivacy = z2;
        this.code = i2;
        this.target = function02;
    }
}
