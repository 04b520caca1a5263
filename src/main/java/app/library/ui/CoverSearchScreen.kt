/*
 * Lets the user find a book cover by running an image search in an embedded WebView and cutting a
 * 3:4 region out of the page shown. CoverSearch owns the WebView and the screen state, and
 * SearchEngine builds the query URL for the chosen engine. The crop overlay keeps its window in
 * its own pixels and hands each drag step to dragCropRect. On Done, copyPagePart shifts that
 * window by the page's window bounds and reads those pixels off the activity window. The bitmap
 * goes to the view model's saveCustomCover, and the screen waits for the boolean outcome on
 * eventFlow before it closes or shows a failure toast.
 */
package app.library.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.View
import android.webkit.WebView
import android.widget.Toast
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.outlined.CropFree
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import app.glass.ThemeResolver
import app.theme.AppTheme
import app.theme.Dimens
import app.theme.TextSizes
import app.theme.ThemeColors
import app.ui.glass.DialogButton
import app.ui.glass.GlassSurface
import app.ui.glass.IconButton
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.ui.bookshelf.CoverSearchActivity
import java.net.URI
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import text.AppearanceTheme

/** An image search on the web: the page to open for a query, and the query parameter of its result pages. */
enum class SearchEngine(val label: String, private val searchUrl: String, val queryParameter: String) {
    /**
     * The query is appended right after the URL, so each URL ends with its query parameter and an
     * equals sign.
     */
    BING("Bing", "https://www.bing.com/images/search?q=", "q"),
    GOOGLE("Google", "https://www.google.com/search?tbm=isch&q=", "q"),
    BAIDU("Baidu", "https://image.baidu.com/search/index?tn=baiduimage&word=", "word"),
    ;

    /**
     * URLEncoder form-encodes in UTF-8, so spaces become plus signs: "war and peace" is appended
     * as "war+and+peace".
     */
    fun buildSearchUrl(query: String): String = searchUrl + URLEncoder.encode(query, StandardCharsets.UTF_8.name())

    /**
     * The host is parsed from searchUrl again on every read, and fromUrl compares page hosts
     * against it.
     */
    private val host: String get() = URI(searchUrl).host

    companion object {
        /** The engine whose site [url] is on, or null for any other page. */
        fun fromUrl(url: String): SearchEngine? {
            // A malformed url makes URI throw, which runCatching turns into null. A URI with no
            // host also gives null.
            val host = runCatching { URI(url).host }.getOrNull() ?: return null
            // Hosts must match exactly, so a page on another subdomain of the same site yields
            // null.
            return entries.firstOrNull { host == it.host }
        }
    }
}

/** Opens the cover web search for the book [bookId], searching for [title]. */
fun openCoverSearch(context: Context, bookId: String, title: String) {
    context.startActivity(
        Intent(context, CoverSearchActivity::class.java)
            .putExtra(CoverSearchActivity.EXTRA_BOOK_ID, bookId)
            .putExtra(CoverSearchActivity.EXTRA_TITLE, title),
    )
}

/** The cover search screen in the app theme of [theme] ([darkTheme] light or dark). */
@Composable
fun CoverSearchContent(theme: AppearanceTheme, darkTheme: Boolean, bookId: String, title: String, activity: CoverSearchActivity) {
    val style = ThemeResolver.resolveTheme(theme.appTheme, ThemeResolver.resolveGlass(false, LocalView.current as View))
    // Only the style name "material3" turns on the Material 3 switch of AppTheme.
    AppTheme(
        darkTheme, style == "material3", style, theme.accentColor, theme.liquidGlassTransparency,
        theme.liquidGlassHdrHighlightEnabled, false, false, theme.globalFontMode, null,
    ) {
        // Leaving the screen, by the back button or after a successful save, finishes the hosting
        // activity.
        CoverSearch(bookId, title, { activity.finish() })
    }
}

/** The width of the crop window over its height: covers are 3:4. */
private const val COVER_ASPECT = 0.75f

/**
 * Searches the web for images of [title] in a WebView, with a choice of search engine. In crop
 * mode a 3:4 window over the page picks the part that becomes [bookId]'s cover; once it is
 * stored the screen closes through [onBack].
 */
