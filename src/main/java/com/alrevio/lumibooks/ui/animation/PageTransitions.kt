/*
 * Shared navigation transitions: a push slides new content in from a quarter width to the right
 * and old content out a quarter to the left, back navigation reverses both directions, and each
 * slide is paired with a shorter fade.
 */
package com.alrevio.lumibooks.ui.animation

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.core.tween

/**
 * Slide offsets are a quarter of the full width, so a 1080 px wide page moves 270 px.
 */
object PageTransitions {
    // 横向滑入——入场用 smooth 曲线
    val enter: EnterTransition =
        slideInHorizontally(tween<Int>(350, easing = AppEasing.smooth)) { it / 4 } +
                fadeIn(tween(300))

    // 横向滑出（导航 push 时离场）—— 滑出用 accelerate
    val exit: ExitTransition =
        slideOutHorizontally(tween<Int>(300, easing = AppEasing.accelerate)) { -it / 4 } +
                fadeOut(tween(200))

    // pop 时反向（导航 back）—— 回退用 decelerate（从快到慢）
    val popEnter: EnterTransition =
        slideInHorizontally(tween<Int>(300, easing = AppEasing.decelerate)) { -it / 4 } +
                fadeIn(tween(250))

    val popExit: ExitTransition =
        slideOutHorizontally(tween<Int>(300, easing = AppEasing.smooth)) { it / 4 } +
                fadeOut(tween(200))
}
