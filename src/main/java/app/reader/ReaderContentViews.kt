/*
 * Shows a book's text in the two scrolling modes: a continuous list of chapters, and a WebView
 * showing EPUB chapters in their own layout. ContinuousReaderContent builds a ReaderLazyContent
 * from the UI state and hands it to a LazyColumn. Two effects then tie the list to the view model:
 * one reports the top chapter and the character at the top as the position, and the other scrolls
 * to a pending position and clears it. Selection and position code reach a chapter's native text
 * view by walking the Android view tree under the composition root. EpubWebContent loads chapter
 * files through EpubWebViewClient, which serves requests under BASE from the book's zip and runs
 * the page script after each load.
 */
package app.reader

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.pages.ReaderPageContent
import app.reader2.ReaderBackgroundConfig
import app.reader2.ReaderLayoutConfig
import app.reader2.ReaderRenderConfig
import app.reader2.ReaderView
import com.alrevio.lumibooks.domain.model.BookFormat
import com.alrevio.lumibooks.domain.model.Note
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Continuous reading: every chapter one item of a lazy list, scrolled through without pages. The
 * item at the top and the character at its top are the position saved; a position asked for is
 * scrolled to. A double tap toggles the bookmark of the position shown, a tap on a note edits it.
 */
@Composable
internal fun ContinuousReaderContent(
    viewModel: ReaderViewModel,
    state: ReaderUiState,
    colors: ReaderColors,
    notes: List<Note>,
    selection: MutableState<SelectionState?>,
    noteEditor: MutableState<NoteEditorTarget?>,
) {
    // Used to turn the font size and margins into pixels.
    val density = LocalDensity.current
    // The root of the view tree that chapterView searches for a chapter's text view.
    val root = LocalView.current
    // Starts on the current chapter; a negative index becomes 0.
    val listState = rememberLazyListState(initialFirstVisibleItemIndex = state.currentChapterIndex.coerceAtLeast(0))
    // The sentence being spoken is marked only while the TTS player is playing this book; another
    // book's segment gives null.
    val ttsSegment by viewModel.ttsPlayer.currentSegment.collectAsState()
    val sentence = ttsSegment?.takeIf { viewModel.ttsPlayer.currentBookId.value == viewModel.bookId }
        ?.let { TtsSentencePosition(it.location.chapterIndex, it.startOffset, it.endOffset) }
    val searchHighlight by viewModel.searchHighlight.collectAsState()
    // A search match found pulses twice and stays marked.
    val searchAlpha = remember { Animatable(0f) }
    // Keyed on the match, so each new match restarts the animation. Traced: alpha snaps to 0,
    // rises to 1 over 500 ms, falls back to 0, then rises to 1 and stays there, about 1.5 s in
    // all. A null highlight leaves alpha at 0.
    LaunchedEffect(searchHighlight) {
        searchAlpha.snapTo(0f)
        if (searchHighlight != null) repeat(2) {
            searchAlpha.animateTo(1f, tween(500))
            if (it == 0) searchAlpha.animateTo(0f, tween(500))
        }
    }
    // The font size is multiplied by the density scale, so 18 at a scale of 2.75 becomes 49.5. TXT
    // books are flagged by their format, and the chapter count and current chapter come from the
    // UI state.
    val layout = ReaderLayoutConfig(
        state.fontSize * density.density, viewModel.bookId, state.chapterCount, state.currentChapterIndex, 0, state.lineHeight,
        state.letterSpacing, state.textAlignment, state.fontType, state.customFontPath, state.marginLeftDp, state.marginRightDp,
        state.marginTopDp, state.marginBottomDp, state.paragraphSpacing, state.firstLineIndent, state.bodyFontWeight,
        state.bionicReadingEnabled, state.book?.format == BookFormat.TXT, state.readerWritingMode, false,
    )
    // Combines the layout with the background colors, image, opacity and blur, and with the
    // transition's duration from the page-animation settings.
    val renderConfig = ReaderRenderConfig(
        layout, ReaderBackgroundConfig(colors.background, colors.text, colors.imagePath, state.readerBackgroundImageOpacity, state.readerBackgroundImageBlurDp),
        state.chineseMode, state.pageTransition, state.pageAnimationSettings.durationFor(state.pageTransition), state.readerEdgeTapMode,
    )
    // The chapters' texts, as the items load them (loadPageText).
    val pageTexts = remember(state.contentRevision) { mutableStateMapOf<Int, CharSequence>() }
    // Both maps are remembered per contentRevision, so new content starts them empty. Note colors
    // are resolved through HighlightPalettes before they are handed over. A tap first clears an
    // open selection, and only a tap with none open toggles the menu. A selection is placed only
    // when the chapter's text view can be found in the view tree. A note tap opens the editor on
    // the note from the current list with the same id, falling back to the note passed in.
    val content = ReaderLazyContent(
        itemCount = state.chapterCount,
        fontFamily = remember(state.contentRevision) { mutableStateMapOf() },
        colorScheme = pageTexts,
        title = state.chineseMode,
        fontSizeSp = state.contentRevision,
        textAlignment = state.textAlignment,
        lineHeight = state.fontSize,
        letterSpacing = state.lineHeight,
        paragraphSpacing = state.paragraphSpacing,
        viewModel = viewModel,
        pageAnimatable = searchAlpha,
        chapters = notes.map { it.copy(color = HighlightPalettes.resolveColor(it.color)) },
        theme = searchHighlight?.let { ContinuousSearchHighlight(it.chapterIndex, it.start, it.end) },
        isDarkMode = state.readerWritingMode.isVertical,
        format = sentence,
        pageIndex = colors.background,
        isLoading = false,
        onTap = { if (selection.value != null) selection.value = null else viewModel.toggleMenu() },
        onSelectionChange = { chapter, start, end, _ ->
            root.chapterView(chapter)?.let { view -> selection.value = continuousSelection(view, chapter, start, end, viewModel.notes.value) }
        },
        onHighlightClick = { chapter, _ ->
            // The place shown when the chapter is the one at the top, else the chapter's start.
            val start = if (chapter == viewModel.uiState.value.currentChapterIndex) viewModel.currentPageStart ?: 0 else 0
            viewModel.toggleBookmark(chapter, start, start + 1, state.chapterTitles.getOrElse(chapter) { "" })
        },
        onBookmark = { viewModel.hideMenu() },
        selection = renderConfig,
        onNoteClick = { note, _ -> noteEditor.value = NoteEditorTarget(null, notes.firstOrNull { it.id == note.id } ?: note) },
        currentChapter = state.chapterCount,
        layoutInfo = ReaderView.resolveTypeface(layout),
        viewportWidth = with(density) { state.marginLeftDp.dp.toPx() },
        viewportHeight = with(density) { state.marginTopDp.dp.toPx() },
    )
    // Shares listState with the two effects below, which read and move it.
    LazyColumn(
        state = listState,
        modifier = Modifier.fillMaxSize(),
        content = content,
    )
    // The reading position follows the list: the top item and the character at the top of the screen.
    LaunchedEffect(listState, state.contentRevision) {
        // Emits the pair only when it changes, so a recomposition with no scroll reports nothing.
        snapshotFlow { listState.firstVisibleItemIndex to listState.firstVisibleItemScrollOffset }
            .distinctUntilChanged()
            .collect { (index, offset) ->
                val view = root.chapterView(index)
                // A view that is not found or not laid out gives character 0.
                val layout = view?.layout
                // The scroll offset, minus the view's top padding and floored at 0, picks the line
                // at that height, and that line's first character is the offset. For example,
                // offset 40 with padding 16 reads the line at y 24.
                val charOffset = layout?.getOffsetForHorizontal(layout.getLineForVertical((offset - view.totalPaddingTop).coerceAtLeast(0)), 0f) ?: 0
                // The fraction scrolled into the chapter, with the height floored at 1 against a
                // zero divisor; 300 px into a 1200 px chapter gives 0.25.
                viewModel.onContinuousPosition(index, charOffset, view?.let { offset.toFloat() / it.height.coerceAtLeast(1) } ?: 0f)
            }
    }
    // A chapter or character asked for (contents, bookmark, search, restore) is scrolled to.
    LaunchedEffect(state.pendingReaderPosition, state.currentChapterIndex, state.contentRevision) {
        // Without a pending position, the current chapter is the target.
        val pending = state.pendingReaderPosition
        val chapter = pending?.chapterIndex ?: state.currentChapterIndex
        // With nothing pending and the list already on that chapter, there is nothing to scroll.
        if (pending == null && chapter == listState.firstVisibleItemIndex) return@LaunchedEffect
        // An index outside the book, such as -1, is ignored and any pending position is kept.
        if (chapter !in 0 until state.chapterCount) return@LaunchedEffect
        // With its text there, a chapter near the end is not measured empty, which would leave the list short of it.
        if (chapter !in pageTexts) viewModel.textAt(chapter)?.let { pageTexts[chapter] = it }
        // The first scroll puts the chapter's top at the top of the screen.
        listState.scrollToItem(chapter)
        val offset = pending?.characterOffset
        if (offset != null) {
            // The item's text is laid out after the first scroll; its line gives the pixel offset.
            androidx.compose.runtime.withFrameNanos { }
            // The offset is clamped to the text's length. The second scroll uses the line's top
            // plus the top padding, the reverse of the mapping the reporting effect uses.
            root.chapterView(chapter)?.let { view ->
                val layout = view.layout ?: return@let
                val line = layout.getLineForOffset(offset.coerceIn(0, view.text.length))
                listState.scrollToItem(chapter, layout.getLineTop(line) + view.totalPaddingTop)
            }
        }
        // Cleared only after the scrolls, even when the view could not be found.
        // LinkNavigationBlock waits for this value to become null.
        if (pending != null) viewModel.uiState.value = viewModel.uiState.value.copy(pendingReaderPosition = null)
    }
}

