/*
 * Keeps the "launch_theme_state" shared preferences in step with data-store flows, with kind
 * choosing the flow. Kind 0 follows the launch theme snapshot. Any other kind combines the welcome
 * install time, the splash flag and the welcome language flag into one Triple. On each emission
 * load rewrites its keys with an asynchronous apply, and collectLatest drops a pending write block
 * if a newer value arrives first.
 */
package app.startup

import android.content.Context
import com.alrevio.lumibooks.EBookReaderApp
import com.alrevio.lumibooks.domain.model.AppIconStyle
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

/** Copies launch settings from the data store into the "launch_theme_state" preferences. */
class LaunchThemeLoader(
    private val app: EBookReaderApp,
    private val kind: Int,
) {
    /**
     * Suspends for as long as the chosen flow keeps emitting, so it returns only when that flow
     * completes or the calling coroutine is cancelled.
     */
    suspend fun load() {
        // Any kind other than 0, not only 1, takes the welcome branch.
        when (kind) {
            // Each snapshot rewrites every listed key; the icon style passes through
            // AppIconStyle.normalize first, and the other values are stored as given.
            0 ->
                app.dataStoreManager.launchThemeSnapshot.collectLatest { snapshot ->
                    app.getSharedPreferences("launch_theme_state", Context.MODE_PRIVATE)
                        .edit()
                        .putString("app_icon_style", AppIconStyle.normalize(snapshot.appIconStyle))
                        .putString("app_theme", snapshot.appTheme)
                        .putString("app_accent_color", snapshot.appAccentColor)
                        .putString("global_font_mode", snapshot.globalFontMode)
                        .putFloat("liquid_glass_transparency", snapshot.liquidGlassTransparency)
                        .putBoolean(
                            "liquid_glass_hdr_highlight_enabled",
                            snapshot.liquidGlassHdrHighlightEnabled,
                        ).putBoolean("card_outlines_enabled", snapshot.cardOutlinesEnabled)
                        .putString("dark_mode", snapshot.darkMode)
                        .putString("motion_preference", snapshot.motionPreference)
                        .putBoolean("e_ink_mode_enabled", snapshot.eInkModeEnabled)
                        .putBoolean("predictive_back_enabled", snapshot.predictiveBackEnabled)
                        .apply()
                }
            else ->
                combine(
                    app.dataStoreManager.completedWelcomeInstallTime,
                    app.dataStoreManager.splashEnabled,
                    app.dataStoreManager.hasCompletedWelcomeLanguageSetup,
                ) { installTime, splashEnabled, welcomeLanguageSetup ->
                    Triple(installTime, splashEnabled, welcomeLanguageSetup)
                }.collectLatest { (installTime, splashEnabled, welcomeLanguageSetup) ->
                    app.getSharedPreferences("launch_theme_state", Context.MODE_PRIVATE)
                        .edit()
                        .putLong("completed_welcome_install_time", installTime)
                        .putBoolean("splash_enabled_snapshot", splashEnabled)
                        .putBoolean("has_completed_welcome_language_setup", welcomeLanguageSetup)
                        .apply()
                }
        }
    }
}
