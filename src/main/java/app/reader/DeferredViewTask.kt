/*
 * Runs one deferred action on a PageFlipView chosen by an integer task type, as a Runnable that
 * can be posted to the view. Most codes call a single view method, and unknown codes fall back to
 * the long-press handler like code 0. Code 2 ends an active drag. It turns the curl direction into
 * a page flip and clears all touch state. It then either posts a chapter load as code 3 or replays
 * the latest move event so the drag carries on into the new flip.
 */
package app.reader

import android.view.MotionEvent

class DeferredViewTask(
    private val view: PageFlipView,
    private val taskType: Int
) : Runnable {
    override fun run() {
        when (taskType) {
            0 -> view.onLongPress()
            1 -> view.finishFlip()
            // Ends an active drag: commits the pending flip and, when required, replays the last move event
            2 -> if (view.dragActive) {
                val direction = view.curlDirection
                val targetPage = when (direction) {
                    CurlDirection.FORWARD -> view.nextTarget
                    CurlDirection.BACKWARD -> view.prevTarget
                    CurlDirection.NONE -> null
                }
                val continueDrag = view.animatedDrag
                val downTime = view.downTime
                val downX = view.downX
                val downY = view.downY
                val eventTime = view.eventTime
                val eventX = view.eventX
                val eventY = view.eventY
                val metaState = view.metaState
                // This is computed before the flip starts, while currentTarget still holds the
                // page being left.
                val crossChapter = targetPage != null && view.currentTarget.chapterIndex != targetPage.chapterIndex

                var started = false
                val commitDirection = view.curlDirection
                val targetPage_ = when (commitDirection) {
                    CurlDirection.FORWARD -> view.nextTarget
                    CurlDirection.BACKWARD -> view.prevTarget
                    CurlDirection.NONE -> null
                }
                if (targetPage_ != null) {
                    // The curl direction is reset to NONE before startFlipTo, and startFlipTo's
                    // result decides whether the follow-up steps below run.
                    view.curlDirection = CurlDirection.NONE
                    started = view.startFlipTo(commitDirection, targetPage_)
                }

                // These drag and tap flags are cleared whether or not a flip started.
                view.cornerHelper.cancel()
                view.dragActive = false
                view.tapPending = false
                view.animatedDrag = false
                view.resetTouch()
                if (started) {
                    if (crossChapter) {
                        view.loadChapter()
                    }
                    if (!continueDrag) {
                        view.post(DeferredViewTask(view, 3))
                    } else {
                        // The last touch point and time are reset to the drag's original down
                        // values, so the replayed move is measured from where the drag began.
                        view.lastX = downX
                        view.lastY = downY
                        view.lastTime = downTime
                        view.dragCommitted = false
                        view.pendingDirection = CurlDirection.NONE
                        view.flipRunning = true
                        // A move is replayed only when the stored event is later than the down
                        // time; action 2 is ACTION_MOVE, and the event is recycled even if
                        // dispatch throws.
                        if (eventTime > downTime) {
                            val event = MotionEvent.obtain(downTime, eventTime, 2, eventX, eventY, metaState)
                            try {
                                view.dispatchTouch(event)
                            } finally {
                                event.recycle()
                            }
                        }
                    }
                }
            }
            3 -> view.loadChapter()
            4 -> view.resetState()
            5 -> view.clearPending()
            6 -> {
                view.resetState()
                view.finishFlip()
            }
            7 -> view.clearTransient()
            else -> view.onLongPress()
        }
    }
}
