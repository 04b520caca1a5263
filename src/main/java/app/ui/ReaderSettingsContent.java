/*
 * Builds the web view screen in two nested composable steps that share one set of captured values.
 * The kind 0 instance resolves the theme style from the settings snapshot and the current view,
 * then calls AppTheme with a kind 1 instance of this class as its content. That inner instance
 * installs a back handler bound to the activity and draws a full-size glass scrim whose content
 * shows the url and title. The two constructors differ only in argument order, and that order is
 * how each one sets its kind.
 */
package app.ui;

import android.view.View;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.text.SettingsSnapshot;
import app.theme.AppThemeKt;
import app.theme.ThemeSettings;
import app.ui.glass.BackdropKt;
import app.ui.glass.LiquidGlassDialogKt;

import com.alrevio.lumibooks.ui.settings.WebViewActivity;

/** Composable body of the web view screen; kind 0 applies the app theme, kind 1 draws the page inside it. */
public final class ReaderSettingsContent implements functions.Function2 {
    public final int kind;
    public final SettingsSnapshot uiState;
    public final WebViewActivity activity;
    public final String url;
    public final String title;
    public final boolean darkMode;

    public ReaderSettingsContent(SettingsSnapshot uiState, WebViewActivity activity, String url, String title, boolean darkMode) {
        kind = 1;
        this.uiState = uiState;
        this.activity = activity;
        this.url = url;
        this.title = title;
        this.darkMode = darkMode;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        lang.Unit unit = lang.Unit.instance;
        switch (kind) {
            case 0:
                {
                    runtime.Composer composer = (runtime.Composer) obj;
                    int intValue = (Integer) obj2;
                    // When the low two bits of the changed mask equal 2, nothing changed, so the
                    // composer may skip the body and jump to the group end.
                    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                        ThemeSettings themeSettings = theming.ThemeResolver.rememberThemeSettings(false,
                                (View) composer.consume(AndroidCompositionLocals_androidKt.LocalView), composer, 0, 1);
                        SettingsSnapshot uiState = this.uiState;
                        String style = theming.ThemeResolver.resolveStyle(uiState.themeStyle, themeSettings);
                        // Material 3 styling is switched on only when the resolved style is
                        // exactly "material3"; any other style string leaves it off.
                        boolean isM3 = style.equals("material3");
                        String fontName = uiState.fontName;
                        float fontSize = uiState.fontSize;
                        boolean boldText = uiState.boldText;
                        String fontFamily = uiState.fontFamily;
                        WebViewActivity activity = this.activity;
                        String url = this.url;
                        String title = this.title;
                        boolean darkMode;
                        // Dark mode is copied into a local so the same value goes both to AppTheme
                        // and to the nested content, keeping the theme and the page in step.
                        AppThemeKt.AppTheme(darkMode = this.darkMode, isM3, style, fontName, fontSize, boldText, false, false,
                                fontFamily, null,
                                lambdas.ComposableLambdaKt.rememberComposableLambda(-1601661591,
                                        new ReaderSettingsContent(uiState, activity, url, title, darkMode), composer),
                                composer, 0, 704);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    runtime.Composer composer = (runtime.Composer) obj;
                    int intValue = (Integer) obj2;
                    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                        boolean backEnabled = this.uiState.backEnabled;
                        WebViewActivity activity = this.activity;
                        boolean activityChanged = composer.changedInstance(activity);
                        Object closeAction = composer.rememberedValue();
                        // The close action is rebuilt only when a different activity instance
                        // arrives or nothing is stored yet, so repeated recompositions reuse one
                        // callback.
                        if (activityChanged || closeAction == runtime.ComposerCompanion.empty) {
                            closeAction = new WebViewCloseAction(activity, 0);
                            composer.updateRememberedValue(closeAction);
                        }
                        // Back presses are intercepted only while backEnabled in the snapshot is
                        // true.
                        BackdropKt.BackHandler(backEnabled, (functions.Function0) closeAction, composer, 0);
                        LiquidGlassDialogKt.LiquidGlassScrim(
                                layout.SizeModifiers.fillMaxSize(uicore.ModifierCompanion.defaultModifier, 1.0F), null,
                                lambdas.ComposableLambdaKt.rememberComposableLambda(1813282534,
                                        new SettingsScreenContent2(this.url, this.title, this.darkMode, activity, 1), composer),
                                composer, 390, 2);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }

    public ReaderSettingsContent(SettingsSnapshot uiState, boolean darkMode, WebViewActivity activity, String url, String title) {
        kind = 0;
        this.uiState = uiState;
        this.darkMode = darkMode;
        this.activity = activity;
        this.url = url;
        this.title = title;
    }
}
