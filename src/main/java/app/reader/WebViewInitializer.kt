/*
 * Builds a fresh page-flip view each time it is invoked with a Context, so the class can serve as
 * a factory from Context to View. Each call creates one ChapterSliderX plus a set of maps and two
 * holders that exist only for that call. It applies the same locked-down settings to every WebView
 * the flip view exposes and gives each one a StateActions client. Where web message listeners are
 * supported, it also attaches a TagEditHandler bridge named lumiNative. The flip view's gesture
 * callbacks write straight into Compose states, while page commit, slide lookahead, visual advance
 * and preload invalidation go to handler objects that receive the same maps and holders as the
 * bridges and clients. The active WebView and the flip view are published to their states only
 * after all wiring is done.
 */
package app.reader

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.compose.runtime.MutableState
import app.ebook.ChapterLocator

/**
 * Builds the reader's page-flip view: configures every page WebView, attaches the
 * "lumiNative" message bridge and the page client, and wires the flip view's callbacks
 * to the reader state.
 */
class WebViewInitializer(
    val activeWebViewState: MutableState<LumiWebView?>,
    val controllerState: MutableState<ChapterSliderX?>,
    val pendingPageLoadState: MutableState<PendingPageLoad?>,
    val chapterLocator: ChapterLocator,
    val tapHandlerState: MutableState<TapHandler?>,
    val pageTrackerState: MutableState<PageTextTracker?>,
    val navigationState: MutableState<NavigationState>,
    val sessionState: MutableState<ReadingSession?>,
    val scrollState: MutableState<Float>,
    val urlState: MutableState<String?>,
    val tapDirectionState: MutableState<TapDirection?>,
    val centerTapState: MutableState<Unit?>,
    val historyState: MutableState<List<String>>,
    val linkState: MutableState<String?>,
    val clientState: MutableState<PageTextFlipWebViewClient?>,
    val bookmarkHandler: (BookmarkID) -> BookmarkID,
    val zoomState: MutableState<Int>,
    val previewState: MutableState<PreviewTextGenerator.PreviewResult?>,
    val overlayState: MutableState<PageOverlayState?>,
    val lookaheadState: MutableState<Int?>,
    val preloadState: MutableState<Int?>,
    val commitState: MutableState<Int?>,
    val slideState: MutableState<Int?>,
    val pullStartState: MutableState<Unit?>,
    val pullProgressState: MutableState<Float?>,
    val pullFinishedState: MutableState<Unit?>,
    val visualState: MutableState<String?>,
    val tabState: MutableState<ColorRenderingMode?>,
    val pageStackState: MutableState<GradientMaskDrawable?>,
    val cacheState: MutableState<BookmarkCodec?>,
    val storageState: MutableState<CoreSinkhole?>,
    val permissionState: MutableState<FrontierRecord?>,
    val downloadState: MutableState<CoreSinkhole?>,
    val printState: MutableState<CoreSinkhole?>,
    val dialogState: MutableState<CoreSinkhole?>,
    val errorState: MutableState<CoreSinkhole?>,
    val progressState: MutableState<ColorRenderingMode?>,
    val faviconState: MutableState<ColorRenderingMode?>,
    val findState: MutableState<Triple<Int, Int, Boolean>?>,
    val fullscreenState: MutableState<Unit?>,
    val sharedState: MutableState<FrontierRecord?>,
    val touchState: MutableState<Pair<Float, Float>?>,
    val focusState: MutableState<Int?>,
    val hitTestState: MutableState<FrontierRecord?>,
    val selectionState: MutableState<FrontierRecord?>,
    val themeState: MutableState<String?>,
    val bookmarkStartState: MutableState<Unit?>,
    val bookmarkProgressState: MutableState<Float>,
    val bookmarkFinishState: MutableState<Unit?>,
    val readerModeState: MutableState<Boolean?>,
    val nightModeState: MutableState<String?>,
    val layoutState: MutableState<Unit?>
) : (Context) -> View {

    // Each call builds a new view with its own maps and holders, so two views from the same
    // initializer never share this bookkeeping.
    override fun invoke(context: Context): View {
        // Remote WebView debugging only for debuggable builds
        if ((context.applicationInfo.flags and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            // This switch is static and covers every WebView in the process, not just the pages of
            // this flip view.
            android.webkit.WebView.setWebContentsDebuggingEnabled(true)
        }
        // The flip view owns the page WebViews; everything below is attached to it or to those
        // WebViews.
        val flipView = ChapterSliderX(context)
        // These maps are keyed by Any and are handed to the bridges, the page clients and the
        // handlers. All of them therefore read and write the same per-view entries.
        val sessionMap = mutableMapOf<Any, () -> List<Int>>()
        val scheduledMap = mutableMapOf<Any, ResourceMetadata?>()
        val ledgerMap = mutableMapOf<Any, CacheVerifier>()
        val beaconMap = mutableMapOf<Any, ResourceMetadata>()
        val dispatchedMap = mutableMapOf<Any, LambdaMap>()
        val historyMap = mutableMapOf<Any, BitmapEvictionLedgerTapHandlerSetter?>()
        val pageOffsetsMap = mutableMapOf<Any, MenuItemData>()
        val callbackMap = mutableMapOf<Any, Long>()
        // Shared between the bridge, the page client and the flip callbacks
        val indexHolder = kotlin.jvm.internal.u_2(0)
        // finishedHolder goes only to the StateActions page clients, whereas indexHolder also
        // reaches the bridges and all callback handlers.
        val finishedHolder = kotlin.jvm.internal.s_2()

        // Every page WebView gets the same setup. Each one receives its own bridge and client
        // instance, but all of those share the maps and holders above.
        flipView.webViews().forEach { webView ->
            webView.apply {
                // A transparent background and no scrollbars or overscroll effect leave only the
                // page content visible inside the flip view.
                setBackgroundColor(Color.TRANSPARENT)
                isVerticalScrollBarEnabled = false
                isHorizontalScrollBarEnabled = false
                overScrollMode = View.OVER_SCROLL_NEVER

                with(settings) {
                    // JavaScript is turned on for the lumiNative bridge; it is turned back off
                    // below when message listeners are unsupported.
                    javaScriptEnabled = true

                    // Keep the page sandboxed: no file or content access
                    allowFileAccess = false
                    allowContentAccess = false
                    allowFileAccessFromFileURLs = false
                    allowUniversalAccessFromFileURLs = false
                    mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW
                    javaScriptCanOpenWindowsAutomatically = false
                    setSupportMultipleWindows(false)
                    // With DOM storage and databases off, page scripts cannot keep data between
                    // loads; they have to go through the bridge.
                    domStorageEnabled = false
                    databaseEnabled = false
                    builtInZoomControls = false
                    displayZoomControls = false
                    // With wide viewport and overview mode off and zoom disabled, pages lay out at
                    // the WebView's own width and stay at a fixed scale.
                    useWideViewPort = false
                    loadWithOverviewMode = false
                    setSupportZoom(false)
                    // Media will not autoplay without a user gesture, while images still load
                    // automatically.
                    mediaPlaybackRequiresUserGesture = true
                    setLoadsImagesAutomatically(true)
                    // Content is supplied locally; block all network loads
                    blockNetworkLoads = true
                    safeBrowsingEnabled = true
                }

                // The check runs for each WebView, and a WebView that fails it still gets its
                // client below.
                val supportsMessageListener = androidx.webkit.WebViewFeature.isFeatureSupported(
                    androidx.webkit.WebViewFeature.WEB_MESSAGE_LISTENER
                )
                if (!supportsMessageListener) {
                    // Without the message bridge the page scripts cannot reach the app
                    settings.javaScriptEnabled = false
                    // Only the WebView whose role is ACTIVE clears the pending page load. The
                    // write is posted to the view's message queue instead of being made while the
                    // view is still being built.
                    if (flipView.roleOf(this) == ChapterTextWidthProbe.ACTIVE) {
                        post { pendingPageLoadState.value = null }
                    }
                } else {
                    // The bridge is exposed only to frames from this single origin; pages from any
                    // other origin do not get the lumiNative object.
                    val allowedOrigins =
                        setOf("https://appassets.androidplatform.net")
                    // One bridge per WebView. It receives the shared maps, indexHolder and most of
                    // the reader states, so page messages can update reader state directly.
                    val bridge = TagEditHandler(
                        ledgerMap,
                        chapterLocator,
                        flipView,
                        beaconMap,
                        callbackMap,
                        tapHandlerState,
                        dispatchedMap,
                        historyMap,
                        pageTrackerState,
                        scheduledMap,
                        navigationState,
                        sessionState,
                        scrollState,
                        urlState,
                        tapDirectionState,
                        centerTapState,
                        historyState,
                        linkState,
                        clientState,
                        bookmarkHandler,
                        zoomState,
                        previewState,
                        overlayState,
                        sessionMap,
                        lookaheadState,
                        preloadState,
                        commitState,
                        indexHolder,
                        pageOffsetsMap,
                        slideState,
                        pullStartState,
                        pullProgressState,
                        pullFinishedState,
                        visualState,
                        tabState,
                        pageStackState,
                        cacheState,
                        storageState,
                        permissionState,
                        downloadState,
                        printState,
                        dialogState,
                        errorState,
                        progressState,
                        faviconState,
                        findState
                    )

                    // The lumiNative object is injected into matching pages loaded after this
                    // call, and their messages are delivered to the bridge.
                    androidx.webkit.WebViewCompat.addWebMessageListener(
                        this,
                        "lumiNative",
                        allowedOrigins,
                        bridge
                    )
                }

                // The client is set in both branches, so pages still load and report through
                // StateActions even when there is no bridge. It is the only receiver of
                // finishedHolder and of the active-WebView, controller and pending-load states.
                webViewClient = StateActions(
                    chapterLocator,
                    flipView,
                    linkState,
                    clientState,
                    sessionMap,
                    preloadState,
                    ledgerMap,
                    indexHolder,
                    beaconMap,
                    dispatchedMap,
                    historyMap,
                    pageOffsetsMap,
                    finishedHolder,
                    sessionState,
                    navigationState,
                    fullscreenState,
                    controllerState,
                    activeWebViewState,
                    pendingPageLoadState,
                    urlState,
                    sharedState,
                    pullStartState,
                    pullProgressState,
                    pullFinishedState,
                    visualState,
                    tabState,
                    pageStackState,
                    cacheState,
                    storageState,
                    permissionState,
                    downloadState,
                    touchState,
                    focusState,
                    hitTestState,
                    printState,
                    tapDirectionState,
                    dialogState,
                    errorState,
                    progressState,
                    faviconState,
                    findState,
                    selectionState,
                    themeState,
                    slideState,
                    callbackMap,
                    tapHandlerState
                )
            }
        }

        // The captured tap direction is written as is for observers of tapDirectionState.
        flipView.setOnCapturedTapDirection { direction ->
            tapDirectionState.value = direction
        }

        // A centre tap carries no data; writing Unit to the state is the whole signal.
        flipView.setOnCapturedCenterTap {
            centerTapState.value = Unit
        }

        // Potential-turn flags go to chapterLocator, not into a Compose state.
        flipView.setOnHasPotentialTurn { hasTurn ->
            chapterLocator.onPotentialTurn(hasTurn)
        }

        // These three bookmark-pull states are set only here. They are separate from the pull
        // start, progress and finished states that the bridges, clients and handlers receive.
        flipView.setOnBookmarkPullStart { bookmarkStartState.value = Unit }
        flipView.setOnBookmarkPullProgress { bookmarkProgressState.value = it }
        flipView.setOnBookmarkPullFinished { bookmarkFinishState.value = Unit }

        // The commit handler is the only receiver of the reader-mode, night-mode and layout
        // states, alongside the shared maps, indexHolder and the states common to the other
        // handlers.
        flipView.setOnPageCommit(
            PageCommitHandler(
                flipView,
                ledgerMap,
                beaconMap,
                readerModeState,
                nightModeState,
                chapterLocator,
                layoutState,
                sessionState,
                navigationState,
                historyMap,
                dispatchedMap,
                pageTrackerState,
                commitState,
                slideState,
                pullFinishedState,
                pullStartState,
                pullProgressState,
                visualState,
                tabState,
                pageStackState,
                cacheState,
                storageState,
                permissionState,
                downloadState,
                sharedState,
                printState,
                tapDirectionState,
                dialogState,
                errorState,
                progressState,
                faviconState,
                indexHolder,
                sessionMap,
                pageOffsetsMap,
                callbackMap,
                tapHandlerState,
                preloadState,
                findState
            )
        )

        // Lookahead requests during a slide go to one SlidePageHandler, built with flipView as the
        // first argument.
        flipView.setOnSlideLookaheadRequested(
            SlidePageHandler(
                flipView,
                ledgerMap,
                indexHolder,
                beaconMap,
                dispatchedMap,
                historyMap,
                sessionMap,
                pageOffsetsMap,
                chapterLocator,
                callbackMap,
                tapHandlerState,
                slideState,
                pullStartState,
                pullProgressState,
                pullFinishedState,
                visualState,
                tabState,
                pageStackState,
                cacheState,
                storageState,
                permissionState,
                downloadState,
                printState,
                tapDirectionState,
                dialogState,
                errorState,
                progressState,
                faviconState,
                preloadState,
                findState
            )
        )

        // Visual page advances go to a second, separate SlidePageHandler, built with
        // chapterLocator first. It shares the same maps and holders as the lookahead handler.
        flipView.setOnSlideVisualPageAdvanced(
            SlidePageHandler(
                chapterLocator,
                flipView,
                ledgerMap,
                indexHolder,
                beaconMap,
                dispatchedMap,
                historyMap,
                sessionMap,
                pageOffsetsMap,
                callbackMap,
                tapHandlerState,
                slideState,
                pullStartState,
                pullProgressState,
                pullFinishedState,
                visualState,
                tabState,
                pageStackState,
                cacheState,
                storageState,
                permissionState,
                downloadState,
                printState,
                tapDirectionState,
                dialogState,
                errorState,
                progressState,
                faviconState,
                preloadState,
                findState
            )
        )

        // Preload invalidation goes to its own handler, which gets the same maps, indexHolder and
        // states as the slide handlers.
        flipView.setOnInvalidatePreloads(
            PreloadInvalidationHandler(
                flipView,
                ledgerMap,
                indexHolder,
                beaconMap,
                dispatchedMap,
                historyMap,
                sessionMap,
                pageOffsetsMap,
                chapterLocator,
                callbackMap,
                tapHandlerState,
                slideState,
                pullStartState,
                pullProgressState,
                pullFinishedState,
                visualState,
                tabState,
                pageStackState,
                cacheState,
                storageState,
                permissionState,
                downloadState,
                printState,
                tapDirectionState,
                dialogState,
                errorState,
                progressState,
                faviconState,
                preloadState,
                findState
            )
        )

        // Publishing comes last, so observers of these states only ever see a flip view whose
        // pages, bridges and callbacks are already wired.
        activeWebViewState.value = flipView.getActiveWebView()
        controllerState.value = flipView

        // The same flip view stored in controllerState is returned as the View.
        return flipView
    }
}
