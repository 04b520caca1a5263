/*
 * Checks that a Compose screen themed from CurlPageState's snapshot follows the saved e-ink, dark
 * mode and accent settings. The test saves settings through dataStoreManager and collects the
 * snapshot flow inside setContent. It passes the snapshot's isDark and theme to
 * ComposeLumiBooksTheme, and the content records what the theme provides. After each settings
 * change, AppStart.settle lets the change reach the composition before the recorded values are
 * compared.
 */
package app.theme

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.test.core.app.ApplicationProvider
import com.alrevio.lumibooks.AppStart
import com.alrevio.lumibooks.EBookReaderApp
import com.alrevio.lumibooks.domain.model.deriveDarkAppAccentArgb
import com.alrevio.lumibooks.ui.theme.ComposeLumiBooksTheme
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import text.CurlPageState

@RunWith(RobolectricTestRunner::class)
class ThemeTest {
    @Before fun freshProcess() = AppStart.freshProcess()

    /**
     * Filled from inside the theme on every composition, so after settling it holds what the
     * latest composition saw.
     */
    private class Seen(val dark: Boolean, val background: Color, val primary: Color)

    @Test
    fun themedScreenFollowsTheLaunchThemePreferences() {
        // The app mirrors the saved settings into the "launch_theme_state" preferences.
        val settings = ApplicationProvider.getApplicationContext<EBookReaderApp>().dataStoreManager
        runBlocking { settings.saveEInkModeEnabled(false); settings.saveDarkMode("dark"); settings.saveAppAccentColor("#3366cc") }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val source = CurlPageState.snapshotOf(activity)
        var seen: Seen? = null
        activity.setContent {
            val snapshot by source.collectAsState()
            // With dynamicColor off, colours come from the saved accent and the appearance theme
            // rather than from system dynamic colours.
            ComposeLumiBooksTheme(darkTheme = snapshot.isDark, dynamicColor = false, appearanceTheme = snapshot.theme) {
                seen = Seen(GlassThemeDefaults.LocalDarkTheme.current, MaterialTheme.colorScheme.background, MaterialTheme.colorScheme.primary)
                Text("themed")
            }
        }
        AppStart.settle()
        assertTrue(AppStart.texts(activity).contains("themed"))
        assertTrue(seen!!.dark)
        assertEquals(DarkBackground, seen!!.background)
        // The dark theme draws with the darker variant of the saved accent.
        assertEquals(Color(deriveDarkAppAccentArgb(0xFF3366CC.toInt())), seen!!.primary)

        // A change of the mirrored settings reaches the open screen.
        runBlocking { settings.saveDarkMode("light") }
        AppStart.settle()
        // The light theme draws with the saved accent unchanged, unlike the darker variant checked
        // above.
        assertTrue(!seen!!.dark)
        assertEquals(LightBackground, seen!!.background)
        assertEquals(Color(0xFF3366CC), seen!!.primary)

        // E-ink mode wins over dark mode: black on white.
        runBlocking { settings.saveDarkMode("dark"); settings.saveEInkModeEnabled(true) }
        AppStart.settle()
        assertTrue(!seen!!.dark)
        assertEquals(Color.Black, seen!!.primary)
        assertEquals(Color.White, seen!!.background)
    }
}
