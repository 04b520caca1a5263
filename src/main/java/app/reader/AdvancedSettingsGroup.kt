/*
 * Renders four sliders spaced 12dp apart, in one of two layouts chosen by mode: typography (line
 * height, letter spacing, paragraph spacing, first-line indent) or page margins (top, bottom,
 * left, right). The four value/callback pairs are generic, so what valueOne through valueFour mean
 * depends on mode, and the caller must pass values and callbacks that match that layout. Each
 * slider gets its label, current value, range, a formatter for the shown value and its callback.
 */
package app.reader

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.alrevio.lumibooks.R
import java.util.Locale

class AdvancedSettingsGroup(
    private val valueOne: Float,
    private val onValueOneChange: (Float) -> Unit,
    private val valueTwo: Float,
    private val onValueTwoChange: (Float) -> Unit,
    private val valueThree: Float,
    private val onValueThreeChange: (Float) -> Unit,
    private val valueFour: Float,
    private val onValueFourChange: (Float) -> Unit,
    private val mode: Int
) {
    @Composable
    operator fun invoke(
        columnScope: ColumnScope
    ) {
        // Only 0 selects typography; 1, -1 or any other number falls through to the margin
        // sliders.
        when (mode) {
            0 -> {
                // Formatted with the default locale, so 1.5 shows as 1.5 in English but as 1,5 in
                // locales that use a decimal comma.
                SettingSliderItem(
                    stringResource(R.string.label_line_height), valueOne,
                    1.0f..2.5f, 0.1f,
                    valueLabel = { it: Float ->
                        String.format(Locale.getDefault(), "%.1f", it)
                    }, onValueOneChange
                )
                Spacer(modifier = Modifier.height(12.dp))
                SettingSliderItem(
                    stringResource(R.string.label_letter_spacing), valueTwo,
                    0.0f..10.0f, 0.5f,
                    valueLabel = { it: Float -> String.format(Locale.getDefault(), "%.1f", it) },
                    onValueTwoChange
                )
                Spacer(modifier = Modifier.height(12.dp))
                SettingSliderItem(
                    stringResource(R.string.label_paragraph_spacing), valueThree,
                    0.0f..30.0f, 0.5f,
                    valueLabel = { it: Float -> String.format(Locale.getDefault(), "%.1f", it) },
                    onValueThreeChange
                )
                Spacer(modifier = Modifier.height(12.dp))
                // The unit string is read here so it can key the remember below: the formatter
                // lambda is kept across recompositions and rebuilt only when the unit text
                // changes, as after a language switch.
                val characters = stringResource(R.string.reader_unit_character)
                // Uses Float.toString rather than %.1f, so 2.0 shows as "2.0" followed by the
                // unit.
                SettingSliderItem(
                    stringResource(R.string.label_first_line_indent), valueFour,
                    0.0f..4.0f, 0.5f,
                    valueLabel = remember(characters) {
                        { it: Float -> "$it $characters" }
                    },
                    onValueFourChange
                )
            }

            else -> {
                // toInt truncates, so 37.9 would read 37dp; top and bottom go up to 120, while
                // left and right go only to 80.
                SettingSliderItem(
                    stringResource(R.string.label_margin_top), valueOne,
                    0.0f..120.0f, 2.0f,
                    valueLabel = { it: Float -> "${it.toInt()}dp" },
                    onValueOneChange
                )
                Spacer(modifier = Modifier.height(12.dp))
                SettingSliderItem(
                    stringResource(R.string.label_margin_bottom), valueTwo,
                    0.0f..120.0f, 2.0f,
                    valueLabel = { it: Float -> "${it.toInt()}dp" },
                    onValueTwoChange
                )
                Spacer(modifier = Modifier.height(12.dp))
                SettingSliderItem(
                    stringResource(R.string.label_margin_left), valueThree,
                    0.0f..80.0f, 2.0f,
                    valueLabel = { it: Float -> "${it.toInt()}dp" },
                    onValueThreeChange
                )
                Spacer(modifier = Modifier.height(12.dp))
                SettingSliderItem(
                    stringResource(R.string.label_margin_right), valueFour,
                    0.0f..80.0f, 2.0f,
                    valueLabel = { it: Float -> "${it.toInt()}dp" },
                    onValueFourChange
                )
            }
        }
    }
}
