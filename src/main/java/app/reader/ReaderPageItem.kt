/*
 * Renders one chapter of the continuous reader inside a lazy list. Its text comes from
 * loadPageText, which caches it in pageTexts and marks the chapter shown, and that mark drives a
 * fade-in. The loaded text then gets spans for this chapter's notes, the spoken sentence and the
 * search hit. Paged mode shows the loaded text as plain text through ColorMarker; otherwise the
 * spanned text is bound to a ReaderPageContent view. convertText keeps the text length, so every
 * stored offset still points at the same characters.
 */
package app.reader

import android.graphics.Color
import android.text.SpannableStringBuilder
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.alrevio.lumibooks.domain.model.Note
import com.alrevio.lumibooks.domain.model.ReaderTextAlignment
import app.text.TextConverter
import app.reader2.ReaderRenderConfig
import app.reader2.ResolvedReaderTypeface
import app.reader2.ColorSpan
import app.reader2.HighlightSpan
import app.reader2.MarkerSpan
import app.reader2.PunctuationUtils
import app.reader2.TextColorSpan
import app.theme.HighlightColors
import app.pages.ReaderPageContent

/**
 * One chapter of the continuous reader. [bookmarks] tells which chapters are shown (their text
 * loaded), which fades them in; [pageTexts] holds the chapters' texts, [fontName] the Chinese
 * conversion, [bookId] the content revision the texts belong to; [themeIndex] is the page colour
 * the spoken sentence's colour is picked for.
 */
class ReaderPageItem(private val bookmarks: SnapshotStateMap<Int, Boolean>, private val pageTexts: SnapshotStateMap<Int, CharSequence>, private val fontName: String, private val bookId: Long, private val textAlignment: ReaderTextAlignment, private val fontSize: Float, private val lineSpacing: Float, private val paragraphSpacing: Float, private val readingState: ReaderViewModel, private val alphaState: Animatable<Float, AnimationVector1D>, private val notes: List<Note>, private val searchResult: ContinuousSearchHighlight?, private val isVertical: Boolean, private val selection: TtsSentencePosition?, private val themeIndex: Int, private val isPaged: Boolean, private val onTap: () -> Unit, private val onSelect: (Int, Int, Int, String) -> Unit, private val onBookmarkToggle: Function2<Int, Boolean, Unit>, private val onLongPress: () -> Unit, private val renderConfig: ReaderRenderConfig, private val onAnnotationChange: Function2<Note, String, Unit>, private val pageCount: Int, private val noteStyle: ResolvedReaderTypeface, private val horizontalPadding: Float, private val verticalPadding: Float) {
    /**
     * Fades the item in or out by its shown flag, loads its text, builds the spans and picks the
     * view for the current mode.
     */
    @Composable
    fun LazyItemScope.renderItem(pageIndex: Int) {
        // A missing entry counts as not shown, the same as false.
        val isBookmarked = bookmarks[pageIndex] == true
        // Keyed by pageIndex, so an item given another chapter starts fully transparent again.
        val fadeAnim = remember(pageIndex) { Animatable(0.0f, 0.01f) }
        // Reruns when the shown flag or the index changes, animating to 1 or 0.
        LaunchedEffect(isBookmarked, pageIndex) {
            fadeAnim.animateTo(if (isBookmarked) 1.0f else 0.0f)
        }
        val pageTextContent = pageTexts[pageIndex]
        val pageText = if (pageTextContent != null) TextConverter.convertSequence(pageTextContent, fontName) else null
        // Starts from the already converted cached text, so a cached chapter shows before
        // loadPageText returns; a change to any key after the initial value reruns the load.
        val styledText = produceState(pageText, pageIndex, fontName, bookId, textAlignment, fontSize, lineSpacing, paragraphSpacing) {
            value = loadPageText(pageTexts, pageIndex, bookmarks, readingState, fontName)
        }
        val pageTextValue = styledText.value
        // Keyed on alphaState.value, so the spans are rebuilt on every frame of the search
        // highlight's animation.
        val styledTextContent = remember(pageTextValue, notes, searchResult, alphaState.value, isVertical, selection, themeIndex) {
            val content = pageTextValue
            val pageNotes = notes.filter { it.chapterIndex == pageIndex }
            // Vertical conversion keeps the length, so note, sentence and search offsets still
            // index the same characters.
            val spannable = SpannableStringBuilder(convertText(content ?: "", isVertical))
            pageNotes.forEach { note ->
                val start = note.startPosition.coerceIn(0, spannable.length)
                val end = note.endPosition.coerceIn(0, spannable.length)
                if (start < end) {
                    if (note.type == "underline") {
                        // A colour that cannot be parsed falls back to a fixed default instead of
                        // throwing.
                        val color = runCatching { Color.parseColor(note.color) }.getOrDefault(-0xcccccd)
                        // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge
                        // stays outside the span.
                        spannable.setSpan(MarkerSpan(color), start, end, 33)
                    } else {
                        val color = runCatching { Color.parseColor(note.color) }.getOrDefault(0x40ffeb3b)
                        spannable.setSpan(ColorSpan(color), start, end, 33)
                    }
                }
            }
            // The sentence span goes on before the search span.
            val sel = selection?.takeIf { it.chapterIndex == pageIndex }
            // Only a sentence in this chapter is marked; its offsets are clamped like the notes'.
            if (sel != null) {
                val ss = sel.startOffset.coerceIn(0, spannable.length)
                val se = sel.endOffset.coerceIn(0, spannable.length)
                if (ss < se) {
                    // The sentence colour is picked to stand out against the current page colour.
                    val color = HighlightColors.forBackground(themeIndex)
                    spannable.setSpan(TextColorSpan(color), ss, se, 33)
                }
            }
            val searchHighlight = searchResult?.takeIf { it.chapterIndex == pageIndex }
            if (searchHighlight != null) {
                val hs = searchHighlight.start.coerceIn(0, spannable.length)
                val he = searchHighlight.end.coerceIn(0, spannable.length)
                if (hs < he) {
                    // At most 70% opacity scaled by the animation: a value of 1.0 gives 178, 0.5
                    // gives 89.
                    val alpha = (0.7f * alphaState.value * 255.0f).toInt().coerceIn(0, 255)
                    spannable.setSpan(HighlightSpan(alpha), hs, he, 33)
                }
            }
            spannable
        }
        // The fade is read in the graphics layer, and a 28 dp gap follows each chapter.
        val modifier = Modifier.fillMaxWidth().graphicsLayer { alpha = fadeAnim.value }.padding(bottom = 28.dp)
        Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // This branch uses the loaded text without any of the spans built above.
            if (isPaged) {
                ColorMarker(pageIndex, styledText.value, themeIndex)
            } else {
                // The factory runs once per view; update runs again on recomposition and rebinds
                // the notes, callbacks and styled text.
                AndroidView(
                    factory = { context -> ReaderPageContent(context, textAlignment) },
                    modifier = Modifier.fillMaxWidth(),
                    update = { view ->
                        view.notes = notes
                        view.bind(onTap = onTap, onLongPress = onLongPress, pageCount = pageCount, fontSize = fontSize, noteStyle = noteStyle, horizontalPadding = horizontalPadding, verticalPadding = verticalPadding, textAlignment = textAlignment, styledText = styledTextContent, onHtmlContentReady = onSelect, pageIndex = pageIndex, onBookmarkToggle = onBookmarkToggle, renderConfig = renderConfig, onSelectionChange = onAnnotationChange)
                    }
                )
            }
        }
    }
}

