/*
 * Draws the kit's surfaces and the dialog host's top dialog. LiquidGlassSurface picks glass or a
 * plain fill from the composition's glass style and whether a backdrop was passed, then adds an
 * optional click with no ripple. LiquidGlassDialogLayer draws a scrim that handles back presses
 * and outside taps through the entry's onDismissRequest, and crossfades the entry's surface.
 * Because contents are keyed by id, an entry replaced under the same id swaps without a fade.
 */
package app.ui.glass

import app.theme.ThemeColors
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.GlassThemeDefaults
import com.kyant.backdrop.Backdrop

/**
 * A surface of the glass kit. Under the liquid glass style, with a [backdrop], it is glass (see
 * glassBackdrop) tinted with [tint]; otherwise a plain [color] fill in [shape].
 */
@Composable
fun LiquidGlassSurface(
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(28.dp),
    color: Color = ThemeColors.surface(),
    backdrop: Backdrop? = null,
    tint: Color = color,
    blurRadius: Dp = 8.dp,
    onClick: (() -> Unit)? = null,
    contentAlignment: Alignment = Alignment.TopStart,
    content: @Composable BoxScope.() -> Unit,
) {
    // Any other style value gets the plain fill, even when a backdrop is passed.
    val liquid = GlassThemeDefaults.LocalGlassStyle.current == "liquid_glass"
    val surface = if (liquid && backdrop != null) {
        Modifier.glassBackdrop(backdrop, shape, blurRadius, tint, GlassThemeDefaults.LocalHdrHighlight.current)
    } else {
        // Clipping before the background keeps the fill inside the shape's corners.
        Modifier.clip(shape).background(color)
    }
    val click = if (onClick != null) {
        Modifier.clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
    } else {
        // Without onClick the box has no click handling, so taps pass to whatever lies below it.
        Modifier
    }
    // The caller's modifier comes first, so its size and padding sit outside the clip and the
    // click area.
    Box(modifier.then(surface).then(click), contentAlignment = contentAlignment, content = content)
}

/**
 * The top dialog of a LiquidGlassDialogHost: the scrim, which dismisses on a tap outside, and the
 * dialog's glass surface, at most 560 dp wide. A bottom-aligned dialog sits closer to the edges.
 */
@Composable
internal fun LiquidGlassDialogLayer(
    entry: LiquidGlassDialogSpec,
    state: LiquidGlassDialogState,
    scrimAlpha: State<Float>,
    backdrop: Backdrop?,
) {
    // onDismissRequest is a State holding the callback, so the latest callback runs.
    BackHandler(enabled = entry.properties.dismissOnBackPress && state.isShowing) { entry.onDismissRequest.value() }
    // The animated value scales the scrim colour's own alpha: a colour at alpha 0.5 with
    // scrimAlpha at 0.4 draws at 0.2.
    Box(
        Modifier
            .fillMaxSize()
            .background(entry.backgroundScrimColor.copy(alpha = entry.backgroundScrimColor.alpha * scrimAlpha.value))
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                // With dismissOnClickOutside off the scrim still takes the tap, so nothing beneath
                // it receives it.
                if (entry.properties.dismissOnClickOutside) entry.onDismissRequest.value()
            },
    )
    // Fade-in takes 150 ms and fade-out 190 ms when one dialog replaces another.
    AnimatedContent(
        targetState = entry,
        transitionSpec = { fadeIn(tween(150)) togetherWith fadeOut(tween(190)) },
        contentKey = { it.id },
        label = "liquidGlassDialog",
    ) { target ->
        val compact = target.alignment == Alignment.BottomCenter
        // A bottom-aligned dialog gets 14 dp at the sides and 12 dp below; any other alignment
        // gets 32 dp at the sides and 24 dp below, with 24 dp on top either way.
        Box(
            Modifier
                .fillMaxSize()
                .padding(
                    start = if (compact) 14.dp else 32.dp,
                    top = 24.dp,
                    end = if (compact) 14.dp else 32.dp,
                    bottom = if (compact) 12.dp else 24.dp,
                ),
            contentAlignment = target.alignment,
        ) {
            // The width is capped at 560 dp before the entry's modifier and then filled, so on a
            // 400 dp wide screen a centred dialog spans 336 dp. The entry's backdrop wins over the
            // host's, a blur radius of zero or less falls back to 8 dp, and a transparency
            // override changes only the tint's alpha.
            LiquidGlassSurface(
                // A click on the dialog itself must not reach the scrim below.
                modifier = Modifier.widthIn(max = 560.dp).then(target.modifier).fillMaxWidth(),
                shape = target.shape,
                color = target.contentScrimColor,
                backdrop = target.backdrop ?: backdrop,
                tint = target.transparencyOverride?.let { target.contentScrimColor.copy(alpha = it) } ?: target.contentScrimColor,
                blurRadius = if (target.backgroundBlurRadius > 0.dp) target.backgroundBlurRadius else 8.dp,
                onClick = {},
            ) {
                target.content.value()
            }
        }
    }
}
