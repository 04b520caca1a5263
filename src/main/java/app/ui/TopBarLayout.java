/*
 * Builds a full-size outer column holding a top row and a scrollable content column. The row holds
 * a back icon button that calls onBack, then a weighted box with a title drawn through a layer
 * that uses titleAlpha, then an element sized with 48. The content column carries the weight-1
 * element and scrollState. It starts with a second copy of the title, whose modifier gets a
 * FloatStateSetter over titleState, then runs the caller's content, then adds an element sized
 * with 120. titleAlpha affects only the row's title, and titleState is touched only by the header
 * copy.
 */
package app.ui;

import app.theme.Dimens;
import app.theme.TextSizes;
import app.theme.ThemeColors;
import app.components.AppIconButtons;
import app.theme.GlassThemeDefaults;

import com.alrevio.lumibooks.R;

/**
 * Top bar with a back button and a title, followed by a scrollable content column.
 */
public final class TopBarLayout implements va.e_2 {
    public final p.a2_2 scrollState;
    public final va.a_2 onBack;
    public final float titleAlpha;
    public final String title;
    public final l1.g_2 content;
    public final b1.m1_2 titleState;

    public TopBarLayout(p.a2_2 scrollState, va.a_2 onBack, float titleAlpha, String title, l1.g_2 content, b1.m1_2 titleState) {
        this.scrollState = scrollState;
        this.onBack = onBack;
        this.titleAlpha = titleAlpha;
        this.title = title;
        this.content = content;
        this.titleState = titleState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        b1.l0_2 composer = (b1.l0_2) obj;
        int changed = (Integer) obj2;
        // Worked values: changed 2 gives shouldCompose false and forceFlag 0, and changed 3 gives
        // true and 1. When composer.S is false, only composer.V() runs.
        boolean shouldCompose = (changed & 3) != 2;
        int forceFlag = changed & 1;
        r2.g2_2 applier = composer.a_3;
        if (composer.S(forceFlag, shouldCompose)) {
            r1.n_2 modifier = r1.n_2.h;
            r1.q_2 columnModifier = v.e_2.H(v.d2_2.e(modifier, 1.0F));
            r1.g_2 horizontalAlignment = r1.b_2.u;
            v.f_2 verticalArrangement = v.k_2.c;
            v.z_2 columnPolicy = v.y_2.a(verticalArrangement, horizontalAlignment, composer, 48);
            int compositeKey = Long.hashCode(composer.T);
            b1.u1_2 localMap = composer.l();
            r1.q_2 materializedColumn = r1.a_2.c(composer, columnModifier);
            r2.h_2.g.getClass();
            r2.f_2 nodeFactory = r2.g_2.b;
            // The four nodes (outer column, row, title box and content column) follow the same
            // steps: e0, then a node from nodeFactory when composer.S is true or o0 otherwise,
            // then policy, local map, key and modifier. Each e0 is matched by one of the four
            // composer.p(true) calls below, in reverse order of opening.
            composer.e0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.o0();
            }
            r2.e_2 setMeasurePolicy = r2.g_2.f;
            b1.t_2.J(composer, columnPolicy, setMeasurePolicy);
            r2.e_2 setLocalMap = r2.g_2.e;
            b1.t_2.J(composer, localMap, setLocalMap);
            Integer keyValue = compositeKey;
            r2.e_2 setCompositeKey = r2.g_2.g;
            b1.t_2.J(composer, keyValue, setCompositeKey);
            r2.d_2 setKeyHash = r2.g_2.h;
            b1.t_2.F(composer, setKeyHash);
            r2.e_2 setModifier = r2.g_2.d;
            b1.t_2.J(composer, materializedColumn, setModifier);
            r1.q_2 rowBase = v.d2_2.g(modifier, 1.0F);
            float spacing = Dimens.spacing;
            r1.q_2 rowModifier = v.e_2.D(rowBase, spacing, spacing);
            r1.h_2 verticalAlignment = r1.b_2.r;
            v.w1_2 rowPolicy = v.v1_2.a(v.k_2.a, verticalAlignment, composer, 48);
            int rowKey = Long.hashCode(composer.T);
            b1.u1_2 rowLocalMap = composer.l();
            r1.q_2 materializedRow = r1.a_2.c(composer, rowModifier);
            composer.e0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.o0();
            }
            b1.t_2.J(composer, rowPolicy, setMeasurePolicy);
            b1.t_2.J(composer, rowLocalMap, setLocalMap);
            // The row, title box and content column set their key and key hash through h3.n_2.u
            // with the same setter objects, instead of the two separate calls the outer column
            // uses.
            h3.n_2.u(rowKey, composer, setCompositeKey, composer, setKeyHash);
            b1.t_2.J(composer, materializedRow, setModifier);
            // The second argument comes from the R.string.back resource, and onBack is passed as
            // the click action.
            AppIconButtons.IconAction(androidx.room.n0_2.w(), t1.b_2.u(R.string.back, composer), this.onBack, null, 0.0F, 0.0F, 0L, 0L, 0L, null, true,
                    false, false, composer, 0, 6, 15352);
            // weight is the constant 1.0, so the check passes. The same check is repeated before
            // the content column, which uses the same weight.
            double weight = 1.0F;
            if (!(weight > 0.0)) {
                w.a_2.a("invalid weight; must be greater than zero");
            }
            // v.g1_2(1.0F, true) gives the title box weight 1 with the true flag, the same pair
            // the content column uses below.
            r1.q_2 boxModifier = v.e_2.E(new v.g1_2(1.0F, true), spacing, 0.0F, 2);
            p2.p0_2 boxPolicy = v.q_2.d(r1.b_2.l, false);
            int boxKey = Long.hashCode(composer.T);
            b1.u1_2 boxLocalMap = composer.l();
            r1.q_2 materializedBox = r1.a_2.c(composer, boxModifier);
            composer.e0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.o0();
            }
            b1.t_2.J(composer, boxPolicy, setMeasurePolicy);
            b1.t_2.J(composer, boxLocalMap, setLocalMap);
            h3.n_2.u(boxKey, composer, setCompositeKey, composer, setKeyHash);
            b1.t_2.J(composer, materializedBox, setModifier);
            long titleFontSize = TextSizes.title;
            g3.s_2 fontWeight = g3.s_2.o;
            g3.i_2 fontFamily = GlassThemeDefaults.fontFamily(GlassThemeDefaults.typography(composer), composer);
            long textColor = ThemeColors.textPrimary(composer);
            float alpha = this.titleAlpha;
            // A new GraphicsLayerUpdater is built only when composer.c(alpha) returns true or
            // composer.P() yields b1.n_2.a. Otherwise the stored one is reused, so a new alpha
            // value produces an updater that holds it.
            boolean alphaChanged = composer.c(alpha);
            Object layerBlock = composer.P();
            b1.g_2 empty = b1.n_2.a;
            if (alphaChanged || layerBlock == empty) {
                layerBlock = new GraphicsLayerUpdater(alpha, 0);
                composer.l0(layerBlock);
            }
            r1.q_2 titleModifier = y1.c0_2.s(modifier, (va.c_2) layerBlock);
            String title = this.title;
            x0.q5_2.b(title, titleModifier, textColor, titleFontSize, fontWeight, fontFamily, 0L, null, 0L, 2, false, 1, 0, null, composer, 1572864, 24960, 241448);
            composer.p(true);
            // After the title box closes, the element sized with 48 is emitted in the row, and
            // then the row closes.
            v.e_2.g(composer, v.d2_2.q(modifier, 48));
            composer.p(true);
            r1.q_2 contentBase = v.d2_2.g(v.d2_2.w(modifier, 0.0F, 840, 1), 1.0F);
            if (!(weight > 0.0)) {
                w.a_2.a("invalid weight; must be greater than zero");
            }
            // Each modifier call wraps the result of the one before it. The chain therefore runs
            // v.d2_2.w with 0 and 840, full size, the weight-1 element and v.e_2.t, and p.o_2.w
            // then attaches scrollState with true.
            r1.q_2 scrollModifier = p.o_2.w(v.e_2.t(contentBase.d(new v.g1_2(1.0F, true))), this.scrollState, true);
            v.z_2 contentPolicy = v.y_2.a(verticalArrangement, r1.b_2.t, composer, 0);
            int contentKey = Long.hashCode(composer.T);
            b1.u1_2 contentLocalMap = composer.l();
            r1.q_2 materializedContent = r1.a_2.c(composer, scrollModifier);
            composer.e0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.o0();
            }
            b1.t_2.J(composer, contentPolicy, setMeasurePolicy);
            b1.t_2.J(composer, contentLocalMap, setLocalMap);
            h3.n_2.u(contentKey, composer, setCompositeKey, composer, setKeyHash);
            b1.t_2.J(composer, materializedContent, setModifier);
            r1.q_2 headerModifier = v.e_2.D(modifier, Dimens.padding, spacing);
            // The FloatStateSetter is built only on the pass where composer.P() yields b1.n_2.a,
            // and is reused afterwards. titleState is not compared, so a different titleState
            // passed later keeps the first setter.
            Object positionBlock = composer.P();
            if (positionBlock == empty) {
                positionBlock = new FloatStateSetter(this.titleState, 0);
                composer.l0(positionBlock);
            }
            r1.q_2 positionedModifier = p2.z_2.n(headerModifier, (va.c_2) positionBlock);
            long largeFontSize = TextSizes.title;
            g3.i_2 headerFontFamily = GlassThemeDefaults.fontFamily(GlassThemeDefaults.typography(composer), composer);
            // The header reuses the same title string, font size and weight g3.s_2.o as the row
            // title, but its modifier has no alpha layer.
            x0.q5_2.b(title, positionedModifier, ThemeColors.textPrimary(composer), largeFontSize, fontWeight, headerFontFamily, 0L, null, 0L, 0, false, 0, 0, null, composer, 1572864, 0, 261928);
            Integer zero = 0;
            // The caller's content runs with the composer and 0, after the header and before the
            // 120 element, while the content column is still open.
            this.content.invoke(composer, zero);
            v.e_2.g(composer, v.d2_2.i(modifier, 120));
            // These two closes end the content column and then the outer column, the reverse of
            // the order in which their e0 calls opened them.
            composer.p(true);
            composer.p(true);
        } else {
            composer.V();
        }
        return ha.p_2.a;
    }
}
