package app.reader

import app.reader.ReaderTestSupport.book
import app.reader.ReaderTestSupport.import
import app.reader.ReaderTestSupport.open
import app.reader.ReaderTestSupport.readerView
import app.reader.ReaderTestSupport.settleTurn
import app.reader.ReaderTestSupport.viewModel
import app.reader.ReaderTestSupport.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Text is measured by Robolectric's legacy graphics on every machine. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class ReaderScreenTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private val words = listOf("amber", "birch", "cedar", "delta", "ember", "fjord", "grove", "heath", "inlet", "juniper")

    private fun txt(): java.io.File = java.io.File(tmp.root, "voyage.txt").apply {
        writeText((1..3).joinToString("\n") { chapter ->
            "Chapter $chapter\n" + (0 until 80).joinToString("\n") { p -> (0 until 6).joinToString(" ") { w -> words[(p + w + chapter) % words.size] + p } }
        })
    }

    @Test
    fun pagesTurnAndTheSavedPositionIsRestored() {
        val id = import(txt()).id
        val controller = open(id)
        val activity = controller.get()
        val reader = readerView(activity)!!
        val vm = viewModel(activity)
        assertEquals(listOf("Chapter 1", "Chapter 2", "Chapter 3"), vm.uiState.value.chapterTitles)
        waitUntil { reader.slotManager.slots[2].isLoaded }
        reader.nextPage()
        settleTurn(reader)
        reader.nextPage()
        settleTurn(reader)
        assertEquals(0 to 2, reader.getCurrentLocation())
        val start = reader.getCurrentPageStartCharacterOffset()!!
        waitUntil { ReaderViewModel.parseLocation(book(id).location)?.characterOffset == start }
        assertTrue(book(id).progress > 0f)

        // Reopened from the start, the reader shows the page it was left on.
        controller.pause().stop().destroy()
        val again = open(id) { a -> readerView(a)?.getCurrentLocation() == (0 to 2) }.get()
        assertEquals(start, readerView(again)!!.getCurrentPageStartCharacterOffset())
    }
}