@Composable
fun CoverSearch(bookId: String, title: String, onBack: () -> Unit, viewModel: BookListViewModel = viewModel()) {
    val context = LocalContext.current
    // search reads engine.value when it is called, so an engine chip that sets the value first
    // gets the new engine's URL. The same holder is also handed to the web view client.
    val engine = remember { mutableStateOf(SearchEngine.BING) }
    val query = remember { mutableStateOf(title) }
    val loading = remember { mutableStateOf(false) }
    val progress = remember { mutableStateOf(0) }
    // The WebView is created once and kept across recompositions, so only the first title is
    // loaded here and later searches go through search. A blank title leaves the page empty until
    // the user searches.
    val webView = remember {
        WebView(context).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // The clients get the same state holders the UI reads: loading and progress drive the
            // progress bar, and engine and query back the chips and the search box.
            webViewClient = SearchWebViewClient(loading, engine, query)
            webChromeClient = ProgressWebChromeClient(progress)
            if (title.isNotBlank()) loadUrl(engine.value.buildSearchUrl(title.trim()))
        }
    }
    // The WebView is a plain Android view, so it is destroyed explicitly when it leaves the
    // composition.
    DisposableEffect(webView) { onDispose { webView.destroy() } }
    val keyboard = LocalSoftwareKeyboardController.current
    val search = {
        // The keyboard is hidden even when the query is blank; a blank query loads nothing.
        keyboard?.hide()
        val text = query.value.trim()
        if (text.isNotEmpty()) webView.loadUrl(engine.value.buildSearchUrl(text))
    }
    val cropping = remember { mutableStateOf(false) }
    // cropRect is in the overlay's own pixels and stays null until the overlay first measures.
    // pageBounds holds the WebView's bounds in the window and is used to move the crop window into
    // window pixels.
    val cropRect = remember { mutableStateOf<Rect?>(null) }
    val pageBounds = remember { mutableStateOf(Rect.Zero) }
    // saving blocks a second Done while a copy or save is running. It is cleared on a failed copy
    // or on any save event.
    val saving = remember { mutableStateOf(false) }
    // The effect below is keyed only on viewModel and does not restart, so it reads the latest
    // onBack through this state rather than the one captured when it started.
    val onBackState = rememberUpdatedState(onBack)
    LaunchedEffect(viewModel) {
        // Each event is the outcome of a save. True closes the screen, false keeps it open with a
        // toast, and in both cases Done is enabled again.
        viewModel.eventFlow.collect { saved ->
            saving.value = false
            if (saved) {
                onBackState.value()
            } else {
                Toast.makeText(context, R.string.cover_save_failed, Toast.LENGTH_SHORT).show()
            }
        }
    }
    Column(Modifier.fillMaxSize().background(ThemeColors.background()).systemBarsPadding()) {
        Row(Modifier.fillMaxWidth().padding(Dimens.spacingSmall), verticalAlignment = Alignment.CenterVertically) {
            IconButton(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.back), onBack)
            OutlinedTextField(
                query.value,
                { query.value = it },
                Modifier.weight(1f),
                singleLine = true,
                placeholder = { Text(stringResource(R.string.search)) },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { search() }),
            )
            // Turning crop mode off keeps cropRect, so the window comes back where it was left.
            IconButton(
                Icons.Outlined.CropFree,
                stringResource(R.string.cover_pick_region),
                { cropping.value = !cropping.value },
                iconTint = if (cropping.value) ThemeColors.accent() else ThemeColors.textPrimary(),
                selected = cropping.value,
            )
        }
        Row(Modifier.padding(horizontal = Dimens.spacing), horizontalArrangement = Arrangement.spacedBy(Dimens.spacingSmall)) {
            for (entry in SearchEngine.entries) {
                val selected = entry == engine.value
                // Tapping an engine reruns the current query at once. With a blank query, only the
                // keyboard is hidden.
                GlassSurface(
                    CircleShape,
                    if (selected) ThemeColors.accent() else ThemeColors.surfaceVariant(),
                    onClick = {
                        engine.value = entry
                        search()
                    },
                    interactive = true,
                ) {
                    Text(
                        entry.label,
                        Modifier.padding(horizontal = 14.dp, vertical = 6.dp),
                        color = if (selected) ThemeColors.onAccent() else ThemeColors.textPrimary(),
                        fontSize = TextSizes.label,
                        fontWeight = FontWeight.Medium,
                    )
                }
            }
        }
        if (loading.value) {
            // progress holds a percentage, scaled here to the 0..1 fraction the indicator takes.
            LinearProgressIndicator({ progress.value / 100f }, Modifier.fillMaxWidth().padding(top = Dimens.spacingSmall))
        }
        Box(Modifier.weight(1f).fillMaxWidth().padding(top = Dimens.spacingSmall)) {
            // onGloballyPositioned runs on every layout pass, so pageBounds follows the WebView
            // when it moves, for example when the progress bar above it appears or disappears.
            AndroidView({ webView }, Modifier.fillMaxSize().onGloballyPositioned { pageBounds.value = it.boundsInWindow() })
            if (cropping.value) {
                // The overlay fills the same Box as the WebView, so both share their top left
                // corner and only pageBounds.topLeft separates their coordinates.
                CoverCropAnimation(cropRect.value, { cropRect.value = it }, Modifier.fillMaxSize())
                DialogButton(
                    stringResource(R.string.done),
                    {
                        val rect = cropRect.value
                        if (rect != null && !saving.value) {
                            saving.value = true
                            // Example: a crop window at (320, 160) in the overlay, over a page
                            // whose top left is at (0, 200) in the window, is copied from (320,
                            // 360).
                            copyPagePart(context, rect.translate(pageBounds.value.topLeft)) { bitmap ->
                                if (bitmap != null) {
                                    // saving stays set after the bitmap is handed over, until
                                    // eventFlow reports the outcome.
                                    viewModel.saveCustomCover(bookId, bitmap)
                                } else {
                                    saving.value = false
                                    Toast.makeText(context, R.string.cover_save_failed, Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    },
                    Modifier.align(Alignment.BottomCenter).padding(bottom = Dimens.padding),
                    enabled = !saving.value,
                    containerColor = ThemeColors.accent(),
                )
            }
        }
    }
}

/** Copies the pixels of [area] (in window pixels) of the window showing [context], or hands null on failure. */
private fun copyPagePart(context: Context, area: Rect, onCopied: (Bitmap?) -> Unit) {
    // Walks down the ContextWrapper chain to the Activity, since the Compose context may wrap it.
    // If no Activity lies underneath, the loop ends and window is null.
    var base: Context = context
    while (base !is Activity && base is ContextWrapper) base = base.baseContext
    val window = (base as? Activity)?.window
    // Each edge is rounded on its own, so the size can differ by a pixel from area's: 10.4..20.6
    // becomes 10..21.
    val source = android.graphics.Rect(area.left.roundToInt(), area.top.roundToInt(), area.right.roundToInt(), area.bottom.roundToInt())
    // With no window, or a rectangle that rounds to zero width or height, failure is reported at
    // once and no copy starts.
    if (window == null || source.width() <= 0 || source.height() <= 0) {
        onCopied(null)
        return
    }
    // The target bitmap has exactly the size of the source rectangle.
    val bitmap = Bitmap.createBitmap(source.width(), source.height(), Bitmap.Config.ARGB_8888)
    // The copy runs asynchronously and its result is posted on the main looper, so onCopied runs
    // on the main thread, where it sets Compose state and shows toasts. Whatever PixelCopyCallback
    // passes on is cast to a nullable Bitmap.
    PixelCopy.request(window, source, bitmap, PixelCopyCallback({ copied: Any? -> onCopied(copied as Bitmap?) }, bitmap), Handler(Looper.getMainLooper()))
}

/**
 * The crop window over the page: the page outside it dimmed, its border and corner handles.
 * Dragging inside moves it, dragging a corner resizes it at 3:4 around the opposite corner; it
 * starts centred, 60% of the smaller side.
 */
@Composable
fun CoverCropAnimation(rect: Rect?, onRectChange: (Rect) -> Unit, modifier: Modifier) {
    val density = LocalDensity.current
    // The touch radius around a corner and the smallest width a resize allows, in pixels for the
    // current density.
    val handleRadius = with(density) { 24.dp.toPx() }
    val minWidth = with(density) { 48.dp.toPx() }
    // The overlay's measured size, which bounds every drag.
    val size = remember { mutableStateOf(Size.Zero) }
    // The drag handler is installed once with pointerInput(Unit), so it reads the rect and the
    // callback through these updated states to see their current values.
    val currentRect by rememberUpdatedState(rect)
    val currentOnChange by rememberUpdatedState(onRectChange)
    // -1 drags the whole window, 0..3 a corner (top left, top right, bottom right, bottom left).
    val handle = remember { mutableStateOf<Int?>(null) }
    Canvas(
        modifier
            .onSizeChanged {
                size.value = Size(it.width.toFloat(), it.height.toFloat())
                // Only the first measure with a non-empty size places the window. Later size
                // changes keep the existing rect.
                if (currentRect == null && it.width > 0 && it.height > 0) {
                    // Example: for a 1000 by 800 overlay, the width is min(600, 800 * 0.6 * 0.75 =
                    // 360) = 360 and the height 480, placed at (320, 160).
                    val width = min(it.width * 0.6f, it.height * 0.6f * COVER_ASPECT)
                    val height = width / COVER_ASPECT
                    val left = (it.width - width) / 2f
                    val top = (it.height - height) / 2f
                    currentOnChange(Rect(left, top, left + width, top + height))
                }
            }
            .pointerInput(Unit) {
                detectDragGestures(
                    onDragStart = { start ->
                        val current = currentRect
                        handle.value = when {
                            current == null -> null
                            else -> listOf(current.topLeft, current.topRight, current.bottomRight, current.bottomLeft)
                                .indexOfFirst { (it - start).getDistance() <= handleRadius }
                                .takeIf { it >= 0 }
                                ?: if (current.contains(start)) -1 else null
                        }
                    },
                    onDragEnd = { handle.value = null },
                    onDragCancel = { handle.value = null },
                    onDrag = { change, _ ->
                        val index = handle.value
                        val current = currentRect
                        if (index != null && current != null) {
                            // Each step passes the pointer's previous and current positions. A
                            // move uses the difference between them, while a resize uses only the
                            // current position.
                            currentOnChange(dragCropRect(current, index, change.position, change.previousPosition, size.value, COVER_ASPECT, minWidth))
                            change.consume()
                        }
                    },
                )
            },
    ) {
        // Nothing is drawn until the window exists.
        val crop = rect ?: return@Canvas
        val shade = Color.Black.copy(alpha = 0.5f)
        // The shade is four bands: full width above and below the window, and left and right
        // strips only between its top and bottom, so no area is darkened twice.
        drawRect(shade, Offset.Zero, Size(this.size.width, crop.top))
        drawRect(shade, Offset(0f, crop.bottom), Size(this.size.width, this.size.height - crop.bottom))
        drawRect(shade, Offset(0f, crop.top), Size(crop.left, crop.height))
        drawRect(shade, Offset(crop.right, crop.top), Size(this.size.width - crop.right, crop.height))
        // The border is 2 dp wide and the corner dots have a 7 dp radius, smaller than the 24 dp
        // radius that grabs a corner.
        drawRect(Color.White, crop.topLeft, crop.size, style = Stroke(2.dp.toPx()))
        for (corner in listOf(crop.topLeft, crop.topRight, crop.bottomRight, crop.bottomLeft)) {
            drawCircle(Color.White, 7.dp.toPx(), corner)
        }
    }
}

/**
 * The crop window after a drag from [previous] to [position] on [handle]: -1 moves it within
 * [bounds] keeping its size; a corner (0..3) resizes it around the opposite corner, at least
 * [minWidth] wide and with width over height [aspect], flipping across that corner when the
 * pointer crosses it, and kept within [bounds].
 */
internal fun dragCropRect(current: Rect, handle: Int, position: Offset, previous: Offset, bounds: Size, aspect: Float, minWidth: Float): Rect {
    val maxWidth = bounds.width
    val maxHeight = bounds.height
    // A move clamps the new corner so the whole window stays inside, and a window larger than the
    // bounds gets an upper limit of 0. Example: left 650, width 300, bounds width 1000 and a drag
    // of 50 to the right give 700, the limit, so further drags right leave it there.
    if (handle == -1) {
        val delta = position - previous
        val left = (current.left + delta.x).coerceIn(0f, max(0f, maxWidth - current.width))
        val top = (current.top + delta.y).coerceIn(0f, max(0f, maxHeight - current.height))
        return Rect(left, top, left + current.width, top + current.height)
    }
    // The anchor is the opposite corner: (handle + 2) % 4 maps 0 to 2, 1 to 3, 2 to 0 and 3 to 1.
    val fixed = when ((handle + 2) % 4) {
        0 -> current.topLeft
        1 -> current.topRight
        2 -> current.bottomRight
        else -> current.bottomLeft
    }
    // The larger of the horizontal reach and the vertical reach times the aspect wins.
    var width = max(abs(position.x - fixed.x), abs(position.y - fixed.y) * aspect).coerceAtLeast(minWidth).coerceAtMost(maxWidth)
    // Caps the width so the derived height never exceeds the bounds.
    if (width > maxHeight * aspect) width = maxHeight * aspect
    // Example: bounds 1000 by 800, aspect 0.75, minWidth 100, anchor (100, 100) and pointer (500,
    // 500) give reaches of 400 and 300. The width is 400, below the cap of 600, and the height
    // 533.33.
    val height = width / aspect
    // On each axis the window lies on the pointer's side of the anchor, so crossing the anchor
    // flips it. Example: anchor (100, 100) and pointer (50, 50) raise the width to the minimum 100
    // and the height to 133.33, spanning x 0..100 and y -33.33..100 before clamping.
    val x = if (position.x >= fixed.x) fixed.x else fixed.x - width
    val y = if (position.y >= fixed.y) fixed.y else fixed.y - height
    // Clamping shifts the window and never shrinks it. In the flipped example the top becomes 0,
    // giving 0, 0, 100, 133.33.
    val left = x.coerceIn(0f, max(0f, maxWidth - width))
    val top = y.coerceIn(0f, max(0f, maxHeight - height))
    return Rect(left, top, left + width, top + height)
}
