/*
 * Draws an animated bar chart with a text label under each bar, as a function object that runs on
 * a DrawScope. Bars are drawn first as rounded rectangles whose heights scale with the progress
 * animation's current value, then the labels are drawn through the platform canvas. The entry at
 * selectedIndex uses the selected bar colour and a bold label in the selected text colour.
 */
package app.reading.stats

import android.graphics.Paint
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

class BarChartDrawLambda(
    val textSize: TextUnit,
    val values: ArrayList<Float>,
    val labels: List<String>,
    val maxValue: Float,
    val progress: Animatable<Float, AnimationVector1D>,
    val selectedIndex: Int,
    val selectedColor: Color,
    val unselectedColor: Color,
    val selectedTextColor: Int,
    val unselectedTextColor: Int,
) : (DrawScope) -> Unit {

    override fun invoke(scope: androidx.compose.ui.graphics.drawscope.DrawScope) {
        // The label's line height is taken as its text size in pixels. The bottom padding adds a
        // 6dp gap above the labels.
        val labelHeight = scope.run { textSize.toPx() }
        val bottomPadding = labelHeight + scope.run { 6.dp.toPx() }
        // Bars grow upward from y = usableHeight, so the labels sit below every bar.
        val usableHeight = scope.size.height - bottomPadding
        // Bars sit in every other slot of 13 equal slots across the width.
        val slotWidth = scope.size.width / 13
        val cornerRadius = scope.run { 4.dp.toPx() }

        values.forEachIndexed { index, value ->
            val ratio = (value / maxValue).coerceIn(0f, 1f)
            val height = usableHeight * ratio * progress.value
            // With a width of 260px each slot is 20px, so the bar at index 3 spans x 120..140.
            val left = index * slotWidth * 2
            val isSelected = index == selectedIndex
            // Any positive value keeps at least 2dp of height, even at progress 0, so it stays
            // visible. A zero or negative value draws a zero-height rect.
            val barHeight = if (value > 0f) {
                maxOf(height, scope.run { 2.dp.toPx() })
            } else {
                0f
            }
            scope.drawRoundRect(
                color = if (isSelected) selectedColor else unselectedColor,
                topLeft = Offset(x = left, y = usableHeight - barHeight),
                size = Size(width = slotWidth, height = barHeight),
                cornerRadius = CornerRadius(cornerRadius, cornerRadius),
            )
        }

        scope.drawIntoCanvas { canvas ->
            val paint = Paint().apply {
                textSize = scope.run { this@BarChartDrawLambda.textSize.toPx() }
                isAntiAlias = true
                textAlign = Paint.Align.CENTER
            }
            labels.forEachIndexed { index, label ->
                val selected = index == selectedIndex
                // One Paint is shared by all labels, so colour and bold are set on every pass.
                // Setting them only for the selected label would carry its style over to later
                // labels.
                paint.color = if (selected) selectedTextColor else unselectedTextColor
                paint.isFakeBoldText = selected
                // The x position is the centre of the label's bar: 10 + 3 × 40 = 130 for index 3
                // with 20px slots. The baseline is 2dp above the bottom edge.
                canvas.nativeCanvas.drawText(
                    label,
                    slotWidth / 2 + index * slotWidth * 2,
                    scope.size.height - scope.run { 2.dp.toPx() },
                    paint,
                )
            }
        }
    }
}
