/*
 * Draws a full-screen splash with an icon drawable over a background colour, both picked from the
 * stored icon style and the dark flag. For example, LUMI2 in dark mode gives DarkLumiColor behind
 * splash_lumi2, while DEFAULT in light mode gives LightBackgroundColor behind splash_light.
 */
package app.ui.splash

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.domain.model.AppIconStyle

val LightBackgroundColor = Color(0xFFFCE3E2)
val DarkBackgroundColor = Color(0xFF5B5252)
val LightLumiColor = Color(0xFFFFF5F5)
val DarkLumiColor = Color(0xFF130F10)

@Composable
fun SplashIcon(isDark: Boolean, iconStyle: String) {
    // Both when expressions below cover every AppIconStyle value, so a new style would need a
    // branch in each.
    val appIconStyle = AppIconStyle.fromStoredValue(iconStyle)
    val backgroundColor = when (appIconStyle) {
        AppIconStyle.LUMI2 -> if (isDark) DarkLumiColor else LightLumiColor
        AppIconStyle.DEFAULT -> if (isDark) DarkBackgroundColor else LightBackgroundColor
    }
    // LUMI2 uses one drawable for both modes; only its background colour changes with isDark.
    val iconRes = when (appIconStyle) {
        AppIconStyle.LUMI2 -> R.drawable.splash_lumi2
        AppIconStyle.DEFAULT -> if (isDark) R.drawable.splash_dark else R.drawable.splash_light
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor),
        contentAlignment = Alignment.Center,
    ) {
        // The image fills the box and is cropped to fit, so the background shows only where the
        // drawable is transparent.
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
    }
}
