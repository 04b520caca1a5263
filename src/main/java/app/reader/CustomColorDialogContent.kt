/*
 * Lays out the body of a custom color dialog: a title row with a cancel button, a round swatch
 * previewing the color under a text sample, sliders for hue, saturation and lightness, and an
 * apply button. The sliders write straight into the MutableFloatState holders passed in, so the
 * caller owns those values. The caller must also derive colorIndex and previewColor from them,
 * since this class only reads those two values and reports colorIndex through onApply.
 */
package app.reader

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.accentColor
import app.theme.secondaryTextColor
import app.ui.glass.DialogButton
import com.alrevio.lumibooks.R

class CustomColorDialogContent(
    private val colorIndex: Int,
    private val hueState: MutableFloatState,
    private val saturationState: MutableFloatState,
    private val lightnessState: MutableFloatState,
    private val onApply: (Int) -> Unit,
    private val onCancel: () -> Unit,
    private val previewColor: Color
) {
    /**
     * Declared as a ColumnScope extension so it can sit inside a caller's column, which also lets
     * the swatch use align(CenterHorizontally); the inner Column adds its own padding.
     */
    @Composable
    fun ColumnScope.Content() {
        Column(modifier = Modifier.padding(horizontal = 28.dp, vertical = 20.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    stringResource(R.string.text_color_custom),
                    color = titleTextColor(),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold
                )
                // The weighted spacer takes all free width, pushing the cancel button to the row's
                // right end.
                Spacer(Modifier.weight(1f))
                DialogButton(
                    stringResource(R.string.cancel),
                    onCancel,
                    textColor = secondaryTextColor()
                )
            }
            // Swatch of the chosen color with a text sample on top
            Box(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .size(56.dp)
                    .clip(CircleShape)
                    .background(Color(colorIndex), RectangleShape)
                    .border(1.dp, outlineColor(), CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // The swatch fill is drawn with RectangleShape but is cut round by the earlier
                // clip to CircleShape; Color(colorIndex) reads the int as packed ARGB.
                Text("Aa", color = previewColor, fontWeight = FontWeight.SemiBold)
            }
            Spacer(Modifier.height(16.dp))
            // Hue runs over 0 to 360 and saturation over 0 to 100, and each move writes the new
            // value straight into its state holder.
            LabeledSlider(
                label = stringResource(R.string.background_hue),
                value = hueState.floatValue,
                range = 0f..360f,
                onChange = { hueState.floatValue = it }
            )
            Spacer(Modifier.height(10.dp))
            LabeledSlider(
                label = stringResource(R.string.background_saturation),
                value = saturationState.floatValue,
                range = 0f..100f,
                onChange = { saturationState.floatValue = it }
            )
            Spacer(Modifier.height(10.dp))
            // Lightness starts at 5 rather than 0, so this slider cannot set it below 5.
            LabeledSlider(
                label = stringResource(R.string.background_lightness),
                value = lightnessState.floatValue,
                range = 5f..100f,
                onChange = { lightnessState.floatValue = it }
            )
            Spacer(Modifier.height(18.dp))
            // Apply sends the colorIndex held by this instance, so slider moves show up here only
            // after the caller builds a new instance with an updated index.
            DialogButton(
                stringResource(R.string.apply_text_color),
                { onApply(colorIndex) },
                Modifier.fillMaxWidth().height(44.dp),
                containerColor = accentColor()
            )
        }
    }
}
