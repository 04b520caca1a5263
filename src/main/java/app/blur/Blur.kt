package app.blur

// Stand-in for the blur library the app was built with (not served): a source records what it
// draws into a graphics layer, and an effect draws that recording, blurred where the platform can
// (Android 12+), under its style's background and tints.

import android.os.Build
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlurEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.graphics.rememberGraphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** What a blur source recorded, and where it sits on screen. */
class BlurState {
    internal var layer: GraphicsLayer? by mutableStateOf(null)
    internal var position: Offset by mutableStateOf(Offset.Zero)
}

/** The look of a blur effect: the colour under the blur, the tints over it, the blur radius and noise. */
class BlurStyle {
    var backgroundColor: Color = Color.Transparent
    var tints: List<Color> = emptyList()
    var blurRadius: Dp = 20.dp
    var noiseFactor: Float = 0f
}

/** Records this content into [state] for the effects that blur it. */
fun Modifier.blurSource(state: BlurState): Modifier = composed {
    val layer = rememberGraphicsLayer()
    state.layer = layer
    onGloballyPositioned { state.position = it.positionInRoot() }
        .drawWithContent {
            layer.record { this@drawWithContent.drawContent() }
            drawLayer(layer)
        }
}

/** Draws the source of [state] that lies under this node, blurred, with the [style] over it. */
fun Modifier.blurEffect(state: BlurState, style: BlurStyle.() -> Unit): Modifier = composed {
    var position by androidx.compose.runtime.remember { mutableStateOf(Offset.Zero) }
    val blurred = rememberGraphicsLayer()
    onGloballyPositioned { position = it.positionInRoot() }
        .drawBehind {
            val look = BlurStyle().apply(style)
            drawRect(look.backgroundColor)
            val source = state.layer
            if (source != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val radius = look.blurRadius.toPx()
                blurred.renderEffect = if (radius > 0f) BlurEffect(radius, radius, TileMode.Clamp) else null
                val shift = state.position - position
                blurred.record { translate(shift.x, shift.y) { drawLayer(source) } }
                drawLayer(blurred)
            }
            look.tints.forEach { drawRect(it) }
        }
}
