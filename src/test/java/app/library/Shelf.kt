/*
 * Test helpers that reach the running app's dependency graph and drive Compose screens through
 * their semantics trees. Lookups walk the unmerged tree depth first, parent before children, and
 * match a node by its text or, when it has none, by its content description. Actions such as
 * click, type and opening a tab invoke the semantics action directly and then call settle. settle
 * first lets AppStart run pending work, then forces a measure and layout so lazy lists compose
 * their visible items before the next lookup.
 */
package app.library

import com.alrevio.lumibooks.AppStart.root
import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.startup.SingletonComponentImpl
import com.alrevio.lumibooks.AppStart
import com.alrevio.lumibooks.EBookReaderApp
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.BookFormat
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowDialog

/** The app's graph and its screens' semantics, for the library tests. */
object Shelf {
    /**
     * Each access reads the current application, so it follows the fresh process that each test
     * starts.
     */
    val app: EBookReaderApp get() = ApplicationProvider.getApplicationContext()
    val graph: SingletonComponentImpl get() = app.generatedComponent() as SingletonComponentImpl
    /**
     * A getter, so it asks the provider again on every use.
     */
    val books get() = graph.bookRepositoryProvider.get()

    /**
     * Defaults: a TXT book at a path with no file behind it, author "Author <id>", createdAt 1 and
     * lastReadTime 0; passing remote gives the book a remote file name.
     */
    fun book(id: String, title: String, lastRead: Long = 0L, format: BookFormat = BookFormat.TXT, path: String = "/nowhere/$id.txt", remote: String? = null) =
        Book(id, title, "Author $id", path, format = format, lastReadTime = lastRead, createdAt = 1L, remoteFileName = remote)

    /**
     * Blocks the test thread until every insert has returned, in argument order.
     */
    fun insert(vararg books: Book) = runBlocking { books.forEach { Shelf.books.insertBook(it) } }

    /** The main screen's view model, the one its tabs share. */
    fun viewModel(activity: Activity): LibraryViewModel =
        ViewModelProvider(activity as androidx.activity.ComponentActivity)[LibraryViewModel::class.java]

    /**
     * Throws when the window has no Compose root; the tree is unmerged, so every Text keeps its
     * own node.
     */
    fun tree(activity: Activity): SemanticsNode = root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode

    /** The latest dialog's semantics. */
    fun dialog(): SemanticsNode = root(ShadowDialog.getLatestDialog().window!!.decorView)!!.semanticsOwner.unmergedRootSemanticsNode

    /**
     * Preorder: a node, then each child's subtree in turn, which gives the text list its on-screen
     * order in these tests.
     */
    private fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }

    /**
     * Several Text values are joined with ", "; a node with neither text nor description gives
     * null, and texts drops it.
     */
    private fun text(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }
        ?: n.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString()

    /**
     * Lets the app run (AppStart.settle), then lays the window out, which composes the items a
     * lazy list shows (the test looper does not run the frame that would).
     */
    fun settle(activity: Activity) {
        AppStart.settle()
        val compose = root(activity.window.decorView) ?: return
        // measureAndLayout is called by reflection on the root view, with true as its one boolean
        // argument.
        compose.javaClass.getMethod("measureAndLayout", Boolean::class.javaPrimitiveType).invoke(compose, true)
        AppStart.settle(1)
    }

    /** The texts of the tree, in layout order. */
    fun texts(root: SemanticsNode): List<String> = all(root).mapNotNull { text(it) }

    /**
     * Matches the whole text exactly; throws NoSuchElementException when no node holds the label.
     */
    fun find(root: SemanticsNode, label: String): SemanticsNode = all(root).first { text(it) == label }

    /** Clicks (or long-clicks) the nearest clickable node holding [label] in [root] (the activity's screen by default). */
    fun click(activity: Activity, label: String, long: Boolean = false, root: SemanticsNode = tree(activity)) {
        var node: SemanticsNode? = find(root, label)
        val action = if (long) SemanticsActions.OnLongClick else SemanticsActions.OnClick
        // Walks up from the matching node to the first ancestor that carries the action, because a
        // Text usually sits inside the clickable row or button; the !! below fails if no ancestor
        // does.
        while (node != null && node.config.getOrNull(action) == null) node = node.parent
        node!!.config[action].action!!.invoke()
        settle(activity)
    }

    /** Types [texts] into the latest dialog's text fields, in order. */
    fun type(activity: Activity, vararg texts: String) {
        fun fields(n: SemanticsNode): List<SemanticsNode> =
            listOfNotNull(n.takeIf { it.config.getOrNull(SemanticsActions.SetText) != null }) + n.children.flatMap { fields(it) }
        // zip pairs fields and texts in tree order and stops at the shorter list, so extra texts
        // or extra fields are left alone.
        fields(dialog()).zip(texts).forEach { (field, text) -> field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text)) }
        settle(activity)
    }

    fun tagged(root: SemanticsNode, tag: String): SemanticsNode = all(root).first { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    /** Opens the bookshelf tab. */
    fun openShelf(activity: Activity) {
        // Uses the tagged node itself, not an ancestor as click does, so it fails if that node has
        // no OnClick.
        tagged(tree(activity), "bookshelf_tab").config[SemanticsActions.OnClick].action!!.invoke()
        settle(activity)
    }
}
