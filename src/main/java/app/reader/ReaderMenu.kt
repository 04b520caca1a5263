/*
 * Draws the reader screen of one book and the menu laid over it. ReaderScreen collects the view
 * model's state, works out the page colours with readerColors, and picks exactly one content
 * composable: the error, the spinner, the PDF reader, the EPUB web layout, the continuous list or
 * the paged ReaderView. On top of that content it stacks, in this order, the page corners, the two
 * menu bars, the open panel and the overlays. ReaderWindowEffects ties the window brightness, the
 * system screen timeout and the volume keys to the state while the screen is shown, and restores
 * them when it leaves. The bottom bar's slider and seekToPage move the reader only by writing the
 * view model's state, which the content then follows.
 */
@file:JvmName("ReaderMenuKt")

package app.reader

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.provider.Settings
import android.provider.Settings.System.SCREEN_OFF_TIMEOUT
import android.view.WindowManager
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Bookmark
import androidx.compose.material.icons.filled.BookmarkBorder
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Headphones
import androidx.compose.material.icons.filled.Notes
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.TextFields
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.reader2.ReaderView
import app.theme.ThemeColors
import app.ui.glass.IconButton
import com.alrevio.lumibooks.MainActivity
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.domain.model.BookFormat
import com.alrevio.lumibooks.domain.model.ReaderBackgroundType
import com.alrevio.lumibooks.domain.model.ReaderCornerContent
import com.alrevio.lumibooks.domain.model.ReaderPageTransition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

/** The panel open over the page, if any. */
enum class ReaderSheet { NONE, TOC, BOOKMARKS, SEARCH, SETTINGS }

/** Page and text colours of the reader and its background image, from the theme and background settings. */
internal data class ReaderColors(val background: Int, val text: Int, val imagePath: String?)

/**
 * Each built-in theme is a pair of background first and text second. readerColors checks a
 * selection key against these keys before it looks at the custom presets, so a custom preset that
 * reuses one of these keys never supplies its own colour.
 */
private val builtInColors = mapOf(
    "day" to (0xFFFBFBFC.toInt() to 0xFF333333.toInt()),
    "sepia" to (0xFFF5E6D3.toInt() to 0xFF3E2723.toInt()),
    "green" to (0xFFE8F5E9.toInt() to 0xFF1B5E20.toInt()),
    "night" to (0xFF1A1A1A.toInt() to 0xFFE0E0E0.toInt()),
)

/**
 * E-ink mode reads black on white; night display mode (or auto in a dark system) uses the night
 * colours; otherwise the chosen background: a built-in theme, a custom colour or a custom image
 * (over the chosen background colour). A custom text colour wins over the theme's.
 */
internal fun readerColors(state: ReaderUiState, systemDark: Boolean): ReaderColors {
    /**
     * E-ink mode returns before any other setting is read, so neither night mode, a custom
     * background nor a custom text colour applies while it is on.
     */
    if (state.eInkModeEnabled) return ReaderColors(0xFFFFFFFF.toInt(), 0xFF000000.toInt(), null)
    /**
     * The mode "auto" follows systemDark, which ReaderScreen reads from the configuration's night
     * bits. Any mode other than "night" or "auto" falls through to the chosen background.
     */
    val night = state.readerDisplayMode == "night" || (state.readerDisplayMode == "auto" && systemDark)
    if (night) return builtInColors.getValue("night").let { ReaderColors(it.first, it.second, null) }
    /**
     * Resolves one selection key to a background colour. It tries a built-in theme's background
     * first, then a custom COLOR preset's parsed value, and otherwise the dominant colour stored
     * with the preset. It returns null when the key matches nothing or the colour string does not
     * parse.
     */
    fun colorOf(selection: String): Int? {
        builtInColors[selection]?.let { return it.first }
        val preset = state.customReaderBackgrounds.firstOrNull { it.selectionKey == selection } ?: return null
        return if (preset.type == ReaderBackgroundType.COLOR) {
            // parseColor throws on a string it cannot read, and runCatching turns that into null,
            // so the caller moves on to its next fallback instead of failing.
            runCatching { android.graphics.Color.parseColor(preset.value) }.getOrNull()
        } else {
            preset.dominantColor
        }
    }
    val selection = state.readerBackgroundSelection
    val preset = state.customReaderBackgrounds.firstOrNull { it.selectionKey == selection }
    /**
     * Only an IMAGE preset yields a path. A built-in theme or a COLOR preset leaves imagePath
     * null, and no image is drawn.
     */
    val imagePath = preset?.takeIf { it.type == ReaderBackgroundType.IMAGE }?.value
    /**
     * With an image, the separate background-colour selection is tried first, then the image
     * preset itself (its dominant colour), and last the day background. For example, an image
     * selected with readerBackgroundColorSelection "sepia" gets sepia's background under the
     * image. Without an image, only the selection and the day fallback are tried.
     */
    val background = (if (imagePath != null) colorOf(state.readerBackgroundColorSelection) else null)
        ?: colorOf(selection) ?: builtInColors.getValue("day").first
    /**
     * Text takes the built-in pair's colour when the selection is a built-in theme. Otherwise it
     * follows the background's brightness: a grey of 80,80,80 gives 80/255 ≈ 0.31, which is below
     * 0.4, so the light text is chosen.
     */
    val themeText = builtInColors[selection]?.second
        ?: if (luminance(background) < 0.4f) 0xFFE0E0E0.toInt() else 0xFF333333.toInt()
    /**
     * readerTextColor, when set, replaces the theme's text colour in every case that gets past
     * e-ink and night.
     */
    return ReaderColors(background, state.readerTextColor ?: themeText, imagePath)
}

