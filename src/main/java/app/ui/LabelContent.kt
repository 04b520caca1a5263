/*
 * Draws a full-size Box and, when a check on the config value passes, shows the formatted size as
 * secondary-coloured label text behind caller-supplied content. The config value is cast to h3.x_2
 * on each composition, so any other type throws.
 */
package app.ui

import app.theme.TextSizes
import app.theme.ThemeColors
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

class LabelContent(val size: Float, val config: b1.g1_2<*>) {
    @Composable
    operator fun invoke(innerField: @Composable () -> Unit) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.l
        ) {
            val fieldValue = config.value as h3.x_2
            if (eb.k_2.u0(fieldValue.a.i)) {
                Text(
                    text = formatNumber(size),
                    modifier = Modifier.fillMaxSize(),
                    color = ThemeColors.textSecondary(),
                    fontSize = TextSizes.label,
                    fontWeight = g3.s_2.n,
                    textAlign = n3.k_2(3)
                )
            }
            // Emitted after the Text, so within the Box the inner field draws above the label and
            // is shown whether or not the check passes.
            innerField()
        }
    }
}
