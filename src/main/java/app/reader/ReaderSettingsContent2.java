/*
 * Content lambda that draws a reader settings panel by forwarding a fixed snapshot of settings
 * values and change callbacks to TtsSectionContent.Content. All values are captured once in the
 * constructor and stay final, so a changed setting needs a new instance. The panel reports edits
 * only through the stored callbacks and never changes its own fields. invoke takes the composer as
 * its first argument and returns ha.p_2.a.
 */
package app.reader;

import app.ebook.RenderMode;
import com.alrevio.lumibooks.domain.model.ReaderWritingMode;
import java.util.List;

public final class ReaderSettingsContent2 implements va.e_2 {

    /**
     * Selects the branch in invoke; each branch passes the same arguments to
     * TtsSectionContent.Content.
     */
    public final int variant;
    /**
     * Current settings values shown by the panel, from visibility and font choice through layout,
     * status toggles and render and writing mode to colours; they are only read here and never
     * updated.
     */
    public final boolean isVisible;
    public final boolean isExpanded;
    public final float fontSize;
    public final String fontFamily;
    public final String themeName;
    /**
     * fontFamilies, themes and languages are stored as the caller's List references, so the panel
     * sees whatever those lists hold when invoke runs.
     */
    public final List fontFamilies;
    public final List themes;
    public final String language;
    public final boolean isJustified;
    public final List languages;
    public final boolean isHyphenated;
    public final float lineSpacing;
    public final boolean showProgress;
    public final boolean showClock;
    public final boolean showBattery;
    public final RenderMode renderMode;
    public final ReaderWritingMode writingMode;
    public final boolean keepScreenOn;
    /**
     * No check or parsing is done on these strings here; they go to the callee exactly as
     * received.
     */
    public final String customFontPath;
    public final String backgroundColor;
    public final String textColor;
    public final boolean isCustomColor;
    /**
     * Change callbacks, one per editable setting. Most are va.c_2, while onColorsChange and
     * onMarginsChange are va.e_2, whose invoke in this document takes two arguments.
     */
    public final va.c_2 onFontSizeChange;
    public final va.c_2 onFontFamilyChange;
    public final va.c_2 onThemeChange;
    public final va.e_2 onColorsChange;
    public final va.e_2 onMarginsChange;
    public final va.c_2 onLanguageChange;
    public final va.c_2 onJustifyChange;
    public final va.c_2 onLanguagesChange;
    public final va.c_2 onHyphenateChange;
    public final va.c_2 onLineSpacingChange;
    public final va.c_2 onShowProgressChange;
    public final va.c_2 onShowClockChange;
    public final va.c_2 onShowBatteryChange;
    public final va.c_2 onRenderModeChange;
    public final va.c_2 onWritingModeChange;
    public final va.c_2 onKeepScreenOnChange;
    public final va.c_2 onCustomFontChange;
    public final va.c_2 onBackgroundColorChange;
    public final va.c_2 onTextColorChange;
    public final va.c_2 onCustomColorChange;
    /**
     * onImportFont and onDismiss are va.a_2 actions, run with no arguments through a().
     */
    public final va.a_2 onImportFont;
    public final va.a_2 onDismiss;

