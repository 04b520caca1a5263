/*
 * Shared helpers that start the app under Robolectric, open a book's reader through navigation,
 * and find and press Compose elements by their visible labels. Robolectric runs no draw pass, so
 * waitUntil, settle, has and click all call layOut first. layOut sends snapshot apply
 * notifications and then measures every Compose root that belongs to an activity in `shown`.
 * open() fills `shown`, so a test must call it before any lookup. Element lookups walk the
 * semantics trees of the activity and then of its shown dialogs, so "last match" favours dialogs.
 * The NavController and the reader's view model are reached by reflection into the lifecycle
 * registry and through the view model store.
 */
package app.reader

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavController
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import app.library.BookFileImporter
import app.library.SelectedImportBook
import app.reader2.ReaderView
import app.startup.SingletonComponentImpl
import com.alrevio.lumibooks.AppStart
import com.alrevio.lumibooks.EBookReaderApp
import com.alrevio.lumibooks.domain.model.Book
import java.io.File
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** The reader opened from the app's start, and what the tests read and press in it. */
object ReaderTestSupport {
    val app: EBookReaderApp get() = ApplicationProvider.getApplicationContext()
    /**
     * Cast to the generated component so tests can take the repository provider straight from the
     * app's graph.
     */
    val graph: SingletonComponentImpl get() = app.generatedComponent() as SingletonComponentImpl

    /** Imports a book file through the app's importer. */
    fun import(file: File): Book = runBlocking {
        // Runs the app's own importer on the file's URI and name; runBlocking makes the import
        // finish before the Book is returned.
        BookFileImporter(app, graph.bookRepositoryProvider.get()).importBook(SelectedImportBook(Uri.fromFile(file), file.name)).book
    }

    /** Writes an EPUB to [file]: its container naming OEBPS/content.opf, then [entries] (name to text). */
    fun epub(file: File, vararg entries: Pair<String, String>): File = file.also {
        // Entries are written in order: mimetype, then a container.xml pointing at
        // OEBPS/content.opf, then the caller's entries. A caller's content.opf must therefore use
        // that exact path.
        java.util.zip.ZipOutputStream(it.outputStream()).use { zip ->
            val container = """<container><rootfiles><rootfile full-path="OEBPS/content.opf"/></rootfiles></container>"""
            (listOf("mimetype" to "application/epub+zip", "META-INF/container.xml" to container) + entries).forEach { (name, text) ->
                zip.putNextEntry(java.util.zip.ZipEntry(name))
                // Kotlin's toByteArray encodes as UTF-8.
                zip.write(text.toByteArray())
                zip.closeEntry()
            }
        }
    }

    /**
     * The !! fails the test when the repository has no book with that id.
     */
    fun book(id: String): Book = runBlocking { graph.bookRepositoryProvider.get().getBookById(id)!! }

    /** Starts the app and navigates to the reader of [bookId]; returns once a page is shown. */
    fun open(bookId: String, ready: (Activity) -> Boolean = { readerView(it)?.slotManager?.slots?.get(1)?.isLoaded == true }): ActivityController<out Activity> {
        val controller = AppStart.launch()
        val activity = controller.get()
        // Only the new activity is kept, so layOut ignores windows left registered by earlier
        // tests.
        shown.clear()
        shown.add(activity)
        // The reader route takes the book id as its path segment.
        navController(activity).navigate("reader/$bookId")
        waitUntil { ready(activity) }
        return controller
    }

    /** The app's navigation, found through the lifecycle observer it registers with the activity. */
    fun navController(activity: Activity): NavController {
        // Reads LifecycleRegistry's private observerMap by reflection and iterates it as map
        // entries whose keys are the registered observers.
        val map = LifecycleRegistry::class.java.getDeclaredField("observerMap").apply { isAccessible = true }
            .get((activity as ComponentActivity).lifecycle) as Iterable<*>
        // Depth-limited search: an observer is a NavController itself, or one is reached through
        // at most three levels of fields. Only objects whose class lies in androidx.navigation are
        // opened, which keeps the walk short. A field that cannot be read is skipped through
        // runCatching.
        fun find(value: Any?, depth: Int): NavController? {
            if (value is NavController) return value
            if (value == null || depth == 0 || !value.javaClass.name.startsWith("androidx.navigation")) return null
            return value.javaClass.declaredFields.firstNotNullOfOrNull { field ->
                runCatching { find(field.apply { isAccessible = true }.get(value), depth - 1) }.getOrNull()
            }
        }
        var found: NavController? = null
        // Retried under waitUntil because the navigation observer may be registered only after the
        // first layout rounds.
        waitUntil {
            found = map.firstNotNullOfOrNull { find((it as Map.Entry<*, *>).key, 3) }
            found != null
        }
        return found!!
    }

