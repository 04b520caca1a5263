package app.ui.glass

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipRect

/** Draws a glowing pill background: base fill + partial glow overlay based on [radiusFraction]. */
internal class DrawGlowCanvas(
  private val radiusFraction: Float,
  private val color: Color,
  private val glowColor: Color,
) : Function1<DrawScope, Unit> {
  override fun invoke(scope: DrawScope) {
    // Half the height as corner radius turns the rectangle into a capsule with fully round ends.
    val capsuleRadius = scope.size.height / 2f
    val cornerRadius = CornerRadius(capsuleRadius)

    // 1. Base fill
    scope.drawRoundRect(
      color = color,
      topLeft = Offset.Zero,
      size = scope.size,
      cornerRadius = cornerRadius,
    )

    // 2. Glow overlay clipped to the leading [radiusFraction] of the width
    val clipWidth = radiusFraction * scope.size.width
    // A zero or negative width would clip everything away, so the overlay draw is skipped.
    if (clipWidth > 0f) {
      // The overlay covers the whole capsule but only the leading clipWidth shows, e.g. fraction
      // 0.3 on 200 px reveals 60 px, keeping its rounded left end.
      scope.clipRect(
        0f,
        0f,
        clipWidth,
        scope.size.height,
        ClipOp.Intersect,
      ) {
        drawRoundRect(
          color = glowColor,
          topLeft = Offset.Zero,
          size = scope.size,
          cornerRadius = cornerRadius,
        )
      }
    }
  }
}
