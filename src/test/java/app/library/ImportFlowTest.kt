/*
 * Robolectric tests of the import flow from home, with a temporary "Books" folder served through
 * DirDocumentsProvider so that picker answers can be real document URIs. importFrom stands in for
 * the system picker: it opens the import sources, picks one and answers the activity request this
 * starts with a chosen Intent. Results are read from the latest toast and from the dialog's texts.
 */
package app.library

import android.app.Activity
import android.content.Intent
import android.provider.DocumentsContract
import com.alrevio.lumibooks.AppStart
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The import flow from home: the file picker's summaries and the review of a linked folder's books. */
@RunWith(RobolectricTestRunner::class)
class ImportFlowTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private lateinit var root: File

    @Before
    fun freshProcess() {
        AppStart.freshProcess()
        root = tmp.newFolder("Books")
        // Registered before every test so that document URIs under its authority resolve to files
        // in this test's root folder.
        DirDocumentsProvider.register(root)
    }

    /**
     * Document ids are "root/" followed by the file name.
     */
    private fun document(name: String) = DocumentsContract.buildDocumentUri(DirDocumentsProvider.AUTHORITY, "root/$name")

    /** Opens the import sources from home and picks [source]; the picker it opens answers [data]. */
    private fun importFrom(home: Activity, source: String, data: Intent) {
        // Opens the sources only if no dialog is showing, because a pick that imports no book
        // leaves the sources open.
        if (ShadowDialog.getLatestDialog()?.isShowing != true) Shelf.click(home, "Import books")
        Shelf.click(home, source, root = Shelf.dialog())
        val request = shadowOf(home).nextStartedActivityForResult
        // Delivers RESULT_OK and the given data to the request just started, as if the picker had
        // returned.
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, data)
        Shelf.settle(home)
    }

    @Test
    fun pickedFilesAreSummedUpOnHome() {
        File(root, "notes.docx").writeText("not a book")
        File(root, "alpha.txt").writeText("Chapter 1\nAlpha.\n")
        val home = AppStart.launch().get()
        importFrom(home, "Choose book files", Intent().setData(document("notes.docx")))
        // The docx file is not read as a book, so it counts as one failure.
        assertEquals("Imported 0 books, 1 failed", ShadowToast.getTextOfLatestToast())
        // With no book picked the sources stay open.
        assertTrue("Choose book files" in Shelf.texts(Shelf.dialog()))
        importFrom(home, "Choose book files", Intent().setData(document("alpha.txt")))
        assertEquals("Imported 1 books", ShadowToast.getTextOfLatestToast())
        // Picking the same file again is reported as already in the library rather than imported
        // twice.
        importFrom(home, "Choose book files", Intent().setData(document("alpha.txt")))
        assertEquals("1 books are already in your library", ShadowToast.getTextOfLatestToast())
        assertTrue("Daily reading goal" in AppStart.texts(home))
    }

    @Test
    fun theReviewOfALinkedFolderSearchesItsBooksByName() {
        File(root, "alpha.txt").writeText("Alpha")
        File(root, "beta.txt").writeText("Beta")
        val home = AppStart.launch().get()
        // A tree URI over "root" links the whole folder, so both files appear for review.
        importFrom(home, "Link a folder", Intent().setData(DocumentsContract.buildTreeDocumentUri(DirDocumentsProvider.AUTHORITY, "root")))
        fun listed() = Shelf.texts(Shelf.dialog()).filter { it.endsWith(".txt") }
        assertEquals(listOf("alpha.txt", "beta.txt"), listed())
        // The upper-case "ALP" still matches "alpha.txt", so the search ignores case.
        Shelf.type(home, "ALP")
        assertEquals(listOf("alpha.txt"), listed())
        Shelf.click(home, "Clear search", root = Shelf.dialog())
        assertEquals(listOf("alpha.txt", "beta.txt"), listed())
    }
}
