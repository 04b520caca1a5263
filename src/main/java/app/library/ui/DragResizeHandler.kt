/*
 * Builds a new rectangle from a change's position, either moving the whole rectangle or resizing
 * it from one corner; in its second mode it forwards its stored values to shapeHolder.a instead.
 * Each constructor fixes mode, and invoke dispatches on it, reusing the three state fields with
 * different types in each mode. Packed Long values hold two floats, the first in the high 32 bits
 * and the second in the low 32.
 */
package app.library.ui

class DragResizeHandler : va.e_2 {
    val mode: Int
    val maxSize: Long
    /**
     * While resizing, height is width divided by scale, so scale 2 gives a rectangle twice as wide
     * as it is tall.
     */
    val scale: Float
    val minSize: Float
    /**
     * In mode 0 these hold the handle index, the current rectangle and a function taking the new
     * rectangle; in mode 1 they hold x0.q_2, r1.q_2 and y1.u0.
     */
    val widthState: Any?
    val heightState: Any?
    val boundsState: Any?

    constructor(
        maxSize: Long,
        scale: Float,
        minSize: Float,
        widthState: b1.g1_2,
        heightState: b1.g1_2,
        boundsState: b1.g1_2
    ) {
        mode = 0
        this.maxSize = maxSize
        this.scale = scale
        this.minSize = minSize
        this.widthState = widthState
        this.heightState = heightState
        this.boundsState = boundsState
    }

    constructor(
        widthState: x0.q_2,
        heightState: r1.q_2,
        scale: Float,
        minSize: Float,
        boundsState: y1.u0,
        maxSize: Long,
        index: Int
    ) {
        mode = 1
        this.widthState = widthState
        this.heightState = heightState
        this.scale = scale
        this.minSize = minSize
        this.boundsState = boundsState
        this.maxSize = maxSize
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (mode) {
            0 -> {
                val change = p1 as l2.v_2
                val offset = change.c
                // With no handle index or no rectangle held, returns without invoking boundsState
                // or change.a().
                val handleIndex = (widthState as b1.g1_2).value as Int? ?: return ha.p_2.a
                val current = (heightState as b1.g1_2).value as x1.b_2? ?: return ha.p_2.a

                val left = current.a
                val top = current.b
                val right = current.c
                val bottom = current.d
                val maxWidth = Float.fromBits((maxSize shr 32).toInt())
                val maxHeight = Float.fromBits((maxSize and 0xFFFFFFFFL).toInt())

                val newBounds = if (handleIndex == -1) {
                    // Move the whole rectangle, keeping it inside the bounds
                    val dx = x1.a_2.f(offset, change.g)
                    val newLeft = Float.fromBits((dx shr 32).toInt()) + left
                    // The upper limit is the room left beside the rectangle's width, floored at 0.
                    val newLeftClamped = nd.b_2.r(newLeft, 0f, maxOf(0f, maxWidth - (right - left)))

                    val dy = Float.fromBits((dx and 0xFFFFFFFFL).toInt())
                    val newTop = dy + top
                    val newTopClamped = nd.b_2.r(newTop, 0f, maxOf(0f, maxHeight - (bottom - top)))

                    x1.b_2(newLeftClamped, newTopClamped, (right - left) + newLeftClamped, (bottom - top) + newTopClamped)
                } else {
                    // Resize around the corner opposite to the dragged handle
                    val fixedPointBits = when ((handleIndex + 2) % 4) {
                        0 -> (left.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xFFFFFFFFL)
                        1 -> (right.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xFFFFFFFFL)
                        2 -> (right.toRawBits().toLong() shl 32) or (bottom.toRawBits().toLong() and 0xFFFFFFFFL)
                        else -> (left.toRawBits().toLong() shl 32) or (bottom.toRawBits().toLong() and 0xFFFFFFFFL)
                    }

                    val currentOffsetX = Float.fromBits((offset shr 32).toInt())
                    val fixedXFloat = Float.fromBits((fixedPointBits shr 32).toInt())
                    val dirX = if (currentOffsetX >= fixedXFloat) 1f else -1f

                    val currentOffsetY = Float.fromBits((offset and 0xFFFFFFFFL).toInt())
                    val fixedYFloat = Float.fromBits((fixedPointBits and 0xFFFFFFFFL).toInt())
                    val dirY = if (currentOffsetY >= fixedYFloat) 1f else -1f

                    val distX = Math.abs(currentOffsetX - fixedXFloat)
                    val distY = Math.abs(currentOffsetY - fixedYFloat)

                    // Width is the larger of the x distance and the y distance times scale, passed
                    // to nd.b_2.r with minSize and maxWidth, then capped at maxHeight * scale so
                    // the derived height stays within maxHeight. Example: fixed corner (110, 60),
                    // position (40, 30) and scale 2 give 70 against 60, so width 70 and height 35.
                    var newSize = nd.b_2.r(maxOf(distX, distY * scale), minSize, maxWidth)
                    val maxAllowedSize = maxHeight * scale
                    if (newSize > maxAllowedSize) newSize = maxAllowedSize

                    val scaledSize = newSize / scale
                    // A position left of or above the fixed corner puts the rectangle on that
                    // side: in the example x = 110 - 70 = 40 and y = 60 - 35 = 25.
                    val newX = if (dirX > 0f) fixedXFloat else fixedXFloat - newSize
                    val newY = if (dirY > 0f) fixedYFloat else fixedYFloat - scaledSize

                    var currentWidth = newSize + newX - newX
                    if (currentWidth > maxWidth) {
                        currentWidth = maxWidth
                    }

                    var currentHeight = scaledSize + newY - newY
                    if (currentHeight > maxHeight) {
                        currentHeight = maxHeight
                    }

                    val finalX = nd.b_2.r(newX, 0f, maxWidth - currentWidth)
                    val finalY = nd.b_2.r(newY, 0f, maxHeight - currentHeight)

                    x1.b_2(finalX, finalY, currentWidth + finalX, currentHeight + finalY)
                }

                ((boundsState as b1.g1_2).value as va.c_2).invoke(newBounds)
                change.a()
                return ha.p_2.a
            }
            else -> {
                val shapeHolder = widthState as x0.q_2
                val modifier = heightState as r1.q_2
                val shape = boundsState as y1.u0
                // p1 is the composer and p2 is ignored.
                val composer = p1 as b1.l0_2
                val changed = b1.t_2.L(196609)
                shapeHolder.a(modifier, scale, minSize, shape, maxSize, composer, changed)
                return ha.p_2.a
            }
        }
    }
}