/**
 * Weighted brightness of a colour in the range 0..1, from 0 for black to 1 for white, with green
 * weighted most. The alpha channel is ignored.
 */
private fun luminance(color: Int): Float =
    (0.299f * android.graphics.Color.red(color) + 0.587f * android.graphics.Color.green(color) +
        0.114f * android.graphics.Color.blue(color)) / 255f

/**
 * Walks the chain of ContextWrapper base contexts until it meets MainActivity. It returns null
 * once the chain ends at a context that is not a wrapper.
 */
internal fun Context.findMainActivity(): MainActivity? {
    var context: Context? = this
    while (context is ContextWrapper) {
        if (context is MainActivity) return context
        context = context.baseContext
    }
    return null
}

/**
 * The reader of one book at the route reader/{bookId}: the pages (paged, continuous or the EPUB
 * web layout), the page corners, and the menu a center tap shows with its panels.
 */
@Composable
fun ReaderScreen(bookId: String, onBack: () -> Unit, onOpenBook: (String) -> Unit) {
    val viewModel: ReaderViewModel = hiltViewModel()
    // The state is kept as a State, not only as its value, so BookmarkToggle can read the latest
    // state when it is invoked after this composition.
    val uiState = viewModel.uiState.collectAsState()
    val uiStateValue by uiState
    val state = uiStateValue
    val context = LocalContext.current
    // Remembered per context, so the wrapper chain is walked only when the context changes. A null
    // activity makes every window effect below do nothing.
    val activity = remember(context) { context.findMainActivity() }
    val configuration = LocalConfiguration.current
    val systemDark = (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    val landscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    val colors = readerColors(state, systemDark)

    // These holders are shared across the screen. The paged content fills readerView and
    // selection, the panels, overlays and back handler read and clear them, and sheet names the
    // one open panel.
    val readerView = remember { mutableStateOf<ReaderView?>(null) }
    val selection = remember { mutableStateOf<SelectionState?>(null) }
    val sheet = remember { mutableStateOf(ReaderSheet.NONE) }
    val imagePreview = remember { mutableStateOf<EpubImagePreviewRequest?>(null) }
    val pendingUrl = remember { mutableStateOf<String?>(null) }
    val noteEditor = remember { mutableStateOf<NoteEditorTarget?>(null) }

    val bookmarkState = viewModel.bookmarks.collectAsState()
    val bookmarks by bookmarkState
    val notes by viewModel.notes.collectAsState()
    // pageRange is null when the reader state has no laid-out page for the current chapter and
    // page index; the page then never counts as bookmarked.
    val pageRange = viewModel.readerState.getPage(state.currentChapterIndex, state.currentPageIndex)
    // The page counts as bookmarked when some bookmark falls between its first and last character
    // offsets in the current chapter.
    val pageBookmarked = pageRange != null &&
        viewModel.bookmarksOn(state.currentChapterIndex, pageRange.startCharOffset, pageRange.endCharOffset).isNotEmpty() &&
        bookmarks.isNotEmpty()
    // The bar's button and the pull gesture both say whether the bookmark was added or removed.
    val bookmarkToggle = BookmarkToggle(false, false, readerView, viewModel, context, uiState, bookmarkState)
    val toggleBookmark = { bookmarkToggle(true) }

    ReaderWindowEffects(viewModel, activity, state, readerView)

    // Back is taken only while something is open. Each press closes one layer, in this order: the
    // text selection, then the panel, then the menu. With nothing open the handler is disabled, so
    // back goes to the next handler and leaves the reader.
    BackHandler(enabled = sheet.value != ReaderSheet.NONE || selection.value != null || state.isMenuVisible) {
        when {
            selection.value != null -> {
                selection.value = null
                // The view's own drawn selection is cleared as well, or it would stay on screen
                // after the state forgets it.
                readerView.value?.clearSelection()
            }
            sheet.value != ReaderSheet.NONE -> sheet.value = ReaderSheet.NONE
            else -> viewModel.hideMenu()
        }
    }

    Box(Modifier.fillMaxSize().background(Color(colors.background))) {
        val book = state.book
        when {
            // A load error replaces the pages only while at most one chapter title is known and
            // the book is not a PDF. With more chapters, the content that did load is still shown.
            state.error != null && state.chapterTitles.size <= 1 && book?.format != BookFormat.PDF -> ReaderError(state.error, onBack)
            // The spinner shows until the book is known, and during loading only until the first
            // content revision. Later reloads keep the old pages on screen.
            book == null || (state.isLoading && state.contentRevision == 0L) -> Box(Modifier.fillMaxSize(), Alignment.Center) {
                ReaderLoading()
            }
            // Content is routed in this order: PDF first, then EPUB in book layout, then the
            // continuous list when the writing mode scrolls under the current transition and e-ink
            // setting, and otherwise the paged ReaderView.
            book.format == BookFormat.PDF -> PdfReaderScreen(bookId, onBack, onOpenBook, viewModel)
            book.format == BookFormat.EPUB && state.renderMode == app.ebook.RenderMode.BOOK_LAYOUT ->
                EpubWebContent(viewModel, state, colors)
            state.readerWritingMode.usesContinuousScroll(state.pageTransition, state.eInkModeEnabled) ->
                ContinuousReaderContent(viewModel, state, colors, notes, selection, noteEditor)
            else -> PagedReaderContent(
                viewModel, state, colors, landscape, notes, readerView, selection, imagePreview, pendingUrl, toggleBookmark,
            )
        }
        // The corners are drawn over the content but hidden while the menu shows, for PDFs and in
        // comic mode.
        if (!state.isMenuVisible && book != null && book.format != BookFormat.PDF && !state.comicModeEnabled) ReaderCorners(state, colors)

        // The top bar enters from one full height above itself (-it) and the bottom bar from one
        // height below (it). Each fades at the same time.
        AnimatedVisibility(
            visible = state.isMenuVisible,
            modifier = Modifier.align(Alignment.TopCenter),
            enter = fadeIn() + slideInVertically { -it },
            exit = fadeOut() + slideOutVertically { -it },
        ) {
            ReaderMenuBar(
                title = book?.title.orEmpty(),
                bookmarked = pageBookmarked,
                onBack = onBack,
                onBookmark = toggleBookmark,
                onSearch = { sheet.value = ReaderSheet.SEARCH },
            )
        }
        AnimatedVisibility(
            visible = state.isMenuVisible,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = fadeIn() + slideInVertically { it },
            exit = fadeOut() + slideOutVertically { it },
        ) {
            bottomBar(viewModel, state, sheet)
        }
        // The panels and overlays are composed last so they draw above the content and both bars.
        ReaderPanels(viewModel, state, sheet, selection, noteEditor, readerView, bookmarks, notes)
        ReaderOverlays(viewModel, state, selection, noteEditor, imagePreview, pendingUrl, readerView, sheet)
    }
}

@Composable
private fun ReaderError(message: String, onBack: () -> Unit) {
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Shows the error message inside the localized load-failed text, above a button that
        // leaves the reader.
        Text(stringResource(R.string.error_load_failed_detail, message), color = ThemeColors.textPrimary(), fontSize = 15.sp)
        Spacer(Modifier.height(16.dp))
        app.ui.glass.DialogButton(stringResource(R.string.reader_back), onBack)
    }
}