    /**
     * Stores each argument unchanged. The parameter list mirrors TtsSectionContent.Content, so
     * adding a setting means adding a parameter and a field here and an argument in both calls in
     * invoke.
     */
    public ReaderSettingsContent2(boolean isVisible, boolean isExpanded, float fontSize, String fontFamily, String themeName, List fontFamilies, List themes, String language, boolean isJustified, List languages, boolean isHyphenated, float lineSpacing, boolean showProgress, boolean showClock, boolean showBattery, RenderMode renderMode, ReaderWritingMode writingMode, boolean keepScreenOn, String customFontPath, String backgroundColor, String textColor, boolean isCustomColor, va.c_2 onFontSizeChange, va.c_2 onFontFamilyChange, va.c_2 onThemeChange, va.e_2 onColorsChange, va.e_2 onMarginsChange, va.c_2 onLanguageChange, va.c_2 onJustifyChange, va.c_2 onLanguagesChange, va.c_2 onHyphenateChange, va.c_2 onLineSpacingChange, va.c_2 onShowProgressChange, va.c_2 onShowClockChange, va.c_2 onShowBatteryChange, va.c_2 onRenderModeChange, va.c_2 onWritingModeChange, va.c_2 onKeepScreenOnChange, va.c_2 onCustomFontChange, va.c_2 onBackgroundColorChange, va.c_2 onTextColorChange, va.c_2 onCustomColorChange, va.a_2 onImportFont, va.a_2 onDismiss, int flags, int variant) {
        this.variant = variant;
        this.isVisible = isVisible;
        this.isExpanded = isExpanded;
        this.fontSize = fontSize;
        this.fontFamily = fontFamily;
        this.themeName = themeName;
        this.fontFamilies = fontFamilies;
        this.themes = themes;
        this.language = language;
        this.isJustified = isJustified;
        this.languages = languages;
        this.isHyphenated = isHyphenated;
        this.lineSpacing = lineSpacing;
        this.showProgress = showProgress;
        this.showClock = showClock;
        this.showBattery = showBattery;
        this.renderMode = renderMode;
        this.writingMode = writingMode;
        this.keepScreenOn = keepScreenOn;
        this.customFontPath = customFontPath;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.isCustomColor = isCustomColor;
        this.onFontSizeChange = onFontSizeChange;
        this.onFontFamilyChange = onFontFamilyChange;
        this.onThemeChange = onThemeChange;
        this.onColorsChange = onColorsChange;
        this.onMarginsChange = onMarginsChange;
        this.onLanguageChange = onLanguageChange;
        this.onJustifyChange = onJustifyChange;
        this.onLanguagesChange = onLanguagesChange;
        this.onHyphenateChange = onHyphenateChange;
        this.onLineSpacingChange = onLineSpacingChange;
        this.onShowProgressChange = onShowProgressChange;
        this.onShowClockChange = onShowClockChange;
        this.onShowBatteryChange = onShowBatteryChange;
        this.onRenderModeChange = onRenderModeChange;
        this.onWritingModeChange = onWritingModeChange;
        this.onKeepScreenOnChange = onKeepScreenOnChange;
        this.onCustomFontChange = onCustomFontChange;
        this.onBackgroundColorChange = onBackgroundColorChange;
        this.onTextColorChange = onTextColorChange;
        this.onCustomColorChange = onCustomColorChange;
        this.onImportFont = onImportFont;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        // The change value handed on is built with b1.t_2.L(1) rather than taken from the second
        // argument.
        b1.l0_2 composer = (b1.l0_2) obj;
        switch (variant) {
            case 0: {
                // The argument order must match TtsSectionContent.Content's parameters one to one.
                // Many neighbours share a type (several booleans, strings and va.c_2 callbacks),
                // so a swapped pair would still compile.
                int changed = b1.t_2.L(1);
                TtsSectionContent.Content(isVisible, isExpanded, fontSize, fontFamily, themeName, fontFamilies, themes, language, isJustified, languages, isHyphenated, lineSpacing, showProgress, showClock, showBattery, renderMode, writingMode, keepScreenOn, customFontPath, backgroundColor, textColor, isCustomColor, onFontSizeChange, onFontFamilyChange, onThemeChange, onColorsChange, onMarginsChange, onLanguageChange, onJustifyChange, onLanguagesChange, onHyphenateChange, onLineSpacingChange, onShowProgressChange, onShowClockChange, onShowBatteryChange, onRenderModeChange, onWritingModeChange, onKeepScreenOnChange, onCustomFontChange, onBackgroundColorChange, onTextColorChange, onCustomColorChange, onImportFont, onDismiss, composer, changed);
                break;
            }
            default: {
                // Same call as case 0; keep the two argument lists identical when editing either
                // one.
                int changed2 = b1.t_2.L(1);
                TtsSectionContent.Content(isVisible, isExpanded, fontSize, fontFamily, themeName, fontFamilies, themes, language, isJustified, languages, isHyphenated, lineSpacing, showProgress, showClock, showBattery, renderMode, writingMode, keepScreenOn, customFontPath, backgroundColor, textColor, isCustomColor, onFontSizeChange, onFontFamilyChange, onThemeChange, onColorsChange, onMarginsChange, onLanguageChange, onJustifyChange, onLanguagesChange, onHyphenateChange, onLineSpacingChange, onShowProgressChange, onShowClockChange, onShowBatteryChange, onRenderModeChange, onWritingModeChange, onKeepScreenOnChange, onCustomFontChange, onBackgroundColorChange, onTextColorChange, onCustomColorChange, onImportFont, onDismiss, composer, changed2);
                break;
            }
        }
        // Returns ha.p_2.a whichever branch ran.
        return ha.p_2.a;
    }
}
