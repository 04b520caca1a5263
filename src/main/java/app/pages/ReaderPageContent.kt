/*
 * Shows one chapter as selectable styled text and turns touches into the reader's callbacks. bind
 * stores the chapter index and the callbacks, applies the type, spacing, padding and alignment,
 * and swaps the text only when its characters or spans changed. onTouchEvent feeds every event to
 * a GestureDetector and also to the text view, so taps and double taps reach the callbacks while
 * selection stays with the view. The custom action mode replaces the system selection menu and
 * reports each selection with the bound chapter index, which taps and double taps also use.
 */
package app.pages

import android.annotation.SuppressLint
import android.content.Context
import android.text.Selection
import android.text.Spanned
import android.util.TypedValue
import android.view.ActionMode
import android.view.GestureDetector
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import app.reader.isJustified
import app.reader.toJustificationMode
import app.reader2.ColorSpan
import app.reader2.MarkerSpan
import app.reader2.ReaderBaseTextView
import app.reader2.ReaderRenderConfig
import app.reader2.ResolvedReaderTypeface
import com.alrevio.lumibooks.domain.model.Note
import com.alrevio.lumibooks.domain.model.ReaderTextAlignment

/**
 * One chapter of the continuous reader: its text with the marks the item built, selectable. A
 * tap on a note's mark edits the note, another tap goes to [bind]'s onTap; a double tap asks for
 * the bookmark to be toggled (chapter, true), a long press selects, and a selection is reported
 * with its chapter offsets.
 */
@SuppressLint("ViewConstructor")
class ReaderPageContent(context: Context, textAlignment: ReaderTextAlignment) : ReaderBaseTextView(context) {
    /** The notes of the book, so a tapped mark finds its note. */
    var notes: List<Note> = emptyList()

    /**
     * Set by bind; it stays 0 until the first bind.
     */
    private var pageIndex = 0

