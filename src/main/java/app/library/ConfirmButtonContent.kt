/*
 * Draws the confirm label for a button row as 14 sp medium-weight text, colored with the theme
 * accent when useThemeColor is set and otherwise with textColor; being a RowScope extension, it
 * can only be called inside a Row.
 */
package app.library

import app.theme.ThemeColors
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.alrevio.lumibooks.R

@Composable
fun RowScope.ConfirmButtonContent(textColor: Color, useThemeColor: Boolean) {
    Text(
        text = stringResource(R.string.confirm),
        color = if (useThemeColor) ThemeColors.accent() else textColor,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium
    )
}
