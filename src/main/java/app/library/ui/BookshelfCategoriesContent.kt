package app.library.ui

import android.view.View
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.dispatch.ThemeContentLambda
import app.theme.AppTheme
import app.theme.resolver.ThemeResolver
import app.ui.glass.LiquidGlassScrim
import b1.l0_2
import com.alrevio.lumibooks.ui.bookshelf.BookshelfCategoriesActivity

/**
 * Theme wrapper for the categories screen, using the same setting fallbacks as the book details
 * screen.
 */
@JvmSynthetic
fun BookshelfCategoriesContent(activity: BookshelfCategoriesActivity): Function2<l0_2?, Int?, Unit> {
    return { composer: l0_2?, i: Int? ->
        if (composer!!.S(i!! and 1, (i and 3) != 2)) {
            val themeName    = b1.t_2.m(activity.settings().appTheme, "lumi", null, composer, 48, 2)
            val accentHex    = b1.t_2.m(activity.settings().appAccentColor, "#E85D5D", null, composer, 48, 2)
            val globalFontMode  = b1.t_2.m(activity.settings().globalFontMode, "system", null, composer, 48, 2)
            val liquidGlassTransparency  = b1.t_2.m(activity.settings().liquidGlassTransparency, 0.55f, null, composer, 48, 2)
            val liquidGlassHdrHighlightEnabled = b1.t_2.m(activity.settings().liquidGlassHdrHighlightEnabled, false, null, composer, 48, 2)
            val appearanceMode = b1.t_2.m(activity.settings().darkMode, "system", null, composer, 48, 2)
            val eInkModeEnabled  = b1.t_2.m(activity.settings().eInkModeEnabled, false, null, composer, 48, 2)
            val predictiveBackEnabled  = b1.t_2.m(activity.settings().predictiveBackEnabled, true, null, composer, 48, 2)
            // E-ink wins over everything; otherwise "dark" forces dark, "light" forces light, and
            // any other mode reads the activity's systemDarkMode state instead of the
            // configuration.
            val darkTheme  = when {
                eInkModeEnabled.value as Boolean -> false
                appearanceMode.value as String? == "dark" -> true
                else -> appearanceMode.value != "light" && activity.systemDarkMode.value as Boolean
            }
            // The resolved name may differ from the stored theme when capabilities rule it out, so
            // AppTheme receives the resolved one.
            val actualThemeName = ThemeResolver.resolveThemeName(themeName.value as String, ThemeResolver.rememberThemeCapabilities(eInkModeEnabled.value as Boolean, (composer.j(AndroidCompositionLocals_androidKt.f) as View), composer, 0, 0))

            AppTheme(
                darkTheme,
                actualThemeName == "material3",
                actualThemeName,
                accentHex.value as String,
                (liquidGlassTransparency.value as Number).toFloat(),
                (liquidGlassHdrHighlightEnabled.value as Boolean) && !(eInkModeEnabled.value as Boolean),
                false,
                eInkModeEnabled.value as Boolean,
                globalFontMode.value as String,
                null,
                l1.m_2.d(217382365, ThemeContentLambda(27, activity, predictiveBackEnabled), composer),
                composer,
                0,
                576
            )
        } else {
            composer.V()
        }

        Unit
    }
}

/**
 * Places the category content inside a liquid glass scrim filling the available size.
 */
@JvmSynthetic
fun BookshelfCategoriesScreenContent(activity: BookshelfCategoriesActivity): Function2<l0_2?, Int?, Unit> {
    return { composer: l0_2?, i: Int? ->
        if (composer!!.S(1 and i!!, (i and 3) != 2)) {
            LiquidGlassScrim(
                v.d2_2.e(r1.n_2.h, 1.0f),
                null,
                l1.m_2.d(914054325, BookshelfCategoriesContent2(activity), composer),
                composer,
                390,
                2
            )
        } else {
            composer.V()
        }

        Unit
    }
}

/**
 * Gives LibraryScreen three callbacks, each remembered in its own slot and rebuilt only when the
 * activity changes.
 */
@JvmSynthetic
fun BookshelfCategoriesContent2(activity: BookshelfCategoriesActivity): Function2<l0_2?, Int?, Unit> {
    return { composer: l0_2?, i: Int? ->
        if (composer!!.S(i!! and 1, (i and 3) != 2)) {
            // Reuse the remembered callbacks unless the activity changed
            val categoryChanged = composer.h(activity)
            var rememberedCategoryClick = composer.P()

            // Kind 0 of CategoryNavigator opens a category's book list.
            if (categoryChanged || rememberedCategoryClick === b1.n_2.a) {
                rememberedCategoryClick = CategoryNavigator(activity, 0)
                composer.l0(rememberedCategoryClick)
            }

            val onCategoryClick = rememberedCategoryClick as Function1<Any?, Unit>

            val folderChanged = composer.h(activity)
            var rememberedFolderClick = composer.P()

            // Kind 1 returns to the main activity focused on the folder.
            if (folderChanged || rememberedFolderClick === b1.n_2.a) {
                rememberedFolderClick = CategoryNavigator(activity, 1)
                composer.l0(rememberedFolderClick)
            }

            val onFolderClick = rememberedFolderClick as Function1<Any?, Unit>

            val finishChanged = composer.h(activity)
            var rememberedFinish = composer.P()

            // Remembered like the other callbacks, so recomposition does not hand LibraryScreen a
            // new lambda.
            if (finishChanged || rememberedFinish === b1.n_2.a) {
                rememberedFinish = BookshelfCategoriesFinishAction(activity, 1)
                composer.l0(rememberedFinish)
            }

            LibraryScreen(onCategoryClick, onFolderClick, rememberedFinish as Function0<Unit>, null, composer, 0)
        } else {
            composer.V()
        }

        Unit
    }
}
