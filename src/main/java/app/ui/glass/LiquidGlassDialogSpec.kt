package app.ui.glass

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.window.DialogProperties
import com.kyant.backdrop.Backdrop

/**
 * Holds all configuration parameters for the LiquidGlass dialog: the entry a LiquidGlassDialogContent
 * registers with the host. The callbacks are states so the entry always reaches the latest ones.
 */
data class LiquidGlassDialogSpec(
  val id: Any,
  val onDismissRequest: State<() -> Unit>,
  val backdrop: Backdrop?,
  val shape: Shape,
  val modifier: Modifier,
  val alignment: Alignment,
  val contentScrimColor: Color,
  val backgroundScrimColor: Color,
  val backgroundBlurRadius: Dp,
  val transparencyOverride: Float?,
  val properties: DialogProperties,
  val content: State<@Composable () -> Unit>,
)
