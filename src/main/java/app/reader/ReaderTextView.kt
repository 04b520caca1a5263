/*
 * Reader text view with selectable text, reader click and long-click listeners, and one
 * action-mode callback used for both selection and insertion. It hit-tests image spans under a
 * point and returns their box in screen coordinates. Selection changes are debounced through a
 * runnable posted after 240 ms. The last touch position is recorded for other code to read.
 */
package app.reader

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.text.style.URLSpan
import android.view.Gravity
import android.view.MotionEvent
import android.view.textclassifier.TextClassifier
import app.ui.SettingsLambda2
import app.library.ui.FolderCardContent
import app.reader2.ReaderBaseTextView
import app.reader2.ReaderImageHit

internal class ReaderTextView(
    context: Context
) : ReaderBaseTextView(context) {
    var onClick: (() -> Unit)? = null
    var noteController: FolderCardContent? = null
    var highlightSelector: SettingsLambda2? = null
    var onSelectionStart: (() -> Unit)? = null
    var selectionState: b1.z_2? = null
    var pendingText: CharSequence? = null
    var suppressSelection: Boolean = false
    /**
     * View-local coordinates of the most recent down, move or up event.
     */
    var lastTouchX: Float = 0.0f
    var lastTouchY: Float = 0.0f

    /**
     * Reposted after each selection change, so it runs only once the selection has stopped
     * changing.
     */
    private val pendingSelectionRunnable = androidx.lifecycle.d0_2(15, this)

    init {
        includeFontPadding = false
        gravity = Gravity.TOP
        setTextIsSelectable(true)
        setReaderSelectionColor(1073773311)
        // Zero is fully transparent, so the platform highlight draws nothing.
        highlightColor = 0
        setReaderAccentColor(-12285185)
        setBackgroundColor(0)
        // NO_OP returns no classification, which turns off smart text suggestions during
        // selection.
        textClassifier = TextClassifier.NO_OP
        setOnClickListener(LinkClickListener(this))
        setOnLongClickListener(ReaderLongClickListener(this))
        customSelectionActionModeCallback = ReaderActionModeCallback(this, 0)
        customInsertionActionModeCallback = ReaderActionModeCallback(this, 0)
    }

    /**
     * Takes view-local x and y and checks only the image spans on the line under y. It returns the
     * first span whose drawable box contains the point, or null.
     */
    fun findImageSpanAt(x: Float, y: Float): ReaderImageHit? {
        val spannable = text as? Spannable
            ?: return null
        val layout = layout
            ?: return null

        // Converts to layout coordinates. Example: y 120, padding top 20 and scrollY 0 give 100.
        val adjustedY = y - totalPaddingTop + scrollY
        if (adjustedY < 0.0f || adjustedY >= layout.height) return null

        val line = layout.getLineForVertical(adjustedY.toInt())
        val lineStart = layout.getLineStart(line)
        val lineEnd = layout.getLineEnd(line)
        val imageSpans = spannable.getSpans(lineStart, lineEnd, ImageSpan::class.java)
        if (imageSpans.isEmpty()) return null

        val screenLocation = IntArray(2)
        getLocationOnScreen(screenLocation)

        for (span in imageSpans) {
            var start = spannable.getSpanStart(span)
            // The start is clamped to 0 and the end widened to at least start + 1, so the link
            // lookups below search a non-empty range. For example, 5..5 becomes 5..6.
            if (start < 0) start = 0
            var end = spannable.getSpanEnd(span)
            if (end < start + 1) end = start + 1

            val drawable = span.drawable as Drawable
            // Zero-size bounds still give a 1 px box.
            val width = drawable.bounds.width().toFloat().coerceAtLeast(1.0f)
            val height = drawable.bounds.height().toFloat().coerceAtLeast(1.0f)

            // The box sits on the line bottom, with its left edge at the span start's horizontal
            // offset. Example: padding 20, line bottom 300, scrollY 100 and height 50 give bottom
            // 220 and top 170.
            val left = totalPaddingLeft + layout.getPrimaryHorizontal(start) - scrollX
            val bottom = (totalPaddingTop + layout.getLineBottom(line) - scrollY).toFloat()
            val top = bottom - height

            if (x in left..(left + width) && y in top..bottom) {
                val urlSpans = spannable.getSpans(start, end, URLSpan::class.java)
                val urlSpan = urlSpans.firstOrNull()
                val linkUrl = urlSpan?.url
                val clickableSpans = spannable.getSpans(start, end, ClickableSpan::class.java)
                val hasClickableSpan = clickableSpans.isNotEmpty()
                val source = span.source ?: ""

                val screenX = screenLocation[0]
                val screenY = screenLocation[1]
                // The larger of intrinsic size and bounds is used, so an intrinsic -1 or 100
                // against bounds 200 yields 200.
                val intrinsicWidth = drawable.intrinsicWidth.let { if (it < drawable.bounds.width()) drawable.bounds.width() else it }
                val intrinsicHeight = drawable.intrinsicHeight.let { if (it < drawable.bounds.height()) drawable.bounds.height() else it }

                // Adding the view's screen position turns view coordinates into screen
                // coordinates.
                val itemX = screenX + left
                val itemY = screenY + top

                return ReaderImageHit(
                    src = source,
                    left = itemX,
                    top = itemY,
                    right = screenX + left + width,
                    bottom = screenY + bottom,
                    intrinsicWidth = intrinsicWidth,
                    intrinsicHeight = intrinsicHeight,
                    linkUrl = linkUrl,
                    hasClickableSpan = hasClickableSpan
                )
            }
        }
        return null
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        // No selection (-1) or a collapsed caret does nothing, and neither does a suppressed
        // change.
        if (suppressSelection || selStart < 0 || selEnd <= selStart) {
            return
        }

        // Dragging a handle for a second calls onSelectionStart on every change, but the runnable
        // fires once, 240 ms after the last change.
        removeCallbacks(pendingSelectionRunnable)
        onSelectionStart?.invoke()
        postDelayed(pendingSelectionRunnable, 240L)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val action = event.actionMasked
        // Cancel and other actions leave the last position untouched. Super still handles every
        // event, so selection and clicks keep working.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            lastTouchX = event.x
            lastTouchY = event.y
        }
        return super.onTouchEvent(event)
    }
}
