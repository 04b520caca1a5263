/*
 * Builds the welcome screen as three nested composable layers chosen by the variant, each layer
 * creating the next with the same captured values. Variant 0 lays down a full-width Surface in the
 * scheme's onSurface colour, and variant 1 puts a full-width liquid-glass scrim inside it. Variant
 * 2 works out the update and install flags, remembers four callbacks tied to the activity, and
 * hands everything to DefaultSpacing.welcomeContent. Each layer skips its group when the composer
 * reports nothing changed.
 */
package app.ui.composables;

import com.alrevio.lumibooks.ui.welcome.WelcomeActivity;

import app.ui.glass.LiquidGlassDialogKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import lambdas.ComposableLambdaKt;

import layout.SizeModifiers;

import ui.transition.ColorScheme;
import ui.transition.ColorSchemeKt;
import material.SurfaceKt;

import modifier.ModifierCompanion;

import runtime.Composer;
import runtime.ComposerCompanion;
import runtime.ComposerEmpty;
import runtime.MutableState;

import app.ui.ReaderActionCallback;
import ui.ThemeCallback;

public final class WelcomeScreenLambda implements Function2 {

    /**
     * Its timestamps decide whether the screen treats the app as updated, and it is also a key for
     * the reader callback.
     */
    public final InstallState installState;
    public final boolean isCompact;
    public final String themeName;
    public final boolean isFreshInstall;
    public final WelcomeActivity activity;
    public final boolean isHighContrast;
    /**
     * Must hold a non-null Boolean, since variant 2 unboxes it directly.
     */
    public final MutableState enabledState;
    public final String subtitle;
    // 0 = surface, 1 = glass scrim, otherwise the welcome content itself.
    public final int variant;