/**
 * Window state while the reader is shown: the screen sleeps after the reader's timeout (written
 * to the system's setting while reading, when the app may write it), the reader's brightness applies,
 * the volume keys turn pages when enabled, and the session is recorded on stop; leaving the
 * reader puts them back and saves the session.
 */
@Composable
private fun ReaderWindowEffects(
    viewModel: ReaderViewModel,
    activity: MainActivity?,
    state: ReaderUiState,
    readerView: MutableState<ReaderView?>,
) {
    // The window is null when no MainActivity was found, and every window change below is then
    // skipped.
    val window = activity?.window
    val lifecycleOwner = LocalLifecycleOwner.current
    val sessionTimer = remember { mutableIntStateOf(0) }
    // Keyed on the window and the lifecycle owner. It registers the session observer, and on
    // leaving it removes the observer, saves the session, releases the view's resources and puts
    // back the brightness captured here.
    DisposableEffect(window, lifecycleOwner) {
        // Captured when this effect starts, which is before the brightness effect below runs in
        // its coroutine, so it holds the window's own value. Without a window it holds the
        // no-override constant.
        val initialBrightness = window?.attributes?.screenBrightness ?: WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        val observer = ReaderLifecycleObserver({}, viewModel, sessionTimer)
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            // The session is saved on every exit from the reader, including a recomposition with a
            // new window or lifecycle owner, not only on stop.
            viewModel.saveSession()
            readerView.value?.releaseResources()
            window?.let {
                val attributes = it.attributes
                attributes.screenBrightness = initialBrightness
                it.attributes = attributes
            }
        }
    }
    val context = LocalContext.current
    // Keyed on the timeout, so a new value first disposes the old effect, which restores the
    // system's timeout, and then writes the new one.
    DisposableEffect(state.screenSleepTimeoutSeconds) {
        // The system's own timeout is kept while the reader's applies, and put back when the
        // reader's changes or the reader closes.
        val resolver = context.contentResolver
        val seconds = state.screenSleepTimeoutSeconds
        // A timeout of zero or less leaves the system setting alone, and so does a missing
        // write-settings grant (canWrite false). Seconds are stored as milliseconds: 120 becomes
        // 120000.
        if (seconds > 0 && Settings.System.canWrite(context)) runCatching {
            // The system's value is read only while none is held, so the reader's own value is
            // never saved in its place.
            if (systemScreenTimeout == null) systemScreenTimeout = Settings.System.getInt(resolver, SCREEN_OFF_TIMEOUT)
            Settings.System.putInt(resolver, SCREEN_OFF_TIMEOUT, seconds * 1000)
        }
        onDispose {
            val system = systemScreenTimeout
            // The setting is restored only when this effect could have written it. Clearing the
            // held value lets the next effect read the system's value again.
            if (seconds > 0 && system != null && Settings.System.canWrite(context)) {
                runCatching { Settings.System.putInt(resolver, SCREEN_OFF_TIMEOUT, system) }
                systemScreenTimeout = null
            }
        }
    }
    // Re-runs when the window or the brightness changes. The attributes must be assigned back to
    // the window before the change takes effect.
    LaunchedEffect(window, state.brightness) {
        window?.let {
            val attributes = it.attributes
            // A negative brightness follows the system.
            attributes.screenBrightness = if (state.brightness < 0f) WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
            else state.brightness.coerceIn(0.01f, 1f)
            it.attributes = attributes
        }
    }
    // The callback turns the page forward for true and back for false on whichever view is current
    // when the key arrives.
    DisposableEffect(activity, state.volumeKeyPageTurnEnabled) {
        val callback: (Boolean) -> Unit = { next ->
            val view = readerView.value
            if (next) view?.nextPage() else view?.previousPage()
        }
        if (state.volumeKeyPageTurnEnabled) activity?.readerActionCallback = callback
        onDispose {
            // The callback is cleared only while it is still this effect's own, so a callback set
            // by a newer effect is not removed.
            if (activity?.readerActionCallback === callback) activity.readerActionCallback = null
        }
    }
}

