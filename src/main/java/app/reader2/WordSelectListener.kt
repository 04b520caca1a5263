package app.reader2

import android.text.Selection
import android.view.GestureDetector
import android.view.MotionEvent

class WordSelectListener(private val view: TextSelectionView) : GestureDetector.SimpleOnGestureListener() {
  override fun onDown(e: MotionEvent): Boolean = true

  override fun onLongPress(e: MotionEvent) {
    val x = e.x
    val y = e.y
    val text = view.text
    if (text != null) {
      val item = view.findItemAt(x, y)
      if (item != null) {
        // Item indices are shifted by the view offset into indices local to text.
        val range = wordRange(text, item.startOffset - view.offset, item.endOffset - view.offset)
        if (range != null) {
          Selection.setSelection(text, range.first, range.second)
          view.invalidate()
        }
      }
    }
    // Runs even when nothing was selected, so the parent stops intercepting this gesture either
    // way.
    view.parent?.requestDisallowInterceptTouchEvent(true)
  }

  companion object {
    /**
     * The word around [rawStart, rawEnd) of [text] that a long press selects, or null when the
     * range would be empty.
     */
    fun wordRange(text: CharSequence, rawStart: Int, rawEnd: Int): Pair<Int, Int>? {
        val max = text.length - 1
        // coerceIn throws if text is empty, since max is then -1.
        var start = rawStart.coerceIn(0, max)
        val chars = text.toString()

        val code = chars[start]
        val isCjk = code.code in 0x3400..0x4DBF || code.code in 0x4E00..0x9FFF
        // The end is clamped to the text length, so a long item cannot index past the text.
        var endIdx = rawEnd.coerceAtMost(chars.length)
        val startIdx: Int
        if (!isCjk) {
          // A press on a break (a space, a line or paragraph end) takes the word that ends there,
          // else the word after it; the break itself is no part of the word.
          if (isBreak(chars[start])) {
            if (start > 0 && !isBreak(chars[start - 1])) {
              endIdx = start
              start--
            } else {
              while (start < max && isBreak(chars[start])) start++
              endIdx = start + 1
            }
          }
          // Grow the selection over letters, digits, apostrophes and hyphens on both sides.
          while (start > 0) {
            // Stops at whitespace and at anything but letters, digits, apostrophes and hyphens.
            if (isBreak(chars[start - 1])) break
            start--
          }
          while (endIdx < chars.length) {
            if (isBreak(chars[endIdx])) break
            endIdx++
          }
          startIdx = start
        } else {
          // Ideographs: take two extra characters on each side.
          startIdx = (start - 2).coerceAtLeast(0)
          // For example, with start 1 and end 2 in a 10-char text the selection is 0..4.
          endIdx = (endIdx + 2).coerceAtMost(chars.length)
        }
        // Skips an empty or inverted range rather than setting a zero-length selection.
        return if (endIdx > startIdx) startIdx to endIdx else null
    }

    private fun isBreak(c: Char) = c.isWhitespace() || !Character.isLetterOrDigit(c) && c != '\'' && c != '-'
  }
}