    public WelcomeScreenLambda(InstallState installState, boolean isFreshInstall, String themeName, String subtitle, boolean isHighContrast, WelcomeActivity activity, boolean isCompact, MutableState enabledState, int variant) {
        this.variant = variant;
        this.installState = installState;
        this.isFreshInstall = isFreshInstall;
        this.themeName = themeName;
        this.subtitle = subtitle;
        this.isHighContrast = isHighContrast;
        this.activity = activity;
        this.isCompact = isCompact;
        this.enabledState = enabledState;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int variant = this.variant;
        ModifierCompanion companion = ModifierCompanion.INSTANCE;
        Unit unit = Unit.INSTANCE;
        boolean fallback = false;
        switch (variant) {
            case 0:
                Composer composer = (Composer) p1;
                int changedFlags = (Integer) p2;
                int stability = WelcomeActivity.stability;
                // The surface's content is a remembered instance of this class with variant 1, so
                // the inner layer can recompose on its own.
                if (composer.shouldExecute(changedFlags & 1, (changedFlags & 3) != 2 ? true : fallback)) {
                    SurfaceKt.Surface(SizeModifiers.fillMaxWidth(companion, 1.0f), null, ((ColorScheme) composer.consume(ColorSchemeKt.LocalColorScheme)).onSurface, 0L, 0.0f, 0.0f, null, ComposableLambdaKt.rememberComposableLambda(-969546983, new WelcomeScreenLambda(this.installState, this.isFreshInstall, this.themeName, this.subtitle, this.isHighContrast, this.activity, this.isCompact, this.enabledState, 1), composer), composer, 12582918, 122);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 1:
                Composer composer2 = (Composer) p1;
                int changedFlags2 = (Integer) p2;
                int stability2 = WelcomeActivity.stability;
                if (composer2.shouldExecute(changedFlags2 & 1, (changedFlags2 & 3) != 2 ? true : fallback)) {
                    // The scrim's content is variant 2 of this class, where the welcome content
                    // itself is built.
                    LiquidGlassDialogKt.liquidGlassScrim(SizeModifiers.fillMaxWidth(companion, 1.0f), null, ComposableLambdaKt.rememberComposableLambda(-1800616618, new WelcomeScreenLambda(this.installState, this.isFreshInstall, this.themeName, this.subtitle, this.isHighContrast, this.activity, this.isCompact, this.enabledState, 2), composer2), composer2, 390, 2);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
            default:
                Composer composer3 = (Composer) p1;
                int changedFlags3 = (Integer) p2;
                int stability3 = WelcomeActivity.stability;
                if (composer3.shouldExecute(changedFlags3 & 1, (changedFlags3 & 3) != 2)) {
                    // With first 1000 and last 1000 the result is true, with first 1000 and last
                    // 2000 it is false, and a first time of 0 or less always gives true.
                    InstallState installState = this.installState;
                    // True unless the app has been updated since it was first installed.
                    boolean notUpdated = !(installState.firstInstallTime > 0L && installState.lastUpdateTime > installState.firstInstallTime);
                    boolean notFreshInstall = !this.isFreshInstall;
                    // The same state value is read twice and passed as two separate arguments to
                    // welcomeContent.
                    boolean enabled = ((Boolean) this.enabledState.getValue()).booleanValue();
                    boolean enabled2 = ((Boolean) this.enabledState.getValue()).booleanValue();
                    // A null theme name throws here, and only the exact string liquid_glass turns
                    // on the glass style.
                    boolean isLiquidGlass = this.themeName.equals("liquid_glass");
                    WelcomeActivity welcomeActivity = this.activity;
                    boolean compact = this.isCompact;
                    // The non-short-circuit | makes every changed call run on every pass, so each
                    // input is checked even when an earlier one already changed.
                    boolean inputsChanged = composer3.changed(false) | composer3.changedInstance(welcomeActivity) | composer3.changed(compact);
                    InstallState installState2 = this.installState;
                    boolean actionInputsChanged = inputsChanged | composer3.changed(installState2);
                    // Each rememberedValue read is paired with its own updateValue in a fixed
                    // order: reader, first bookmark, theme, then second bookmark. The four
                    // callbacks stay apart only while that order stays the same and no step
                    // becomes conditional.
                    Object readerAction = composer3.rememberedValue();
                    ComposerEmpty empty = ComposerCompanion.EMPTY;
                    // The reader callback is rebuilt only on the first pass or when the activity,
                    // the compact flag or the install state changes.
                    if (actionInputsChanged || readerAction == empty) {
                        readerAction = new ReaderActionCallback(welcomeActivity, compact, installState2);
                        composer3.updateValue(readerAction);
                    }
                    Function0 readerCallback = (Function0) readerAction;
                    boolean activityChanged = composer3.changedInstance(this.activity);
                    Object bookmarkAction = composer3.rememberedValue();
                    // The two bookmark callbacks, built with codes 1 and 2, depend only on the
                    // activity instance.
                    if (activityChanged || bookmarkAction == empty) {
                        bookmarkAction = new BookmarkAnimationState(welcomeActivity, 1);
                        composer3.updateValue(bookmarkAction);
                    }
                    Function0 bookmarkCallback = (Function0) bookmarkAction;
                    boolean themeInputsChanged = composer3.changed(false) | composer3.changedInstance(this.activity) | composer3.changed(this.isCompact);
                    Object themeAction = composer3.rememberedValue();
                    // The theme callback is keyed on the activity and the compact flag, not on the
                    // install state.
                    if (themeInputsChanged || themeAction == empty) {
                        themeAction = new ThemeCallback(this.activity, this.isCompact);
                        composer3.updateValue(themeAction);
                    }
                    Function2 themeCallback = (Function2) themeAction;
                    boolean activityChanged2 = composer3.changedInstance(this.activity);
                    Object bookmarkAction2 = composer3.rememberedValue();
                    if (activityChanged2 || bookmarkAction2 == empty) {
                        bookmarkAction2 = new BookmarkAnimationState(welcomeActivity, 2);
                        composer3.updateValue(bookmarkAction2);
                    }
                    // The final 0 is the changed argument passed to welcomeContent.
                    DefaultSpacing.welcomeContent(notUpdated, notFreshInstall, this.subtitle, enabled, enabled2, this.isHighContrast, isLiquidGlass, readerCallback, bookmarkCallback, themeCallback, (Function0) bookmarkAction2, composer3, 0);
                } else {
                    composer3.skipToGroupEnd();
                }
                return unit;
        }
    }
}