/** The system's screen timeout while the reader's own one is written in its place. */
private var systemScreenTimeout: Int? = null

/** The paged reader: the native ReaderView, fed the settings on each composition. */
@Composable
private fun PagedReaderContent(
    viewModel: ReaderViewModel,
    state: ReaderUiState,
    colors: ReaderColors,
    landscape: Boolean,
    notes: List<com.alrevio.lumibooks.domain.model.Note>,
    readerView: MutableState<ReaderView?>,
    selection: MutableState<SelectionState?>,
    imagePreview: MutableState<EpubImagePreviewRequest?>,
    pendingUrl: MutableState<String?>,
    toggleBookmark: () -> Unit,
) {
    val density = LocalDensity.current
    val busy = remember { mutableStateOf(false) }
    // Callbacks are held in MutableState and reassigned on every composition. The factory is
    // created once per view model and calls through these holders, so it always runs the latest
    // lambda with the current state.
    val onToggleChrome = remember { mutableStateOf<() -> Unit>({}) }
    // A center tap first drops a selection, and only when there is none does it show or hide the
    // menu.
    onToggleChrome.value = {
        if (selection.value != null) {
            selection.value = null
            readerView.value?.clearSelection()
        } else {
            viewModel.toggleMenu()
        }
    }
    val onLoadingChanged = remember { mutableStateOf<(Boolean) -> Unit>({}) }
    val onBookmarkPull = remember { mutableStateOf<() -> Unit>({}) }
    onBookmarkPull.value = toggleBookmark
    val pageStyle = remember { mutableStateOf(state.pageTransition) }
    val leftPad = remember { mutableIntStateOf(0) }
    val rightPad = remember { mutableIntStateOf(0) }
    val ttsSegment = viewModel.ttsPlayer.currentSegment.collectAsState()
    // The highlight is null unless the read-aloud player is on this book, so another book's
    // sentence is never marked here.
    val ttsHighlight = remember(viewModel) {
        androidx.compose.runtime.derivedStateOf {
            ttsSegment.value?.takeIf { viewModel.ttsPlayer.currentBookId.value == viewModel.bookId }
                ?.let { TtsSentencePosition(it.location.chapterIndex, it.startOffset, it.endOffset) }
        }
    }
    // Collected again as a State so the factory, the updater's page state and the link popup read
    // the live value rather than this composition's state parameter.
    val uiState = viewModel.uiState.collectAsState()
    val linkState = remember { mutableStateOf<ReaderLinkState?>(null) }
    val linkContent = remember { mutableStateOf<ReaderContent?>(null) }
    val linkJob = remember { mutableStateOf<Job?>(null) }
    val scope = rememberCoroutineScope()
    // Dragging the page hides the menu.
    val onScroll = remember { mutableStateOf<(Float, Boolean) -> Unit>({ _, dragging -> if (dragging) viewModel.hideMenu() }) }
    // Comic mode shows each page as a full-screen image: the page margins are left out.
    val pageState = remember(uiState) {
        // Example: in comic mode all four margins read as 0, while every other field stays the
        // live state.
        androidx.compose.runtime.derivedStateOf {
            uiState.value.let { if (it.comicModeEnabled) it.copy(marginLeftDp = 0f, marginRightDp = 0f, marginTopDp = 0f, marginBottomDp = 0f) else it }
        }
    }
    // Created once per view model; a new view model builds a new view with fresh callbacks.
    val factory = remember(viewModel) {
        ReaderViewFactory(viewModel, readerView, selection, busy, linkState, onToggleChrome, onScroll, onLoadingChanged, scope,
            pendingUrl, linkJob, uiState, linkContent, { imagePreview.value = it }, onBookmarkPull)
    }
    // The paged styles of the ReaderView; the continuous list is another composable.
    val style = when (state.pageTransition) {
        // SCROLL, FADE and CURL reach the view unchanged. Any other transition becomes "none" in
        // e-ink mode and SLIDE otherwise.
        ReaderPageTransition.SCROLL, ReaderPageTransition.FADE, ReaderPageTransition.CURL -> state.pageTransition
        else -> if (state.eInkModeEnabled) "none" else ReaderPageTransition.SLIDE
    }
    // AndroidView runs update after creating the view and again on later recompositions. That is
    // how colours, notes, padding and the highlight states reach the view.
    AndroidView(
        factory = factory,
        modifier = Modifier.fillMaxSize(),
        update = ReaderViewUpdater(
            bookmarkPullEnabled = true,
            density = density,
            fallbackWidth = with(density) { LocalConfiguration.current.screenWidthDp.dp.roundToPx() },
            readerState = viewModel.readerState,
            useSecondaryTitle = false,
            title = style,
            bookId = viewModel.bookId,
            bionicReadingEnabled = state.bionicReadingEnabled,
            twoPageSpread = state.twoPageSpreadEnabled && landscape,
            backgroundColor = colors.background,
            textColor = colors.text,
            backgroundImagePath = colors.imagePath,
            backgroundImageBlurDp = state.readerBackgroundImageBlurDp,
            savedNotes = notes.map { it.copy(color = HighlightPalettes.resolveColor(it.color)) },
            primaryTitleState = pageState,
            secondaryTitleState = pageStyle,
            leftPadState = leftPad,
            rightPadState = rightPad,
            ttsHighlightState = ttsHighlight,
        ),
    )
    // The link popup shares linkState, linkContent and readerView with the factory, which fills
    // them when a link in the page is tapped.
    ReaderLinkPopup(viewModel, uiState, linkState, linkContent, readerView)
    // Text formed anew (a switch of ReaderPrefsSaver) is fetched again and laid out at the same place.
    val textRevision by viewModel.textRevision.collectAsState()
    // Revision 0 is the starting value, so only a later revision refetches the text.
    LaunchedEffect(textRevision) { if (textRevision > 0) readerView.value?.refreshContent() }
    val searchHighlight by viewModel.searchHighlight.collectAsState()
    // Also keyed on the view, so a view created after the highlight was set still receives it.
    LaunchedEffect(searchHighlight, readerView.value) { readerView.value?.searchHighlight = searchHighlight }
    // New content of the book (split anew) is laid out again; the first is laid out as the view starts.
    val firstRevision = remember { state.contentRevision }
    LaunchedEffect(state.contentRevision) { if (state.contentRevision > firstRevision) readerView.value?.refresh() }
    // A position asked for (restored, a search result, a bookmark) opens once the view shows pages.
    LaunchedEffect(state.pendingReaderPosition, state.pageReady, readerView.value) {
        // Nothing happens until pageReady. The listener is asked to show the pending position only
        // when it is a ReaderCallbacks.
        if (state.pageReady) (readerView.value?.listener as? ReaderCallbacks)?.showPending()
    }
}