    /** The reader's view model, from the back stack entry of the reader route. */
    fun viewModel(activity: Activity): ReaderViewModel {
        // single() throws if the current entry holds no ReaderViewModel, or more than one, so this
        // works only while the reader route is on top.
        val entry = navController(activity).currentBackStackEntry as ViewModelStoreOwner
        return entry.viewModelStore.keys().map { entry.viewModelStore[it] }.filterIsInstance<ReaderViewModel>().single()
    }

    fun readerView(activity: Activity): ReaderView? = findView(activity.window.decorView, ReaderView::class.java)

    /**
     * Depth-first search in child order; the first match is returned, even if more views of the
     * type exist.
     */
    fun <T : View> findView(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) findView(view.getChildAt(i), type)?.let { return it }
        return null
    }

    /**
     * Lets the main looper and the work off it run until [condition] holds. Compose lays out in
     * its draw pass, which Robolectric does not run: each round lays out the Compose roots as the
     * Compose test rules do.
     */
    fun waitUntil(timeoutMs: Long = 20_000, condition: () -> Boolean) {
        // Each round lays out, tests the condition, then lets 16 ms of main-looper time pass. The
        // condition is tested before the deadline is checked, so a condition that already holds
        // returns even at a zero timeout.
        val deadline = System.currentTimeMillis() + timeoutMs
        while (true) {
            layOut()
            if (condition()) return
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            // The short real sleep gives background threads a chance to post their results to the
            // main looper.
            Thread.sleep(5)
        }
    }

    /**
     * Measures and lays out the Compose content of every window shown. The state changes made
     * off the composition are announced first, as the Compose test rules do: the app's own
     * announcer runs on the main looper of the first test only.
     */
    fun layOut() {
        // Announces snapshot writes made outside a composition so that recomposition sees them
        // before the layout below.
        androidx.compose.runtime.snapshots.Snapshot.sendApplyNotifications()
        fun roots(v: View): List<ViewRootForTest> = when (v) {
            is ViewRootForTest -> listOf(v)
            is ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
            else -> emptyList()
        }
        // The registered window views come from WindowManagerGlobal's private mViews list. If that
        // reflection fails, the list is empty and nothing is laid out.
        val windows = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        // toList() copies the list, so windows added during layout do not disturb the iteration.
        val views = runCatching {
            @Suppress("UNCHECKED_CAST")
            (windows.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(windows) as List<View>).toList()
        }.getOrDefault(emptyList())
        // Windows of earlier tests' activities stay registered; only this test's are laid out.
        views.flatMap { roots(it) }.filter { owner(it.view.context) in shown }.forEach { it.measureAndLayoutForTest() }
    }

    /** The activities of the running test. */
    val shown = ArrayList<Activity>()

    /**
     * Unwraps ContextWrapper bases until an Activity is found; for a dialog's themed context this
     * leads to the activity that showed it.
     */
    private fun owner(context: android.content.Context?): Activity? = when (context) {
        is Activity -> context
        is android.content.ContextWrapper -> owner(context.baseContext)
        else -> null
    }

    /** Lets the app run [rounds] times, laying out the Compose content each time. */
    fun settle(rounds: Int = 2) = repeat(rounds) {
        layOut()
        AppStart.settle(1)
        layOut()
    }

    /** Runs frames until a page turn has settled. */
    fun settleTurn(reader: ReaderView) {
        // 120 frames of 16 ms, about two seconds of looper time. computeScroll after each frame
        // advances the turn's scroller, which a draw would otherwise drive.
        repeat(120) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            reader.computeScroll()
        }
        waitUntil { !reader.isBusy && reader.slotManager.slots[1].isLoaded }
    }

    /** A touch on the reader: down, (held for [holdMs],) up at one point. */
    fun touch(reader: ReaderView, x: Float, y: Float, holdMs: Long = 40) {
        // Down, move and up all go to one point, stamped holdMs apart: with holdMs 600 they are at
        // 0, 600 and 1200 ms.
        val down = android.os.SystemClock.uptimeMillis()
        listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP)
            .forEachIndexed { index, action ->
                val event = android.view.MotionEvent.obtain(down, down + index * holdMs, action, x, y, 0)
                reader.dispatchTouchEvent(event)
                event.recycle()
                // The looper is idled only for holds over 100 ms, so a long press's timeout can
                // fire while a default 40 ms tap stays a tap.
                if (holdMs > 100) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs))
            }
        settle(1)
    }

    /** A tap in the middle of the page, which shows or hides the menu. */
    fun tapCenter(reader: ReaderView) = touch(reader, reader.width / 2f, reader.height / 2f)

    /** Long-presses the middle of a line of the page shown, which selects its word. */
    fun longPressLine(reader: ReaderView, line: Int) {
        val page = reader.getCurPageView()
        val layout = page.textView.layout
        // The middle of the line in layout coordinates, shifted by the text view's padding and by
        // the page's position inside the reader.
        val x = (layout.getLineLeft(line) + layout.getLineRight(line)) / 2f + page.textView.totalPaddingLeft + page.left
        val y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + page.textView.totalPaddingTop + page.top
        touch(reader, x, y, holdMs = 600)
    }

    /**
     * Long-presses [line] until its word stays selected and the selection menu shows: a late
     * layout of the opened page (its size or settings arriving) drops a selection made before it.
     */
    fun select(reader: ReaderView, activity: Activity, line: Int = 3): app.reader2.SelectionInfo {
        // At most three attempts: each waits for a settled, loaded page, then long-presses and
        // waits for the "Copy" menu. It returns as soon as the reader still holds a selection;
        // after three failures it raises an error.
        repeat(3) {
            waitUntil { !reader.isBusy && reader.slotManager.slots[1].isLoaded }
            settle()
            longPressLine(reader, line)
            waitUntil { has(activity, "Copy") }
            reader.captureSelection()?.let { return it }
        }
        error("no selection")
    }

    /** The activity's Compose content and that of the dialogs shown over it. */
    private fun roots(activity: Activity): List<SemanticsNode> {
        fun find(v: View): ViewRootForTest? = when (v) {
            is ViewRootForTest -> v
            is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        // Only dialogs still showing count; their decor views are searched after the activity's.
        val dialogs = org.robolectric.shadows.ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.window?.decorView }
        // Unmerged trees keep each text node separate from the clickable row around it, which lets
        // click and longPress fall back to the parent.
        return (listOf(activity.window.decorView) + dialogs).mapNotNull { find(it)?.semanticsOwner?.unmergedRootSemanticsNode }
    }

    /**
     * An element's labels are its text, its content descriptions and its editable text, so fields
     * can be found by the text typed into them.
     */
    fun labels(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            (node.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList()) +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)

    /**
     * Pre-order, so a node comes before its children and trees keep their order on screen.
     */
    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    fun nodes(activity: Activity): List<SemanticsNode> = roots(activity).flatMap { all(it) }

    fun has(activity: Activity, label: String): Boolean {
        layOut()
        return nodes(activity).any { label in labels(it) }
    }

    private fun clickable(node: SemanticsNode) = node.config.getOrNull(SemanticsActions.OnClick) != null

    /**
     * Presses the element showing [label] (its text or content description): the last one that is
     * itself pressable or is the label of a pressable parent.
     */
    fun click(activity: Activity, label: String) {
        layOut()
        val candidates = nodes(activity).filter { label in labels(it) }
        check(candidates.isNotEmpty()) { "no \"$label\" on screen" }
        // Each candidate maps to itself if it is clickable, otherwise to its parent if that is
        // clickable; the last mapped node is pressed.
        val node = candidates.mapNotNull { if (clickable(it)) it else it.parent?.takeIf(::clickable) }.lastOrNull()
            ?: error("\"$label\" is not pressable")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        settle(2)
    }

    /** Types into the text field that shows [label] as its placeholder, label or text. */
    fun type(activity: Activity, label: String, text: String) {
        // The last node showing the label is taken. The loop then walks up the tree to the nearest
        // node with SetText, so a label or placeholder inside the field also works.
        var node: SemanticsNode? = nodes(activity).lastOrNull { label in labels(it) } ?: error("no \"$label\" on screen")
        while (node != null && node.config.getOrNull(SemanticsActions.SetText) == null) node = node.parent
        // SetText replaces the field's whole text rather than appending to it.
        node!!.config[SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString(text))
        settle(1)
    }
}
