/*
 * Draws a bold white one-line label centred in a rounded, 36dp-tall LiquidGlassSurface, and can
 * only be called inside an AnimatedVisibility content scope.
 */
package app.reader

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

private class AnimatedPanel2(
    private val visible: Boolean,
    private val enterDelay: Long,
    private val exitDelay: Long,
    private val label: String,
    private val duration: Long
) {
    @Composable
    fun AnimatedVisibilityScope.Content() {
        // isActive is the inverse of visible, and the constructor's enterDelay and exitDelay
        // values are passed through as the surface's fill and border colours.
        LiquidGlassSurface(
            shape = RoundedCornerShape(18.dp),
            color = enterDelay,
            modifier = Modifier.height(36.dp),
            borderColor = exitDelay,
            isActive = !visible,
            shaderAssetName = null,
            interactive = false,
            contentAlignment = Alignment.Center
        ) {
            // maxLines = 1 with ellipsis overflow cuts a long label short so the 36dp pill keeps
            // its height.
            Text(
                text = label,
                modifier = Modifier.padding(horizontal = 8.dp),
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
