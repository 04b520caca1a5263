/*
 * Draws the reader theme editor inside a box: a header with a close action, a content area for the
 * selected tab, and a row of two tab buttons. The selected tab lives in panelState, and the
 * remembered setters on the buttons write to it. m.j_2.a gets the current tab, a size-limited
 * modifier, a TransitionFactory that is rebuilt when darkTheme changes, and ReaderPanelContent
 * with all the theme data and callbacks.
 */
package app.ui;

import app.theme.Dimens;
import android.content.res.Configuration;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.alrevio.lumibooks.R;
import com.alrevio.lumibooks.domain.model.ReaderBackgroundPreset;
import com.alrevio.lumibooks.domain.model.ReaderThemeSuite;


import java.util.List;

public final class ThemeEditorPanel implements va.e_2 {
    public final va.a_2 onClose;
    public final boolean darkTheme;
    public final b1.g1_2 panelState;
    public final ReaderThemeSuite theme;
    public final List presets;
    public final ReaderBackgroundPreset backgroundPreset;
    public final va.c_2 onFontChange;
    public final va.c_2 onSizeChange;
    public final va.c_2 onSpacingChange;
    public final va.c_2 onMarginChange;
    public final c.l_2 callbacks;
    public final va.a_2 onReset;
    public final List options;

