/*
 * Shows a one-based page counter, for example "3 / 10" for a zero-based currentPage of 2 out of
 * 10.
 */
package app.reader

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun PageNumberLabel(currentPage: Int, totalPages: Int, showProgress: Boolean) {
    val label = "${currentPage + 1} / $totalPages"
    // With showProgress the text uses the theme's onSurface colour; otherwise it is always white.
    // Size and weight are fixed either way.
    val color = if (showProgress) MaterialTheme.colorScheme.onSurface else Color.White
    Text(text = label,
        modifier = Modifier.padding(horizontal = 12.dp),
        color = color,
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal
    )
}
