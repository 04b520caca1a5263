/*
 * Draws an editor for a minutes value: a heading, a single-line numeric text field with a minutes
 * label and a small confirm button, and a hint line below. All data arrives as constructor values
 * and callbacks, so the caller owns the text and the validity flag. Edits leave through onChange,
 * and confirmation leaves through onRemove. The isCustom flag gates both ways of confirming, the
 * keyboard Done action and the button, and it also picks the button and hint colors.
 */
package app.library

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.glass.ActionButton
import app.widgets.MinutesFieldDecoration
import com.alrevio.lumibooks.R

/**
 * Every field is a private val, so showing new text or a new flag means building a new instance.
 */
class MinutesInputContent(
    private val titleColor: Color,
    private val title: String,
    private val isCustom: Boolean,
    private val minutesColor: Color,
    private val onRemove: () -> Unit,
    private val onChange: (String) -> Unit,
    private val defaultColor: Color
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        // with(scope) makes the children column items; weight on the text field comes from the
        // Row's own scope instead.
        with(scope) {
            val titleText = stringResource(R.string.goal_custom_target)

            Text(
                text = titleText,
                color = titleColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )

            Spacer(modifier = Modifier.height(10.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The field shows title, not the heading text, which comes from a string resource.
                // Weight 1f gives it the width left after the label, the 12 dp spacer and the 36
                // dp button. The number keyboard is only an input hint, so onChange may still
                // receive any text. Done calls onRemove only while isCustom is true, which matches
                // the button's enabled flag.
                BasicTextField(
                    value = title,
                    onValueChange = onChange,
                    modifier = Modifier.weight(1f),
                    textStyle = TextStyle(
                        color = titleColor,
                        fontSize = 22.sp,
                        fontWeight = FontWeight.ExtraBold
                    ),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(onDone = { if (isCustom) onRemove() }),
                    singleLine = true,
                    decorationBox = { innerTextField -> MinutesFieldDecoration(minutesColor, title, innerTextField) }
                )
                val minutesLabel = stringResource(R.string.minutes_label)
                Text(
                    text = minutesLabel,
                    color = minutesColor,
                    fontSize = 14.sp
                )

                Spacer(modifier = Modifier.width(12.dp))

                // The button is highlighted with theme colors only while the input is valid
                val backgroundColor = if (isCustom) MaterialTheme.colorScheme.primary else defaultColor
                // When isCustom is false, the button is disabled and drawn in defaultColor with
                // minutesColor content.
                val contentColor = if (isCustom) MaterialTheme.colorScheme.onPrimary else minutesColor
                ActionButton(
                    onClick = onRemove,
                    modifier = Modifier.size(36.dp),
                    enabled = isCustom,
                    shape = RoundedCornerShape(18.dp),
                    color = backgroundColor,
                    contentColor = contentColor,
                    content = { ConfirmButtonContent(minutesColor, isCustom) }
                )
            }

            Spacer(modifier = Modifier.height(6.dp))

            val errorText = stringResource(R.string.goal_minutes_invalid)
            // The hint is emphasised only for non-blank text while isCustom is false. For example,
            // " " stays in minutesColor because it is blank, while "x" with isCustom false turns
            // primary. Any entry with isCustom true leaves the hint muted.
            val errorColor = if (title.isNotBlank() && !isCustom) MaterialTheme.colorScheme.primary else minutesColor
            Text(
                text = errorText,
                color = errorColor,
                fontSize = 12.sp
            )
        }
    }
}