/** The text view of a chapter of the continuous list, while it is shown. */
private fun View.chapterView(index: Int): ReaderPageContent? = when (this) {
    is ReaderPageContent -> takeIf { it.chapterIndex == index }
    is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).chapterView(index) }
    else -> null
}

/** A selection [start, end) of a continuous chapter, placed on the screen for the selection menu. */
private fun continuousSelection(textView: TextView, chapterIndex: Int, start: Int, end: Int, all: List<Note>): SelectionState? {
    // A text view that has not been laid out gives no selection, so no menu appears.
    val layout = textView.layout ?: return null
    val location = IntArray(2)
    // The view's position in the window, so the menu can be placed in window coordinates.
    textView.getLocationInWindow(location)
    // The top comes from the start's line and the bottom from the end's line, both shifted by the
    // view's window y and its top padding. With the view at y 200, padding 16 and a line top of
    // 48, the top is 264.
    val top = location[1] + layout.getLineTop(layout.getLineForOffset(start)) + textView.totalPaddingTop.toFloat()
    val bottom = location[1] + layout.getLineBottom(layout.getLineForOffset(end)) + textView.totalPaddingTop.toFloat()
    // The left edge of the text area; the start's and end's horizontal positions are added to it.
    val left = location[0] + textView.totalPaddingLeft
    // Highlights and underlines are each filtered separately to the notes inside [start, end) of
    // this chapter.
    return SelectionState(
        chapterIndex, 0, start, end, textView.text.subSequence(start, end).toString(),
        left + layout.getPrimaryHorizontal(start), top,
        filterNotesInRange(all, chapterIndex, start, end, "highlight"),
        filterNotesInRange(all, chapterIndex, start, end, "underline"),
        top, bottom, left + layout.getPrimaryHorizontal(start), left + layout.getPrimaryHorizontal(end),
        null, null,
    )
}

