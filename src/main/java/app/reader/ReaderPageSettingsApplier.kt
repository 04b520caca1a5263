/*
 * Applies the current reader settings to a page-turn host each time it is invoked. It publishes
 * the active web view, switches native paging and bookmark pulling, keeps or replaces the page
 * animator, and sets the background colour and text zoom. It then takes one of three paths by
 * comparing currentPageState with pageIndex and pageLabelState with a style signature: load the
 * chapter URL, restyle in place, or only push highlights. The MutableState fields are both read
 * and written here, so they carry progress from one invocation to the next.
 */
package app.reader

import android.graphics.Color
import androidx.compose.runtime.MutableState
import app.ebook.ChapterLocator
import app.ebook.RenditionLayout
import app.reader2.CurlDirection
import app.reader2.PageCurlAnimator
import app.reader2.StackedPageTurner
import app.reader2.VerticalSlideAnimation
import com.alrevio.lumibooks.domain.model.ReaderEdgeTapMode
import com.alrevio.lumibooks.domain.model.ReaderPageAnimationSettings
import com.alrevio.lumibooks.domain.model.ReaderTextAlignment

class ReaderPageSettingsApplier(
    val webViewState: MutableState<SelectableWebView?>,
    val bookModel: ChapterLocator,
    val pageIndex: Int,
    val isFixedLayout: Boolean,
    val animationType: String,
    val bookmarkPullAllowed: Boolean,
    val animationDurationState: MutableState<Int>,
    val themeName: String,
    val textSize: Float,
    val lineSpacing: Float,
    val fontName: String,
    val fontFamily: String,
    val pageWidth: Int,
    val highlightColor: Int?,
    val textAlignment: ReaderTextAlignment,
    val hyphenate: Boolean,
    val justify: Boolean,
    val hyphenationLocale: String,
    val marginPx: Int,
    val edgeTapMode: ReaderEdgeTapMode,
    val marginTop: Float,
    val marginBottom: Float,
    val marginLeft: Float,
    val marginRight: Float,
    val customCss: String,
    val layoutOptions: BookmarkLocator,
    val decorationOptions: EpubPageRequest,
    val currentPageState: MutableState<Int>,
    val pageLabelState: MutableState<String>,
    val loadingState: MutableState<Boolean>,
    val settledState: MutableState<Int>,
    val tapZoneState: MutableState<Int>,
    val bookId: String,
    val scaleFactor: Float,
    val highlights: List<Any?>,
    val pageCountState: MutableState<Int>,
) : (PageFlipView) -> Unit {
    override fun invoke(pageTurnHost: PageFlipView) {
        // The active web view is published first, so every later step and every reader of
        // webViewState uses the same instance.
        val webView = pageTurnHost.getActiveWebView()
        webViewState.value = webView
        // For pre-paginated chapters textZoom stays at 100 further down, regardless of textSize.
        val isPrePaginated = bookModel.layoutOf(pageIndex) == RenditionLayout.PRE_PAGINATED
        val usePaging = PageTurnStyle.usesNativePaging(bookModel, pageIndex, isFixedLayout, animationType)
        pageTurnHost.setNativePagingEnabled(usePaging)
        pageTurnHost.setNativeTouchPagingEnabled(usePaging)
        // Bookmark pulling needs permission, a reflowable book and a non-scroll animation, and it
        // is switched off if any one of these fails.
        pageTurnHost.setBookmarkPullEnabled(
            bookmarkPullAllowed && !isFixedLayout && animationType != "scroll",
        )
        if (usePaging) {
            val pageView = pageTurnHost.pageSurface
            val durationMs = animationDurationState.value
            // Any animation name other than curl or scroll falls back to slide, so an unknown
            // setting still gets an animator.
            val requestedAnimation = when (animationType) {
                "curl" -> "curl"
                "scroll" -> "scroll"
                else -> "slide"
            }
            val duration = ReaderPageAnimationSettings.sanitizeDuration(requestedAnimation, durationMs)
            // When the style is unchanged, only the duration is updated, clamped per animator:
            // 100–1000 ms for the stacked and vertical animators and 300–1200 ms for curl. For
            // example, 1500 becomes 1000 on a stacked turner and 1200 on curl, while 50 becomes
            // 100 and 300. animationDuration itself keeps the unclamped value.
            if (requestedAnimation == pageTurnHost.animationStyle) {
                pageTurnHost.animationDuration = duration
                when (val animator = pageTurnHost.pageAnimator) {
                    is StackedPageTurner -> animator.durationMs = duration.coerceIn(100, 1_000)
                    is VerticalSlideAnimation -> animator.durationMs = duration.coerceIn(100, 1_000)
                    is PageCurlAnimator -> animator.durationMs = duration.coerceIn(300, 1_200)
                }
            } else {
                // Both snapshots are read before the reset so they can be restored after the
                // animator swap.
                val keepRight = pageTurnHost.firstPageSnapshot
                val keepFlip = pageTurnHost.secondPageSnapshot
                // The old animator is reset, and destroyed as well if it is a curl animator,
                // before it is replaced.
                pageTurnHost.pageAnimator.reset()
                (pageTurnHost.pageAnimator as? PageCurlAnimator)?.destroy()
                // Every direction, drag, fling, tap and bookmark flag is cleared so the new
                // animator does not start in the middle of a gesture begun under the old one.
                pageTurnHost.touchDirection = CurlDirection.NONE
                pageTurnHost.pendingDirection = CurlDirection.NONE
                pageTurnHost.gestureTracker.reset()
                pageTurnHost.isDragging = false
                pageTurnHost.isFlinging = false
                pageTurnHost.clearTouchState()
                pageTurnHost.flingDirection = CurlDirection.NONE
                pageTurnHost.dragStarted = false
                pageTurnHost.dragHandled = false
                pageTurnHost.edgeTapPending = false
                pageTurnHost.bookmarkPullActive = false
                pageTurnHost.turnCommitted = false
                pageTurnHost.animationStyle = requestedAnimation
                pageTurnHost.animationDuration = duration
                // The curl animator works on curlView while the other two work on pageSurface, and
                // all three receive the sanitized duration.
                pageTurnHost.pageAnimator = when (requestedAnimation) {
                    "curl" -> PageCurlAnimator(pageTurnHost.curlView, true, pageTurnHost.animationDuration)
                    "scroll" -> VerticalSlideAnimation(pageView, pageTurnHost.animationDuration)
                    else -> StackedPageTurner(pageView, pageTurnHost.animationDuration)
                }
                // Both hooks are set on every new instance here, so turns on the new animator
                // still consult canFlip and end in finishPageTurn.
                pageTurnHost.pageAnimator.flipPredicate = pageTurnHost::canFlip
                pageTurnHost.pageAnimator.onTurnFinished = { pageTurnHost.finishPageTurn() }
                pageTurnHost.syncPageViews()
                pageTurnHost.refreshPageLayers()
                // Any turns that were queued for the old animator are dropped.
                pageTurnHost.forwardTurnQueued = false
                pageTurnHost.backwardTurnQueued = false
                pageTurnHost.onContentReset?.invoke()
                // The restore is posted to the view's message queue, so it runs after this method
                // returns and after the sync and layer refresh above.
                pageTurnHost.post {
                    pageTurnHost.restorePageSnapshots(keepRight, keepFlip)
                }
            }
        }
        // Any theme name not listed here gets a white page background.
        pageTurnHost.setPageBackgroundColor(
            when (themeName) {
                "night" -> Color.rgb(17, 17, 17)
                "sepia" -> Color.rgb(245, 230, 211)
                "sepia_dark" -> Color.rgb(43, 33, 24)
                "green" -> Color.rgb(232, 245, 233)
                "green_dark" -> Color.rgb(20, 42, 26)
                else -> Color.WHITE
            },
        )
        // Text zoom treats 16 as 100%: textSize 20 gives 125 and 12 gives 75. A value of 60 would
        // give 375 but is clamped to 300, and anything at or below 8 gives 50.
        webView.settings.textZoom = if (isPrePaginated) {
            100
        } else {
            ((textSize / 16f) * 100f).toInt().coerceIn(50, 300)
        }
        // The signature leaves out bookId, scaleFactor and highlights, so changing only those
        // never causes a restyle and goes down the highlight-only path instead.
        val styleSignature = PageTurnStyle.styleSignature(
            pageIndex,
            textSize,
            lineSpacing,
            fontName,
            fontFamily,
            pageWidth,
            highlightColor,
            themeName,
            textAlignment,
            hyphenate,
            justify,
            hyphenationLocale,
            isFixedLayout,
            animationType,
            marginPx,
            edgeTapMode,
            marginTop,
            marginBottom,
            marginLeft,
            marginRight,
            customCss,
            layoutOptions,
            decorationOptions,
        )
        // A different page always reloads. The same page is restyled only when no load is running
        // and the signature differs, and otherwise only the highlights are refreshed.
        if (currentPageState.value != pageIndex) {
            // A negative current page marks the first load, which skips the fade-out.
            val firstLoad = currentPageState.value < 0
            val url = bookModel.chapterUrl(pageIndex, customCss)
            // The page index is recorded before the load starts, so a repeat call for the same
            // pageIndex does not start a second load.
            currentPageState.value = pageIndex
            pageLabelState.value = ""
            loadingState.value = true
            settledState.value = -1
            // Cancelling drops any running fade, and a cancelled ViewPropertyAnimator does not run
            // its end action, so an older load cannot fire.
            webView.animate().cancel()
            val loadPage = LoadUrlRunnable(
                currentPageState,
                pageIndex,
                pageCountState,
                url,
                pageTurnHost,
                webView,
            )
            // The load runs immediately on first display (after the view is hidden), while a
            // navigation is pending, or for a fixed-layout book when tapZoneState is non-zero. In
            // every other case the view fades out over 120 ms and the load runs in the end action.
            if (firstLoad) {
                webView.alpha = 0f
                loadPage.run()
            } else if (pageTurnHost.pendingNavigation != null) {
                loadPage.run()
            } else if (isFixedLayout && tapZoneState.value != 0) {
                loadPage.run()
            } else {
                webView.animate().alpha(0f).setDuration(120L).withEndAction(loadPage).start()
            }
        } else if (!loadingState.value && pageLabelState.value != styleSignature) {
            // With native paging active the host's animator handles turning, so the style call is
            // given none as its animation.
            pageTurnHost.onContentReset?.invoke()
            settledState.value = -1
            PageTurnStyle.applyStyle(
                webView,
                bookModel,
                pageIndex,
                fontName,
                fontFamily,
                lineSpacing,
                pageWidth,
                highlightColor,
                themeName,
                textAlignment,
                hyphenate,
                justify,
                hyphenationLocale,
                bookId,
                scaleFactor,
                customCss,
                isFixedLayout,
                usePaging,
                if (usePaging) "none" else animationType,
                marginPx,
                edgeTapMode,
                marginTop,
                marginBottom,
                marginLeft,
                marginRight,
                highlights,
                layoutOptions,
                decorationOptions,
                false,
            )
            // Storing the signature stops the next call with identical settings from restyling
            // again.
            pageLabelState.value = styleSignature
        } else {
            // Highlights are sent to every visible web view. The script first checks that
            // window.LumiReader exists, so a page without it does nothing.
            pageTurnHost.visibleWebViews().forEach { visibleWebView: SelectableWebView ->
                visibleWebView.evaluateJavascript(
                    "window.LumiReader&&window.LumiReader.setHighlights(${PageTurnStyle.highlightsJson(highlights)});",
                    null,
                )
            }
        }
    }
}
