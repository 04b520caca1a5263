/*
 * Renders the update and consent dialogs inside ComposeLumiBooksTheme in a bare ComponentActivity.
 * It inspects them through the Compose semantics tree of the latest dialog window. texts gathers
 * all text in a subtree. click finds the deepest clickable node whose subtree shows a given label,
 * invokes its OnClick directly and then settles. Callbacks append their names to clicked, so the
 * list's order shows which callback each button ran.
 */
package app.ui.glass

import com.alrevio.lumibooks.AppStart.root
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.alrevio.lumibooks.AppStart
import com.alrevio.lumibooks.ui.theme.ComposeLumiBooksTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AppDialogsTest {
    @Before fun freshProcess() = AppStart.freshProcess()

    private val clicked = mutableListOf<String>()

    /**
     * Depth-first: a node's own text comes before its children's.
     */
    private fun texts(n: SemanticsNode): List<String> =
        (n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + n.children.flatMap { texts(it) }

    private fun dialogRoot(): SemanticsNode =
        root(ShadowDialog.getLatestDialog().window!!.decorView)!!.semanticsOwner.unmergedRootSemanticsNode

    /** Clicks the innermost clickable node that shows [label]. */
    private fun click(label: String) {
        // Children are searched first, so the innermost match wins over a container whose subtree
        // also shows the label. A text node without OnClick is passed over in favour of its
        // clickable parent.
        fun find(n: SemanticsNode): SemanticsNode? =
            n.children.firstNotNullOfOrNull { find(it) }
                ?: n.takeIf { label in texts(it) && it.config.getOrNull(SemanticsActions.OnClick) != null }
        find(dialogRoot())!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Settles after each click so the next lookup sees the recomposed dialog.
        AppStart.settle()
    }

    private fun show(content: @Composable () -> Unit) {
        // setup() brings the activity to resumed before any content is set.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ComposeLumiBooksTheme(darkTheme = false) { content() } }
        AppStart.settle()
    }

    @Test
    fun updateDialogShowsTheVersionAndItsActionsRunTheirCallbacks() {
        show {
            // Passes false with all three callbacks, so three buttons are offered; "", " " and
            // null exercise the default texts checked below.
            showUpdateDialog("2.1", "", " ", null, false, { clicked += "download" }, { clicked += "later" }, { clicked += "ignore" })
        }
        val shown = texts(dialogRoot())
        // Blank title, message and changelog fall back to the default texts.
        for (text in listOf("Update available", "Version 2.1 is available. Update now?", "No changelog for this version.", "Download", "Skip this version", "Later")) {
            // The message argument names any missing text in the failure.
            assertTrue(text, text in shown)
        }
        click("Later")
        click("Skip this version")
        click("Download")
        assertEquals(listOf("later", "ignore", "download"), clicked)
    }

    @Test
    fun forcedUpdateOffersOnlyTheDownload() {
        // Passes true with a null third callback; the changelog "Fixes" is shown as given.
        show { showUpdateDialog("3.0", null, null, "Fixes", true, { clicked += "download" }, { clicked += "later" }, null) }
        val shown = texts(dialogRoot())
        assertTrue("Update required" in shown)
        assertTrue("This version is no longer supported. Please update to continue." in shown)
        assertTrue("Fixes" in shown)
        assertFalse("Later" in shown)
        // In the forced dialog the download button carries a longer label.
        click("Download new version")
        assertEquals(listOf("download"), clicked)
    }

    @Test
    fun consentDialogNamesTheChangedPolicyAndOpensIt() {
        show {
            // Of the two numbers passed, only 5 is shown, as "v5", and clicking it runs the
            // privacy callback rather than the terms one.
            showConsentDialog(false, 2, true, 5, { clicked += "accept" }, { clicked += "decline" }, { clicked += "terms" }, { clicked += "privacy" })
        }
        val shown = texts(dialogRoot())
        assertTrue("Privacy Policy updated" in shown)
        assertTrue("v5" in shown)
        assertFalse("v2" in shown)
        click("v5")
        click("Decline")
        click("Accept")
        assertEquals(listOf("privacy", "decline", "accept"), clicked)
    }
}