    /** The chapter shown. */
    val chapterIndex: Int get() = pageIndex
    /**
     * The callbacks start as no-ops, so gestures before the first bind do nothing.
     */
    private var onTap: () -> Unit = {}
    private var onLongPress: () -> Unit = {}
    private var onSelect: (Int, Int, Int, String) -> Unit = { _, _, _, _ -> }
    private var onBookmarkToggle: (Int, Boolean) -> Unit = { _, _ -> }
    private var onNoteEdit: (Note, String) -> Unit = { _, _ -> }

    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            // With text selected, a tap neither edits a note nor calls onTap; the event still
            // reaches the text view through onTouchEvent.
            if (hasSelection()) return false
            // A negative offset (no character under the tap) or text without spans falls through
            // to onTap.
            val offset = offsetAt(e.x, e.y)
            val text = text as? Spanned
            // A note matches only if it is in this chapter, its range start..end (end excluded)
            // holds the offset, and a ColorSpan or MarkerSpan covers that character. For example,
            // offset 10 matches a note 5..11 but not 5..10. The first match in notes wins.
            val note = if (offset < 0 || text == null) null else notes.firstOrNull { note ->
                note.chapterIndex == pageIndex && offset >= note.startPosition && offset < note.endPosition &&
                    (text.getSpans(offset, offset + 1, ColorSpan::class.java).isNotEmpty() ||
                        text.getSpans(offset, offset + 1, MarkerSpan::class.java).isNotEmpty())
            }
            // The edit callback gets the note together with its current note text.
            if (note != null) onNoteEdit(note, note.note) else onTap()
            return true
        }

        // GestureDetector confirms a single tap only when no double tap follows, so a double tap
        // toggles the bookmark without also editing or calling onTap.
        override fun onDoubleTap(e: MotionEvent): Boolean {
            onBookmarkToggle(pageIndex, true)
            return true
        }

        // This only notifies; the selectable text view, which also gets the event, starts the
        // selection itself.
        override fun onLongPress(e: MotionEvent) {
            onLongPress()
        }
    })

    init {
        // Selectable text lets the view select on long press and start the action mode set below.
        setTextIsSelectable(true)
        // A highlight colour of 0 makes the selection highlight fully transparent.
        highlightColor = 0
        gravity = Gravity.TOP or Gravity.START
        applyAlignment(textAlignment)
        // Both create and prepare report, so the selection is sent when the mode starts and again
        // each time the mode is prepared. Returning true keeps the mode alive with its emptied
        // menu.
        customSelectionActionModeCallback = object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean = report(menu)
            override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = report(menu)
            override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean = false
            override fun onDestroyActionMode(mode: ActionMode) {}
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The detector's result is ignored and super always gets the event, so the text view's own
        // selection handling keeps running.
        gestures.onTouchEvent(event)
        return super.onTouchEvent(event)
    }

    /**
     * Called each time the view shows a chapter. onHtmlContentReady becomes the selection callback
     * and onSelectionChange the note-edit callback. Style is applied before the text, so new text
     * is laid out with the current settings.
     */
    fun bind(
        onTap: () -> Unit,
        onLongPress: () -> Unit,
        pageCount: Int,
        fontSize: Float,
        noteStyle: ResolvedReaderTypeface,
        horizontalPadding: Float,
        verticalPadding: Float,
        textAlignment: ReaderTextAlignment,
        styledText: CharSequence,
        onHtmlContentReady: (Int, Int, Int, String) -> Unit,
        pageIndex: Int,
        onBookmarkToggle: (Int, Boolean) -> Unit,
        renderConfig: ReaderRenderConfig,
        onSelectionChange: (Note, String) -> Unit,
    ) {
        this.pageIndex = pageIndex
        this.onTap = onTap
        this.onLongPress = onLongPress
        this.onSelect = onHtmlContentReady
        this.onBookmarkToggle = onBookmarkToggle
        this.onNoteEdit = onSelectionChange
        val layout = renderConfig.layout
        setTextColor(renderConfig.background.textColor)
        // The size is compared in pixels and set only when it differs, so rebinding at the same
        // size leaves it alone. For example, 18sp at a scaled density of 2 compares with 36px.
        if (textSize != TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, fontSize, resources.displayMetrics)) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)
        }
        if (typeface != noteStyle.typeface) typeface = noteStyle.typeface
        paint.isFakeBoldText = noteStyle.fakeBold
        setLineSpacing(0f, layout.lineHeightMult)
        // letterSpacing is in ems, so the dp value is turned into pixels and divided by the text
        // size in pixels. For example, 1dp at density 2 with 32px text gives 0.0625.
        // coerceAtLeast(1f) keeps a zero size from dividing by zero.
        letterSpacing = layout.letterSpacingDp * resources.displayMetrics.density / textSize.coerceAtLeast(1f)
        // The book's first chapter starts below the top margin and its last ends above the bottom one.
        val top = if (pageIndex == 0) verticalPadding.toInt() else 0
        // With a single chapter (pageCount 1), index 0 gets both the top and the bottom margin.
        val bottom = if (pageIndex == pageCount - 1) verticalPadding.toInt() else 0
        setPadding(horizontalPadding.toInt(), top, horizontalPadding.toInt(), bottom)
        applyAlignment(textAlignment)
        val shown = text
        // The text is replaced when its characters differ, when the shown text has no spans, or
        // when its spans are not the same objects at the same ranges. Rebinding an unchanged
        // chapter therefore does not reset the text or its selection.
        if (shown.toString() != styledText.toString() || shown !is Spanned || !sameMarks(shown, styledText)) {
            setText(styledText, BufferType.SPANNABLE)
        }
    }

    /**
     * Sets both the platform justification mode and the base view's own, then picks the text
     * alignment. Justified text, LEFT and any other value align to the view start.
     */
    private fun applyAlignment(alignment: ReaderTextAlignment) {
        justificationMode = alignment.toJustificationMode()
        setReaderJustificationMode(alignment.toJustificationMode())
        textAlignment = when {
            alignment.isJustified() -> TEXT_ALIGNMENT_VIEW_START
            alignment == ReaderTextAlignment.CENTER -> TEXT_ALIGNMENT_CENTER
            alignment == ReaderTextAlignment.RIGHT -> TEXT_ALIGNMENT_VIEW_END
            else -> TEXT_ALIGNMENT_VIEW_START
        }
    }

    /** The selection is the reader's own: the system menu stays empty and the selection is reported. */
    private fun report(menu: Menu): Boolean {
        // Clearing the menu removes the system items; returning true keeps the selection mode and
        // its handles.
        menu.clear()
        val text = text as? Spanned ?: return true
        val start = Selection.getSelectionStart(text)
        val end = Selection.getSelectionEnd(text)
        // Only a non-empty forward selection is reported. For example, 3..8 sends the five
        // characters, while 3..3 or -1..-1 sends nothing.
        if (start in 0 until end) onSelect(pageIndex, start, end, text.subSequence(start, end).toString())
        return true
    }

    /**
     * Spans are compared by identity and range, in the order getSpans returns them, with
     * NoCopySpan spans skipped on both sides. A plain CharSequence never counts as the same.
     */
    private fun sameMarks(a: Spanned, b: CharSequence): Boolean {
        if (b !is Spanned) return false
        fun marks(s: Spanned) = s.getSpans(0, s.length, Any::class.java).filter { it !is android.text.NoCopySpan }
            .map { Triple(it, s.getSpanStart(it), s.getSpanEnd(it)) }
        val left = marks(a)
        val right = marks(b)
        return left.size == right.size && left.zip(right).all { (x, y) -> x.first === y.first && x.second == y.second && x.third == y.third }
    }
}
