/*
 * Provides composables for showing content over the screen: a bottom sheet over a dimming scrim,
 * the scrim on its own, and a plain fade wrapper. Each reads the motion flag from the theme's
 * composition locals and, when it is off, uses EnterTransition.None and ExitTransition.None so
 * content appears and disappears instantly. The scrim also reads the e-ink flag and the platform
 * API level to choose between a plain tint and a blurred one.
 */
package com.alrevio.lumibooks.ui.animation

import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.asComposeRenderEffect
import androidx.compose.ui.graphics.graphicsLayer
import app.theme.ThemeColors as AppColors
import app.theme.GlassThemeDefaults.LocalEInkMode as localEInkMode
import app.theme.GlassThemeDefaults.LocalAnimationsEnabled as localMotionEnabled

/**
 * 容器级动画组合。
 * 封装容器进出场模式。
 */

@Composable
fun BottomSheetContainer(
    visible: Boolean,
    onDismiss: () -> Unit,
    content: @Composable BoxScope.() -> Unit,
) {
    val motionEnabled = localMotionEnabled.current

    // When not visible, nothing is composed at all, neither the scrim nor the sheet.
    if (!visible) return

    // Children of a Box draw in order, so the scrim lies underneath and the sheet above it
    // receives taps inside its own bounds.
    Box(modifier = Modifier.fillMaxSize()) {
        // 遮罩层，点击时关闭
        ScrimOverlay(onClick = onDismiss)

        AnimatedVisibility(
            visible = visible,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = if (motionEnabled) {
                // An offset equal to the full height starts the sheet one whole height below its
                // resting place, so a 600px sheet slides up from +600. The 300ms fade ends before
                // the 400ms slide.
                slideInVertically(
                    initialOffsetY = { it },
                    animationSpec = tween(
                        durationMillis = 400,
                        easing = AppEasing.smooth,
                    ),
                ) + fadeIn(animationSpec = tween(durationMillis = 300))
            } else {
                EnterTransition.None
            },
            exit = if (motionEnabled) {
                // The exit uses accelerating easing, and its 200ms fade completes before the 300ms
                // slide.
                slideOutVertically(
                    targetOffsetY = { it },
                    animationSpec = tween(
                        durationMillis = 300,
                        easing = AppEasing.accelerate,
                    ),
                ) + fadeOut(animationSpec = tween(durationMillis = 200))
            } else {
                ExitTransition.None
            },
        ) {
            Box(modifier = Modifier.fillMaxSize()) {
                content()
            }
        }
    }
}

@Composable
fun ScrimOverlay(
    alpha: Float = 1f,
    onClick: () -> Unit = {},
) {
    val isEInk = localEInkMode.current

    // The alpha parameter scales the whole layer on top of the fixed 0.4 tint, so alpha 0.5 yields
    // an effective 0.2.
    val baseModifier = Modifier
        .fillMaxSize()
        .alpha(alpha)
        .background(AppColors.scrim().copy(alpha = 0.4f))

    val scrimModifier = if (isEInk) {
        // 墨水屏：纯消光
        baseModifier
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        // API 31+：GPU 模糊
        baseModifier.graphicsLayer {
            // A blur RenderEffect needs API 31, which is why older devices get the plain tint.
            renderEffect = RenderEffect.createBlurEffect(8f, 8f, Shader.TileMode.CLAMP)
                .asComposeRenderEffect()
        }
    } else {
        // API 31 以下：纯消光回退
        baseModifier
    }

    // The interaction source is remembered so it survives recomposition.
    val interactionSource = remember { MutableInteractionSource() }

    // A null indication means taps on the scrim show no ripple and only call onClick.
    Box(
        modifier = scrimModifier
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick),
    )
}

@Composable
fun FadeContainer(
    visible: Boolean,
    duration: Int = 300,
    content: @Composable () -> Unit,
) {
    val motionEnabled = localMotionEnabled.current
    // The same duration drives both the fade in and the fade out.
    AnimatedVisibility(
        visible = visible,
        enter = if (motionEnabled) {
            fadeIn(animationSpec = tween(durationMillis = duration))
        } else {
            EnterTransition.None
        },
        exit = if (motionEnabled) {
            fadeOut(animationSpec = tween(durationMillis = duration))
        } else {
            ExitTransition.None
        },
    ) {
        content()
    }
}