/**
 * An EPUB in its own layout: each chapter file shown by a WebView from the book's zip, with its
 * own styles and images. The page script reports taps, pages and the ends of the chapter to the
 * reader through [ReaderJsBridge].
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
internal fun EpubWebContent(viewModel: ReaderViewModel, state: ReaderUiState, colors: ReaderColors) {
    val chapter = state.currentChapterIndex
    // A chapter with no file path shows nothing.
    val path = viewModel.epubChapterPath(chapter) ?: return
    // The mask drops alpha and keeps RGB as six hex digits, so 0xFF1E1E1E becomes "#1E1E1E".
    val background = String.format("#%06X", colors.background and 0xFFFFFF)
    val text = String.format("#%06X", colors.text and 0xFFFFFF)
    // When the book's own background is kept, no colors are forced onto the body.
    val restyle = if (state.preserveEpubBackground) "" else
        "document.body.style.background='$background';document.body.style.color='$text';"
    // The search script for this chapter, run after the restyle.
    val find = epubSearchScript(viewModel, chapter, path)
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                // The page script and AndroidBridge calls need JavaScript.
                settings.javaScriptEnabled = true
                settings.builtInZoomControls = false
                settings.displayZoomControls = false
                // Exposed under the name AndroidBridge, which PAGE_SCRIPT calls.
                addJavascriptInterface(ReaderJsBridge(viewModel), "AndroidBridge")
                // Every load goes through this client, which update reaches again by casting.
                webViewClient = EpubWebViewClient(viewModel)
            }
        },
        modifier = Modifier.fillMaxSize(),
        update = { webView ->
            webView.setBackgroundColor(colors.background)
            // The font size follows the reader's against a 16 base size, within 50 to 300%.
            webView.settings.textZoom = ((state.fontSize / 16f) * 100f).toInt().coerceIn(50, 300)
            val url = EpubWebViewClient.BASE + path
            (webView.webViewClient as? EpubWebViewClient)?.pageScript = restyle + EpubWebViewClient.PAGE_SCRIPT + find
            if (webView.tag != url) {
                // The tag holds the loaded address, so only a change of chapter reloads.
                // pageScript is set just before this, so onPageFinished applies the current colors
                // and search.
                webView.tag = url
                webView.loadUrl(url)
            } else {
                // On the same chapter no load happens and onPageFinished does not fire, so restyle
                // and search run directly; PAGE_SCRIPT is left out so its listeners are not added
                // twice.
                webView.evaluateJavascript(restyle + find, null)
            }
        },
    )
}

/** Serves the book's zip entries to the WebView and runs the page script once a chapter loaded. */
internal class EpubWebViewClient(private val viewModel: ReaderViewModel) : WebViewClient() {
    /**
     * Replaced by EpubWebContent's update before each load; until then only the page script runs.
     */
    var pageScript: String = PAGE_SCRIPT

