/*
 * Exercises ReaderView directly inside a bare Robolectric Activity, without the app's screens.
 * Each test builds a 600 by 800 reader over in-memory chapter strings, then checks pagination
 * offsets, page turns by swipe, scroll, curl and edge tap, right-to-left vertical layout, two-page
 * spreads, long-press selection, and the spans for notes and read-aloud. open() applies layout,
 * visuals and page animation before it sets the content provider, then waits for the middle slot
 * to load. Touches are synthetic MotionEvents dispatched to the view. settle steps frames and
 * calls computeScroll so that turn animations run to their end. Events records taps and the
 * selection reported through the reader's listener.
 */
package app.reader2

import com.alrevio.lumibooks.AppStart
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.alrevio.lumibooks.domain.model.Note
import com.alrevio.lumibooks.domain.model.ReaderTextAlignment
import com.alrevio.lumibooks.domain.model.ReaderWritingMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** Text is measured by Robolectric's legacy graphics on every machine (one pixel per character, no wrapping). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class ReaderViewTest {
    @Before fun freshProcess() = AppStart.freshProcess()


    /**
     * Ten words, so the index modulo 10 below cycles through all of them.
     */
    private val words = listOf("amber", "birch", "cedar", "delta", "ember", "fjord", "grove", "heath", "inlet", "juniper")

    /** Paragraphs of distinct words, so every page of chapter 0 holds different text. */
    private val chapters = listOf(
        (0 until 200).joinToString("\n") { p -> (0 until 6).joinToString(" ") { w -> words[(p * 7 + w) % words.size] + p } },
        (0 until 50).joinToString("\n") { p -> (0 until 6).joinToString(" ") { w -> words[(p + w) % words.size] } },
    )

    private val vertical = listOf(
        (0 until 12).joinToString("\n") { p -> "天地玄黄，宇宙洪荒。日月盈昃，辰宿列张。「寒来暑往」，秋收冬藏。Hello 2024 闰余成岁，律吕调阳。".repeat(10) + p },
    )

    /**
     * Only the selection and the tap count are recorded; the other callbacks are ignored.
     */
    private class Events : ReaderListener {
        var selection: SelectionInfo? = null
        var taps = 0
        override fun onTap() { taps++ }
        override fun onPageReady(pageView: PageContentView) {}
        override fun onViewportChanged(page: Int, width: Int, height: Int, screenIndex: Int) {}
        override fun onLongPressSelectionStarted(pageIndex: Int, selection: SelectionInfo) { this.selection = selection }
    }

    private val events = Events()

    private fun open(
        texts: List<String>,
        writingMode: ReaderWritingMode = ReaderWritingMode.HORIZONTAL,
        spread: Boolean = false,
        transition: String = "slide",
    ): ReaderView {
        // A plain Activity with a FrameLayout; the reader is added at a fixed 600 by 800 so page
        // geometry does not depend on the screen.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val root = FrameLayout(activity)
        activity.setContentView(root)
        val reader = ReaderView(activity, PageLayoutCache())
        root.addView(reader, FrameLayout.LayoutParams(600, 800))
        reader.setCallbacks(events)
        // The call receives texts.size and, as its last two arguments, the writing mode and the
        // spread flag.
        reader.applyLayout(
            28f, "book", texts.size, 0, 0, 1.2f, 0f, ReaderTextAlignment.NATURAL, "system", null,
            16f, 16f, 16f, 16f, 0f, 0f, 400, false, true, writingMode, spread,
        )
        reader.applyVisual(0xFFFFFFFF.toInt(), 0xFF222222.toInt(), null, 1f, 0f)
        reader.applyPageAnimation(200, transition)
        // getOrNull makes the provider return null past the last chapter.
        reader.setContentProvider { index -> texts.getOrNull(index) }
        waitUntil { reader.slotManager.slots[1].isLoaded }
        return reader
    }

    /**
     * Unlike the shared helper, this idles the main looper fully each round and does no Compose
     * layout, since this activity has no Compose content.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    /** Runs frames until the turner has settled. */
    private fun settle(reader: ReaderView) {
        // 200 frames of 16 ms, 3.2 s of looper time, with computeScroll advancing the turner
        // between frames, before waiting for the reader to be idle.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            reader.computeScroll()
        }
        waitUntil { !reader.isBusy && reader.slotManager.slots[1].isLoaded }
    }

    /**
     * Events are stamped holdMs apart but the looper is not idled between them, so a long press
     * here rests on the event times alone.
     */
    private fun touch(reader: ReaderView, vararg points: Triple<Int, Float, Float>, holdMs: Long = 40) {
        val down = SystemClock.uptimeMillis()
        points.forEachIndexed { index, (action, x, y) ->
            val event = MotionEvent.obtain(down, down + index * holdMs, action, x, y, 0)
            reader.dispatchTouchEvent(event)
            event.recycle()
        }
    }

    private fun shownText(page: PageContentView): String = page.textView.text.toString()

    @Test
    fun pagesCoverTheChapterOnceAndShowExactlyTheirText() {
        val reader = open(chapters)
        val layout = reader.slotManager.settings.getChapter(0)!!
        val text = chapters[0]
        // More than three pages, so page 3, used below, exists.
        assertTrue("chapter 0 has several pages", layout.totalPages > 3)
        assertEquals(0, layout.pages.first().startCharOffset)
        assertEquals(text.length, layout.pages.last().endCharOffset)
        // Adjacent pages share their boundary offset, so the pages cover the chapter with no gap
        // or overlap.
        layout.pages.zipWithNext().forEach { (a, b) -> assertEquals(a.endCharOffset, b.startCharOffset) }

        val page = reader.getCurPageView()
        // The first page shows the chapter's text up to exactly its end offset.
        assertEquals(text.substring(0, layout.pages[0].endCharOffset), shownText(page))
        // The page's own text view fits the page: pagination and rendering measure alike.
        val textView = page.textView
        // The line of the last non-blank character must end inside the text view's content height,
        // so nothing laid out for the page is clipped.
        val lastLine = textView.layout.getLineForOffset(shownText(page).trimEnd().length - 1)
        assertTrue(textView.layout.getLineBottom(lastLine) <= textView.height - textView.totalPaddingTop - textView.totalPaddingBottom)

        // A character offset opens the page that holds it.
        val target = layout.pages[3]
        // An offset midway through page 3: a page covering 900 to 1200 would give 1050.
        val offset = (target.startCharOffset + target.endCharOffset) / 2
        reader.showPosition(0, offset)
        waitUntil { reader.slotManager.slots[1].isLoaded }
        assertEquals(0 to 3, reader.getCurrentLocation())
        val start = reader.getCurrentPageStartCharacterOffset()!!
        // The page opened may start at, or before, the requested offset but must end after it.
        assertTrue(start <= offset && offset < target.endCharOffset)
        assertEquals(text.substring(start, target.endCharOffset), shownText(reader.getCurPageView()))

        // Wider line spacing paginates anew and keeps the text that was shown in view.
        reader.applyLayout(
            28f, "book", chapters.size, 0, 3, 2f, 0f, ReaderTextAlignment.NATURAL, "system", null,
            16f, 16f, 16f, 16f, 0f, 0f, 400, false, true, ReaderWritingMode.HORIZONTAL, false,
        )
        // The 2f passed above is read back as lineHeightMult; the wait also needs the current slot
        // loaded again after repagination.
        waitUntil { reader.slotManager.settings.lineHeightMult == 2f && reader.slotManager.slots[1].isLoaded }
        val resized = reader.slotManager.settings.getChapter(0)!!
        // Taller lines leave fewer lines per page, so the chapter needs more pages.
        assertTrue(resized.totalPages > layout.totalPages)
        val shown = resized.pages[reader.getCurrentLocation()!!.second]
        // Whatever page is now current must contain the character that started the page shown
        // before.
        assertTrue(start >= shown.startCharOffset && start < shown.endCharOffset)
    }

    @Test
    fun swipeTurnsToTheNextPageAndBackAcrossChapters() {
        val reader = open(chapters)
        // The next page must be loaded before a swipe can turn to it.
        waitUntil { reader.slotManager.slots[2].isLoaded }
        // A right-to-left swipe from x 500 to 100 turns forward.
        touch(reader, Triple(MotionEvent.ACTION_DOWN, 500f, 400f), Triple(MotionEvent.ACTION_MOVE, 300f, 400f), Triple(MotionEvent.ACTION_UP, 100f, 400f))
        settle(reader)
        assertEquals(0 to 1, reader.getCurrentLocation())
        val layout = reader.slotManager.settings.getChapter(0)!!
        // The comparison trims leading newlines from the page's slice because the page shows its
        // text without the newline it starts with.
        assertEquals(chapters[0].substring(layout.pages[1].startCharOffset, layout.pages[1].endCharOffset).trimStart('\n'), shownText(reader.getCurPageView()))

        reader.previousPage()
        settle(reader)
        assertEquals(0 to 0, reader.getCurrentLocation())

        // From the first page of chapter 1, turning back lands on the last page of chapter 0.
        val last = layout.totalPages - 1
        // Jumping to the last page of chapter 0 and waiting for slot 2 ensures that the first page
        // of chapter 1 is ready as the next page.
        reader.goToPage(0, last)
        waitUntil { reader.slotManager.slots[1].isLoaded && reader.slotManager.slots[2].isLoaded }
        reader.nextPage()
        settle(reader)
        assertEquals(1 to 0, reader.getCurrentLocation())
        // Slot 0, the previous page, must load before turning back across the chapter boundary.
        waitUntil { reader.slotManager.slots[0].isLoaded }
        reader.previousPage()
        settle(reader)
        assertEquals(0 to last, reader.getCurrentLocation())
    }

    @Test
    fun scrollTurnerFollowsTheDragDirection() {
        val reader = open(chapters, transition = "scroll")
        waitUntil { reader.slotManager.slots[2].isLoaded }
        // Dragging up brings the next page up from below.
        touch(reader, Triple(MotionEvent.ACTION_DOWN, 300f, 600f), Triple(MotionEvent.ACTION_MOVE, 300f, 400f), Triple(MotionEvent.ACTION_UP, 300f, 200f))
        settle(reader)
        assertEquals(0 to 1, reader.getCurrentLocation())
        waitUntil { reader.slotManager.slots[0].isLoaded }
        touch(reader, Triple(MotionEvent.ACTION_DOWN, 300f, 200f), Triple(MotionEvent.ACTION_MOVE, 300f, 400f), Triple(MotionEvent.ACTION_UP, 300f, 600f))
        settle(reader)
        assertEquals(0 to 0, reader.getCurrentLocation())
    }

    @Test
    fun curlDragCommitsTheTurnAndDrawsTheFold() {
        val reader = open(chapters, transition = "curl")
        waitUntil { reader.slotManager.slots[2].isLoaded }
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, x: Float, at: Long) {
            // Every event is on y 780, near the bottom of the 800-pixel view.
            val event = MotionEvent.obtain(down, down + at, action, x, 780f, 0)
            reader.dispatchTouchEvent(event)
            event.recycle()
        }
        // The drag begins at x 590, inside the right edge of the 600-wide view.
        send(MotionEvent.ACTION_DOWN, 590f, 0)
        send(MotionEvent.ACTION_MOVE, 300f, 40)
        val curl = reader.animationController as PageCurlAnimator
        // After the first move the turn must be a curl still in progress.
        assertTrue(curl.isCurling)
        val bitmap = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888)
        // Drawing to a bitmap while the curl is in progress runs the fold drawing code.
        reader.draw(Canvas(bitmap))
        // Releasing at x 250, far to the left of the start, must commit the turn rather than let
        // it fall back.
        send(MotionEvent.ACTION_UP, 250f, 80)
        settle(reader)
        assertEquals(0 to 1, reader.getCurrentLocation())
        assertFalse(curl.isCurling)
    }

    @Test
    fun verticalTextPagesRunRightToLeftAndEdgeTapsAreMirrored() {
        val reader = open(vertical, writingMode = ReaderWritingMode.VERTICAL_RL)
        val layout = reader.slotManager.settings.getChapter(0)!!
        val text = vertical[0]
        assertTrue(layout.totalPages > 1)
        assertEquals(text.length, layout.pages.last().endCharOffset)
        layout.pages.zipWithNext().forEach { (a, b) -> assertEquals(a.endCharOffset, b.startCharOffset) }
        var covered = 0
        for (page in layout.pages) {
            // Every vertical page carries its geometry; the !! fails the test otherwise.
            val geometry = page.verticalGeometry!!
            val glyphs = geometry.glyphLayouts
            // The first column is the rightmost one.
            assertEquals(geometry.width, glyphs.first().bounds.right, 0.01f)
            glyphs.zipWithNext().forEach { (a, b) ->
                assertTrue(a.endOffset <= b.startOffset)
                // Glyphs follow text order: each next glyph sits in a later column, or lower in
                // the same column.
                assertTrue(b.columnIndex > a.columnIndex || b.bounds.top >= a.bounds.bottom - 0.01f)
            }
            glyphs.forEach {
                assertTrue(it.startOffset >= page.startCharOffset && it.endOffset <= page.endCharOffset)
                // No glyph may start left of the page's left edge, allowing 0.01 for float error.
                assertTrue(it.bounds.left >= -0.01f)
            }
            // Latin words and numbers stand sideways, ideographs upright.
            glyphs.forEach { assertEquals(text.substring(it.startOffset, it.endOffset).any { c -> c in 'A'..'z' || c.isDigit() }, it.rotateClockwise) }
            covered += glyphs.sumOf { it.endOffset - it.startOffset }
        }
        // Newlines become no glyph, so the glyphs of all pages together cover every other
        // character once.
        assertEquals(text.count { it != '\n' }, covered)
        val page = reader.getCurPageView()
        assertEquals(View.VISIBLE, page.verticalTextView.visibility)
        // In vertical mode the page draws through its vertical text view, and the horizontal one
        // is hidden but keeps its space.
        assertEquals(View.INVISIBLE, page.textView.visibility)

        // In right-to-left text the next page lies to the left: a tap on the left edge turns to it.
        waitUntil { reader.slotManager.slots[2].isLoaded }
        // x 60 of 600 lies on the left edge, which turns forward in right-to-left text.
        touch(reader, Triple(MotionEvent.ACTION_DOWN, 60f, 400f), Triple(MotionEvent.ACTION_UP, 60f, 400f))
        settle(reader)
        assertEquals(0 to 1, reader.getCurrentLocation())
    }

    @Test
    fun twoPageSpreadShowsPagePairsAndTurnsByPairs() {
        val reader = open(chapters, spread = true)
        waitUntil { reader.slotManager.slots[2].isLoaded }
        val cur = reader.slotManager.slots[1]
        assertEquals(0 to 0, cur.chapterIndex to cur.pageIndex)
        // The current slot holds a pair: page 0 on the left and page 1 on the right.
        assertEquals(0 to 1, cur.rightChapterIndex to cur.rightPageIndex)
        // Each page of a spread is laid out at half the width.
        assertEquals(300, reader.slotManager.settings.viewWidth)
        reader.nextPage()
        settle(reader)
        val next = reader.slotManager.slots[1]
        // One turn moves by a whole pair, from pages 0 and 1 to pages 2 and 3.
        assertEquals(listOf(0, 2, 0, 3), listOf(next.chapterIndex, next.pageIndex, next.rightChapterIndex, next.rightPageIndex))
    }

    @Test
    fun longPressSelectsAWordWithChapterOffsetsAndTapEndsIt() {
        val reader = open(chapters)
        reader.goToPage(0, 2)
        waitUntil { reader.slotManager.slots[1].isLoaded }
        val page = reader.getCurPageView()
        val layout = page.textView.layout
        val line = 3
        // The line's middle in text view coordinates plus padding; unlike the shared helper, no
        // page offset is added.
        val x = (layout.getLineLeft(line) + layout.getLineRight(line)) / 2f + page.textView.totalPaddingLeft
        val y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + page.textView.totalPaddingTop
        // With holdMs 600 the up event comes 1200 ms after the down, long enough to count as a
        // long press.
        touch(reader, Triple(MotionEvent.ACTION_DOWN, x, y), Triple(MotionEvent.ACTION_MOVE, x, y), Triple(MotionEvent.ACTION_UP, x, y), holdMs = 600)
        // JUnit's assertNotNull returns nothing, so the value is taken from events.selection
        // afterwards.
        val selection = assertNotNull(events.selection).let { events.selection!! }
        assertEquals(0, selection.chapterIndex)
        // The page offsets are relative, so the chapter start offset is added to find the word in
        // the chapter text.
        val word = chapters[0].substring(selection.chapterStartOffset + selection.pageStart, selection.chapterStartOffset + selection.pageEnd)
        assertEquals(selection.selectedText, word)
        // Chapter 0 words end in their paragraph number, such as "heath1".
        assertTrue(word.matches(Regex("[a-z]+\\d+")))
        // The touch point lies between the selection's top and bottom.
        assertTrue(selection.selTopY < y && y < selection.selBottomY)
        assertEquals(selection, reader.captureSelection())
        assertFalse("no turn while selecting", reader.isBusy)

        // A tap at 100,100 must clear the selection without turning the page.
        touch(reader, Triple(MotionEvent.ACTION_DOWN, 100f, 100f), Triple(MotionEvent.ACTION_UP, 100f, 100f))
        assertFalse(reader.hasSelection())
        assertEquals(0 to 2, reader.getCurrentLocation())
    }

    @Test
    fun notesAndReadAloudRangeAreMarkedAtTheirPageOffsets() {
        val reader = open(chapters)
        // Offsets 40 characters into the current page keep every mark on the page shown.
        val start = reader.getCurrentPageStartCharacterOffset()!! + 40
        reader.setSavedNotes(
            listOf(
                Note(bookId = "book", chapterIndex = 0, startPosition = start, endPosition = start + 10, selectedText = "", color = "#FFEB3B", type = "highlight"),
                Note(bookId = "book", chapterIndex = 0, startPosition = start + 20, endPosition = start + 30, selectedText = "", color = "#2196F3", type = "underline"),
                Note(bookId = "book", chapterIndex = 1, startPosition = 0, endPosition = 5, selectedText = "", color = "#FFEB3B", type = "highlight"),
            ),
        )
        // Notes are applied asynchronously, so this waits until the page text carries a highlight
        // span.
        waitUntil { (reader.getCurPageView().textView.text as Spanned).getSpans(0, 1000, ColorSpan::class.java).isNotEmpty() }
        val text = reader.getCurPageView().textView.text as Spanned
        val pageStart = reader.getCurPageView().chapterStartOffset
        val highlight = text.getSpans(0, text.length, ColorSpan::class.java).single()
        // Spans are placed at note offsets minus the page's chapter start offset.
        assertEquals(start - pageStart to start + 10 - pageStart, text.getSpanStart(highlight) to text.getSpanEnd(highlight))
        val underline = text.getSpans(0, text.length, MarkerSpan::class.java).single()
        assertEquals(start + 20 - pageStart, text.getSpanStart(underline))
        // The underline's tag is the note colour as an ARGB int with full alpha.
        assertEquals(0xFF2196F3.toInt(), underline.tag)

        reader.setTtsHighlightRange(TtsHighlightRange(0, start + 50, start + 60))
        val tts = reader.getCurPageView().textView.text as Spanned
        // The read-aloud range is marked with a single TextColorSpan at page-relative offsets.
        val read = tts.getSpans(0, tts.length, TextColorSpan::class.java).single()
        assertEquals(start + 50 - pageStart to start + 60 - pageStart, tts.getSpanStart(read) to tts.getSpanEnd(read))
        reader.setTtsHighlightRange(TtsHighlightRange(1, 0, 5))
        // A range in chapter 1 must leave no read-aloud span on this chapter 0 page.
        assertTrue((reader.getCurPageView().textView.text as Spanned).getSpans(0, 1000, TextColorSpan::class.java).isEmpty())
    }
}


