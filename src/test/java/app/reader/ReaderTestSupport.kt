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
import androidx.navigation.NavHostController
import androidx.test.core.app.ApplicationProvider
import app.library.BookFileImporter
import app.library.SelectedImportBook
import app.reader2.ReaderView
import app.startup.SingletonComponentImpl
import com.alrevio.lumibooks.AppStart
import com.alrevio.lumibooks.EBookReaderApp
import com.alrevio.lumibooks.domain.model.Book
import java.io.File
import java.lang.reflect.Modifier
import java.util.IdentityHashMap
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** The reader opened from the app's start, and what the tests read and press in it. */
object ReaderTestSupport {
    val app: EBookReaderApp get() = ApplicationProvider.getApplicationContext()
    val graph: SingletonComponentImpl get() = app.generatedComponent() as SingletonComponentImpl

    /** Imports a book file through the app's importer. */
    fun import(file: File): Book = runBlocking {
        BookFileImporter(app, graph.bookRepositoryProvider.get()).importBook(SelectedImportBook(Uri.fromFile(file), file.name)).book
    }

    fun book(id: String): Book = runBlocking { graph.bookRepositoryProvider.get().getBookById(id)!! }

    /** Starts the app and navigates to the reader of [bookId]; returns once a page is shown. */
    fun open(bookId: String, ready: (Activity) -> Boolean = { readerView(it)?.slotManager?.slots?.get(1)?.isLoaded == true }): ActivityController<out Activity> {
        val controller = AppStart.launch()
        val activity = controller.get()
        navController(activity).navigate("reader/$bookId")
        waitUntil { ready(activity) }
        return controller
    }

    /** The app's NavHostController, remembered in the composition of the activity's content. */
    fun navController(activity: Activity): NavHostController {
        val composeView = findView(activity.window.decorView, androidx.compose.ui.platform.AbstractComposeView::class.java)!!
        val composition = androidx.compose.ui.platform.AbstractComposeView::class.java.getDeclaredField("composition")
            .apply { isAccessible = true }.get(composeView)!!
        return find(composition, NavHostController::class.java) ?: error("no NavHostController")
    }

    /** The reader's view model, from the back stack entry of the reader route. */
    fun viewModel(activity: Activity): ReaderViewModel {
        val entry = navController(activity).currentBackStackEntry as ViewModelStoreOwner
        return entry.viewModelStore.keys().map { entry.viewModelStore[it] }.filterIsInstance<ReaderViewModel>().single()
    }

    fun readerView(activity: Activity): ReaderView? = findView(activity.window.decorView, ReaderView::class.java)

    fun <T : View> findView(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) findView(view.getChildAt(i), type)?.let { return it }
        return null
    }

    /** Lets the main looper and the work off it run until [condition] holds. */
    fun waitUntil(timeoutMs: Long = 20_000, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(5)
        }
    }

    /** Runs frames until a page turn has settled. */
    fun settleTurn(reader: ReaderView) {
        repeat(120) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            reader.computeScroll()
        }
        waitUntil { !reader.isBusy && reader.slotManager.slots[1].isLoaded }
    }

    private fun root(activity: Activity): SemanticsNode {
        fun find(v: View): ViewRootForTest? = when (v) {
            is ViewRootForTest -> v
            is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        return find(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode
    }

    private fun labels(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            (node.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList())

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    fun has(activity: Activity, label: String): Boolean = all(root(activity)).any { label in labels(it) }

    /** Presses the element showing [label] (its text or content description), or its clickable parent. */
    fun click(activity: Activity, label: String) {
        var node: SemanticsNode? = all(root(activity)).lastOrNull { label in labels(it) } ?: error("no \"$label\" on screen")
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        AppStart.settle(2)
    }

    /** Types into the text field that shows [label] as its placeholder, label or text. */
    fun type(activity: Activity, label: String, text: String) {
        var node: SemanticsNode? = all(root(activity)).lastOrNull { label in labels(it) } ?: error("no \"$label\" on screen")
        while (node != null && node.config.getOrNull(SemanticsActions.SetText) == null) node = node.parent
        node!!.config[SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString(text))
        AppStart.settle(1)
    }

    /** Breadth-first through the fields of [start] to the first object of [type]. */
    private fun <T> find(start: Any, type: Class<T>): T? {
        val seen = IdentityHashMap<Any, Unit>()
        var level = listOf(start)
        repeat(8) {
            val next = ArrayList<Any>()
            for (obj in level) {
                if (type.isInstance(obj)) return type.cast(obj)
                if (seen.put(obj, Unit) != null) continue
                val children: List<Any?> = when (obj) {
                    is Array<*> -> obj.toList()
                    is Iterable<*> -> runCatching { obj.toList() }.getOrDefault(emptyList())
                    is Map<*, *> -> obj.values.toList()
                    else -> generateSequence<Class<*>>(obj.javaClass) { it.superclass }
                        .takeWhile { !it.name.startsWith("java") }
                        .flatMap { runCatching { it.declaredFields.asSequence() }.getOrDefault(emptySequence()) }
                        .filter { !Modifier.isStatic(it.modifiers) && !it.type.isPrimitive }
                        .mapNotNull { f -> runCatching { f.isAccessible = true; f.get(obj) }.getOrNull() }
                        .toList()
                }
                children.filterNotNullTo(next)
            }
            level = next
        }
        return null
    }
}
