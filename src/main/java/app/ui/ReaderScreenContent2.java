/*
 * Draws a full-size box, adding the root layer state to its modifier when one is given. Inside it,
 * the method paints a full-size background in the theme color, then places a GlassSurface. The
 * surface's content is a TopBarLayout built from the scroll state, back action, title alpha,
 * title, content and title state. Either layer state may be null, in which case the plain modifier
 * stands in for it.
 */
package app.ui;

import app.theme.ThemeColors;
import app.ui.glass.AppDialogsKt;

/**
 * Full-size box with a background layer and a surface that hosts the top bar layout.
 */
public final class ReaderScreenContent2 implements va.e_2 {
    public final n8.c_2 rootLayerState;
    public final n8.c_2 surfaceLayerState;
    public final p.a2_2 scrollState;
    public final va.a_2 onBack;
    public final float titleAlpha;
    public final String title;
    public final l1.g_2 content;
    public final b1.m1_2 titleState;

    public ReaderScreenContent2(n8.c_2 rootLayerState, n8.c_2 surfaceLayerState, p.a2_2 scrollState, va.a_2 onBack, float titleAlpha, String title, l1.g_2 content, b1.m1_2 titleState) {
        this.rootLayerState = rootLayerState;
        this.surfaceLayerState = surfaceLayerState;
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
        if (composer.S(changed & 1, (changed & 3) != 2)) {
            r1.q_2 modifier = r1.n_2.h;
            r1.q_2 fillModifier = v.d2_2.e(modifier, 1.0F);
            n8.c_2 rootState = this.rootLayerState;
            r1.q_2 layerModifier;
            // Falls back to the bare modifier when rootLayerState is null or n8.e_2.a returns
            // null, so the root layer never adds a null to the modifier.
            if (rootState == null || (layerModifier = n8.e_2.a(modifier, rootState)) == null) {
                layerModifier = modifier;
            }
            r1.q_2 boxModifier = fillModifier.d(layerModifier);
            p2.p0_2 boxPolicy = v.q_2.d(r1.b_2.h, false);
            int compositeKey = Long.hashCode(composer.T);
            b1.u1_2 localMap = composer.l();
            r1.q_2 materializedBox = r1.a_2.c(composer, boxModifier);
            r2.h_2.g.getClass();
            r2.f_2 nodeFactory = r2.g_2.b;
            // This e0 call and the composer.p(true) at the end bracket the box. A node is created
            // from nodeFactory when composer.S is true; otherwise composer.o0() runs, before the
            // policy, local map, key and modifier are set.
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
            b1.t_2.J(composer, materializedBox, r2.g_2.d);
            // Up to this point modifier is still the bare base, because the root layer went into
            // layerModifier. It is replaced only when surfaceLayerState and the n8.e_2.a result
            // are both non-null.
            r1.q_2 backgroundModifier = v.d2_2.e(modifier, 1.0F);
            n8.c_2 surfaceState = this.surfaceLayerState;
            if (surfaceState != null) {
                r1.q_2 surfaceModifier = n8.e_2.a(modifier, surfaceState);
                if (surfaceModifier != null) {
                    modifier = surfaceModifier;
                }
            }
            // The background applies the surface state only when it is non-null. GlassSurface, on
            // the next line, receives surfaceState as given, even when it is null.
            v.q_2.a(p.o_2.g(backgroundModifier.d(modifier), ThemeColors.background(composer), y1.c0_2.b), composer, 0);
            AppDialogsKt.GlassSurface(surfaceState, l1.m_2.d(-147721965, new TopBarLayout(this.scrollState, this.onBack, this.titleAlpha, this.title, this.content, this.titleState), composer), composer, 48);
            composer.p(true);
        } else {
            composer.V();
        }
        return ha.p_2.a;
    }
}
