/*
 * Reads the appearance and welcome settings mirrored into shared preferences and turns them into
 * what an activity needs before its first frame. read builds a CurlPageState from those keys,
 * falling back to AppearanceTheme's defaults for missing ones, and isDark combines its dark-mode
 * setting with the system night mode. snapshotOf wraps this in a StateFlow of ThemeSnapshot. That
 * flow is recomputed from the preferences whenever they change or the activity's configuration
 * changes, and it stops listening when the activity is destroyed.
 */
package text

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import androidx.activity.ComponentActivity
import androidx.core.util.Consumer
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ui.state.WelcomeFlags
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The appearance settings of the app as app/startup/LaunchThemeLoader mirrors them into the
 * "launch_theme_state" preferences, so an activity can theme its first frame without waiting for
 * the data store.
 */
data class AppearanceTheme(
    val appTheme: String = "lumi",
    val accentColor: String = "#E85D5D",
    val globalFontMode: String = "system",
    val liquidGlassTransparency: Float = 0.55f,
    val liquidGlassHdrHighlightEnabled: Boolean = false,
    val cardOutlinesEnabled: Boolean = false,
    val motionPreference: String = "standard",
    val eInkModeEnabled: Boolean = false,
)

/** What an activity themes itself with: dark or light, and the appearance settings. */
data class ThemeSnapshot(val isDark: Boolean, val theme: AppearanceTheme)

/**
 * The mirrored dark-mode setting and appearance theme as read from the preferences; it holds no
 * listeners and is rebuilt on every read.
 */
class CurlPageState(
    /** The dark mode setting: "dark", "light" or "system". */
    val themeMode: String,
    val theme: AppearanceTheme,
) {
    /** Dark unless e-ink mode is on; "system" (and any unknown value) follows [systemDark]. */
    fun isDark(systemDark: Boolean): Boolean =
        !theme.eInkModeEnabled && when (themeMode) {
            "dark" -> true
            "light" -> false
            else -> systemDark
        }

    companion object {
        const val PREFS = "launch_theme_state"

        /**
         * A one-off read with no listener, so later changes to the preferences are not seen by the
         * returned value.
         */
        fun load(context: Context): CurlPageState =
            read(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE))

        /** The welcome state as mirrored, for WelcomeActivity's decision before its first frame. */
        fun loadWelcomeFlags(context: Context): WelcomeFlags {
            val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            // Missing keys give an install time of 0, splash enabled, and the language-setup page
            // not skipped.
            return WelcomeFlags(
                welcomeCompletedInstallTime = prefs.getLong("completed_welcome_install_time", 0L),
                splashEnabled = prefs.getBoolean("splash_enabled_snapshot", true),
                skipWelcomePage = prefs.getBoolean("has_completed_welcome_language_setup", false),
            )
        }

        private fun read(prefs: SharedPreferences): CurlPageState {
            val defaults = AppearanceTheme()
            // Each missing key falls back to the matching AppearanceTheme default and a missing
            // dark_mode to "system", so empty preferences give the same theme as
            // AppearanceTheme().
            return CurlPageState(
                themeMode = prefs.getString("dark_mode", null) ?: "system",
                theme = AppearanceTheme(
                    appTheme = prefs.getString("app_theme", null) ?: defaults.appTheme,
                    accentColor = prefs.getString("app_accent_color", null) ?: defaults.accentColor,
                    globalFontMode = prefs.getString("global_font_mode", null) ?: defaults.globalFontMode,
                    liquidGlassTransparency = prefs.getFloat("liquid_glass_transparency", defaults.liquidGlassTransparency),
                    liquidGlassHdrHighlightEnabled = prefs.getBoolean("liquid_glass_hdr_highlight_enabled", false),
                    cardOutlinesEnabled = prefs.getBoolean("card_outlines_enabled", false),
                    motionPreference = prefs.getString("motion_preference", null) ?: defaults.motionPreference,
                    eInkModeEnabled = prefs.getBoolean("e_ink_mode_enabled", false),
                ),
            )
        }

        private fun snapshot(activity: ComponentActivity, prefs: SharedPreferences): ThemeSnapshot {
            val state = read(prefs)
            // Masks uiMode down to its night bits, so only UI_MODE_NIGHT_YES counts as dark and an
            // undefined night mode is treated as light.
            val systemDark = (activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES
            return ThemeSnapshot(state.isDark(systemDark), state.theme)
        }

        /**
         * The activity's theme, updated whenever the mirrored settings or the system night mode
         * change, until the activity is destroyed.
         */
        fun snapshotOf(activity: ComponentActivity): StateFlow<ThemeSnapshot> {
            val prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            // Seeded synchronously, so the flow already holds the current theme when the caller
            // first reads it.
            val flow = MutableStateFlow(snapshot(activity, prefs))
            // The preferences hold their listeners weakly, so this one is kept by the observer below.
            val prefsListener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ ->
                flow.value = snapshot(activity, prefs)
            }
            // Reacts to configuration changes such as the system switching night mode; it re-reads
            // the preferences too, since snapshot always rebuilds from them.
            val configListener = Consumer<Configuration> { flow.value = snapshot(activity, prefs) }
            prefs.registerOnSharedPreferenceChangeListener(prefsListener)
            activity.addOnConfigurationChangedListener(configListener)
            // Both listeners are removed on destroy; the flow keeps its last value, so a collector
            // after that sees no further updates.
            activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    prefs.unregisterOnSharedPreferenceChangeListener(prefsListener)
                    activity.removeOnConfigurationChangedListener(configListener)
                }
            })
            return flow
        }
    }
}
