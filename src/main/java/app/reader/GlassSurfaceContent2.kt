/*
 * Draws a compact label row for a glass surface, padded 12 dp across and 10 dp down. The active
 * state adds a 16 dp TTS icon before the text and makes the text bold.
 */
package app.reader

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.icons.TtsIcon

@Composable
private fun v.t_2.renderGlassSurface(isActive: Boolean, tint: Color, label: String) {
    Row(
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.d,
        verticalAlignment = Alignment.r,
    ) {
        // Inactive rows skip both the icon and its 5 dp spacer, so their text starts at the
        // padding edge.
        if (isActive) {
            Icon(
                imageVector = TtsIcon(),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = tint
            )
            Spacer(modifier = Modifier.width(5.dp))
        }
        // The same tint colours both icon and text; the 12 sp text is limited to two lines, and
        // its weight follows isActive.
        Text(
            text = label,
            color = tint,
            fontSize = 12.sp,
            fontWeight = if (isActive) FontWeight.Bold else FontWeight.Medium,
            textAlign = TextAlign.Center,
            maxLines = 2
        )
    }
}
