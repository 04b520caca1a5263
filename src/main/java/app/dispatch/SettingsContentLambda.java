/*
 * Supplies small pieces of settings and dialog content as one va.e_2 callback whose branch is
 * picked by $id. Each instance is built with a number, and invoke runs the matching case on its
 * two arguments. Case 0 turns a state object from the second argument into a three-element array
 * and returns what d6.f0_2.b0 makes of it. Every other case treats the first argument as a b1.l0_2
 * composer and the second as an Integer of change bits, emits content through that composer and
 * returns ha.p_2.a. Most of those cases show one string resource through q5_2.b. A few emit a
 * styled v.q_2.a element, an e1_2.b call, or a two-text layout node.
 */
package app.dispatch;

import app.theme.Dimens;
import app.theme.TextSizes;
import app.theme.ThemeColors;
import app.ui.StorageScreenKt;

import b1.u1_2;

import com.alrevio.lumibooks.R;


import v.d2_2;

import ui.transition.e1_2;
import ui.transition.q5_2;

// Several small content lambdas in one class; $id selects the body.
public final class SettingsContentLambda implements va.e_2 {
    /**
     * Set once in the constructor. Values 0 to 28 pick a named case, and any other value, negative
     * ones included, falls to the default branch.
     */
    public final int $id;

    /**
     * The number is the only input kept, so renumbering cases changes what existing call sites
     * get.
     */
    public SettingsContentLambda(int i) {
        this.$id = i;
    }