/**
 * A chapter's text for the continuous reader, read once into [pageTexts] and converted by the
 * Chinese [mode]; the chapter is then marked shown in [shown]. Null while the book has no text
 * for it.
 */
suspend fun loadPageText(
    pageTexts: SnapshotStateMap<Int, CharSequence>,
    pageIndex: Int,
    shown: SnapshotStateMap<Int, Boolean>,
    viewModel: ReaderViewModel,
    mode: String,
): CharSequence? {
    // pageTexts is checked first; a text fetched from the view model is stored there so later
    // calls skip the fetch, and with no text the function returns before marking the chapter
    // shown.
    val text = pageTexts[pageIndex] ?: viewModel.textAt(pageIndex)?.also { pageTexts[pageIndex] = it } ?: return null
    // Setting this flag is what starts the fade-in in renderItem.
    shown[pageIndex] = true
    // The stored text stays unconverted, so a mode change reconverts it without fetching it again.
    return TextConverter.convertSequence(text, mode)
}

/** Text laid out in vertical lines takes the vertical forms of its punctuation; the length stays. */
fun convertText(text: CharSequence, isVertical: Boolean): CharSequence {
    // Horizontal text is returned as the same object, unchanged.
    if (!isVertical) return text
    val out = SpannableStringBuilder(text)
    for (i in 0 until out.length) {
        val vertical = PunctuationUtils.toVerticalForm(out[i].toString())
        // Only one-character forms that differ are swapped in, so the length never changes.
        if (vertical.length == 1 && vertical[0] != out[i]) out.replace(i, i + 1, vertical)
    }
    return out
}

/** A chapter's text as plain text in the spoken sentence's colour for the page colour [themeIndex]. */
@Composable
fun ColorMarker(pageIndex: Int, text: CharSequence?, themeIndex: Int) {
    // toString drops any spans, and null text shows as empty.
    Text(text?.toString().orEmpty(), color = androidx.compose.ui.graphics.Color(HighlightColors.forBackground(themeIndex)))
}
