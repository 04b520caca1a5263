/*
 * Checks that LiquidGlassDialogContent, placed under the default theme, opens a dialog window of
 * its own instead of drawing inside LiquidGlassDialogHost. It also checks that back pressed on
 * that window calls onDismissRequest. The showing state drives the composition, so dismissing has
 * to both flip that state and take the dialog away.
 */
package app.ui.glass

import com.alrevio.lumibooks.AppStart.root
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.alrevio.lumibooks.AppStart
import com.alrevio.lumibooks.ui.theme.ComposeLumiBooksTheme
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LiquidGlassDialogTest {
    @Before fun freshProcess() = AppStart.freshProcess()

    private fun texts(n: SemanticsNode): List<String> =
        (n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + n.children.flatMap { texts(it) }

    @Test
    fun dialogOutsideLiquidGlassShowsInItsOwnWindowAndBackDismissesIt() {
        // The default "lumi" theme: no glass host, so the dialog takes a window of its own.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Snapshot state: setting it from onDismissRequest recomposes the host and drops the
        // dialog content.
        var showing by mutableStateOf(true)
        activity.setContent {
            ComposeLumiBooksTheme(darkTheme = false) {
                LiquidGlassDialogHost(Modifier.fillMaxSize()) {
                    Text("page")
                    if (showing) {
                        LiquidGlassDialogContent(onDismissRequest = { showing = false }) { Text("Delete book?") }
                    }
                }
            }
        }
        AppStart.settle()
        // "page" is in the activity's own tree, while the dialog's text lives only in the dialog
        // window.
        assertTrue(AppStart.texts(activity).contains("page"))
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The dialog's semantics come from its own window's decor view, not the activity's.
        val root = (dialog.window!!.decorView as ViewGroup).let { root(it) }!!
        assertTrue(root.semanticsOwner.unmergedRootSemanticsNode.let { texts(it) }.contains("Delete book?"))

        // Back reaches onDismissRequest, and the settle that follows lets recomposition remove the
        // dialog.
        dialog.onBackPressed()
        AppStart.settle()
        assertFalse(showing)
        assertFalse(dialog.isShowing)
    }
}