/**
 * Opens a chapter at a fraction of it, through the reader state: the page the fraction falls on,
 * or the chapter in the continuous list.
 */
fun seekToPage(
    viewModel: ReaderViewModel,
    readerState: MutableStateFlow<ReaderUiState>,
    uiState: State<ReaderUiState>,
    chapterIndex: Int,
    chapterFraction: Float,
) {
    // A chapter outside 0 until chapterCount does nothing, and with chapterCount 0 every call is
    // ignored. The fraction is passed on as given.
    if (chapterIndex !in 0 until uiState.value.chapterCount) return
    // Only pendingReaderPosition changes. The paged content opens it once the view reports pages
    // ready.
    readerState.value = readerState.value.copy(
        pendingReaderPosition = ReaderPositionLocator(chapterIndex, chapterFraction, ReaderFlow.PAGINATED, null),
    )
}

/** The page corners: title, time, battery and progress, as the corner settings choose. */
@Composable
private fun ReaderCorners(state: ReaderUiState, colors: ReaderColors) {
    // Corner text uses the page's text colour at 55% opacity, so it stays readable on any theme
    // but fainter than the page.
    val color = Color(colors.text).copy(alpha = 0.55f)
    // Padding for the status and navigation bars keeps the four corners clear of the system bars.
    Box(Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding().padding(horizontal = 16.dp, vertical = 4.dp)) {
        CornerText(state, state.readerTopLeftContent, color, Modifier.align(Alignment.TopStart))
        CornerText(state, state.readerTopRightContent, color, Modifier.align(Alignment.TopEnd))
        CornerText(state, state.readerBottomLeftContent, color, Modifier.align(Alignment.BottomStart))
        CornerText(state, state.readerBottomRightContent, color, Modifier.align(Alignment.BottomEnd))
    }
}

