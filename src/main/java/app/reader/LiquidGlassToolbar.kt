/*
 * Draws a reader toolbar into a caller's BoxScope: a progress fill sized from intensity read as a
 * percentage, a table-of-contents icon and label on the left, and a PageTurnStyle label on the
 * right. The dark flag picks a thin bottom bar or a fill across the whole rounded box, and also
 * sets the text colors drawn over it.
 */
package app.reader

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.List
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.readerAccentColor
import com.alrevio.lumibooks.R

// 液态玻璃风格的阅读器工具栏内容：进度条 + 目录入口 + 进度文字。
class LiquidGlassToolbar(
    val dark: Boolean,
    val tint: Color,
    val intensity: Float,
    val contentColor: Color
) {
    @Composable
    operator fun invoke(scope: BoxScope) {
        // apply exposes the BoxScope receiver that Modifier.align needs; children join the
        // caller's Box, so the Row below is drawn over the fill.
        scope.apply {
            if (dark) {
                // 深色样式：底部一条细进度条
                Box(
                    modifier = Modifier.align(Alignment.BottomStart)
                        .fillMaxWidth()
                        .padding(horizontal = 48.dp)
                        .height(3.dp)
                        .clip(CircleShape)
                        .background(tint.copy(alpha = 0.1f))
                ) {
                    // The fill fraction is intensity divided by 100 and clamped to 0..1: intensity
                    // 42 fills 42% of the track, 150 fills all of it and a negative value fills
                    // none.
                    Box(
                        modifier = Modifier.fillMaxHeight()
                            .fillMaxWidth((intensity / 100f).coerceIn(0f, 1f))
                            .clip(CircleShape)
                            .background(readerAccentColor().copy(alpha = 0.82f))
                    )
                }
            } else {
                // 浅色样式：整块背景按进度填充
                Box(
                    modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(24.dp))
                ) {
                    // Same clamped fraction as the dark bar, painted in contentColor across the
                    // full height of the box.
                    Box(
                        modifier = Modifier.fillMaxHeight()
                            .fillMaxWidth((intensity / 100f).coerceIn(0f, 1f))
                            .clip(RoundedCornerShape(24.dp))
                            .background(contentColor)
                    )
                }
            }
            Row(
                modifier = Modifier.fillMaxSize().padding(horizontal = 64.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Icon and first label use tint in dark mode or when intensity is at most 5, and
                // turn white only in light mode above 5: intensity 5 gives tint, 6 gives white.
                Icon(
                    imageVector = Icons.Filled.List,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = if (dark || !(intensity > 5.0f))
                        tint
                    else
                        Color.White
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = stringResource(R.string.reader_toc),
                    color = if (dark || !(intensity > 5.0f))
                        tint
                    else
                        Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
                // The weighted spacer takes the leftover width, pushing the second label to the
                // right edge.
                Spacer(modifier = Modifier.weight(1f))
                // Dark mode uses tint at 62% alpha; in light mode intensity 70 stays tint at 50%
                // alpha, while 71 turns white at 90%.
                Text(
                    text = PageTurnStyle.label(intensity),
                    color = if (dark)
                        tint.copy(alpha = 0.62f)
                    else if (intensity > 70.0f)
                        Color.White.copy(alpha = 0.9f)
                    else
                        tint.copy(alpha = 0.5f),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
    }
}
