/*
 * Handles two separate callbacks, chosen by which constructor built the object: kind 0 moves the
 * reader to a tapped Bookmark, and kind 1 finishes a bookmark toggle gesture when given a Boolean.
 * Both constructors store their arguments in the same untyped fields, and invoke casts them back
 * to the types that constructor accepted, so a field's meaning depends on kind. Kind 0 takes one
 * of three routes: while searching it publishes a locator or page request through Compose state,
 * while dragging it seeks to the chapter, and otherwise it calls the current ReaderController.
 * Kind 1 turns the bookmarked and selected values into a BookmarkToggleAction, then either clears
 * its animation state at once or animates it to zero in a coroutine before clearing it.
 */
package app.reader

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.alrevio.lumibooks.domain.model.Bookmark
import app.ebook.ChapterLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import render.ReaderController

class BookmarkActionLambda : Function1<Any?, Any?> {
    /**
     * Set to 1 by the first constructor and 0 by the second; invoke handles 0 in its own branch
     * and sends every other value to the kind 1 branch.
     */
    val kind: Int
    val bookSource: Any?
    val navigator: Any?
    val isBookmarkSearching: Boolean
    val isDragging: Boolean
    /**
     * For kind 1 this holds a CoroutineScope that launches animations; for kind 0 it holds a
     * MutableIntState that counts locator requests.
     */
    val scope: Any?
    val isVisibleState: MutableState<*>
    /**
     * For kind 1 this holds the MutableFloatState drag offset; for kind 0 it holds a
     * MutableIntState that counts page requests.
     */
    val progressState: MutableState<*>
    val toggleState: MutableState<*>
    val actionState: MutableState<*>
    val pendingRequest: MutableState<*>
    val scrollScaleState: MutableState<*>
    val scrollOffsetState: MutableState<*>
    val pendingFlag: MutableState<*>
    val visibleFlag: MutableState<*>
    val controller: Any?

    constructor(
        bookSource: BookmarkTarget,
        navigator: (Boolean) -> Unit,
        isBookmarkSearching: Boolean,
        isDragging: Boolean,
        scope: CoroutineScope,
        isVisibleState: MutableState<*>,
        progressState: MutableFloatState,
        toggleState: MutableState<*>,
        actionState: MutableState<*>,
        pendingRequest: MutableState<*>,
        scrollScaleState: MutableState<*>,
        scrollOffsetState: MutableState<*>,
        pendingFlag: MutableState<*>,
        visibleFlag: MutableState<*>,
        controller: o3.c_2
    ) {
        kind = 1
        this.bookSource = bookSource
        this.navigator = navigator
        this.isBookmarkSearching = isBookmarkSearching
        this.isDragging = isDragging
        this.scope = scope
        this.isVisibleState = isVisibleState
        this.progressState = progressState
        this.toggleState = toggleState
        this.actionState = actionState
        this.pendingRequest = pendingRequest
        this.scrollScaleState = scrollScaleState
        this.scrollOffsetState = scrollOffsetState
        this.pendingFlag = pendingFlag
        this.visibleFlag = visibleFlag
        this.controller = controller
    }