@Composable
private fun CornerText(state: ReaderUiState, content: ReaderCornerContent, color: Color, modifier: Modifier) {
    val context = LocalContext.current
    val text = when (content) {
        // NONE returns before Text, so that corner composes nothing at all.
        ReaderCornerContent.NONE -> return
        ReaderCornerContent.TITLE_PAGE_PROGRESS -> state.book?.title.orEmpty()
        ReaderCornerContent.CHAPTER_INFO -> state.chapterTitles.getOrElse(state.currentChapterIndex) { "" }
        // Page within the chapter, one-based: page index 4 of 20 reads "5/20". It stays empty
        // until the chapter is laid out.
        ReaderCornerContent.CHAPTER_PROGRESS ->
            if (state.totalPages > 0) "${state.currentPageIndex + 1}/${state.totalPages}" else ""
        // The page in the whole book, as estimated while the chapters are laid out.
        ReaderCornerContent.PAGE_NUMBER -> state.currentPageOffset?.let { "${it + 1}/${state.estimatedPageCount ?: "?"}" }
            ?: if (state.totalPages > 0) "${state.currentPageIndex + 1}/${state.totalPages}" else ""
        // Formatted with Locale.US so the decimal point does not follow the device locale; 0.325
        // shows "32.5%".
        ReaderCornerContent.BOOK_PROGRESS -> "%.1f%%".format(Locale.US, bookProgress(state) * 100f)
        ReaderCornerContent.BATTERY -> {
            val manager = context.getSystemService(Context.BATTERY_SERVICE) as? android.os.BatteryManager
            // Battery capacity in percent. A value of zero or less shows nothing.
            manager?.getIntProperty(android.os.BatteryManager.BATTERY_PROPERTY_CAPACITY)?.takeIf { it > 0 }?.let { "$it%" }.orEmpty()
        }
        // The clock is read when this composes, so it shows the time of the last recomposition.
        ReaderCornerContent.TIME -> SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date())
    }
    Text(text, modifier = modifier, color = color, fontSize = 11.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
}

