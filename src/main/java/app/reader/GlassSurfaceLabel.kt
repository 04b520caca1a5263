/*
 * Draws one line of 12sp text with 14dp of horizontal padding, in the caller's color and
 * alignment, and ends text that is too long with an ellipsis instead of wrapping it.
 */
package app.reader

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun GlassLabel(
    text: String,
    color: Color,
    textAlign: TextAlign
) {
    Text(
        text = text,
        modifier = Modifier.padding(horizontal = 14.dp),
        color = color,
        fontSize = 12.sp,
        textAlign = textAlign,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}
