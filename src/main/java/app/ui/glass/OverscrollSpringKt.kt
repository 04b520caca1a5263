/*
 * Gesture and motion helpers for a glass layer. Two shared underdamped springs are defined here,
 * along with a pointer loop that follows a drag across finger changes. A pure function turns a
 * clamped offset into a layer shift and scale. Nothing here holds state between calls.
 */
package app.ui.glass

import androidx.compose.animation.core.SpringSpec
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.changedToUpIgnoreConsumed
import androidx.compose.ui.input.pointer.positionChange
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.tanh

/**
 * A damping ratio of 0.5 lets the value overshoot and bounce before settling, and the animation
 * ends once it is within 0.001 of its target.
 */
val floatSpring = SpringSpec(
    dampingRatio = 0.5f,
    stiffness = 300f,
    visibilityThreshold = 0.001f,
)

/**
 * The same spring is used for offsets, and it finishes once it is within one pixel on each axis.
 */
val offsetSpring = SpringSpec(
    dampingRatio = 0.5f,
    stiffness = 300f,
    visibilityThreshold = Offset(1f, 1f),
)

/**
 * 跟踪指针：指针发生位移时返回该变化；抬起时若已无按下的手指则返回该抬起变化，
 * 否则改为跟踪仍按下的指针；被跟踪的指针不在事件中时返回 null。
 */
suspend fun AwaitPointerEventScope.awaitFling(pointerId: PointerId): PointerInputChange? {
    var id = pointerId
    while (true) {
        // Events are read in the Main pass and nothing is consumed, so other handlers still see
        // every change. Events where the tracked pointer neither lifts nor moves are skipped.
        val ev = awaitPointerEvent(PointerEventPass.Main)
        val change = ev.changes.firstOrNull { it.id == id } ?: return null
        // Up is checked while ignoring consumption, so a release taken by another handler still
        // hands tracking over. While another finger stays down, its id replaces the tracked one
        // and the loop waits again.
        if (change.changedToUpIgnoreConsumed()) {
            val next = ev.changes.firstOrNull { it.pressed } ?: return change
            id = next.id
        } else if (change.positionChange() != Offset.Zero) {
            return change
        }
    }
}

/**
 * 纯函数：根据尺寸、湿度、拖动偏移和拉伸量，计算液体拉伸形变（位移与缩放）。
 */
fun computeOverscrollStretch(
    width: Float,
    height: Float,
    moisture: Float,
    velocity: Offset,
    maxStretchRatio: Float,
    enabled: Boolean,
): LiquidGlassLayerTransform {
    if (!enabled || width <= 0f || height <= 0f) {
        return LiquidGlassLayerTransform(0f, 0f, 1f, 1f)
    }

    val wetness = moisture.coerceIn(0f, 1f)
    var velocityPx = velocity
    val distance = velocityPx.getDistance()
    val maxDistance = min(width, height) * 0.75f
    // The magnitude is clamped to 0.75 of the shorter side and the direction is kept. For 400x800
    // the limit is 300 px, so (0, 600) becomes (0, 300).
    if (distance > maxDistance && distance > 0f) {
        velocityPx = velocityPx * (maxDistance / distance)
    }

    val stretchRatio = maxStretchRatio / height
    val baseStretch = wetness * stretchRatio + 1f
    val elasticRatio = 0.05f
    val minDim = min(width, height)
    val safeMinDim = if (minDim < 0.001f) 0.001f else minDim
    val maxDim = max(width, height)
    val safeMaxDim = if (maxDim < 0.001f) 0.001f else maxDim

    val vxPx = velocityPx.x
    val vyPx = velocityPx.y
    val anglePeak = atan2(vyPx, vxPx)

    // For small values tanh grows almost linearly at 5% of the input, and it saturates at the
    // shorter side. For example, 300 px on a 400 px side gives tanh(0.0375)*400, about 15 px.
    val offsetX = if (safeMinDim <= 0f) 0f else tanh(vxPx * elasticRatio / safeMinDim) * safeMinDim
    val offsetY = if (safeMinDim <= 0f) 0f else tanh(vyPx * elasticRatio / safeMinDim) * safeMinDim

    val cosA = cos(anglePeak)
    val sinA = sin(anglePeak)

    // With the cos and sin of the peak angle, these become vx²/|v| and vy²/|v|. Both are
    // non-negative, so stretch grows with speed whatever the direction.
    val ux = abs(vxPx * cosA / safeMaxDim) * stretchRatio
    val uy = abs(vyPx * sinA / safeMaxDim) * stretchRatio

    // On the shorter axis, stretch is damped by the aspect ratio. With v = (0, 300), 400x800,
    // maxStretchRatio 80 and moisture 0, stretchY = 1 + 300/800*0.1 = 1.0375 and stretchX = 1.
    val stretchX = min(width / height, 1f) * ux + baseStretch
    val stretchY = min(height / width, 1f) * uy + baseStretch

    return LiquidGlassLayerTransform(offsetX, offsetY, stretchX, stretchY)
}
