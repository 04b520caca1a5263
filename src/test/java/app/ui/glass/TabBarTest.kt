package app.ui.glass

import com.alrevio.lumibooks.AppStart.root
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.alrevio.lumibooks.AppStart
import com.alrevio.lumibooks.ui.theme.ComposeLumiBooksTheme
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TabBarTest {
    @Before fun freshProcess() = AppStart.freshProcess()

    private fun tagged(n: SemanticsNode, tag: String): SemanticsNode? =
        n.takeIf { it.config.getOrNull(SemanticsProperties.TestTag) == tag } ?: n.children.firstNotNullOfOrNull { tagged(it, tag) }

    @Test
    fun tappingATabSelectsIt() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var selected by mutableIntStateOf(0)
        val picked = mutableListOf<Int>()
        activity.setContent {
            ComposeLumiBooksTheme(darkTheme = false) {
                LiquidGlassTabBar(selected, { picked += it; selected = it }, blurState = null, liquidGlassBackdrop = null, isReaderChromeVisible = true)
            }
        }
        AppStart.settle()
        val tree = { root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode }
        for (tag in listOf("bookshelf_tab", "statistics_tab", "home_tab")) {
            tagged(tree(), tag)!!.config[SemanticsActions.OnClick].action!!.invoke()
            AppStart.settle()
        }
        assertEquals(listOf(1, 2, 0), picked)
        assertEquals(0, selected)
    }
}

