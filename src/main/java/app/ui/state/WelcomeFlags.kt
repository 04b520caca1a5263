package app.ui.state

/**
 * What the welcome flow starts from: the install that completed it (0 when none did), whether the
 * splash plays, and whether the language setup was done (its page is skipped then).
 */
data class WelcomeFlags(
    val welcomeCompletedInstallTime: Long,
    val splashEnabled: Boolean,
    val skipWelcomePage: Boolean,
)
