/*
 * Draws an integer as semibold text inside a box, coloured by whether it is selected.
 */
package app.library

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.accentColor
import app.theme.textColor

@Composable
fun BoxScope.GlassTextContent(value: Int, selected: Boolean) {
    // Selected values use the accent colour; others use the normal text colour.
    Text(
        text = "$value",
        color = if (selected) accentColor() else textColor(),
        fontSize = 15.sp,
        fontWeight = FontWeight.SemiBold,
    )
}
