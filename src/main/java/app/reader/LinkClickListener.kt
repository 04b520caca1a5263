/*
 * Routes a tap on the reader text through a fixed order of checks. An active text selection
 * swallows the tap. Next comes a link on an image span under the last touch point, then a URLSpan
 * on the character under it. Only when nothing matched does the view's plain click callback run.
 * Link taps go to the view's note controller with the touch coordinates.
 */
package app.reader

import android.text.Selection
import android.text.Spannable
import android.text.style.URLSpan
import android.view.View

/**
 * 阅读正文的点击处理：有文本选区时不响应；先响应图片上的链接，
 * 再响应文字中的 URL 链接，都未命中时触发普通点击回调。
 */
class LinkClickListener(
    private val textView: ReaderTextView,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val spannable = textView.text as? Spannable
        val selectionStart = spannable?.let(Selection::getSelectionStart) ?: -1
        val selectionEnd = spannable?.let(Selection::getSelectionEnd) ?: -1
        // Only a non-empty selection blocks the tap, so a collapsed cursor (start equal to end) or
        // no selection (-1) lets the tap through.
        val hasTextSelection = selectionStart >= 0 && selectionEnd > selectionStart
        if (hasTextSelection) return

        val tappedImage = textView.findImageSpanAt(textView.lastTouchX, textView.lastTouchY)
        tappedImage?.link?.let { href ->
            textView.noteController?.let { controller ->
                controller.onLinkTapped(href, textView.lastTouchX, textView.lastTouchY)
                return
            }
        }

        // Any image hit that did not reach a controller ends here, so a tap on an image never
        // falls through to text links or onClick.
        if (tappedImage != null) return

        val tapX = textView.lastTouchX
        val tapY = textView.lastTouchY
        val spanned = textView.text as? Spannable
        val layout = textView.layout
        val tappedLink = if (spanned == null || layout == null || spanned.isEmpty()) {
            null
        } else {
            // Converts touch coordinates into layout coordinates by removing padding and adding
            // scroll; for example tap x 50, padding 16, scrollX 0 gives 34.
            val x = tapX - textView.totalPaddingLeft + textView.scrollX
            val y = tapY - textView.totalPaddingTop + textView.scrollY
            if (x < 0f || y < 0f || y >= layout.height) {
                null
            } else {
                val line = layout.getLineForVertical(y.toInt())
                // Clamping to the last character keeps the one-character span query inside the
                // text.
                val offset = layout.getOffsetForHorizontal(line, x).coerceIn(
                    0,
                    spanned.length - 1,
                )
                spanned.getSpans(offset, (offset + 1).coerceAtMost(spanned.length), URLSpan::class.java)
                    .firstOrNull()
                    ?.url
            }
        }

        if (tappedLink != null) {
            textView.noteController?.let { controller ->
                controller.onLinkTapped(tappedLink, tapX, tapY)
                return
            }
        }

        // Runs only when no link was handled.
        textView.onClick?.invoke()
    }
}
