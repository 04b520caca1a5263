package app.ui.glass

import app.animation.b3_2

/**
 * Pointer handling for one drag gesture on the sheet toggle.
 *
 * 1. Wait for the first down, notify [sheetState] and call [onDown] with its position.
 * 2. While the pointer stays pressed, call [onMove] with each position.
 * 3. Once the accumulated drag is at least 8dp horizontally and mostly horizontal, lock it and
 *    call [onDrag] with the total, then with each further delta.
 * 4. On release call [onRelease] with whether the drag was locked; otherwise call [onCancel].
 */
class SheetDragHandler(
    val sheetState: PagerState,
    val onDown: va.c_2,
    val onMove: va.c_2,
    val onDrag: va.c_2,
    val onRelease: va.c_2,
    val onCancel: va.a_2,
) {
    suspend fun run(scope: l2.m0_2) {
        val down = b3_2.a(scope, false, l2.n_2.Initial)
        // The press is reported before onDown so state observers see the pressed state by the time
        // the callback runs.
        sheetState.press()
        onDown.invoke(x1.a_2(down.c))

        var released = false
        var dragLocked = false
        var totalDrag = 0L

        while (true) {
            val event = scope.h(l2.n_2.Initial)
            // Only the pointer that started the gesture is followed; if it disappears from the
            // event the gesture ends as a cancel.
            val change = event.a.firstOrNull { l2.u_2.e(it.a, down.a) } ?: break
            if (l2.u_2.d(change)) {
                released = true
                break
            }
            // A pointer no longer pressed but not reported as a normal release also ends as a
            // cancel.
            if (!change.d) break

            onMove.invoke(x1.a_2(change.c))
            val delta = l2.u_2.h(change, false)
            if (!x1.a_2.d(delta, 0L)) {
                totalDrag = x1.a_2.g(totalDrag, delta)
                // The packed offset keeps x in the high 32 bits and y in the low 32 bits as float
                // bits.
                val dx = java.lang.Float.intBitsToFloat((totalDrag shr 32).toInt())
                val dy = java.lang.Float.intBitsToFloat((totalDrag and 0xffffffffL).toInt())
                // The lock passes the whole accumulated offset once, so no movement before the
                // threshold is lost; e.g. dx 9dp with dy 3dp locks at the 8dp threshold.
                if (!dragLocked && Math.abs(dx) >= scope.O(8f) && Math.abs(dx) > Math.abs(dy)) {
                    onDrag.invoke(x1.a_2(totalDrag))
                    // Consuming the change after locking keeps parent scrollers from handling the
                    // same horizontal drag.
                    change.a()
                    dragLocked = true
                } else if (dragLocked) {
                    onDrag.invoke(x1.a_2(delta))
                    change.a()
                }
            }
        }

        if (released) onRelease.invoke(dragLocked) else onCancel.a()
    }
}