    /**
     * Builds the kind 0 bookmark-navigation callback; its parameter order differs from the first
     * constructor, so positional calls must follow this order.
     */
    constructor(
        isBookmarkSearching: Boolean,
        bookSource: ChapterLocator?,
        navigator: ReaderNavigator,
        isDragging: Boolean,
        isVisibleState: MutableState<*>,
        toggleState: MutableState<*>,
        actionState: MutableState<*>,
        pendingRequest: MutableState<*>,
        scope: MutableIntState,
        scrollScaleState: MutableState<*>,
        progressState: MutableIntState,
        scrollOffsetState: MutableState<*>,
        controller: kb.k0_2,
        pendingFlag: MutableState<*>,
        visibleFlag: MutableState<*>
    ) {
        kind = 0
        this.isBookmarkSearching = isBookmarkSearching
        this.bookSource = bookSource
        this.navigator = navigator
        this.isDragging = isDragging
        this.isVisibleState = isVisibleState
        this.toggleState = toggleState
        this.actionState = actionState
        this.pendingRequest = pendingRequest
        this.scope = scope
        this.scrollScaleState = scrollScaleState
        this.progressState = progressState
        this.scrollOffsetState = scrollOffsetState
        this.controller = controller
        this.pendingFlag = pendingFlag
        this.visibleFlag = visibleFlag
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?): Any? {
        when (kind) {
            0 -> {
                // These casts must match this kind's constructor types; a mismatch only fails with
                // ClassCastException when invoke runs.
                val chapterLocator = bookSource as ChapterLocator?
                val readerNavigator = navigator as ReaderNavigator
                val locatorRequestCounter = scope as MutableIntState
                val pageRequestCounter = progressState as MutableIntState
                val pager = controller as kb.k0_2
                val bookmark = p0 as Bookmark
                val uiState = scrollOffsetState as State<*>
                if (isBookmarkSearching) {
                    // If chapterLocator is null, an empty href is used.
                    val chapterHref = chapterLocator?.chapterHref(bookmark.chapterIndex) ?: ""
                    // The stored locatorJson is kept only when hrefMatches accepts it for this
                    // chapter's href; otherwise a text quote selector is built from
                    // characterOffset, and if both are missing locatorJson stays null.
                    val locatorJson = bookmark.locatorJson
                        ?.takeIf { hrefMatches(it, chapterHref) }
                        ?: bookmark.characterOffset?.let { offset ->
                            val pageCount = readerNavigator.pageCount(bookmark.chapterIndex)
                            // A page count below 1 is passed as 1, so a count of 0 becomes 1.
                            buildTextQuoteSelector(
                                chapterHref,
                                offset.toInt(),
                                if (pageCount < 1) 1 else pageCount,
                                "",
                                null
                            )
                        }
                    (toggleState as MutableState<Any?>).value = null
                    (actionState as MutableState<Any?>).value = null
                    // Exactly one of the two request states is set and the other is cleared.
                    // Bumping the counter gives each request a new id, so counter 4 becomes 5 and
                    // the request carries 5; tapping the same bookmark twice still writes a
                    // changed value.
                    if (locatorJson != null) {
                        (pendingRequest as MutableState<Any?>).value = null
                        locatorRequestCounter.intValue = locatorRequestCounter.intValue + 1
                        (scrollScaleState as MutableState<Any?>).value = BookmarkLocator(
                            locatorRequestCounter.intValue,
                            locatorJson,
                            bookmark.chapterIndex
                        )
                    } else {
                        (scrollScaleState as MutableState<Any?>).value = null
                        // The position is clamped to at least 0, so a stored -3 asks for page 0.
                        pageRequestCounter.intValue = pageRequestCounter.intValue + 1
                        (pendingRequest as MutableState<Any?>).value = EpubPageRequest(
                            pageRequestCounter.intValue,
                            bookmark.chapterIndex,
                            bookmark.position.toInt().coerceAtLeast(0),
                            null
                        )
                    }
                    // openChapter is called only when the bookmark is in a different chapter from
                    // the current one; the request state set above stays in place across the
                    // switch.
                    if (bookmark.chapterIndex != (uiState.value as ReaderUiState).currentChapterIndex) {
                        readerNavigator.openChapter(bookmark.chapterIndex)
                    }
                } else if (isDragging) {
                    // While dragging, only the chapter index is used, with 0.0f as the last
                    // argument; the position and character offset are ignored.
                    seekToPage(readerNavigator, pager, uiState, bookmark.chapterIndex, 0.0f)
                } else {
                    val charOffset = bookmark.characterOffset
                    val controllerState = isVisibleState as State<*>
                    if (charOffset != null) {
                        // The character offset opens the page of the chapter that holds it.
                        val offset = charOffset.toInt()
                        // handled is non-null only when a ReaderController is present; with no
                        // controller, control falls through to goToPosition below, which the safe
                        // call also skips.
                        val handled = (controllerState.value as ReaderController?)?.let {
                            it.showPosition(bookmark.chapterIndex, offset)
                            Unit
                        }
                        // With an offset and a controller, showPosition replaces goToPosition, and
                        // this early return clears the same two flags as the common exit.
                        if (handled != null) {
                            (pendingFlag as MutableState<Any?>).value = false
                            (visibleFlag as MutableState<Any?>).value = false
                            return Unit
                        }
                    }
                    (controllerState.value as ReaderController?)
                        ?.goToPosition(bookmark.chapterIndex, bookmark.position.toInt())
                }
                (pendingFlag as MutableState<Any?>).value = false
                (visibleFlag as MutableState<Any?>).value = false
                return Unit
            }

            else -> {
                // These casts match the first constructor's types.
                val target = bookSource as BookmarkTarget
                val onDismiss = navigator as (Boolean) -> Unit
                val coroutineScope = scope as CoroutineScope
                val dragOffset = progressState as MutableFloatState
                val selected = p0 as Boolean
                val armedState = isVisibleState as MutableState<Any?>
                if (readFlag(armedState)) {
                    val originalScale = dragOffset.floatValue
                    val bookmarked = toggleState.value as Boolean
                    // Maps bookmarked and selected: true and true gives REMOVE_COMMIT, true and
                    // false gives REMOVE_CANCEL, false and true gives ADD_COMMIT, and false and
                    // false gives ADD_CANCEL.
                    val newAction = if (bookmarked && selected) {
                        BookmarkToggleAction.REMOVE_COMMIT
                    } else if (bookmarked) {
                        BookmarkToggleAction.REMOVE_CANCEL
                    } else if (selected) {
                        BookmarkToggleAction.ADD_COMMIT
                    } else {
                        BookmarkToggleAction.ADD_CANCEL
                    }
                    armedState.value = false
                    val actionHolder = actionState as MutableState<Any?>
                    actionHolder.value = newAction
                    // Only a commit publishes a request; the pair's second value is the new
                    // bookmark state, so a bookmarked target yields false. onDismiss is called
                    // with false.
                    if (selected) {
                        (pendingRequest as MutableState<Any?>).value = Pair(target, !bookmarked)
                        onDismiss(false)
                    }
                    val offsetHolder = scrollScaleState as MutableState<Any?>
                    val fadeHolder = scrollOffsetState as MutableState<Any?>
                    val blurHolder = pendingFlag as MutableState<Any?>
                    // When searching or not dragging, there is no animation: all holders and the
                    // drag offset reset at once.
                    if (isBookmarkSearching || !isDragging) {
                        offsetHolder.value = null
                        fadeHolder.value = null
                        blurHolder.value = null
                        actionHolder.value = null
                        writeFloat(dragOffset, 0.0f)
                    } else {
                        // The animation starts from the current drag offset and uses a 0.01
                        // visibility threshold.
                        val offset = Animatable(originalScale, 0.01f)
                        offsetHolder.value = offset
                        // Fade and blur exist only for REMOVE_COMMIT; blur starts at 35% of the
                        // offset, so an offset of 200 starts it at 70.
                        val fade = if (newAction == BookmarkToggleAction.REMOVE_COMMIT) Animatable(1.0f, 0.01f) else null
                        val blurScale = if (newAction == BookmarkToggleAction.REMOVE_COMMIT) Animatable(originalScale * 0.35f, 0.01f) else null
                        fadeHolder.value = fade
                        blurHolder.value = blurScale
                        val jobHolder = visibleFlag as MutableState<Any?>
                        (jobHolder.value as Job?)?.cancel(null)
                        jobHolder.value = coroutineScope.launch {
                            // The animations run one after another: offset, then fade, then blur.
                            // The state is cleared only after all of them finish; cancellation
                            // stops the job inside animateTo and skips the clearing.
                            offset.animateTo(0f)
                            fade?.animateTo(0f)
                            blurScale?.animateTo(0f)
                            offsetHolder.value = null
                            fadeHolder.value = null
                            blurHolder.value = null
                            actionHolder.value = null
                            dragOffset.floatValue = 0f
                        }
                    }
                }
                return Unit
            }
        }
    }
}
