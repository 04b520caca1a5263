/*
 * Builds the PDF reader screen as one stack of layers. A full-size content area shows the pages in
 * one of three ways: a continuous vertical list, a horizontal list, or a pager with pinch-zoom and
 * an optional ink layer. The top bar, bottom scrim, bottom bar, ink toolbar, TTS controls,
 * page-jump and bookmark sheets and the conversion dialog are drawn over it in that order. Almost
 * all state comes in from the caller as MutableState or State. Flags such as chromeVisible,
 * inkMode, zoomScale and the show* values are read and written both here and by the child
 * composables, so changing one recomposes every overlay that reads it.
 */
package app.reader

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.Bookmark
import com.alrevio.lumibooks.domain.model.PdfPageMode
import dev.chrisbanes.haze.HazeState as BlurState
import dev.chrisbanes.haze.hazeSource as blurSource
import app.pdf.LoadResult
import app.tts.PlaybackState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Takes no state of its own apart from the remembered interaction source and two animated
 * paddings. Everything else comes in as parameters and is passed on to children, so the caller
 * owns the lifetime of the zoom, ink, selection and dialog state.
 */
@Composable
internal fun PdfReaderScaffold(
    smoothAnimations: Boolean,
    contentScale: Float,
    isVerticalScroll: Boolean,
    isHorizontalScroll: Boolean,
    blurEnabled: Boolean,
    blurState: BlurState,
    inkMode: MutableState<Boolean>,
    inkToolsExpanded: MutableState<Boolean>,
    disableAnimations: Boolean,
    scrimAlpha: Animatable<Float, AnimationVector1D>,
    bookId: String,
    filePath: String,
    currentPage: Int,
    pageCount: Int,
    bookmarkedPages: Set<Int>,
    scope: CoroutineScope,
    pageMode: PdfPageMode,
    verticalListState: LazyListState,
    horizontalListState: LazyListState,
    pagerState: PagerState,
    viewModel: ReaderViewModel,
    zoomScale: MutableState<Float>,
    chromeVisible: MutableState<Boolean>,
    inkStrokes: List<PdfInkStroke>,
    pdfSelection: MutableState<PdfSelection?>,
    offsetX: MutableState<Float>,
    offsetY: MutableState<Float>,
    inkTool: MutableState<DrawTool>,
    inkColorIndex: MutableState<Int>,
    book: Book,
    isBookmarked: Boolean,
    readingTimeMillis: Long,
    onBack: () -> Unit,
    ttsState: State<ReaderTtsState>,
    context: Context,
    documentLauncher: ActivityResultLauncher<String>,
    bookmarks: State<List<Bookmark>>,
    showMoreMenu: MutableState<Boolean>,
    conversionState: State<LoadResult>,
    activeDialog: MutableState<PdfConvertSheet?>,
    showPageJump: MutableState<Boolean>,
    showSettings: MutableState<Boolean>,
    showBookmarks: MutableState<Boolean>,
    exportLauncher: ActivityResultLauncher<String>,
    shareLauncher: ActivityResultLauncher<String>,
    saveLauncher: ActivityResultLauncher<String>,
    onOpenConvertedFile: (String) -> Unit,
    exportOptions: State<PdfExportOptions>,
    pendingExportName: MutableState<String?>,
    pendingShareName: MutableState<String?>,
    pendingSaveName: MutableState<String?>,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .graphicsLayer {
                // contentScale is applied only when smoothAnimations is on, so with it off the
                // whole screen stays at the default scale of 1 whatever the caller passes.
                if (smoothAnimations) {
                    scaleX = contentScale
                    scaleY = contentScale
                }
            }
            .background(readerBackgroundColor()),
    ) {
        // The content Box is the blur source, and the overlays added after it in the outer Box sit
        // on top of it. The clickable uses no indication, so a tap on the page shows no ripple.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .then(if (blurEnabled) Modifier.blurSource(blurState) else Modifier)
                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                    // A tap first closes the expanded ink tools, otherwise it toggles the reader chrome.
                    if (inkToolsExpanded.value) {
                        // The extra condition below means a tap does nothing while inking or while
                        // zoomed in. For example, with zoomScale at 1.5 the chrome does not
                        // toggle, so pinch or draw sessions do not flicker the bars.
                        inkToolsExpanded.value = false
                    } else if (!inkMode.value && zoomScale.value <= 1f) {
                        chromeVisible.value = !chromeVisible.value
                    }
                },
        ) {
            // The vertical flag is checked first, so if both scroll flags are true the vertical
            // list wins and the horizontal list is never shown.
            if (isVerticalScroll) {
                // The scrollbar is disabled while ink mode is on, so dragging it cannot scroll the
                // pages out from under a stroke being drawn.
                VerticalPdfScrollbar(
                    verticalListState,
                    Modifier.fillMaxSize(),
                    enabled = !inkMode.value,
                ) {
                    ContinuousPdfPages(currentPage, verticalListState, scope, filePath, inkStrokes, viewModel, pdfSelection, zoomScale, offsetX, offsetY, inkMode, inkTool, inkColorIndex)
                }
            } else if (isHorizontalScroll) {
                HorizontalPdfScrollbar(
                    horizontalListState,
                    Modifier.fillMaxSize(),
                    enabled = !inkMode.value,
                ) {
                    HorizontalPdfPages(currentPage, horizontalListState, scope, filePath, inkStrokes, viewModel, pdfSelection, zoomScale, offsetX, offsetY, inkMode, inkTool, inkColorIndex)
                }
            } else {
                // Any other page mode falls through to the pager, which handles zoom and pan
                // itself through the gesture and graphicsLayer modifiers below.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .pointerInput(pageMode, inkMode.value) {
                            detectTransformGestures { _, pan, zoom, _ ->
                                zoomScale.value *= zoom
                                offsetX.value += pan.x
                                offsetY.value += pan.y
                            }
                        }
                        .graphicsLayer {
                            // The same layer scales and translates both the pager and the ink
                            // layer, so strokes stay aligned with the page under them.
                            scaleX = zoomScale.value
                            scaleY = zoomScale.value
                            translationX = offsetX.value
                            translationY = offsetY.value
                        },
                ) {
                    // Swiping to another page is turned off while inking or at any zoom above 1.
                    // Drags then only pan the zoomed page instead of also turning it.
                    PdfPager(
                        modifier = Modifier.fillMaxSize(),
                        state = pagerState,
                        vertical = pageMode == PdfPageMode.VERTICAL_PAGING,
                        userScrollEnabled = !inkMode.value && zoomScale.value <= 1f,
                    ) { page ->
                        PdfPageContent(page, currentPage, filePath, inkStrokes, viewModel, pdfSelection, inkTool, inkColorIndex)
                    }
                    if (inkMode.value) {
                        // getOrNull gives null for an index below 0 or past the end of the
                        // palette, so a bad inkColorIndex falls back to the fixed hex colour
                        // instead of throwing.
                        val inkColorHex = pdfInkColors().getOrNull(inkColorIndex.value)?.first ?: "#D6C58D"
                        // The ink layer is composed only in ink mode and sits above the pager. New
                        // and erased strokes go straight to the view model's add and delete
                        // methods.
                        PdfInkLayer(
                            currentPage,
                            pagerState,
                            inkTool.value,
                            inkColorHex,
                            inkStrokes,
                            viewModel::addPdfInkStroke,
                            viewModel::deletePdfInkStroke,
                        )
                    }
                }
            }
        }

        // disableAnimations is checked before smoothAnimations. With both true the bar appears
        // with no transition at all; with both false it fades in over 120 ms.
        val topBarEnter = when {
            disableAnimations -> EnterTransition.None
            !smoothAnimations -> fadeIn(tween(120))
            else -> slideInVertically(tween(180, easing = ReaderEasing.Decelerate)) { -it } + fadeIn(tween(180))
        }
        val topBarExit = when {
            disableAnimations -> ExitTransition.None
            !smoothAnimations -> fadeOut(tween(100))
            else -> slideOutVertically(tween(140, easing = ReaderEasing.Accelerate)) { -it } + fadeOut(tween(140))
        }
        AnimatedVisibility(
            visible = chromeVisible.value,
            modifier = Modifier.align(Alignment.TopCenter),
            enter = topBarEnter,
            exit = topBarExit,
        ) {
            PdfReaderTopBar(book, pageCount, currentPage, isBookmarked, pageMode, disableAnimations, readingTimeMillis, bookId, onBack, viewModel, ttsState, context, documentLauncher, filePath, bookmarks, showMoreMenu, zoomScale, offsetX, offsetY)
        }

        // Without the blur effect a gradient scrim keeps the bottom controls readable.
        if (!blurEnabled) {
            // The 280 dp gradient runs from fully transparent at the top to the solid reader
            // background at the bottom. Its overall alpha follows scrimAlpha, which the caller
            // animates.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(280.dp)
                    .align(Alignment.BottomCenter)
                    .graphicsLayer { alpha = scrimAlpha.value }
                    .background(
                        Brush.verticalGradient(
                            0f to readerBackgroundColor().copy(alpha = 0f),
                            0.2f to readerBackgroundColor().copy(alpha = 0.4f),
                            0.5f to readerBackgroundColor().copy(alpha = 0.8f),
                            0.8f to readerBackgroundColor().copy(alpha = 0.95f),
                            1f to readerBackgroundColor(),
                        ),
                    ),
            )
        }

        // The bottom bar always slides and fades, whatever disableAnimations or smoothAnimations
        // hold, unlike the top bar and TTS controls.
        AnimatedVisibility(
            visible = chromeVisible.value,
            modifier = Modifier.fillMaxSize(),
            enter = slideInVertically(tween(280, easing = ReaderEasing.Decelerate)) { it } + fadeIn(tween(240)),
            exit = slideOutVertically(tween(220, easing = ReaderEasing.Accelerate)) { it } + fadeOut(tween(180)),
        ) {
            PdfReaderBottomBar(book, currentPage, pageCount, readingTimeMillis, conversionState, scope, viewModel, bookId, disableAnimations, pageMode, verticalListState, horizontalListState, pagerState, inkMode, inkToolsExpanded, pdfSelection, chromeVisible, activeDialog, showPageJump, showSettings, showBookmarks)
        }

        // The ink toolbar's bottom padding follows the chrome: 206 dp when the bottom bar is
        // showing and 24 dp when it is hidden, animated over 300 ms.
        val annotationToolBottomPadding by animateDpAsState(
            targetValue = if (chromeVisible.value) 206.dp else 24.dp,
            animationSpec = tween(300, easing = ReaderEasing.Decelerate),
            label = "pdfAnnotationToolBottomPadding",
        )
        AnimatedVisibility(
            visible = inkMode.value,
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(start = 24.dp, bottom = annotationToolBottomPadding),
            enter = fadeIn(tween(220)) + slideInVertically(spring(dampingRatio = 0.76f, stiffness = 360f)) { it },
            exit = fadeOut(tween(180)) + slideOutVertically(tween(220, easing = ReaderEasing.Accelerate)) { it },
        ) {
            PdfInkToolbar(inkTool, inkToolsExpanded, inkColorIndex)
        }

        // With animations off, or smooth animations off, tween(0) makes the padding jump straight
        // between 160 dp and 44 dp instead of springing.
        val ttsBottomPadding by animateDpAsState(
            targetValue = if (chromeVisible.value) 160.dp else 44.dp,
            animationSpec = if (!disableAnimations && smoothAnimations) spring(dampingRatio = 0.82f, stiffness = 360f) else tween(0),
            label = "ttsBottomPadding",
        )
        // The TTS controls only show for this book while no sheet or dialog covers the page.
        val showTtsControls = ttsState.value.activeBookId == bookId &&
            ttsState.value.playbackState != PlaybackState.IDLE &&
            !showPageJump.value &&
            !showBookmarks.value &&
            activeDialog.value == null
        // Follows the same precedence as the top bar, but the smooth case uses the default slide
        // and fade specs instead of fixed tweens.
        val ttsEnter = when {
            disableAnimations -> EnterTransition.None
            !smoothAnimations -> fadeIn(tween(120))
            else -> slideInVertically { it } + fadeIn()
        }
        val ttsExit = when {
            disableAnimations -> ExitTransition.None
            !smoothAnimations -> fadeOut(tween(100))
            else -> slideOutVertically { it } + fadeOut()
        }
        AnimatedVisibility(
            visible = showTtsControls,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .navigationBarsPadding()
                .padding(horizontal = 24.dp)
                .padding(bottom = ttsBottomPadding),
            enter = ttsEnter,
            exit = ttsExit,
        ) {
            PdfTtsControls(viewModel, ttsState)
        }

        // The sheet is always composed and gets its visibility as the first argument. Choosing a
        // page closes the sheet and then scrolls there.
        PdfPageJumpSheet(
            showPageJump.value,
            filePath,
            currentPage,
            pageCount,
            bookmarkedPages,
            { page ->
                showPageJump.value = false
                // The scroll runs as a coroutine on the passed scope, with the current page,
                // target page and page mode picking which of the three list or pager states is
                // moved.
                scope.launch {
                    scrollToPdfPage(pageMode, currentPage, page, disableAnimations, verticalListState, horizontalListState, pagerState)
                }
            },
            { showPageJump.value = false },
            disableAnimations,
        )

        // Built like the page-jump sheet. Deleting a bookmark goes straight to the view model and
        // leaves the sheet open.
        PdfBookmarksSheet(
            showBookmarks.value,
            bookmarks.value,
            pageCount,
            { page ->
                showBookmarks.value = false
                scope.launch {
                    scrollToPdfPage(pageMode, currentPage, page, disableAnimations, verticalListState, horizontalListState, pagerState)
                }
            },
            viewModel::deleteBookmark,
            { showBookmarks.value = false },
            disableAnimations,
        )

        // The dialog exists only while activeDialog holds a request. Dismissing sets it to null,
        // and the second callback swaps in another request without closing.
        activeDialog.value?.let { request ->
            PdfConversionDialog(
                request,
                conversionState.value,
                { activeDialog.value = null },
                { activeDialog.value = it },
                exportOptions.value,
                { fileName ->
                    pendingExportName.value = fileName
                    // The chosen name is stored in pendingExportName before the launcher starts,
                    // so it is already set when the launcher's result arrives.
                    exportLauncher.launch(fileName)
                },
                { fileName, _ ->
                    pendingExportName.value = fileName
                    // The second argument of this export variant is ignored, so it takes exactly
                    // the same path as the plain export above.
                    exportLauncher.launch(fileName)
                },
                { fileName ->
                    pendingShareName.value = fileName
                    // Share and save follow the same pattern, each with its own pending name and
                    // launcher, so the three flows do not overwrite each other's names.
                    shareLauncher.launch(fileName)
                },
                { openPdfConversionSettings(context) },
                { fileName ->
                    pendingSaveName.value = fileName
                    saveLauncher.launch(fileName)
                },
                onOpenConvertedFile,
                viewModel::cancelPdfConversion,
                viewModel::consumePdfConversionResult,
                { path ->
                    viewModel.consumePdfConversionResult()
                    // The conversion result is consumed before the converted file is opened, so
                    // the dialog does not keep showing a result that has already been acted on.
                    onOpenConvertedFile(path)
                },
            )
        }
    }
}
