/*
 * Renders the body of a dialog for defining a custom background: a header with a cancel action, a
 * round swatch of previewColor, a single-line name field and three sliders for hue, saturation and
 * lightness. Every edit writes straight into the MutableState holders the caller passes in, so the
 * caller owns the values and sees each change on the next recomposition. previewColor is taken as
 * given and is not computed here. The add button hands the trimmed name and previewColor to the
 * caller and then dismisses; the image button hands over the untrimmed name and does not dismiss.
 */
package app.reader

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.accentColor
import app.theme.primaryTextColor
import app.theme.secondaryTextColor
import app.ui.glass.ActionButton
import app.ui.glass.DialogButton
import com.alrevio.lumibooks.R

@Composable
internal fun CustomBackgroundDialogContent(
    previewColor: Int,
    onAddColor: (String, Int) -> Unit,
    onDismiss: () -> Unit,
    onPickImage: (String) -> Unit,
    name: MutableState<String>,
    hue: MutableFloatState,
    saturation: MutableFloatState,
    lightness: MutableFloatState
) {
    Column(modifier = Modifier.padding(horizontal = 28.dp, vertical = 20.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.custom_background_title),
                color = primaryTextColor(),
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold
            )
            // The weighted spacer takes all width the title leaves free, which pushes the cancel
            // button to the right edge of the row.
            Spacer(modifier = Modifier.weight(1f))
            DialogButton(
                text = stringResource(R.string.cancel),
                onClick = onDismiss,
                textColor = secondaryTextColor()
            )
        }
        // Preview of the color built from the sliders
        Box(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .size(52.dp)
                .clip(CircleShape)
                .background(Color(previewColor))
                .border(1.dp, borderColor(), CircleShape)
        )
        Spacer(modifier = Modifier.height(16.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(14.dp))
                .background(fieldBackgroundColor())
                .border(1.dp, borderColor(), RoundedCornerShape(14.dp))
                .padding(horizontal = 16.dp, vertical = 12.dp)
        ) {
            // The field reads name and writes each keystroke back to it, so the caller's state is
            // the only copy of the text; singleLine keeps Enter from adding line breaks.
            BasicTextField(
                value = name.value,
                onValueChange = { name.value = it },
                modifier = Modifier.fillMaxWidth(),
                textStyle = TextStyle(color = primaryTextColor(), fontSize = 16.sp),
                singleLine = true,
                decorationBox = { innerTextField -> NameFieldDecoration(name, innerTextField) }
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        // Hue is in degrees, from 0 to 360.
        LabeledSlider(
            stringResource(R.string.background_hue),
            hue.floatValue,
            0f..360f,
            { hue.floatValue = it }
        )
        Spacer(modifier = Modifier.height(10.dp))
        LabeledSlider(
            stringResource(R.string.background_saturation),
            saturation.floatValue,
            0f..100f,
            { saturation.floatValue = it }
        )
        Spacer(modifier = Modifier.height(10.dp))
        // The range starts at 15, not 0, so this slider can never set a lightness below 15.
        LabeledSlider(
            stringResource(R.string.background_lightness),
            lightness.floatValue,
            15f..100f,
            { lightness.floatValue = it }
        )
        Spacer(modifier = Modifier.height(18.dp))
        // The button is enabled only when the trimmed name is non-empty: "   " leaves it disabled,
        // while " Mint " is added as "Mint". onAddColor runs before onDismiss, so the color is
        // handed over before the dialog is closed.
        DialogButton(
            text = stringResource(R.string.background_add_color),
            onClick = {
                onAddColor(name.value.trim(), previewColor)
                onDismiss()
            },
            modifier = Modifier.fillMaxWidth().height(44.dp),
            enabled = name.value.trim().isNotEmpty(),
            containerColor = accentColor()
        )
        Spacer(modifier = Modifier.height(10.dp))
        // This button stays enabled whatever the name is and passes name.value without trimming.
        ActionButton(
            onClick = { onPickImage(name.value) },
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .border(1.dp, borderColor(), RoundedCornerShape(22.dp)),
            content = { PickImageButtonContent() }
        )
    }
}