    @Override // va.e_2
    public final Object invoke(Object obj, Object obj2) {
        // Every case except 0 returns this same ha.p_2.a value, so only case 0 yields a distinct
        // result object.
        ha.p_2 unit = ha.p_2.a;
        switch (this.$id) {
            case 0: {
                // Only obj2 is read here, and it must be an e_2 or the cast throws. Slot 0 takes
                // state.d.b.h(), slot 1 takes state.d.c.h() passed through nd.b_2.r with -0.5f and
                // 0.5f, and slot 2 takes state.l().
                Object[] values = new Object[3];
                e_2 state = (e_2) obj2;
                values[0] = state.d.b.h();
                values[1] = nd.b_2.r(state.d.c.h(), -0.5f, 0.5f);
                values[2] = state.l();
                // The array goes to d6.f0_2.b0, and that call's return value, not ha.p_2.a, is the
                // result of this case.
                return d6.f0_2.b0(values);
            }
            case 1: {
                b1.l0_2 composer = (b1.l0_2) obj;
                int changed = (Integer) obj2;
                // This gate is shared by all composer cases. The first argument is bit 0 of
                // changed, and the second is false only when the low two bits equal 2. For
                // example, changed = 6 gives (0, false) and changed = 7 gives (1, true). On false,
                // only composer.V runs and nothing is shown.
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    // All content for this case comes from StorageScreenKt.showChangelog, called
                    // with 0 and the composer.
                    StorageScreenKt.showChangelog(0, composer);
                } else {
                    composer.V();
                }
                return unit;
            }
            case 2: {
                b1.l0_2 composer = (b1.l0_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    // This is the plain label form. The resource is resolved with t1.b_2.u inside
                    // the composer, every optional argument of q5_2.b stays null, zero or false,
                    // and the trailing integers are 0, 0 and 262142.
                    q5_2.b(t1.b_2.u(R.string.external_tts_base_url_label, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.V();
                }
                return unit;
            }
            case 3: {
                b1.l0_2 composer = (b1.l0_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    // Cases 3, 10 and 17 emit this identical v.q_2.a call. It builds a modifier
                    // chain from r1.n_2.h with the numbers 12, 36 and 4, colored by y1.v_2.c from
                    // 0.25 and ThemeColors.textSecondary and shaped by d0.e_2.b(2). Each case
                    // carries its own copy, so editing one leaves the others unchanged.
                    v.q_2.a(p.o_2.g(d2_2.r(v.e_2.G(r1.n_2.h, 0.0f, 12, 0.0f, 0.0f, 13), 36, 4), y1.v_2.c(0.25f, ThemeColors.textSecondary(composer)), d0.e_2.b(2)), composer, 0);
                } else {
                    composer.V();
                }
                return unit;
            }
            case 4: {
                b1.l0_2 composer = (b1.l0_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    // Cases 2, 4, 5, 6, 7, 8 and 9 all use the plain label form for the
                    // external_tts resources and differ only in the resource id.
                    q5_2.b(t1.b_2.u(R.string.external_tts_model_label, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.V();
                }
                return unit;
            }
            case 5: {
                b1.l0_2 composer = (b1.l0_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    q5_2.b(t1.b_2.u(R.string.external_tts_style_label, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.V();
                }
                return unit;
            }
            case 6: {
                b1.l0_2 composer = (b1.l0_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    q5_2.b(t1.b_2.u(R.string.external_tts_style_placeholder, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.V();
                }
                return unit;
            }
            case 7: {
                b1.l0_2 composer = (b1.l0_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    q5_2.b(t1.b_2.u(R.string.external_tts_style_description, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.V();
                }
                return unit;
            }
            case 8: {
                b1.l0_2 composer = (b1.l0_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    q5_2.b(t1.b_2.u(R.string.external_tts_token_label, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.V();
                }
                return unit;
            }
            case 9: {
                b1.l0_2 composer = (b1.l0_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    q5_2.b(t1.b_2.u(R.string.external_tts_voice_custom_label, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.V();
                }
                return unit;
            }
            case 10: {
                b1.l0_2 composer = (b1.l0_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    // Separate copy of the case 3 call, kept in step only by hand.
                    v.q_2.a(p.o_2.g(d2_2.r(v.e_2.G(r1.n_2.h, 0.0f, 12, 0.0f, 0.0f, 13), 36, 4), y1.v_2.c(0.25f, ThemeColors.textSecondary(composer)), d0.e_2.b(2)), composer, 0);
                } else {
                    composer.V();
                }
                return unit;
            }
            case 11: {
                b1.l0_2 composer = (b1.l0_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    // Cases 11, 13, 14, 15 and 16 are further plain labels for the
                    // diagnostic_consent_title, diagnostic_description_label,
                    // diagnostic_description_hint, diagnostic_title and mineru_token_label
                    // resources.
                    q5_2.b(t1.b_2.u(R.string.diagnostic_consent_title, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.V();
                }
                return unit;
            }
            case 12: {
                b1.l0_2 composer = (b1.l0_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    // The node's modifier starts from r1.n_2.h through d2_2.k with 420, then goes
                    // through p.o_2.w with p.o_2.v(composer) and true.
                    r1.q_2 modifier = p.o_2.w(d2_2.k(r1.n_2.h, 0.0f, 420, 1), p.o_2.v(composer), true);
                    v.d_2 arrangement = v.k_2.a;
                    // The policy is built from Dimens.spacingSmall through v.k_2.g and r1.b_2.t.
                    // It is created before the node so it can be written onto it below.
                    v.z_2 measurePolicy = v.y_2.a(v.k_2.g(Dimens.spacingSmall), r1.b_2.t, composer, 6);
                    // The hash from composer.T, localMap and materializedModifier are all read
                    // from the composer before e0. They are then written onto the node by the
                    // b1.t_2.J calls that follow.
                    int compositeKeyHash = Long.hashCode(composer.T);
                    u1_2 localMap = composer.l();
                    r1.q_2 materializedModifier = r1.a_2.c(composer, modifier);
                    r2.f_2 factory = r2.g_2.b;
                    // This e0 and the p(true) at the end bracket the node setup and both text
                    // calls. Keeping the two q5_2.b calls before p(true) is what places them
                    // inside this bracket.
                    composer.e0();
                    // Here composer.S is read as a boolean field, distinct from the S(int,
                    // boolean) method used for the gate. It chooses between composer.k(factory)
                    // and composer.o0().
                    if (composer.S) {
                        composer.k(factory);
                    } else {
                        composer.o0();
                    }
                    b1.t_2.J(composer, measurePolicy, r2.g_2.f);
                    b1.t_2.J(composer, localMap, r2.g_2.e);
                    b1.t_2.J(composer, compositeKeyHash, r2.g_2.g);
                    b1.t_2.F(composer, r2.g_2.h);
                    b1.t_2.J(composer, materializedModifier, r2.g_2.d);
                    // The body is colored with ThemeColors.textPrimary and sized with
                    // TextSizes.label. The extra paragraph reuses the same textSize and the
                    // trailing integers 24576, 0 and 262122.
                    String body = t1.b_2.u(R.string.diagnostic_consent_body, composer);
                    long bodyColor = ThemeColors.textPrimary(composer);
                    long textSize = TextSizes.label;
                    q5_2.b(body, null, bodyColor, textSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122);
                    // The extra paragraph uses the secondary theme color from ThemeColors.textSecondary
                    // instead of the main body color.
                    q5_2.b(t1.b_2.u(R.string.diagnostic_consent_body_extra, composer), null, ThemeColors.textSecondary(composer), textSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122);
                    // Closes the bracket opened by e0. It runs only on the branch that opened it,
                    // so the else path calls neither.
                    composer.p(true);
                } else {
                    composer.V();
                }
                return unit;
            }
            case 13: {
                b1.l0_2 composer = (b1.l0_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    q5_2.b(t1.b_2.u(R.string.diagnostic_description_label, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.V();
                }
                return unit;
            }
            case 14: {
                b1.l0_2 composer = (b1.l0_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    q5_2.b(t1.b_2.u(R.string.diagnostic_description_hint, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.V();
                }
                return unit;
            }
            case 15: {
                b1.l0_2 composer = (b1.l0_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    q5_2.b(t1.b_2.u(R.string.diagnostic_title, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.V();
                }
                return unit;
            }
            case 16: {
                b1.l0_2 composer = (b1.l0_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    q5_2.b(t1.b_2.u(R.string.mineru_token_label, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.V();
                }
                return unit;
            }
            case 17: {
                b1.l0_2 composer = (b1.l0_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    v.q_2.a(p.o_2.g(d2_2.r(v.e_2.G(r1.n_2.h, 0.0f, 12, 0.0f, 0.0f, 13), 36, 4), y1.v_2.c(0.25f, ThemeColors.textSecondary(composer)), d0.e_2.b(2)), composer, 0);
                } else {
                    composer.V();
                }
                return unit;
            }
            case 18: {
                b1.l0_2 composer = (b1.l0_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    // This is the title form shared with case 21: textPrimary color,
                    // TextSizes.title and g3.s_2.o are filled in. The first trailing integer here
                    // is 1597440, while case 21 uses 1572864 with otherwise matching arguments.
                    q5_2.b(t1.b_2.u(R.string.delete_theme_suite_title, composer), null, ThemeColors.textPrimary(composer), TextSizes.title, g3.s_2.o, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262058);
                } else {
                    composer.V();
                }
                return unit;
            }
            case 19: {
                b1.l0_2 composer = (b1.l0_2) obj;
                int changed = (Integer) obj2;
                // This case has no content. A passing gate emits nothing, and only a false gate
                // leads to composer.V.
                if (!composer.S(changed & 1, (changed & 3) != 2)) {
                    composer.V();
                }
                return unit;
            }
            case 20: {
                b1.l0_2 composer = (b1.l0_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    // Only TextSizes.label is set among the optional arguments, with 262126 as the
                    // last trailing integer instead of 262142.
                    q5_2.b(t1.b_2.u(R.string.highlight_color_hex, composer), null, 0L, TextSizes.label, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262126);
                } else {
                    composer.V();
                }
                return unit;
            }
            case 21: {
                b1.l0_2 composer = (b1.l0_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    // Same shape as case 18 but with the tts_engine_select_dialog_title resource
                    // and a different first trailing integer.
                    q5_2.b(t1.b_2.u(R.string.tts_engine_select_dialog_title, composer), null, ThemeColors.textPrimary(composer), TextSizes.title, g3.s_2.o, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 1572864, 0, 262058);
                } else {
                    composer.V();
                }
                return unit;
            }
            case 22: {
                b1.l0_2 composer = (b1.l0_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    // Cases 22, 23, 26, 27 and 28 are plain labels for the switch_language,
                    // restart_prompt, clear_external_tts_cache_confirm, app_accent_color_invalid
                    // and app_accent_color_hex resources.
                    q5_2.b(t1.b_2.u(R.string.switch_language, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.V();
                }
                return unit;
            }
            case 23: {
                b1.l0_2 composer = (b1.l0_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    q5_2.b(t1.b_2.u(R.string.restart_prompt, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.V();
                }
                return unit;
            }
            case 24: {
                b1.l0_2 composer = (b1.l0_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    // The title here is a literal written in the code, so it skips the t1.b_2.u
                    // resource lookup. It uses textPrimary and g3.s_2.n, with 1572870 as the first
                    // trailing integer.
                    q5_2.b("TXT目录规则库", null, ThemeColors.textPrimary(composer), 0L, g3.s_2.n, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 1572870, 0, 262074);
                } else {
                    composer.V();
                }
                return unit;
            }
            case 25: {
                b1.l0_2 composer = (b1.l0_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    // Calls e1_2.b instead of q5_2.b. It passes the value from t3.a_2.e(), a
                    // literal string instead of a resource, and the textSecondary color, with
                    // trailing integers 48 and 4.
                    e1_2.b(t3.a_2.e(), "删除", null, ThemeColors.textSecondary(composer), composer, 48, 4);
                } else {
                    composer.V();
                }
                return unit;
            }
            case 26: {
                b1.l0_2 composer = (b1.l0_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    q5_2.b(t1.b_2.u(R.string.clear_external_tts_cache_confirm, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.V();
                }
                return unit;
            }
            case 27: {
                b1.l0_2 composer = (b1.l0_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    q5_2.b(t1.b_2.u(R.string.app_accent_color_invalid, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.V();
                }
                return unit;
            }
            case 28: {
                b1.l0_2 composer = (b1.l0_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    q5_2.b(t1.b_2.u(R.string.app_accent_color_hex, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.V();
                }
                return unit;
            }
            default: {
                b1.l0_2 composer = (b1.l0_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    // Reached for any $id not matched above. It shows the clear_external_tts_cache
                    // resource in the plain label form.
                    q5_2.b(t1.b_2.u(R.string.clear_external_tts_cache, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.V();
                }
                return unit;
            }
        }
    }
}
