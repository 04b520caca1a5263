package app.ui.glass

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.window.DialogProperties
import app.backdrop.BackdropState
import app.library.ui.ResetFlagCallback

/**
 * Holds all configuration parameters for the LiquidGlass dialog.
 */
data class LiquidGlassDialogSpec(
  val id: Any,
  val onDismissRequest: ResetFlagCallback,
  val backdrop: BackdropState?,
  val shape: Shape,
  val modifier: Modifier,
  val alignment: Alignment,
  val contentScrimColor: Color,
  val backgroundScrimColor: Color,
  val backgroundBlurRadius: Dp,
  val transparencyOverride: Float?,
  val properties: DialogProperties,
  val content: ComposableLambda,
)