/** Fraction of the book read up to the end of the page shown. */
internal fun bookProgress(state: ReaderUiState): Float {
    // chapterCount is taken as at least 1, so a book with no chapters yet does not divide by zero.
    val chapters = state.chapterCount.coerceAtLeast(1)
    // The page shown counts as read: page index 4 of 20 gives 0.25. Before layout, when there are
    // no pages, the chapter part is 0.
    val inChapter = if (state.totalPages > 0) (state.currentPageIndex + 1f) / state.totalPages else 0f
    // Example: chapter index 3 of 10 chapters with that page gives (3 + 0.25) / 10 = 0.325,
    // clamped to 0..1.
    return ((state.currentChapterIndex + inChapter) / chapters).coerceIn(0f, 1f)
}

/** The top bar of the menu: back, the book's title, the page's bookmark and search. */
@Composable
fun ReaderMenuBar(
    title: String,
    bookmarked: Boolean,
    onBack: () -> Unit,
    onBookmark: () -> Unit,
    onSearch: () -> Unit,
) {
    Row(
        Modifier.fillMaxWidth().background(ThemeColors.surface().copy(alpha = 0.96f)).statusBarsPadding()
            .padding(horizontal = 8.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.reader_back), onBack, size = 44.dp)
        Text(
            title,
            modifier = Modifier.weight(1f).padding(horizontal = 8.dp),
            color = ThemeColors.textPrimary(),
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // The icon is filled and tinted with the accent while the page shown is bookmarked.
        IconButton(
            if (bookmarked) Icons.Filled.Bookmark else Icons.Filled.BookmarkBorder,
            stringResource(R.string.reader_bookmark),
            onBookmark,
            size = 44.dp,
            iconTint = if (bookmarked) ThemeColors.accent() else ThemeColors.textPrimary(),
        )
        IconButton(Icons.Filled.Search, stringResource(R.string.reader_search), onSearch, size = 44.dp)
    }
}

