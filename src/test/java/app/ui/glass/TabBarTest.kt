/*
 * Tests LiquidGlassTabBar on its own, and the main screen under the liquid glass app theme. The
 * first test taps tabs through their test tags and checks the index each tap reports. The second
 * launches the app with that theme saved and finds the add button by its position in the tab row,
 * since it has no tag. It then opens and cancels the import sheet. Finally it goes through
 * Settings and Display to switch the app theme away and back while the main activity stays open,
 * checking that the button disappears and returns.
 */
package app.ui.glass

import com.alrevio.lumibooks.AppStart.root
import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.library.Shelf
import com.alrevio.lumibooks.AppStart
import com.alrevio.lumibooks.ui.settings.DetailActivity
import com.alrevio.lumibooks.ui.settings.SettingsActivity
import kotlinx.coroutines.runBlocking
import com.alrevio.lumibooks.ui.theme.ComposeLumiBooksTheme
import androidx.compose.ui.semantics.Role
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TabBarTest {
    @Before fun freshProcess() = AppStart.freshProcess()

    /**
     * Pre-order search: the node itself is checked first, then each child in turn; null if nothing
     * carries the tag.
     */
    private fun tagged(n: SemanticsNode, tag: String): SemanticsNode? =
        n.takeIf { it.config.getOrNull(SemanticsProperties.TestTag) == tag } ?: n.children.firstNotNullOfOrNull { tagged(it, tag) }

    @Test
    fun tappingATabSelectsIt() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var selected by mutableIntStateOf(0)
        val picked = mutableListOf<Int>()
        activity.setContent {
            ComposeLumiBooksTheme(darkTheme = false) {
                // The callback both records the index and sets selected, so the bar recomposes
                // with each new choice.
                LiquidGlassTabBar(selected, { picked += it; selected = it }, blurState = null, liquidGlassBackdrop = null, isReaderChromeVisible = true)
            }
        }
        AppStart.settle()
        val tree = { root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode }
        for (tag in listOf("bookshelf_tab", "statistics_tab", "home_tab")) {
            // OnClick is invoked directly, bypassing touch input.
            tagged(tree(), tag)!!.config[SemanticsActions.OnClick].action!!.invoke()
            AppStart.settle()
        }
        // Bookshelf reports 1, statistics 2 and home 0.
        assertEquals(listOf(1, 2, 0), picked)
        assertEquals(0, selected)
    }

    /**
     * Every node of the subtree, parents before children.
     */
    private fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }

    /** The liquid glass add button beside the tabs: clickable, in the tab bar's row, and no tab. */
    private fun glassAddButton(activity: Activity): SemanticsNode? {
        Shelf.settle(activity)
        val tree = Shelf.tree(activity)
        // The home tab's bounds give the row's vertical band.
        val row = tagged(tree, "home_tab")!!.boundsInRoot
        return all(tree).firstOrNull {
            // Tabs carry a test tag and the Tab role, so an untagged clickable node whose centre
            // lies in that band must be the button beside them.
            it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsProperties.Role) != Role.Tab &&
                it.config.getOrNull(SemanticsProperties.TestTag) == null && it.boundsInRoot.center.y in row.top..row.bottom
        }
    }

    @Test
    fun liquidGlassStartsTheMainScreenUnderGlassAndTheSettingsChoiceReachesIt() {
        // Saved before launch so the main screen starts under glass.
        runBlocking { Shelf.app.dataStoreManager.saveAppTheme("liquid_glass") }
        val main = AppStart.launch().get()
        val add = glassAddButton(main)!!
        assertTrue(AppStart.texts(main).containsAll(listOf("Home", "Bookshelf", "Statistics")))
        add.config[SemanticsActions.OnClick].action!!.invoke()
        Shelf.settle(main)
        assertTrue("Import books" in Shelf.texts(Shelf.tree(main)))
        Shelf.click(main, "Cancel")

        // Settings, from the shelf: the app theme chosen there reaches the open main screen.
        Shelf.openShelf(main)
        Shelf.click(main, "Settings")
        // Robolectric only records started activities, so the test builds Settings itself from the
        // intent that main started.
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        AppStart.settle()
        Shelf.click(settings, "Display")
        val display = Robolectric.buildActivity(DetailActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        AppStart.settle()
        Shelf.click(display, "App theme")
        Shelf.click(display, "Lumi")
        // Choosing Lumi in the detail activity removes the button from the main screen that is
        // still running, without relaunching it.
        assertNull(glassAddButton(main))
        Shelf.click(display, "App theme")
        Shelf.click(display, "Liquid glass")
        assertNotNull(glassAddButton(main))
    }
}
