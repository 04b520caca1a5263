/*
 * Runs on the main thread after a delay, acting on a shared PageCurlAnimator. Kind 0 settles a
 * finished scroll, and any other kind releases a stalled drag. Each task carries a token taken
 * when it was posted. If the animator's animationToken or dragToken has changed since then, the
 * task does nothing, so stale posts are harmless. A drag-release task keeps reposting itself every
 * 500 ms while touch events are still arriving.
 */
package app.reader2

import android.os.SystemClock
import android.util.Log
import android.view.MotionEvent

/**
 * Delayed task for page-curl animation work.
 */
class CurlAnimTask(
  val state: PageCurlAnimator,
  val token: Int,
  val kind: Int,
) : Function0<Any?> {
  
  override fun invoke(): Any? {
    when (kind) {
      0 -> {
        // Settle the page once the scroll animation is over.
        state.apply {
          if (isDestroyed) return@apply
          val scroller = scroller
          
          // A newer scroll changes animationToken, and a drag that has begun sets isTracking;
          // either one makes this post stale.
          if (token != animationToken || !isScrolling || isTracking) {
            return@apply
          }
          
          // Aborting first makes the scroller jump to its end, so finalX and finalY are where the
          // page comes to rest.
          if (!scroller.isFinished) {
            scroller.abortAnimation()
          }
          currentX = scroller.finalX
          currentY = scroller.finalY
          // When async work is allowed, isScrollDone is set and the settle is left to the next
          // draw; otherwise it finishes here.
          if (allowsAsync && !isInstant) {
            
            isScrollDone = true
            pageViews.postInvalidate()
          } else {
            finishSettle()
          }
        }
      }
      else -> {
        // Release a drag that has received no events for a while.
        state.apply {
          if (isDestroyed) return@apply
          
          if (token != dragToken || !isTouchDown || !isTracking || !isCurling || turnDirection == CurlDirection.NONE) {
            return@apply
          }
          
          val idle = SystemClock.uptimeMillis() - lastEventTime
          // With the last event 300 ms ago, idle is 300 and below 500, so the task bumps dragToken
          // and checks again 500 ms later.
          if (idle < 500L) {
            dragToken++
            val next = CurlAnimTask(this, dragToken, kind = 1)
            pageViews.container.postDelayed({ next() }, 500L)
            return@apply
          }
          
          Log.w("CurlPageAnimState",
            "recovering abandoned drag direction=$turnDirection x=$lastTouchX y=$lastTouchY idle=${idle}ms")
          val eventTime = SystemClock.uptimeMillis()
          // Reusing downTime and the last touch point makes onTouchEvent end the same gesture, and
          // the finally block recycles the event even if handling throws.
          val up = MotionEvent.obtain(
            downTime, eventTime, MotionEvent.ACTION_UP,
            lastTouchX, lastTouchY, 0
          )
          try {
            onTouchEvent(up)
          } finally {
            up.recycle()
          }
        }
      }
    }
    return Unit
  }
  
}
