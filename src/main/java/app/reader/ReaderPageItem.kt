package app.reader

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.widget.TextView
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

/** One chapter of the continuous reader: its text with the notes, the spoken sentence and the search match marked. */
internal class ReaderPageItem(private val content: ReaderLazyContent) {
    @Composable
    fun renderItem(pageIndex: Int) {
        val texts = content.texts
        LaunchedEffect(pageIndex) {
            if (texts[pageIndex] == null) content.viewModel.textAt(pageIndex)?.let { texts[pageIndex] = it }
        }
        val pageTextValue = texts[pageIndex] ?: ""
        // Span building reruns only when one of these keys changes.
        val styledTextContent = remember(pageTextValue, content.notes, content.searchResult, content.sentence) {
            // Notes are matched to this chapter by their chapter index.
            val pageNotes = content.notes.filter { it.chapterIndex == pageIndex }
            val spannable = SpannableStringBuilder(pageTextValue)
            pageNotes.forEach { note ->
                val start = note.startPosition.coerceIn(0, spannable.length)
                val end = note.endPosition.coerceIn(0, spannable.length)
                if (start < end) {
                    if (note.type == "underline") {
                        spannable.setSpan(UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    } else {
                        // An unparsable color string falls back to a fixed default rather than
                        // failing the whole chapter.
                        val color = runCatching { Color.parseColor(note.color) }.getOrDefault(0x40ffeb3b)
                        spannable.setSpan(BackgroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
            // The sentence span goes on before the search span.
            val sel = content.sentence?.takeIf { it.chapterIndex == pageIndex }
            if (sel != null) {
                val ss = sel.startOffset.coerceIn(0, spannable.length)
                val se = sel.endOffset.coerceIn(0, spannable.length)
                if (ss < se) spannable.setSpan(BackgroundColorSpan(0x40FF9E80), ss, se, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            val searchHighlight = content.searchResult?.takeIf { it.chapterIndex == pageIndex }
            if (searchHighlight != null) {
                val hs = searchHighlight.start.coerceIn(0, spannable.length)
                val he = searchHighlight.end.coerceIn(0, spannable.length)
                if (hs < he) spannable.setSpan(BackgroundColorSpan(0xB3FFE082.toInt()), hs, he, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            spannable
        }
        AndroidView(
            factory = { context -> TextView(context) },
            modifier = Modifier.fillMaxWidth().padding(bottom = 28.dp),
            update = { view ->
                content.views[pageIndex] = view
                view.setTextColor(content.textColor)
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, content.fontSizeSp)
                view.setLineSpacing(0f, content.lineHeight)
                view.letterSpacing = content.letterSpacing / content.fontSizeSp.coerceAtLeast(1f)
                view.typeface = content.typeface
                view.setPadding(content.horizontalPaddingPx.first, 0, content.horizontalPaddingPx.second, 0)
                view.setTextIsSelectable(true)
                view.customSelectionActionModeCallback =
                    ContinuousSelectionCallback(view, pageIndex, content.onSelect) { content.viewModel.notes.value }
                view.setOnClickListener { content.onTap() }
                if (view.text.toString() != styledTextContent.toString() || view.text !is Spanned ||
                    (view.text as Spanned).getSpans(0, view.text.length, Any::class.java).size !=
                    styledTextContent.getSpans(0, styledTextContent.length, Any::class.java).size) {
                    view.text = styledTextContent
                }
            },
        )
    }
}
