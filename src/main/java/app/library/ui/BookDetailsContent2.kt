package app.library.ui

import android.content.res.Configuration
import android.view.View
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.actions.ExportLambda
import app.theme.AppTheme
import app.theme.resolver.ThemeResolver
import app.ui.ComposeContentLambda2
import b1.l0_2
import com.alrevio.lumibooks.ui.bookshelf.BookDetailsActivity

/**
 * Reads theme settings and wraps the book details screen in AppTheme.
 */
@JvmSynthetic
fun BookDetailsContent(activity: BookDetailsActivity, bookId: String): Function2<l0_2?, Int?, Unit> {
    return { composer: l0_2?, i: Int? ->
        if (composer!!.S(i!! and 1, (i and 3) != 2)) {
            // Each setting is collected as state with a fallback used until the first value
            // arrives, such as "lumi" or accent "#E85D5D".
            val themeName = b1.t_2.m(activity.settings().appTheme, "lumi", null, composer, 48, 2)
            val accentHex = b1.t_2.m(activity.settings().appAccentColor, "#E85D5D", null, composer, 48, 2)
            val globalFontMode = b1.t_2.m(activity.settings().globalFontMode, "system", null, composer, 48, 2)
            val liquidGlassTransparency = b1.t_2.m(activity.settings().liquidGlassTransparency, 0.55f, null, composer, 48, 2)
            val liquidGlassHdrHighlightEnabled = b1.t_2.m(activity.settings().liquidGlassHdrHighlightEnabled, false, null, composer, 48, 2)
            val appearanceMode = b1.t_2.m(activity.settings().darkMode, "system", null, composer, 48, 2)
            val eInkModeEnabled = b1.t_2.m(activity.settings().eInkModeEnabled, false, null, composer, 48, 2)
            val predictiveBackEnabled = b1.t_2.m(activity.settings().predictiveBackEnabled, true, null, composer, 48, 2)
            // E-ink mode always forces a light theme; "dark" and "light" override the system, and
            // anything else follows the night bits of uiMode.
            val isSystemDarkMode = !(eInkModeEnabled.value as Boolean) && when (appearanceMode.value as String?) {
                "dark"   -> true
                "light"  -> false
                else     -> activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
            }
            // The requested theme name is resolved against device capabilities, so the applied
            // name can differ from the stored setting.
            val darkTheme = ThemeResolver.resolveThemeName(themeName.value as String, ThemeResolver.rememberThemeCapabilities(eInkModeEnabled.value as Boolean, (composer.j(AndroidCompositionLocals_androidKt.f) as View), composer, 0, 0))

            // The material3 flag is derived from the resolved name, not the stored one.
            AppTheme(
                isSystemDarkMode,
                darkTheme == "material3",
                darkTheme,
                accentHex.value as String,
                (liquidGlassTransparency.value as Number).toFloat(),
                (liquidGlassHdrHighlightEnabled.value as Boolean) && !(eInkModeEnabled.value as Boolean),
                false,
                eInkModeEnabled.value as Boolean,
                globalFontMode.value as String,
                null,
                l1.m_2.d(1118080861, ComposeContentLambda2(activity, predictiveBackEnabled, darkTheme, bookId, 14), composer),
                composer,
                0,
                576
            )
        } else {
            // Skipping path: nothing is emitted and the previous output is kept.
            composer.V()
        }

        Unit
    }
}

/**
 * Builds the book detail screen with back and export callbacks that are remembered per activity.
 */
@JvmSynthetic
fun BookDetailsScreenContent(activity: BookDetailsActivity, bookId: String): Function2<l0_2?, Int?, Unit> {
    return { composer: l0_2?, i: Int? ->
        if (composer!!.S(i!! and 1, (i and 3) != 2)) {
            // Reuse the remembered callback unless the activity changed
            val activityChanged = composer.h(activity)
            var rememberedBack = composer.P()

            // A new callback is created only when the activity instance changed or the slot still
            // holds the empty marker.
            if (activityChanged || rememberedBack === b1.n_2.a) {
                rememberedBack = BookDetailFinishLambda(activity, 1)
                composer.l0(rememberedBack)
            }

            val onBack = rememberedBack as Function0<Unit>

            // Reuse the remembered callback unless the activity changed
            val activityChangedAgain = composer.h(activity)
            var rememberedExport = composer.P()

            if (activityChangedAgain || rememberedExport === b1.n_2.a) {
                rememberedExport = ExportLambda(9, activity)
                composer.l0(rememberedExport)
            }

            // The two nulls leave the optional BookDetail parameters at their defaults.
            BookDetail(bookId, onBack, rememberedExport as Function1<Any?, Unit>, null, null, composer, 0)
        } else {
            composer.V()
        }

        Unit
    }
}