/**
 * The bottom bar of the menu: the chapter's title and page slider between the previous and next
 * chapter, then the contents, bookmarks and notes, read aloud and look buttons.
 */
@Composable
fun bottomBar(viewModel: ReaderViewModel, state: ReaderUiState, sheet: MutableState<ReaderSheet>) {
    Column(
        Modifier.fillMaxWidth().background(ThemeColors.surface().copy(alpha = 0.96f)).navigationBarsPadding()
            .padding(horizontal = 12.dp, vertical = 8.dp),
    ) {
        Text(
            state.chapterTitles.getOrElse(state.currentChapterIndex) { "" },
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
            color = ThemeColors.textSecondary(),
            fontSize = 13.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Previous chapter is disabled at the first chapter, and the next-chapter button at
            // the last.
            IconButton(
                Icons.Filled.ChevronLeft, null, { viewModel.jumpToChapter(state.currentChapterIndex - 1) },
                size = 40.dp, enabled = state.currentChapterIndex > 0,
            )
            // The page count is at least 1, so the slider's range and the clamp below never go
            // negative.
            val total = state.totalPages.coerceAtLeast(1)
            // Holds the value while the thumb is dragged. It is remembered per chapter and page
            // count, so a chapter change or a relayout drops an unfinished drag.
            val dragged = remember(state.currentChapterIndex, total) { mutableStateOf<Float?>(null) }
            // When not dragging, the slider shows the current page clamped to the last page. The
            // range is 0..total-1 but never shorter than 0..1, and with one page the slider is
            // disabled. When the drag ends, the value is truncated into the view model's state:
            // 7.8 opens page index 7. The pending position is cleared so it cannot override that
            // page.
            Slider(
                value = dragged.value ?: state.currentPageIndex.toFloat().coerceIn(0f, (total - 1).toFloat()),
                onValueChange = { dragged.value = it },
                onValueChangeFinished = {
                    dragged.value?.let { page ->
                        viewModel.uiState.value = viewModel.uiState.value.copy(currentPageIndex = page.toInt(), pendingReaderPosition = null)
                    }
                    dragged.value = null
                },
                valueRange = 0f..(total - 1).coerceAtLeast(1).toFloat(),
                enabled = total > 1,
                modifier = Modifier.weight(1f),
            )
            IconButton(
                Icons.Filled.ChevronRight, null, { viewModel.jumpToChapter(state.currentChapterIndex + 1) },
                size = 40.dp, enabled = state.currentChapterIndex < state.chapterCount - 1,
            )
        }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
            // The contents, bookmarks and look buttons only set sheet; ReaderPanels then shows the
            // matching panel.
            MenuAction(Icons.AutoMirrored.Filled.List, stringResource(R.string.reader_toc)) { sheet.value = ReaderSheet.TOC }
            MenuAction(Icons.Filled.Notes, stringResource(R.string.bookmarks_notes)) { sheet.value = ReaderSheet.BOOKMARKS }
            // Read aloud hides the menu and starts at the current chapter and page from offset 0.
            MenuAction(Icons.Filled.Headphones, stringResource(R.string.tts_listen)) {
                viewModel.hideMenu()
                viewModel.startTts(state.currentChapterIndex, state.currentPageIndex, 0)
            }
            MenuAction(Icons.Filled.TextFields, stringResource(R.string.theme_settings_title)) { sheet.value = ReaderSheet.SETTINGS }
        }
    }
}

@Composable
private fun MenuAction(icon: ImageVector, label: String, onClick: () -> Unit) {
    // The whole icon-and-label column is the tap target, clipped first so the ripple keeps rounded
    // corners.
    Column(
        Modifier.clip(RoundedCornerShape(12.dp)).clickable(onClick = onClick).padding(horizontal = 12.dp, vertical = 6.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(icon, null, Modifier.size(22.dp), tint = ThemeColors.textPrimary())
        Spacer(Modifier.height(2.dp))
        Text(label, color = ThemeColors.textPrimary(), fontSize = 12.sp)
    }
}
