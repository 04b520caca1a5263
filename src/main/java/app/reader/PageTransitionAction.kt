/*
 * Finishes a page turn once a gesture ends, or reports the current page number, depending on mode.
 * Modes 0 and 1 only return pageFlipView.pageNumber. Any other mode reads the tracked gesture
 * direction, picks the neighbouring page and web view, fills the view's settle fields and starts
 * the settle, then restacks the web views and reports the turn through onPageTurned. When there is
 * no target page or no target web view, it finishes the transition and posts PageFlipViewAction
 * with mode 6 instead. Because it sets View properties directly, it has to run on the view's UI
 * thread, as Android requires.
 */
package app.reader

import android.view.View
import app.reader2.CurlDirection
import app.reader2.FlipState
import java.util.Objects

class PageTransitionAction(
    val pageFlipView: PageFlipView,
    val mode: Int,
) : Function0<Any> {
    override fun invoke(): Any = when (mode) {
        0 -> pageFlipView.pageNumber
        1 -> pageFlipView.pageNumber
        else -> {
            val direction = pageFlipView.gestureTracker.direction
            val stateHolder = pageFlipView.flipStateHolder
            // A destroyed view keeps its state.
            if (stateHolder.state != FlipState.DESTROYED) {
                stateHolder.state = FlipState.IDLE
            }
            // NONE maps to no page, so a gesture without a direction ends in the finish-and-post
            // branch below; a missing next or previous page ends there as well.
            val targetPage = when (direction) {
                CurlDirection.NONE -> null
                CurlDirection.NEXT -> pageFlipView.nextPage
                CurlDirection.PREVIOUS -> pageFlipView.previousPage
            }
            direction.toString()
            Objects.toString(pageFlipView.currentPage)
            Objects.toString(targetPage)
            // Cleared on every path, before either branch runs.
            pageFlipView.pendingDirection = CurlDirection.NONE
            if (targetPage == null) {
                pageFlipView.finishTransition()
                pageFlipView.post(PageFlipViewAction(pageFlipView, 6))
            } else {
                // Because && short-circuits, prepareTextureTransition runs only for texture
                // styles, and a false result from it falls back to moving the neighbouring web
                // view.
                val textureStyleActive = PageTurnStyle.isTextureStyle(pageFlipView.transitionStyle) &&
                    pageFlipView.prepareTextureTransition(direction, targetPage)
                pageFlipView.settlingPage = targetPage
                pageFlipView.settlingWithTexture = textureStyleActive
                // Only the "curl" style keeps the direction for settling; every other style stores
                // NONE.
                pageFlipView.settlingCurlDirection = if (pageFlipView.transitionStyle == "curl") direction else CurlDirection.NONE
                pageFlipView.dragInProgress = false
                pageFlipView.startSettle()
                val targetWebView = if (textureStyleActive) {
                    pageFlipView.activeWebView
                } else {
                    when (direction) {
                        CurlDirection.NONE -> null
                        CurlDirection.NEXT -> pageFlipView.nextWebView
                        CurlDirection.PREVIOUS -> pageFlipView.previousWebView
                    }
                }
                if (targetWebView == null) {
                    pageFlipView.finishTransition()
                    pageFlipView.post(PageFlipViewAction(pageFlipView, 6))
                } else {
                    // The active view sits at z 2 and the target at z 4 and is then brought to
                    // front, so the target page draws over the current one. When the texture path
                    // makes them the same view, it ends at 4.
                    pageFlipView.activeWebView.translationX = 0f
                    pageFlipView.activeWebView.translationY = 0f
                    pageFlipView.activeWebView.translationZ = 2f
                    pageFlipView.activeWebView.alpha = 1f
                    pageFlipView.activeWebView.visibility = View.VISIBLE
                    targetWebView.animate().cancel()
                    targetWebView.translationX = 0f
                    targetWebView.translationY = 0f
                    targetWebView.translationZ = 4f
                    targetWebView.alpha = 1f
                    targetWebView.visibility = View.VISIBLE
                    targetWebView.bringToFront()
                    // Reaching this point means direction is NEXT or PREVIOUS, because NONE has no
                    // target page, so the delta is +1 for NEXT and -1 for PREVIOUS.
                    pageFlipView.onPageTurned?.invoke(
                        if (direction == CurlDirection.NEXT) 1 else -1,
                        targetPage,
                        pageFlipView.turnContext,
                    )
                    pageFlipView.isFlipping = false
                    pageFlipView.dragDirection = CurlDirection.NONE
                    pageFlipView.invalidate()
                }
            }
            Unit
        }
    }
}