    public ThemeEditorPanel(
            va.a_2 onClose,
            boolean darkTheme,
            b1.g1_2 panelState,
            ReaderThemeSuite theme,
            List presets,
            ReaderBackgroundPreset backgroundPreset,
            va.c_2 onFontChange,
            va.c_2 onSizeChange,
            va.c_2 onSpacingChange,
            va.c_2 onMarginChange,
            c.l_2 callbacks,
            va.a_2 onReset,
            List options) {
        this.onClose = onClose;
        this.darkTheme = darkTheme;
        this.panelState = panelState;
        this.theme = theme;
        this.presets = presets;
        this.backgroundPreset = backgroundPreset;
        this.onFontChange = onFontChange;
        this.onSizeChange = onSizeChange;
        this.onSpacingChange = onSpacingChange;
        this.onMarginChange = onMarginChange;
        this.callbacks = callbacks;
        this.onReset = onReset;
        this.options = options;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        b1.l0_2 composer = (b1.l0_2) p0;
        int changedFlags = (Integer) p1;
        // Drawing happens only when composer.S returns true for changedFlags & 1 and for whether
        // the low two bits differ from 2; otherwise only composer.V runs.
        if (composer.S(changedFlags & 1, (changedFlags & 3) != 2)) {
            r1.i_2 headerAlignment = r1.b_2.h;
            v.u_2 boxScope = v.u_2.a;
            r1.n_2 companion = r1.n_2.h;
            // The header is placed at headerAlignment inside the box, and Dimens.spacing is
            // applied through v.e_2.C before it reaches ReaderPanelHeader.showHeader.
            r1.q_2 headerModifier = v.e_2.H(boxScope.a(companion, headerAlignment));
            float dimension = Dimens.spacing;
            r1.q_2 modifierC = v.e_2.C(headerModifier, dimension);
            ReaderPanelHeader.showHeader(this.onClose, modifierC, composer, 0);
            b1.g1_2 panelState = this.panelState;
            ReaderPanelTab tab = (ReaderPanelTab) panelState.getValue();
            r1.i_2 panelAlignment = r1.b_2.o;
            r1.q_2 modifierC2 = v.e_2.x(boxScope.a(companion, panelAlignment));
            float dimension2 = 12;
            // The content modifier is given 12 units on both sides, then 76, 720 and 1.0F, and
            // v.d2_2.k receives half of screenHeightDp. The integer division happens before the
            // float cast, so 801 gives 400.0.
            r1.q_2 total = v.d2_2.k(
                    v.d2_2.g(v.d2_2.w(v.e_2.G(modifierC2, dimension2, 0.0F, dimension2, 76, 2), 0.0F, 720, 1), 1.0F),
                    0.0F,
                    (float) ((Configuration) composer.j(AndroidCompositionLocals_androidKt.a)).screenHeightDp / 2, 1);
            boolean isCurrentDark = this.darkTheme;
            boolean observed = composer.g(isCurrentDark);
            Object remembered = composer.P();
            b1.g_2 empty = b1.n_2.a;
            // A new TransitionFactory is built when composer.g(isCurrentDark) returns true or the
            // slot holds b1.n_2.a, and composer.l0 stores it; otherwise the remembered one is
            // reused.
            if (observed || remembered == empty) {
                remembered = new TransitionFactory(1, isCurrentDark);
                composer.l0(remembered);
            }
            // The tab, the label themeEditorPanel and a content lambda are passed here. l1.m_2.d
            // builds the lambda with the constant 3586148, and it creates ReaderPanelContent from
            // the captured fields.
            m.j_2.a(tab, total, (va.c_2) remembered, null, "themeEditorPanel", null,
                    l1.m_2.d(3586148, new ReaderPanelContent(theme, presets, backgroundPreset, onFontChange,
                            this.onSizeChange, onSpacingChange, onMarginChange, this.callbacks, this.onReset, options),
                            composer),
                    composer, 1597440, 40);
            // Tab row switching between background and text settings
            r1.q_2 modifierG2 = v.e_2.G(v.e_2.x(boxScope.a(companion, panelAlignment)), 0.0F, 0.0F, 0.0F, dimension2, 7);
            // The same node order as the box's other rows is used: e0, then k or o0 depending on
            // composer.S, then the five b1.t_2 calls. The composer.p(true) after the second tab
            // button pairs with it.
            v.w1_2 rowMeasurePolicy = v.v1_2.a(v.k_2.g(dimension), r1.b_2.q, composer, 6);
            int compositeKeyHash = Long.hashCode(composer.T);
            b1.u1_2 compositionLocalMap = composer.l();
            r1.q_2 composed = r1.a_2.c(composer, modifierG2);
            r2.h_2.g.getClass();
            r2.f_2 node = r2.g_2.b;
            composer.e0();
            if (composer.S) {
                composer.k(node);
            } else {
                composer.o0();
            }
            b1.t_2.J(composer, rowMeasurePolicy, r2.g_2.f);
            b1.t_2.J(composer, compositionLocalMap, r2.g_2.e);
            b1.t_2.J(composer, compositeKeyHash, r2.g_2.g);
            b1.t_2.F(composer, r2.g_2.h);
            b1.t_2.J(composer, composed, r2.g_2.d);

            String bgLabel = t1.b_2.u(R.string.reader_background_settings, composer);
            e2.f_2 bgIcon = t3.n_2.k();
            // Each button is selected when the tab just read from panelState equals its own value,
            // so at most one of the two is selected.
            boolean bgSelected = (ReaderPanelTab) panelState.getValue() == ReaderPanelTab.BACKGROUND;
            Object remembered2 = composer.P();
            // The setters capture only panelState and a constant, so they are created only when
            // the slot is empty. StateSetter with 29 serves the background tab and
            // StateSetterAction with 0 serves the text tab.
            if (remembered2 == empty) {
                remembered2 = new StateSetter(29, panelState);
                composer.l0(remembered2);
            }
            ReaderPanelHeader.showTabButton(bgLabel, bgIcon, bgSelected, (va.a_2) remembered2, composer, 3072);
            String textLabel = t1.b_2.u(R.string.reader_text_settings, composer);
            e2.f_2 textIcon = t0.b_2.k();
            boolean textSelected = (ReaderPanelTab) panelState.getValue() == ReaderPanelTab.TEXT;
            Object remembered3 = composer.P();
            if (remembered3 == empty) {
                remembered3 = new StateSetterAction(0, panelState);
                composer.l0(remembered3);
            }
            ReaderPanelHeader.showTabButton(textLabel, textIcon, textSelected, (va.a_2) remembered3, composer, 3072);
            composer.p(true);
        } else {
            composer.V();
        }
        return ha.p_2.a;
    }
}