    /**
     * Addresses outside BASE return null, and the WebView loads them itself.
     */
    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest): WebResourceResponse? {
        val url = request.url.toString()
        if (!url.startsWith(BASE)) return null
        // Fragment and query are cut off, so "text/ch1.xhtml#n3" reads the entry "text/ch1.xhtml".
        val path = url.removePrefix(BASE).substringBefore('#').substringBefore('?')
        // An entry missing from the zip is answered with a plain-text 404.
        val bytes = viewModel.readEpubEntry(path) ?: return WebResourceResponse("text/plain", "UTF-8", 404, "Not found", null, null)
        // The content type comes from the file extension; the body is the entry's bytes.
        return WebResourceResponse(mimeTypeOf(path), "UTF-8", bytes.inputStream())
    }

    /**
     * True for addresses outside BASE, so the WebView does not navigate away; links within the
     * book load in place.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        !request.url.toString().startsWith(BASE)

    /**
     * Runs after every finished load, including chapters opened through links inside the book.
     */
    override fun onPageFinished(view: WebView, url: String?) {
        view.evaluateJavascript(pageScript, null)
    }

    /**
     * The page script counts screens of the window's height: a 3000 px document in an 800 px
     * window gives ceil(3.75) = 4 pages, and scrollY 1700 reports page round(2.125) = 2. Side taps
     * scroll 90% of a screen, leaving a strip of the last screen in view. Link clicks are left to
     * the page.
     */
    companion object {
        /** The address the book's files are served under; no request to it leaves the device. */
        const val BASE = "https://epub.lumibooks.local/"

        /**
         * Taps: the left third goes back a screen (or to the previous chapter at the top), the right
         * third forward (or to the next chapter at the end), the middle shows the menu; scrolling
         * reports the screen shown as the page.
         */
        const val PAGE_SCRIPT = """(function(){
function report(){var h=window.innerHeight||1;var total=Math.max(1,Math.ceil(document.documentElement.scrollHeight/h));
var page=Math.min(total-1,Math.round(window.scrollY/h));AndroidBridge.onPageChanged(page,total);}
window.addEventListener('scroll',report);
document.addEventListener('click',function(e){if(e.target.closest&&e.target.closest('a'))return;var w=window.innerWidth,x=e.clientX;
if(x<w/3){if(window.scrollY<=0)AndroidBridge.onChapterFlipReady(0);else window.scrollBy(0,-window.innerHeight*0.9);}
else if(x>w*2/3){if(window.scrollY+window.innerHeight>=document.documentElement.scrollHeight-2)AndroidBridge.onChapterFlipReady(1);else window.scrollBy(0,window.innerHeight*0.9);}
else AndroidBridge.onCenterTap();});
report();AndroidBridge.onPaginationComplete();})();"""

        /**
         * Takes the text after the last dot, lowercased, so "IMG.JPG" gives image/jpeg. A path
         * with no dot is compared whole and falls to application/octet-stream.
         */
        fun mimeTypeOf(path: String): String = when (path.substringAfterLast('.').lowercase()) {
            "xhtml", "xht" -> "application/xhtml+xml"
            "html", "htm" -> "text/html"
            "css" -> "text/css"
            "png" -> "image/png"
            "jpg", "jpeg" -> "image/jpeg"
            "gif" -> "image/gif"
            "svg" -> "image/svg+xml"
            "webp" -> "image/webp"
            "ttf" -> "font/ttf"
            "otf" -> "font/otf"
            "woff" -> "font/woff"
            "woff2" -> "font/woff2"
            else -> "application/octet-stream"
        }
    }
}
