package app.text

/** The app-wide appearance settings read together, for the theme and the launch screen. */
data class SettingsSnapshot(
    val appIconStyle: String,
    val appTheme: String,
    val appAccentColor: String,
    val globalFontMode: String,
    val liquidGlassTransparency: Float,
    val liquidGlassHdrHighlightEnabled: Boolean,
    val cardOutlinesEnabled: Boolean,
    val darkMode: String,
    val motionPreference: String,
    val eInkModeEnabled: Boolean,
    val predictiveBackEnabled: Boolean
)
