package app.reader

import com.alrevio.lumibooks.AppStart.root
import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleRegistry
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.NavController
import app.pdf.addPdfBook
import app.pdf.graph
import com.alrevio.lumibooks.AppStart
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PdfRendererShadow::class, PdfPageShadow::class])
class PdfReaderTest {
    @Before fun freshProcess() = AppStart.freshProcess()

    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }

    private fun node(activity: Activity, description: String): SemanticsNode =
        nodes(root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
            .first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true }

    private fun click(activity: Activity, description: String) {
        var target: SemanticsNode? = node(activity, description)
        while (target != null && target.config.getOrNull(SemanticsActions.OnClick) == null) target = target.parent
        target!!.config[SemanticsActions.OnClick].action!!.invoke()
        AppStart.settle(3)
    }

    /** The app's navigation, found through the lifecycle observer it registers with the activity. */
    private fun navController(activity: ComponentActivity): NavController {
        val map = LifecycleRegistry::class.java.getDeclaredField("observerMap").apply { isAccessible = true }.get(activity.lifecycle) as Iterable<*>
        fun find(value: Any?, depth: Int): NavController? {
            if (value is NavController) return value
            if (value == null || depth == 0 || !value.javaClass.name.startsWith("androidx.navigation")) return null
            return value.javaClass.declaredFields.firstNotNullOfOrNull { field ->
                runCatching { find(field.apply { isAccessible = true }.get(value), depth - 1) }.getOrNull()
            }
        }
        return map.firstNotNullOf { find((it as Map.Entry<*, *>).key, 3) }
    }

    @Test
    fun pdfBookOpensFromTheAppStartWithPagesBookmarksModesAndInk() {
        val activity = AppStart.launch().get() as ComponentActivity
        val pages = (1..3).map { listOf(listOf("Chart $it"), listOf("The coast runs north from here.")) }
        addPdfBook(activity, "atlas", "Coastal Atlas", pages)
        navController(activity).navigate("reader/atlas")
        AppStart.settle()
        var texts = AppStart.texts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Coastal Atlas", "1 / 3", "Page 1")))

        // The slider goes to the last page, which becomes the reading position.
        nodes(root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
            .first { it.config.getOrNull(SemanticsActions.SetProgress) != null }
            .config[SemanticsActions.SetProgress].action!!.invoke(100f)
        AppStart.settle()
        assertTrue(AppStart.texts(activity).toString(), AppStart.texts(activity).contains("3 / 3"))
        val graph = graph(activity)
        assertEquals("2", runBlocking { graph.bookRepositoryProvider.get().getBookById("atlas") }!!.location)

        // A bookmark of the page shown, and the next page mode, saved.
        click(activity, "Bookmark")
        val bookmarks = runBlocking { graph.readingRepositoryProvider.get().getBookmarksForBook("atlas").first() }
        assertEquals(listOf(2 to "Page 3 - Coastal Atlas"), bookmarks.map { it.chapterIndex to it.title })
        click(activity, "Switch to vertical paging")
        assertEquals("vertical_paging", runBlocking { graph.dataStoreManagerProvider.get().pdfPageMode.first() })
        assertTrue(AppStart.texts(activity).contains("3 / 3"))

        // In ink mode a drag over the page is saved as an ink note of that page.
        click(activity, "Ink notes")
        val view = activity.window.decorView
        val x = view.width / 2f
        val y = view.height / 2f
        val down = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 40f, MotionEvent.ACTION_MOVE to 80f, MotionEvent.ACTION_UP to 80f)
            .forEachIndexed { i, (action, d) ->
                val event = MotionEvent.obtain(down, down + i * 16L, action, x + d, y + d / 2, 0)
                view.dispatchTouchEvent(event)
                event.recycle()
            }
        AppStart.settle(3)
        val notes = runBlocking { graph.readingRepositoryProvider.get().getNotesForBook("atlas").first() }
        assertEquals(listOf("pdf_ink_pen" to 2), notes.map { it.type to it.chapterIndex })
        texts = AppStart.texts(activity)
        assertTrue(texts.toString(), !texts.contains("1 / 3"))
    }
}
