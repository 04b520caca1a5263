/*
 * Draws a centered hint over the given content while the field's text is empty, and shows the
 * content alone once anything is entered.
 */
package app.reader

import app.theme.ThemeColors
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

@Composable
fun HintTextComposable(
    label: (Float) -> String,
    textSize: Float,
    textFieldState: State<TextFieldValue>,
    content: @Composable () -> Unit
) {
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        // The hint string is built from textSize by label, but it is always drawn at 32.sp.
        if (textFieldState.value.text.isEmpty()) {
            Text(
                text = label(textSize),
                modifier = Modifier.fillMaxWidth(),
                color = ThemeColors.textSecondary(),
                fontSize = 32.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            )
        }
        // Drawn after the hint inside the Box, so the content is layered above it.
        content()
    }
}
