/*
 * Draws the reader's theme panel for the current mode, as a two-argument function that takes a
 * composer and an integer. invoke first checks composer.S; when it returns true, invoke branches
 * on the mode's ordinal. Each branch opens a group with composer.a0 and closes it with
 * composer.p(false) around whichever panel it draws. Ordinal 1 shows the background panel, ordinal
 * 2 the font panel and ordinal 0 an empty group; any other ordinal throws.
 */
package app.ui;

import com.alrevio.lumibooks.domain.model.ReaderBackgroundPreset;
import com.alrevio.lumibooks.domain.model.ReaderThemeSettings;
import com.alrevio.lumibooks.domain.model.ReaderThemeSuite;

import java.util.List;

import app.support.FontCallback;

public final class ReaderThemeComposable implements va.Function2 {
    public final NavDirection themeMode;
    public final ReaderThemeSuite themeSuite;
    public final List presets;
    public final ReaderBackgroundPreset backgroundPreset;
    public final va.Function1 onSelectPreset;
    public final va.Function1 onEditPreset;
    public final va.Function1 onResetTheme;
    public final va.Function1 onApplyTheme;
    public final FontCallback colorPicker;
    public final va.Function0 onClose;
    public final List fontOptions;

    public ReaderThemeComposable(NavDirection themeMode, ReaderThemeSuite themeSuite, List presets, ReaderBackgroundPreset backgroundPreset, va.Function1 onSelectPreset, va.Function1 onEditPreset, va.Function1 onResetTheme, va.Function1 onApplyTheme, FontCallback colorPicker, va.Function0 onClose, List fontOptions) {
        this.themeMode = themeMode;
        this.themeSuite = themeSuite;
        this.presets = presets;
        this.backgroundPreset = backgroundPreset;
        this.onSelectPreset = onSelectPreset;
        this.onEditPreset = onEditPreset;
        this.onResetTheme = onResetTheme;
        this.onApplyTheme = onApplyTheme;
        this.colorPicker = colorPicker;
        this.onClose = onClose;
        this.fontOptions = fontOptions;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        b1.l0_2 composer = (b1.l0_2) o;
        // The low bits of this integer feed composer.S. For 3 the call is S(1, true); for 2 it is
        // S(0, false), because 2 & 3 equals 2.
        int intValue = (Integer) o1;
        boolean hasBackground = true;
        if (composer.S(intValue & 1, (intValue & 3) != 2)) {
            // The branches depend on the declaration order of the NavDirection constants, so
            // reordering them changes which panel appears.
            int ordinal = this.themeMode.ordinal();
            if (ordinal != 0) {
                ReaderThemeSuite themeSuite = this.themeSuite;
                va.Function1 onSelectPreset = this.onSelectPreset;
                va.Function1 onEditPreset = this.onEditPreset;
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        composer.a0(1894132099);
                        // The group is closed before the throw, so this a0 call is paired with a
                        // p(false) like every other branch's.
                        composer.p(false);
                        throw new d7.e_2(0);
                    }
                    composer.a0(1894154713);
                    ReaderScreenContent.fontSettingsPanel(themeSuite.getSettings(), this.fontOptions, onSelectPreset, onEditPreset, composer, 0);
                    composer.p(false);
                } else {
                    composer.a0(1894134044);
                    ReaderThemeSettings settings = themeSuite.getSettings();
                    // hasBackground starts true and becomes false only when no background preset
                    // was given.
                    if (this.backgroundPreset == null) {
                        hasBackground = false;
                    }
                    FontCallback colorPicker = this.colorPicker;
                    boolean changed = composer.h(colorPicker);
                    Object value = composer.P();
                    // A new PageTask wrapping colorPicker is built only when composer.h returns
                    // true or P returns the b1.n_2.a marker. The new task is passed to
                    // composer.l0; in every other case the object from P is used as it is.
                    if (changed || value == b1.n_2.a) {
                        value = new PageTask(colorPicker, 1);
                        composer.l0(value);
                    }
                    va.Function0 callback = (va.Function0) value;
                    ReaderScreenContent.backgroundSettingsPanel(settings, this.presets, hasBackground, onSelectPreset, onEditPreset, this.onResetTheme, this.onApplyTheme, callback, this.onClose, composer, 0);
                    composer.p(false);
                }
            } else {
                composer.a0(1894163166);
                composer.p(false);
            }
        } else {
            // Reached when composer.S returns false; no panel is drawn on this path.
            composer.V();
        }
        return ha.Unit.INSTANCE;
    }
}
