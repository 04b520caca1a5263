package app.ui.composables

import androidx.compose.ui.unit.Velocity
import app.ui.state.WelcomeFlags
import com.alrevio.lumibooks.data.local.DataStoreManager
import kotlinx.coroutines.flow.first
import r3.g_2

/**
 * Each flow is read once with first(), so the result is a snapshot and does not follow later
 * changes.
 */
internal suspend fun loadWelcomeFlags(
    manager: DataStoreManager,
): WelcomeFlags {
    val installTime = manager.completedWelcomeInstallTime.first()
    val splashEnabled = manager.splashEnabled.first()
    val hasCompletedLanguageSetup = manager.hasCompletedWelcomeLanguageSetup.first()
    return WelcomeFlags(welcomeCompletedInstallTime = installTime, splashEnabled = splashEnabled, skipWelcomePage = hasCompletedLanguageSetup)
}

internal suspend fun dispatchFling(
    consumed: Boolean,
    viewHolder: g_2,
    velocity: Velocity,
) {
    // A consumed fling passes the velocity as consumed with zero left over; otherwise all of it is
    // passed on as remaining.
    if (consumed) {
        viewHolder.h.a(velocity, Velocity.Zero)
    } else {
        viewHolder.h.a(Velocity.Zero, velocity)
    }
}
