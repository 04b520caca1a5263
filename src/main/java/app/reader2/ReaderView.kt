/*
 * Runs the paged reader: three stacked containers each hold two PageContentViews, and
 * PaginationController binds slots 0, 1 and 2 (previous, current, next) to chapter pages drawn
 * from the shared PageLayoutCache. Settings from applyLayout and applyVisual are batched by
 * requestRelayout into one posted relayout, which pushes them to the cache and views and
 * repaginates only when the config, size or cache generation changed. Touches go first to an
 * ongoing long press, then selection editing, the bookmark pull and finally the current
 * AbstractPageTurner, whose callbacks commit turns and report taps. A curl paints the pages
 * itself; other turners only place the views.
 */
package app.reader2

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Typeface
import android.os.Build
import android.text.Selection
import android.text.Spannable
import android.text.Spanned
import android.text.style.URLSpan
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.widget.FrameLayout
import app.pageflip.FlipStateHolder
import com.alrevio.lumibooks.domain.model.Note
import com.alrevio.lumibooks.domain.model.ReaderEdgeTapAction
import com.alrevio.lumibooks.domain.model.ReaderEdgeTapMode
import com.alrevio.lumibooks.domain.model.ReaderTextAlignment
import com.alrevio.lumibooks.domain.model.ReaderWritingMode
import java.io.File
import kotlin.math.abs
import kotlin.math.hypot

/**
 * The native text reader: three page slots (previous, current, next) in three stacked containers,
 * each slot one page or a two-page spread, paginated by [PaginationController] over the layout
 * cache the view model hands in, turned by the chosen page turner. It reports progress, taps,
 * selections, image presses and bookmark pulls to its [ReaderListener].
 */
class ReaderView(context: Context, private val readerState: PageLayoutCache) : FrameLayout(context) {

    @JvmField
    val leftContainer = FrameLayout(context)

    @JvmField
    val centerContainer = FrameLayout(context)

    @JvmField
    val rightContainer = FrameLayout(context)

    /** Background colour of the pages, read by the turners. */
    @JvmField
    var cachedValue: Int = DEFAULT_BACKGROUND

    @JvmField
    var listener: ReaderListener? = null

    /** The search-highlight pulse while it runs. */
    @JvmField
    var activeAnimator: ValueAnimator? = null

    /**
     * The lambda turns the page in the direction of a turn the holder hands back.
     */
    @JvmField
    val flipState = FlipStateHolder { turn -> turnPage(turn.direction) }

    /**
     * Built in init with the first view of each container as its slot's page and the second as the
     * spread's other page.
     */
    val slotManager: PaginationController

    private val pageViews: PageViews

    /**
     * Always built by createTurner, so its callbacks point back to this view; setPageTransition
     * replaces it.
     */
    var animationController: AbstractPageTurner
        private set

    /**
     * Null until the first applyLayout; relayout, styleViews and repaginate do nothing while it is
     * null.
     */
    var layoutConfig: ReaderLayoutConfig? = null
        private set

    /** The last render config pushed by the screen, compared to skip work that did not change. */
    var appliedConfig: ReaderRenderConfig? = null

    var edgeTapConfig: ReaderEdgeTapMode = ReaderEdgeTapMode.LEFT_PREVIOUS_RIGHT_NEXT
        private set

    var notes: List<Note> = emptyList()
        private set

    var searchHighlight: SearchHighlight? = null

    var ttsHighlight: TtsHighlightRange? = null
        private set

    /** A turn asked for before its page was loaded; it runs once the page arrives. */
    var pendingDirection: CurlDirection = CurlDirection.NONE

    /** Bumped on every reported position. */
    var layoutRevision = 0L

    /**
     * Colours and background image of the pages, replaced whole by applyVisual.
     */
    private var background = ReaderBackgroundConfig(DEFAULT_BACKGROUND, DEFAULT_TEXT_COLOR, null, 1f, 0f)

    /**
     * Pushed to every page view; a change reloads all three slots.
     */
    private var chineseMode = "original"

    /**
     * Empty until a style is chosen; createTurner maps any unknown style, this one included, to
     * IdleTurnState.
     */
    private var transition = ""

    private var transitionDurationMs = 260

    private var bookmarkPullEnabled = false

    private val bookmarkPull = BookmarkPullController()

    /**
     * Set once a content provider arrives; relayout waits for it.
     */
    private var contentReady = false

    /**
     * Several settings changed in one frame post a single relayout; relayout clears the flag.
     */
    private var layoutPosted = false

    /** Config (without its start position) and size the chapters were last paginated for. */
    private var paginatedWith: Triple<ReaderLayoutConfig, Int, Int>? = null

    /** Chapter and character offset to keep across a relayout, or null to start from the config. */
    private var shownAnchor: ReaderTextAnchor? = null

    /**
     * -1 while the selection start is being dragged, 1 for the end (or either handle of vertical
     * text), 0 otherwise.
     */
    private var selectionDrag = 0

    /** The touch that long-pressed is still down. */
    private var longPressGesture = false

    private var selectionDownX = 0f

    private var selectionDownY = 0f

    private val allPageViews: List<PageContentView>

