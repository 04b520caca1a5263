/*
 * Routes dialogs through a shared glass layer when the theme's glass style is "liquid_glass", and
 * otherwise falls back to a Material AlertDialog or a plain Dialog. LiquidGlassDialogHost creates
 * a LiquidGlassDialogState and provides it, together with a backdrop, through composition locals.
 * It draws only the last entry in that state above its own content, behind an animated scrim.
 * Inside a host, LiquidGlassDialogContent adds a spec to the state when it enters composition and
 * removes it by key on disposal. Dialogs outside any host open their own window.
 */
package app.ui.glass

import app.theme.ThemeColors
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.theme.GlassThemeDefaults
import com.kyant.backdrop.Backdrop

/**
 * The host's dialog state, or null when no LiquidGlassDialogHost is above;
 * LiquidGlassDialogContent reads it to choose between registering with the host and opening its
 * own Dialog.
 */
val LocalGlassState = staticCompositionLocalOf<LiquidGlassDialogState?> { null }

/** The backdrop glass surfaces sample; null outside a liquid glass host. */
val LocalBackdrop = staticCompositionLocalOf<Backdrop?> { null }

/**
 * Maps slots onto both paths: content is the confirm button, leadingContent the dismiss button,
 * trailingContent the title and bottomContent the text.
 */
@Composable
fun LiquidGlassDialog(
    onDismissRequest: () -> Unit,
    content: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    backdrop: Backdrop? = null,
    leadingContent: @Composable (() -> Unit)? = null,
    trailingContent: @Composable () -> Unit,
    bottomContent: @Composable () -> Unit,
    properties: DialogProperties = DialogProperties(),
    transparencyOverride: Color = ThemeColors.surface().copy(alpha = 0.82f),
    backgroundScrimColor: Color = Color.Black.copy(alpha = 0.2f),
    scrimAlpha: Dp = 0.dp,
    contentScrimAlpha: Float? = null,
) {
    val liquid = GlassThemeDefaults.LocalGlassStyle.current == "liquid_glass"
    val host = LocalGlassState.current
    // This path ignores backdrop and both scrim parameters; only transparencyOverride reaches it,
    // as the container color.
    if (!liquid) {
        AlertDialog(
            onDismissRequest = onDismissRequest,
            confirmButton = content,
            modifier = modifier,
            dismissButton = leadingContent,
            title = trailingContent,
            text = bottomContent,
            containerColor = transparencyOverride,
            properties = properties,
        )
        return
    }
    LiquidGlassDialogContent(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        backdrop = backdrop,
        shape = RoundedCornerShape(32),
        transparencyOverride = transparencyOverride,
        backgroundScrimColor = backgroundScrimColor,
        scrimAlpha = scrimAlpha,
        contentScrimAlpha = contentScrimAlpha,
        properties = properties,
    ) {
        // Keeps AlertDialog's order: title, then text, then an end-aligned button row with dismiss
        // before confirm.
        Column {
            trailingContent()
            bottomContent()
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                leadingContent?.invoke()
                content()
            }
        }
    }
}

@Composable
fun LiquidGlassDialogContent(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    backdrop: Backdrop? = null,
    shape: Shape = RoundedCornerShape(28),
    alignment: Alignment = Alignment.Center,
    transparencyOverride: Color = ThemeColors.surface().copy(alpha = 0.78f),
    backgroundScrimColor: Color = Color.Black.copy(alpha = 0.2f),
    scrimAlpha: Dp = 0.dp,
    contentScrimAlpha: Float? = null,
    properties: DialogProperties = DialogProperties(),
    content: @Composable () -> Unit,
) {
    val liquid = GlassThemeDefaults.LocalGlassStyle.current == "liquid_glass"
    val state = LocalGlassState.current
    // An explicit backdrop always wins. With a liquid host and no explicit backdrop, the spec
    // carries null; otherwise it falls back to LocalBackdrop.
    val sharedBackdrop = backdrop
        ?: if (state != null && liquid) null else LocalBackdrop.current
    // A per-call identity that stays stable across recompositions, so onDispose removes exactly
    // this dialog's entry and no other.
    val key = remember { Any() }
    // These read the latest lambdas through State, so the registered spec sees new callbacks
    // without them being effect keys that would force a remove and re-show.
    val currentOnDismissRequest = rememberUpdatedState(onDismissRequest)
    val currentContent = rememberUpdatedState(content)
    if (state != null && liquid) {
        // Registers this dialog with the host for as long as it stays in the composition.
        DisposableEffect(
            state, key, sharedBackdrop, shape, modifier, alignment,
            transparencyOverride, backgroundScrimColor, scrimAlpha, contentScrimAlpha, properties,
        ) {
            // A change in any effect key runs onDispose, which removes the entry, and then shows a
            // fresh spec under the same key.
            state.show(
                LiquidGlassDialogSpec(
                    key, currentOnDismissRequest, sharedBackdrop, shape, modifier, alignment,
                    transparencyOverride, backgroundScrimColor, scrimAlpha, contentScrimAlpha, properties,
                    currentContent,
                )
            )
            onDispose { state.remove(key) }
        }
    } else {
        // Fallback without a liquid host: alignment, transparency, scrims and backdrop are not
        // applied here, only the clip shape.
        Dialog(onDismissRequest = onDismissRequest, properties = properties) {
            Box(modifier = modifier.clip(shape)) {
                content()
            }
        }
    }
}

@Composable
fun LiquidGlassDialogHost(
    modifier: Modifier,
    backdrop: Backdrop? = null,
    content: @Composable () -> Unit,
) {
    val liquid = GlassThemeDefaults.LocalGlassStyle.current == "liquid_glass"
    val localBackdrop = LocalBackdrop.current
    val sharedBackdrop = backdrop ?: localBackdrop
    val scope = rememberCoroutineScope()
    // The state survives recomposition and is recreated only if the coroutine scope changes.
    val state = remember(scope) { LiquidGlassDialogState(scope) }
    // Only the last entry is drawn; any earlier entries stay in the state but are not rendered
    // until they become last.
    val topEntry = state.entries.lastOrNull()
    // Fades the scrim in over 160 ms while showing and out over 220 ms, with the duration picked
    // from the current isShowing.
    val scrimAlpha = animateFloatAsState(
        targetValue = if (state.isShowing) 1f else 0f,
        animationSpec = tween(durationMillis = if (state.isShowing) 160 else 220),
        label = "liquidGlassDialogScrim",
    )
    CompositionLocalProvider(
        LocalGlassState provides state,
        LocalBackdrop provides if (liquid) sharedBackdrop else null,
    ) {
        Box(modifier = modifier) {
            content()
            // Placed after content in the Box, so the dialog layer draws above it.
            if (topEntry != null) {
                LiquidGlassDialogLayer(
                    entry = topEntry,
                    state = state,
                    scrimAlpha = scrimAlpha,
                    backdrop = sharedBackdrop,
                )
            }
        }
    }
}
