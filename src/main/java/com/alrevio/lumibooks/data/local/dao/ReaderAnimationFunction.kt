/*
 * Holds one float factor and two captured values; the mode selects one of six actions on the
 * argument. Mode 0 writes reading progress through the book DAO. Modes 1 and 3 draw, or set layer
 * properties, on a draw scope. Mode 2 advances a settle animation by one frame and passes the
 * change to a callback. Mode 4 places a tag handler at an animated or fixed offset. The last mode
 * feeds an animation's value into a scroll and cancels the animation when the value is capped or
 * the scroll is not fully consumed. All modes except 0 return Unit.
 */
package com.alrevio.lumibooks.data.local.dao

import animation.Animatable
import animation.AnimationScope
import animation.FloatEasingVector
import core.PrivacyNoticeState
import gestures.SettleState
import graphics.ColorPalette
import graphics.DrawScope
import graphics.PageTurnStyle
import material.ViewModelState
import node.BookMoveTask
import placement.TagEditHandler
import placement.TagRemoveHandler
import app.sqlite.SqlStatement
import transform.CanvasTransform
import util.BuilderHelper
import kotlin.jvm.internal.Ref
import kotlin.math.roundToLong

class ReaderAnimationFunction(
    @JvmField val factor: Float,
    @JvmField val arg1: Any?,
    @JvmField val arg2: Any?,
    @JvmField val mode: Int,
) : (Any?) -> Any? {

    /**
     * Fixes mode 4; factor is the fallback offset used when the state has no animated offset.
     */
    constructor(delegate: TagEditHandler, state: ViewModelState, factor: Float) : this(factor, delegate, state, 4)

    /**
     * Fixes mode 2; factor divides the elapsed frame time, and 0 means the spec's full duration is
     * used instead.
     */
    constructor(state: SettleState, factor: Float, target: (Float) -> Unit) : this(factor, state, target, 2)

    override fun invoke(p1: Any?): Any? = when (mode) {
        0 -> BookDao_Impl.updateProgress(
            factor,
            arg1 as String,
            arg2 as String,
            p1 as SqlStatement,
        )
        1 -> {
            val path = arg1 as PageTurnStyle
            val palette = arg2 as ColorPalette
            val moveTask = p1 as BookMoveTask
            // Content is drawn first, so the rotated path lands on top of it.
            moveTask.drawContent()
            val canvasScope = moveTask.canvasScope
            val drawContext = canvasScope.drawContext
            val previousSize = drawContext.currentSize()
            // The canvas is saved before the transform changes, and BuilderHelper.restore runs in
            // finally with the size read above, so it runs even if drawing throws.
            drawContext.canvas().save()
            try {
                // shift by the factor, then turn 45 degrees around the origin before drawing
                val transform = drawContext.transform as CanvasTransform
                transform.translate(factor, 0f)
                transform.rotate(45f, 0L)
                canvasScope.drawPath(path, palette)
            } finally {
                BuilderHelper.restore(drawContext, previousSize)
            }
            Unit
        }
        2 -> {
            val state = arg1 as SettleState
            val target = arg2 as (Float) -> Unit
            val frameTime = p1 as Long
            // Long.MIN_VALUE marks that no frame has been seen, so in the scaled branch the first
            // frame has zero elapsed time.
            if (state.lastFrameNanos == Long.MIN_VALUE) {
                state.lastFrameNanos = frameTime
            }
            val current = state.value
            val initialVector = FloatEasingVector(current)
            val duration = factor
            val targetVector = SettleState.TARGET
            // play time of this frame: the full duration when no factor is given, else the scaled elapsed time
            val playTime = if (duration == 0f) {
                state.spec.durationNanos(FloatEasingVector(current), targetVector, state.velocity)
            } else {
                ((frameTime - state.lastFrameNanos) / duration).roundToLong()
            }
            val newValue = (state.spec.valueAt(playTime, initialVector, targetVector, state.velocity)
                as FloatEasingVector).value
            state.velocity = state.spec.velocityAt(
                playTime,
                initialVector,
                targetVector,
                state.velocity,
            ) as FloatEasingVector
            // The frame time is stored only after both spec calls, so they use the elapsed time
            // measured from the previous frame.
            state.lastFrameNanos = frameTime
            // The callback gets the old value minus the new one; for example, settling from 10 to
            // 7 passes 3, and a rise passes a negative amount.
            val corrected = state.value - newValue
            state.value = newValue
            target(corrected)
            Unit
        }
        3 -> {
            val leftArcLength = arg1 as Animatable
            val rightArcLength = arg2 as Animatable
            val drawScope = p1 as DrawScope
            val progress = factor
            // At progress 1, scale shrinks by 5% and alpha by 12%; for example, a left value of 1
            // gives a scale of 0.95, and the shift grows to 48 density-scaled units.
            val shrinkLeft = 1f - (0.05f * progress)
            drawScope.setScaleX((leftArcLength.currentValue() as Number).toFloat() * shrinkLeft)
            drawScope.setScaleY((leftArcLength.currentValue() as Number).toFloat() * shrinkLeft)
            val collapseRight = 1f - (0.12f * progress)
            drawScope.setAlpha(collapseRight * (rightArcLength.currentValue() as Number).toFloat())
            drawScope.setTranslationY(drawScope.density() * 48 * progress)
            Unit
        }
        4 -> {
            val delegate = arg1 as TagEditHandler
            val state = arg2 as ViewModelState
            val parent = p1 as TagRemoveHandler
            val barLength = state.animatedOffset
            // Without an animated offset, the fixed factor is used; the float is truncated toward
            // zero, so 12.9 places at x 12.
            val restoredLength = if (barLength != null) (barLength.currentValue() as Number).toFloat() else factor
            TagRemoveHandler.placeRelative(parent, delegate, restoredLength.toInt(), 0)
            Unit
        }
        else -> {
            val accumulated = arg1 as Ref.FloatRef
            val aliveRef = arg2 as PrivacyNoticeState
            val animation = p1 as AnimationScope
            // the animated value is capped at the factor in the direction of its sign
            val topEdge = if (factor > 0f) {
                val value = (animation.valueState.value as Number).toFloat()
                if (value > factor) factor else value
            } else if (factor < 0f) {
                val value = (animation.valueState.value as Number).toFloat()
                if (value < factor) factor else value
            } else {
                0f
            }
            // Only the change since the last call is scrolled, because accumulated holds the total
            // already sent; for example, a capped value of 30 after 20 already sent emits 10.
            val emittedOffset = topEdge - accumulated.element
            val stillAlive = emittedOffset == aliveRef.scrollBy(emittedOffset)
            // A scroll that consumes less than requested, or a value clipped by the cap, ends the
            // animation.
            if (!stillAlive || topEdge != (animation.valueState.value as Number).toFloat()) {
                animation.cancelAnimation()
            }
            // accumulated grows by the full requested amount, even when the scroll consumed less
            // or the animation was just cancelled.
            accumulated.element += emittedOffset
            Unit
        }
    }
}