    init {
        // The centre container is added last, so it stacks above left and right.
        addView(leftContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(rightContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(centerContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        val containers = listOf(leftContainer, centerContainer, rightContainer)
        val views = containers.map { container ->
            val first = PageContentView(context)
            val second = PageContentView(context)
            container.addView(first, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            container.addView(second, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            // The second page of each slot is made visible only by bindSlots in spread mode.
            second.visibility = GONE
            first to second
        }
        allPageViews = views.flatMap { listOf(it.first, it.second) }
        // Each view tells the listener when its text is set.
        allPageViews.forEach { view -> view.onTextSet = { listener?.onPageReady(view) } }
        // The last lambda reads isTwoPageSpread when called, so a spread change applies from the
        // next pagination.
        slotManager = PaginationController(
            readerState,
            views[0].first, views[1].first, views[2].first,
            views[0].second, views[1].second, views[2].second,
        ) { isTwoPageSpread }
        @Suppress("UNCHECKED_CAST")
        slotManager.chapterResolver = ReaderCallback(this, 0) as ChapterResolver
        slotManager.progressListener = { globalPage, chapterIndex, pageIndex, totalPages ->
            onProgress(globalPage, chapterIndex, pageIndex, totalPages)
        }
        val rebind = ReaderActionCallback(this, 2)
        slotManager.pageChangeListener = { rebind.invoke() }
        // pageViews must be set before createTurner, which hands it to every turner.
        pageViews = ReaderActionCallback(this, 1).invoke() as PageViews
        animationController = createTurner(transition, transitionDurationMs)
        // ViewGroups skip their own drawing by default; clearing the flag keeps it.
        setWillNotDraw(false)
    }

    val isTwoPageSpread: Boolean
        get() = layoutConfig?.twoPageSpread == true

    fun isVertical(): Boolean = layoutConfig?.writingMode?.isVertical == true

    /** A turn or the search pulse is running. */
    val isAnimating: Boolean
        get() = animationController.isScrolling || activeAnimator?.isRunning == true

    /** A turn is settling, so the slots must not be rebound under it. */
    val isBusy: Boolean
        get() = animationController.isScrolling || flipState.state == FlipState.SETTLING

    /** No page turns while text is selected. */
    fun isBlocked(direction: CurlDirection): Boolean = direction != CurlDirection.NONE && hasSelection()

    fun setCallbacks(listener: ReaderListener) {
        this.listener = listener
    }

    /** Sets where chapter texts come from; the reader paginates once it also has a layout and a size. */
    fun setContentProvider(provider: suspend (Int) -> CharSequence?) {
        slotManager.loadChapterText = provider
        contentReady = true
        requestRelayout()
    }

    fun setBookmarkPullEnabled(enabled: Boolean) {
        bookmarkPullEnabled = enabled
    }

    fun applyLayout(
        fontSizePx: Float,
        theme: String,
        chapterCount: Int,
        startChapter: Int,
        startPage: Int,
        lineHeightMult: Float,
        letterSpacingDp: Float,
        textAlignment: ReaderTextAlignment,
        fontType: String,
        customFontPath: String?,
        marginLeftDp: Float,
        marginRightDp: Float,
        marginTopDp: Float,
        marginBottomDp: Float,
        paragraphSpacingDp: Float,
        firstLineIndent: Float,
        bodyFontWeight: Int,
        bionicReadingEnabled: Boolean,
        useDisplayDensityForSpans: Boolean,
        writingMode: ReaderWritingMode,
        twoPageSpread: Boolean,
    ) {
        val config = ReaderLayoutConfig(
            fontSizePx, theme, chapterCount, startChapter, startPage, lineHeightMult, letterSpacingDp,
            textAlignment, fontType, customFontPath, marginLeftDp, marginRightDp, marginTopDp, marginBottomDp,
            paragraphSpacingDp, firstLineIndent, bodyFontWeight, bionicReadingEnabled, useDisplayDensityForSpans,
            writingMode, twoPageSpread,
        )
        val previous = layoutConfig
        layoutConfig = config
        // Copying the new start position into the old config leaves only non-position settings to
        // compare; moving from page 3 to 4 alone opens page 4 without any relayout.
        if (previous != null && previous.copy(startChapter = startChapter, startPage = startPage) == config) {
            // Only the requested position changed: a page other than the shown one is opened.
            val requested = startChapter to startPage
            // Skipped when the request equals the previous one or is already on screen, so a
            // config echo of the shown position does not jump.
            if (requested != (previous.startChapter to previous.startPage) && getCurrentLocation() != requested) {
                goToPage(startChapter, startPage)
            }
            return
        }
        // Another book starts at its own position; the same book keeps the shown text in view.
        if (previous == null || previous.theme != theme) shownAnchor = null else rememberAnchor()
        // With a null anchor, repagination opens the config's start chapter and page.
        requestRelayout()
    }

    fun applyVisual(color: Int, textColor: Int, imagePath: String?, imageOpacity: Float, imageBlurDp: Float) {
        background = ReaderBackgroundConfig(color, textColor, imagePath, imageOpacity, imageBlurDp)
        cachedValue = color
        styleViews()
        invalidate()
    }

    fun setChineseMode(mode: String) {
        if (chineseMode == mode) return
        chineseMode = mode
        allPageViews.forEach { it.chineseMode = mode }
        // Each slot is reloaded so its page is rebuilt with the new mode.
        for (slot in 0..2) slotManager.reloadSlot(slot)
    }

    fun applyPageAnimation(durationMs: Int, pageTurnStyle: String) {
        transitionDurationMs = durationMs
        // A new style builds a new turner with the stored duration; the same style updates the
        // running turner, whose duration property is named per class, and IdleTurnState keeps
        // none.
        if (pageTurnStyle != transition) {
            setPageTransition(pageTurnStyle)
            return
        }
        when (val turner = animationController) {
            is StackedPageTurner -> turner.durationMs = durationMs
            is VerticalSlideAnimation -> turner.durationMs = durationMs
            is SlidePageAnimation -> turner.duration = durationMs
            is PageCurlAnimator -> turner.durationMs = durationMs
        }
    }

    fun setPageTransition(style: String) {
        if (style == transition) return
        transition = style
        val old = animationController
        // The old turner is reset, and a curl destroyed so it refuses touches and reports no more
        // states, before being replaced.
        old.reset()
        (old as? PageCurlAnimator)?.destroy()
        // A pending or settling curl state and a turn waiting for its page belonged to the old
        // turner.
        flipState.state = FlipState.IDLE
        pendingDirection = CurlDirection.NONE
        animationController = createTurner(style, transitionDurationMs)
        bindSlots()
    }

    fun setEdgeTapMode(mode: ReaderEdgeTapMode) {
        edgeTapConfig = mode
    }

    fun setSavedNotes(notes: List<Note>) {
        // Equal notes return early, so a repeated push does not reload the slots.
        if (this.notes == notes) return
        this.notes = notes
        for (slot in 0..2) slotManager.reloadSlot(slot)
    }

    fun setTtsHighlightRange(range: TtsHighlightRange?) {
        if (ttsHighlight == range) return
        ttsHighlight = range
        applyTtsHighlight()
    }

    /** Shows the page of [chapterIndex] holding [characterOffset]. */
    fun showPosition(chapterIndex: Int, characterOffset: Int) {
        clearSelection()
        // The chapter is opened at page 0 and the pending offset chooses the page that holds it.
        slotManager.pendingCharOffset = characterOffset
        slotManager.reposition(chapterIndex, 0)
    }

    /** Shows the page of [chapterIndex] holding the character [anchor] names. */
    fun scrollToAnchor(chapterIndex: Int, anchor: Int) = showPosition(chapterIndex, anchor)

    fun scrollToChapter(chapterIndex: Int, pageIndex: Int) = goToPage(chapterIndex, pageIndex)

    fun goToPage(chapterIndex: Int, pageIndex: Int) {
        clearSelection()
        slotManager.reposition(chapterIndex, pageIndex)
    }

    /** Lays the chapters out again and tells the listener, whose state belonged to the old layout. */
    fun refresh() {
        ReaderActionCallback(this, 7).invoke()
    }

    fun nextPage() = turnPage(CurlDirection.NEXT)

    fun previousPage() = turnPage(CurlDirection.PREV)

    /** Lays the chapters out again from freshly loaded texts, keeping the shown text in view. */
    fun refreshContent() {
        rememberAnchor()
        styleViews()
        repaginate()
    }

    fun releaseResources() {
        activeAnimator?.cancel()
        activeAnimator = null
        animationController.reset()
        (animationController as? PageCurlAnimator)?.destroy()
        flipState.state = FlipState.DESTROYED
        slotManager.reset()
    }

    /** Chapter and page shown in the current slot, or null before it has loaded. */
    fun getCurrentLocation(): Pair<Int, Int>? {
        // Slot 1 is the centre slot, the page on screen.
        val cur = slotManager.slots[1]
        return if (cur.isLoaded) cur.chapterIndex to cur.pageIndex else null
    }

    fun getCurPageView(): PageContentView = slotManager.slots[1].contentView

    /** Chapter offset of the first character shown, or null before the page has loaded. */
    fun getCurrentPageStartCharacterOffset(): Int? {
        val cur = slotManager.slots[1]
        return if (cur.isLoaded) cur.contentView.chapterStartOffset else null
    }

    /** The first line of text the shown page begins with, as the title of a bookmark of the page. */
    fun getCurrentPageBookmarkTitle(): String? {
        val cur = slotManager.slots[1]
        if (!cur.isLoaded) return null
        // First non-blank line, trimmed and cut to 40 characters: "  Chapter One\n..." gives
        // "Chapter One".
        return cur.contentView.getTextSpannable()?.lineSequence()?.map { it.trim() }?.firstOrNull { it.isNotEmpty() }?.take(40)
    }

    /** The text selected on the shown page, with its chapter offsets and on-screen bounds. */
    fun captureSelection(): SelectionInfo? {
        val cur = slotManager.slots[1]
        if (!cur.isLoaded) return null
        // The first page of a spread is checked first, the second only when it has loaded.
        selectionOn(cur.contentView, cur.chapterIndex)?.let { return it }
        return if (cur.rightIsLoaded) selectionOn(cur.rightContentView, cur.rightChapterIndex) else null
    }

    fun hasSelection(): Boolean {
        val cur = slotManager.slots[1]
        return cur.contentView.getSelectionRange() != null || cur.rightContentView.getSelectionRange() != null
    }

    fun clearSelection() {
        selectionDrag = 0
        allPageViews.forEach { it.clearSelection() }
    }

    /** Makes each container show its slot's page or spread and puts the pages at rest. */
    fun bindSlots() {
        val spread = isTwoPageSpread
        // half is zero before the first layout, which falls back to single pages.
        val half = width / 2
        val vertical = isVertical()
        for (slot in slotManager.slots) {
            val first = slot.contentView
            val second = slot.rightContentView
            if (!spread || half <= 0) {
                first.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                second.visibility = GONE
            } else {
                // Vertical text reads right to left, so its first page is the right one.
                first.layoutParams = LayoutParams(half, LayoutParams.MATCH_PARENT, if (vertical) Gravity.END else Gravity.START)
                second.layoutParams = LayoutParams(half, LayoutParams.MATCH_PARENT, if (vertical) Gravity.START else Gravity.END)
                second.visibility = VISIBLE
            }
        }
        // Rebinding can change what each view shows, so the read-aloud range is applied again.
        applyTtsHighlight()
        invalidate()
    }

    /** Reports loading and runs a turn that waited for its page. */
    fun updatePageState() {
        listener?.onLoadingChanged(!slotManager.slots[1].isLoaded)
        // Only a pending NEXT runs here, once the next slot has loaded and no turn is settling.
        if (pendingDirection == CurlDirection.NEXT && slotManager.slots[2].isLoaded && !isBusy) {
            pendingDirection = CurlDirection.NONE
            nextPage()
        }
    }

    fun leftEdgeAction(): ReaderEdgeTapAction = when (edgeTapConfig) {
        // Every other mode makes the left edge go back.
        ReaderEdgeTapMode.LEFT_NEXT_RIGHT_PREVIOUS, ReaderEdgeTapMode.BOTH_NEXT -> ReaderEdgeTapAction.NEXT_PAGE
        else -> ReaderEdgeTapAction.PREVIOUS_PAGE
    }

    fun rightEdgeAction(): ReaderEdgeTapAction = when (edgeTapConfig) {
        ReaderEdgeTapMode.LEFT_NEXT_RIGHT_PREVIOUS, ReaderEdgeTapMode.BOTH_PREVIOUS -> ReaderEdgeTapAction.PREVIOUS_PAGE
        else -> ReaderEdgeTapAction.NEXT_PAGE
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w != oldw || h != oldh) {
            // The anchor is taken before the relayout, so the text shown now stays in view at the
            // new size.
            rememberAnchor()
            requestRelayout()
        }
    }

    override fun computeScroll() {
        // advanceScroll moves the turner one frame; true requests another frame, so the settle
        // runs to its end.
        if (animationController.advanceScroll()) postInvalidateOnAnimation()
    }

    override fun dispatchDraw(canvas: Canvas) {
        val turner = animationController
        // A curl draws the pages itself; the other turners place the page views, which then draw.
        if (turner is PageCurlAnimator && turner.isCurling) {
            turner.drawPage(canvas)
            return
        }
        turner.drawPage(canvas)
        super.dispatchDraw(canvas)
    }

    /**
     * Every touch is taken from the child views, so the turner, selection handling and the
     * bookmark pull see whole gestures here.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = true

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (longPressGesture) {
            // The rest of the gesture that selected text belongs to it; the turner swallows the
            // release of its long press.
            val action = event.actionMasked
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                longPressGesture = false
                animationController.onTouchEvent(event)
            }
            return true
        }
        // With text selected, touches only edit or end the selection; no turn starts.
        if (hasSelection()) return handleSelectionTouch(event)
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            // A new touch finishes a committed turn still settling, so it is not lost.
            animationController.completeTurn()
        }
        // The pull is checked before the turner; once it returns true the turner sees nothing more
        // of the gesture.
        if (handleBookmarkPull(event)) return true
        val turner = animationController
        val handled = turner.onTouchEvent(event)
        // A drag tells how far the page has moved, as a fraction of the page, and whether the
        // finger is still on it.
        if (turner.isMoved) {
            // A drag of -270 px on a 1080 px page reports -0.25; coerceAtLeast(1) avoids dividing
            // by zero before layout.
            val progress = if (turner is VerticalSlideAnimation) (turner.touchY - turner.downY) / height.coerceAtLeast(1)
            else (turner.touchX - turner.downX) / width.coerceAtLeast(1)
            listener?.onScrollChanged(progress, event.actionMasked == MotionEvent.ACTION_MOVE)
        }
        invalidate()
        return handled
    }

    private fun createTurner(style: String, durationMs: Int): AbstractPageTurner {
        val turner = when (style) {
            "slide" -> StackedPageTurner(pageViews, durationMs)
            "scroll" -> VerticalSlideAnimation(pageViews, durationMs)
            "fade" -> SlidePageAnimation(pageViews).also { it.duration = durationMs }
            "curl" -> PageCurlAnimator(pageViews, true, durationMs).also {
                @Suppress("UNCHECKED_CAST")
                it.onAnimationState = ReaderCallback(this, 2) as (AnimationState) -> Unit
            }
            else -> IdleTurnState(pageViews)
        }
        val commit = ReaderActionCallback(this, 5)
        val leftTap = ReaderActionCallback(this, 6)
        val rightTap = ReaderActionCallback(this, 8)
        // Every turner gets the same commit, tap and long-press hooks, so a style switch keeps
        // behaviour.
        turner.onComplete = { commit.invoke() }
        // Edge and centre taps go through tapped, so a link under the finger is followed instead.
        turner.onTapPrevious = { tapped(turner) { leftTap.invoke() } }
        turner.onTapNext = { tapped(turner) { rightTap.invoke() } }
        turner.onTapCenter = { tapped(turner) { listener?.onTap() } }
        turner.onLongPress = { x, y -> onLongPress(x, y) }
        @Suppress("UNCHECKED_CAST")
        turner.onTurnRequested = ReaderCallback(this, 1) as (CurlDirection) -> Boolean
        return turner
    }

    private fun turnPage(direction: CurlDirection) {
        val turner = animationController
        // isBusy covers both a scrolling turner and a settling flip state.
        if (isBusy) {
            // A curl still settling queues the turn; the others finish the running turn first.
            if (turner is PageCurlAnimator) {
                flipState.queued = QueuedCurlTurn(direction)
                return
            }
            // Completing the running turn first keeps two turns from overlapping.
            turner.completeTurn()
        }
        // A turn the request hook refuses changes nothing, not even the selection.
        if (turner.onTurnRequested?.invoke(direction) != true) return
        clearSelection()
        turner.reset()
        if (turner is PageCurlAnimator) {
            // A tapped curl lifts the bottom corner of the edge the page leaves from.
            val w = width.toFloat()
            // NEXT leaves from the right edge and PREV from the left; vertical text swaps them, so
            // NEXT on vertical text starts at x 1.
            val fromRight = (direction == CurlDirection.NEXT) != isVertical()
            turner.downX = if (fromRight) w - 1f else 1f
            // The bottom row lies below two thirds of the height, so drawPage lifts the bottom
            // corner.
            turner.downY = height - 1f
            turner.touchX = turner.downX
            turner.touchY = turner.downY
        }
        turner.turnDirection = direction
        // Marked to commit before animating, so a curl's finishSettle reports it completed rather
        // than cancelled.
        turner.isCommitPending = true
        turner.animateTurn(false)
        invalidate()
    }

    private fun requestRelayout() {
        if (layoutPosted) return
        layoutPosted = true
        post(ReaderTask(this, 0))
    }

    /** Applies the layout config to the cache and the page views and paginates if it changed. */
    private fun relayout() {
        layoutPosted = false
        val config = layoutConfig ?: return
        // Returns quietly until content and a size exist; setContentProvider and onSizeChanged
        // each request another relayout.
        if (!contentReady || width <= 0 || height <= 0) return
        // In a spread each page gets half the width, so 1600 px gives 800.
        val pageWidth = if (config.twoPageSpread) width / 2 else width
        // Read before applyConfig, so a generation change it causes forces the repagination below.
        val generation = readerState.generation
        val typeface = resolveTypeface(config)
        val density = resources.displayMetrics.density
        readerState.applyConfig(
            pageWidth, height, config.fontSizePx, config.paragraphSpacingDp, config.lineHeightMult,
            config.letterSpacingDp * density, config.fontType, typeface.typeface, typeface.typeface,
            config.bodyFontWeight, config.marginLeftDp * density, config.marginRightDp * density,
            config.marginTopDp * density, config.marginBottomDp * density, background.textColor,
            config.chapterCount, config.twoPageSpread, config.textAlignment, config.writingMode,
        )
        // Set after applyConfig, so the cache paint's fake bold follows the resolved typeface.
        readerState.paint.isFakeBoldText = typeface.fakeBold
        styleViews()
        bindSlots()
        // Texts are built from the config too, so any change but the start position paginates anew.
        val paginated = Triple(config.copy(startChapter = 0, startPage = 0), width, height)
        // Skips repagination when nothing that shapes pages changed and the current page is
        // already loaded.
        if (generation == readerState.generation && paginated == paginatedWith && slotManager.slots[1].isLoaded) return
        paginatedWith = paginated
        repaginate()
    }

    /** Drops texts and layouts and opens the kept anchor, or the configured start position. */
    private fun repaginate() {
        val config = layoutConfig ?: return
        clearSelection()
        // Cache, slots and page count are cleared before repositioning, so no page of the old
        // layout is reused.
        readerState.invalidate()
        slotManager.reset()
        slotManager.pageCount = config.chapterCount
        val anchor = shownAnchor
        // An anchor in a chapter beyond the new count is ignored in favour of the start position.
        if (anchor != null && anchor.chapterIndex < config.chapterCount) {
            slotManager.pendingCharOffset = anchor.characterOffset
            slotManager.reposition(anchor.chapterIndex, 0)
        } else {
            slotManager.reposition(config.startChapter, config.startPage)
        }
    }

    private fun rememberAnchor() {
        val cur = slotManager.slots[1]
        // Nothing is stored while the page is loading, so an earlier anchor is kept.
        if (cur.isLoaded) shownAnchor = ReaderTextAnchor(cur.chapterIndex, cur.contentView.chapterStartOffset)
    }

    private fun styleViews() {
        val config = layoutConfig ?: return
        val density = resources.displayMetrics.density
        val typeface = resolveTypeface(config)
        val pageWidth = if (config.twoPageSpread) width / 2 else width
        val textWidth = readerState.textWidth
        allPageViews.forEachIndexed { index, view ->
            view.chineseMode = chineseMode
            var padLeft = config.marginLeftDp * density
            var padRight = config.marginRightDp * density
            // The text is as wide as the pages were cut; the rest is the gutter, on the spine's
            // side of a spread (the second view is the right page, or the left one of vertical text).
            if (textWidth > 0 && pageWidth > 0) {
                if (config.twoPageSpread && (index % 2 == 1) != config.writingMode.isVertical) {
                    padLeft = (pageWidth - padRight.toInt() - textWidth).coerceAtLeast(0).toFloat()
                } else {
                    // Page width 800, left margin 40 and text width 700 leave a right padding of
                    // 60.
                    padRight = (pageWidth - padLeft.toInt() - textWidth).coerceAtLeast(0).toFloat()
                }
            }
            view.applyStyle(
                config.fontSizePx, background.textColor, config.lineHeightMult, 0f, config.letterSpacingDp * density,
                typeface.typeface, padLeft, config.marginTopDp * density,
                padRight, config.marginBottomDp * density, SELECTION_FILL, SELECTION_ACCENT,
                config.textAlignment, config.writingMode, typeface.fakeBold,
            )
            // Every view gets the same background colour and image settings.
            view.setBackgroundImage(background.imageOpacity, background.imageBlurDp, background.color, background.imagePath)
        }
    }

    /** Body of the pagination's progress report. */
    private fun onProgress(globalPage: Int, chapterIndex: Int, pageIndex: Int, totalPages: Int) {
        // The revision is bumped before the listener runs so any listener reading it sees the new
        // layout.
        layoutRevision += 1L
        listener?.onViewportChanged(globalPage, chapterIndex, pageIndex, totalPages)
        // Chapters not yet laid out are estimated, so these numbers can change as more load.
        val (offset, count) = pageEstimate(chapterIndex, pageIndex)
        listener?.onPagesChanged(offset, count)
        val highlight = searchHighlight
        // A pulse starts when the highlighted chapter is shown and no earlier pulse is running.
        if (highlight != null && highlight.chapterIndex == chapterIndex) {
            val running = activeAnimator
            if (running == null || !running.isRunning) {
                // Keyframes 0,180,0,180,0 over 2000 ms give two full rises and falls.
                val animator = ValueAnimator.ofInt(0, 180, 0, 180, 0)
                animator.duration = 2000L
                animator.addUpdateListener { update ->
                    val slot = slotManager.slots[1]
                    // Both pages of the centre slot pulse, whichever holds the match.
                    slot.contentView.setSearchHighlightAlpha(update.animatedValue as Int)
                    slot.rightContentView.setSearchHighlightAlpha(update.animatedValue as Int)
                }
                animator.addListener(TurnAnimationListener(this))
                activeAnimator = animator
                animator.start()
            }
        }
        invalidate()
    }

    /**
     * The page's place in the whole book and the book's page count, counting each chapter not yet
     * laid out at the average of those that are; -1 and -1 before any chapter is laid out.
     */
    private fun pageEstimate(chapterIndex: Int, pageIndex: Int): Pair<Int, Int> {
        // Counts of 0 are chapters not yet laid out: counts [10, 0, 20] average 15, so page 3 of
        // chapter 2 is at 10 + 15 + 3 = 28 of 45.
        val counts = (0 until slotManager.pageCount).map { readerState.getPageCount(it) }
        val known = counts.filter { it > 0 }
        if (known.isEmpty()) return -1 to -1
        val average = known.average()
        // Fractional averages are truncated by toInt.
        fun pages(chapters: List<Int>) = chapters.sumOf { if (it > 0) it.toDouble() else average }.toInt()
        return pages(counts.take(chapterIndex)) + pageIndex to pages(counts)
    }

    /** The link under a point of the reader, in its text or on an image. */
    private fun linkAt(x: Float, y: Float): String? {
        val cur = slotManager.slots[1]
        if (!cur.isLoaded) return null
        // A point on the visible second page of a spread is tested there, anything else on the
        // first page.
        val onRight = cur.rightIsLoaded && cur.rightContentView.visibility == VISIBLE &&
            x >= cur.rightContentView.left && x < cur.rightContentView.right
        val page = if (onRight) cur.rightContentView else cur.contentView
        val localX = x - page.left
        val localY = y - page.top
        // Any hit item ends the search, returning its link or null.
        page.hitTest(localX, localY)?.let { return it.link }
        val text: Spanned
        val offset: Int
        if (isVertical()) {
            val vertical = page.verticalTextView
            text = vertical.text ?: return null
            // Item offsets are shifted by the view's offset to index its text.
            offset = (vertical.findItemAt(localX, localY) ?: return null).startOffset - vertical.offset
        } else {
            val textView = page.textView
            text = textView.text as? Spanned ?: return null
            val layout = textView.layout ?: return null
            val layoutY = localY - textView.totalPaddingTop + textView.scrollY
            if (layoutY < 0f || layoutY >= layout.height) return null
            // The character whose drawn extent holds the point.
            val line = layout.getLineForVertical(layoutY.toInt())
            val layoutX = localX - textView.totalPaddingLeft + textView.scrollX
            // Finds the character whose drawn span holds x, using min and max so right-to-left
            // runs match too; a point in a line's blank tail finds none.
            offset = (layout.getLineStart(line) until layout.getLineEnd(line)).firstOrNull {
                val a = layout.getPrimaryHorizontal(it)
                val b = layout.getPrimaryHorizontal(it + 1)
                layoutX >= minOf(a, b) && layoutX < maxOf(a, b)
            } ?: return null
        }
        if (offset < 0 || offset >= text.length) return null
        // The first URL span covering that character gives the link.
        return text.getSpans(offset, offset + 1, URLSpan::class.java).firstOrNull()?.url
    }

    /** A tap on a link follows it instead of its tap action. */
    private fun tapped(turner: AbstractPageTurner, action: () -> Unit) {
        val href = linkAt(turner.downX, turner.downY)
        // The press point, not the release, decides whether a link was tapped.
        if (href == null) action() else listener?.onLinkClicked(href, turner.downX, turner.downY)
    }

    private fun applyTtsHighlight() {
        val range = ttsHighlight
        val cur = slotManager.slots[1]
        fun apply(view: PageContentView, chapterIndex: Int, loaded: Boolean) {
            // Only a view showing the range's chapter gets it; every other view is cleared.
            if (loaded && range != null && range.chapterIndex == chapterIndex) view.highlightRange(range.start, range.end)
            else view.highlightRange(null, null)
        }
        apply(cur.contentView, cur.chapterIndex, cur.isLoaded)
        apply(cur.rightContentView, cur.rightChapterIndex, cur.rightIsLoaded)
    }

    private fun onLongPress(x: Float, y: Float) {
        val cur = slotManager.slots[1]
        if (!cur.isLoaded) return
        val onRight = cur.rightIsLoaded && cur.rightContentView.visibility == VISIBLE &&
            x >= cur.rightContentView.left && x < cur.rightContentView.right
        val page = if (onRight) cur.rightContentView else cur.contentView
        val chapterIndex = if (onRight) cur.rightChapterIndex else cur.chapterIndex
        val localX = x - page.left
        val localY = y - page.top
        val hit = page.hitTest(localX, localY)
        // A plain image opens the image viewer; linked images and images with an action are text.
        if (hit != null && hit.link == null && !hit.hasAction && hit.source.isNotBlank()) {
            // Image hits are reported through the selection callback with the hit item instead of
            // starting a text selection.
            listener?.onTextSelected(chapterIndex, hit)
            return
        }
        val range: Pair<Int, Int>
        val text: Spannable
        if (isVertical()) {
            val vertical = page.verticalTextView
            text = vertical.text ?: return
            val item = vertical.findItemAt(localX, localY) ?: return
            range = WordSelectListener.wordRange(text, item.startOffset - vertical.offset, item.endOffset - vertical.offset) ?: return
        } else {
            val textView = page.textView
            text = textView.text as? Spannable ?: return
            if (text.isEmpty()) return
            val offset = textView.offsetAt(localX, localY)
            if (offset < 0) return
            // The word around the character under the finger; a press on no word selects nothing.
            range = WordSelectListener.wordRange(text, offset, offset + 1) ?: return
        }
        Selection.setSelection(text, range.first, range.second)
        // The rest of this gesture now belongs to the long press, so onTouchEvent keeps it from
        // the turner and selection editing.
        longPressGesture = true
        page.verticalTextView.invalidate()
        page.textView.invalidate()
        performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        val info = captureSelection() ?: return
        // The page index reported is that of the page pressed.
        listener?.onLongPressSelectionStarted(if (onRight) cur.rightPageIndex else cur.pageIndex, info)
    }

    private fun selectionOn(page: PageContentView, chapterIndex: Int): SelectionInfo? {
        val (start, end) = page.getSelectionRange() ?: return null
        val text = page.getTextSpannable() ?: return null
        val top: Float
        val bottom: Float
        val startX: Float
        val endX: Float
        val vertical = if (isVertical()) page.getVerticalSelectionBounds() else null
        if (vertical != null) {
            top = vertical.first.top
            bottom = vertical.second.bottom
            startX = vertical.first.left
            endX = vertical.second.right
        } else {
            val textView = page.textView
            val layout = textView.layout ?: return null
            val dx = textView.totalPaddingLeft.toFloat()
            val dy = textView.totalPaddingTop.toFloat()
            // Top comes from the start's line and bottom from the end's line; padding and the
            // page's position map them into reader coordinates.
            top = layout.getLineTop(layout.getLineForOffset(start)) + dy
            bottom = layout.getLineBottom(layout.getLineForOffset(end)) + dy
            startX = layout.getPrimaryHorizontal(start) + dx
            endX = layout.getPrimaryHorizontal(end) + dx
        }
        return SelectionInfo(
            selectedText = text.subSequence(start, end).toString(),
            chapterIndex = chapterIndex,
            chapterStartOffset = page.chapterStartOffset,
            pageStart = start,
            pageEnd = end,
            selTopY = top + page.top,
            selBottomY = bottom + page.top,
            selStartX = startX + page.left,
            selEndX = endX + page.left,
        )
    }

    /**
     * While text is selected a touch near one end of the selection moves that end; a tap
     * elsewhere ends the selection.
     */
    private fun handleSelectionTouch(event: MotionEvent): Boolean {
        val cur = slotManager.slots[1]
        // The first page is edited when it holds the selection, otherwise the second.
        val page = if (cur.contentView.getSelectionRange() != null) cur.contentView else cur.rightContentView
        val chapterIndex = if (page === cur.contentView) cur.chapterIndex else cur.rightChapterIndex
        val localX = event.x - page.left
        val localY = event.y - page.top
        if (isVertical()) {
            val vertical = page.verticalTextView
            // A copy in page coordinates goes to the vertical view, which moves its own handles;
            // recycle releases the copy.
            val local = MotionEvent.obtain(event)
            local.setLocation(localX, localY)
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                selectionDownX = event.x
                selectionDownY = event.y
            }
            vertical.onTouchEvent(local)
            local.recycle()
            if (event.actionMasked == MotionEvent.ACTION_DOWN) selectionDrag = if (vertical.draggingStart || vertical.draggingEnd) 1 else 0
            if (event.actionMasked == MotionEvent.ACTION_UP) finishSelectionTouch(event, chapterIndex)
            return true
        }
        val textView = page.textView
        val text = textView.text as? Spannable ?: return true
        val layout = textView.layout ?: return true
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                selectionDownX = event.x
                selectionDownY = event.y
                // Handles are hit within 28 dp, the start measured at its line top and the end at
                // its line bottom; the start wins a tie.
                val slop = 28f * resources.displayMetrics.density
                val start = Selection.getSelectionStart(text)
                val end = Selection.getSelectionEnd(text)
                fun distance(offset: Int, atEnd: Boolean): Float {
                    val line = layout.getLineForOffset(offset)
                    val hx = layout.getPrimaryHorizontal(offset) + textView.totalPaddingLeft
                    val hy = (if (atEnd) layout.getLineBottom(line) else layout.getLineTop(line)) + textView.totalPaddingTop.toFloat()
                    return hypot(localX - hx, localY - hy)
                }
                val toStart = distance(start, false)
                val toEnd = distance(end, true)
                selectionDrag = when {
                    toStart <= slop && toStart <= toEnd -> -1
                    toEnd <= slop -> 1
                    else -> 0
                }
            }
            MotionEvent.ACTION_MOVE -> if (selectionDrag != 0) {
                // Clamped to the text so a touch outside any line cannot push an end out of range.
                val offset = textView.offsetAt(localX, localY).coerceIn(0, text.length)
                val start = Selection.getSelectionStart(text)
                val end = Selection.getSelectionEnd(text)
                // Either end stays at least one character away from the other.
                if (selectionDrag < 0) Selection.setSelection(text, minOf(offset, end - 1), end)
                else Selection.setSelection(text, start, maxOf(offset, start + 1))
                textView.invalidate()
            }
            MotionEvent.ACTION_UP -> finishSelectionTouch(event, chapterIndex)
            // A cancelled gesture stops dragging without reporting the selection.
            MotionEvent.ACTION_CANCEL -> selectionDrag = 0
        }
        return true
    }

    private fun finishSelectionTouch(event: MotionEvent, chapterIndex: Int) {
        val dragged = selectionDrag != 0
        selectionDrag = 0
        // A release within 12 dp of the press that moved no handle is a tap and clears the
        // selection; anything else reports the selection again.
        val slop = 12f * resources.displayMetrics.density
        if (!dragged && abs(event.x - selectionDownX) < slop && abs(event.y - selectionDownY) < slop) {
            clearSelection()
            return
        }
        val info = captureSelection() ?: return
        val cur = slotManager.slots[1]
        // The page index follows the chapter of the edited page; when both pages of a spread share
        // a chapter, the first page's index is reported.
        listener?.onLongPressSelectionStarted(if (chapterIndex == cur.chapterIndex) cur.pageIndex else cur.rightPageIndex, info)
    }

    /** The pull-down gesture that toggles a bookmark; true while it owns the touch. */
    private fun handleBookmarkPull(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // The pull is never eligible with the scroll style or vertical text.
                val eligible = bookmarkPullEnabled && transition != "scroll" && !isVertical()
                bookmarkPull.start(event.x, event.y, resources.displayMetrics.density, eligible, event.y, 0f)
                // Down returns false so the turner also sees it.
                return false
            }
            MotionEvent.ACTION_MOVE -> {
                val update = bookmarkPull.drag(event.x, event.y) ?: return false
                // When the pull claims the gesture, the drag the turner began is reset.
                if (update.justClaimed) animationController.reset()
                if (update.crossedThreshold) performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                // The centre page follows the pull.
                centerContainer.translationY = update.distancePx
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val finish = bookmarkPull.finish(event.actionMasked == MotionEvent.ACTION_CANCEL)
                if (!finish.wasActive) return false
                // The page slides back in 200 ms whether or not the bookmark is toggled.
                centerContainer.animate().translationY(0f).setDuration(200L).start()
                if (finish.commit) listener?.onBookmarkPull()
                return true
            }
        }
        return false
    }

    companion object {
        private const val DEFAULT_BACKGROUND = 0xFFFFFFFF.toInt()

        private const val DEFAULT_TEXT_COLOR = 0xFF333333.toInt()

        /** Selection fill and accent of the page text views. */
        private const val SELECTION_FILL = 0x40007AFF

        private const val SELECTION_ACCENT = 0xFF007AFF.toInt()

        @JvmStatic
        fun reversed(action: ReaderEdgeTapAction): ReaderEdgeTapAction = when (action) {
            ReaderEdgeTapAction.PREVIOUS_PAGE -> ReaderEdgeTapAction.NEXT_PAGE
            ReaderEdgeTapAction.NEXT_PAGE -> ReaderEdgeTapAction.PREVIOUS_PAGE
        }

        /** The typeface of the text at the config's font and body weight; bold is synthesized before API 28. */
        @JvmStatic
        fun resolveTypeface(config: ReaderLayoutConfig): ResolvedReaderTypeface {
            // A custom font is used only if its file exists and loads; otherwise the named family
            // or the system default.
            val custom = config.customFontPath?.let(::File)?.takeIf(File::exists)?.let {
                runCatching { Typeface.createFromFile(it) }.getOrNull()
            }
            val base = custom ?: when (config.fontType) {
                "", "system" -> Typeface.DEFAULT
                else -> Typeface.create(config.fontType, Typeface.NORMAL)
            }
            // Clamped to 1..1000, the range Typeface.create accepts for a weight.
            val weight = config.bodyFontWeight.coerceIn(1, 1000)
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ResolvedReaderTypeface(Typeface.create(base, weight, false), false)
            } else {
                // Before API 28 weights of 600 or more are drawn as fake bold.
                ResolvedReaderTypeface(base, weight >= 600)
            }
        }

        /** Posted once the view has a size or new settings: lay out and paginate. */
        @JvmStatic
        fun handlePostedLayout(view: ReaderView) {
            view.relayout()
        }

        /** Posted after a curl was cancelled: rebind the slots and run a queued turn. */
        @JvmStatic
        fun handlePostedUpdate(view: ReaderView) {
            // The slots are rebound and the loading state and pending turn checked before any
            // queued curl turn runs.
            view.bindSlots()
            view.updatePageState()
            view.flipState.flush()
        }
    }
}
