/*
 * Renders the body of a font-import naming dialog: a title row with a capped count, a one-line
 * name field and cancel/confirm buttons. Typing writes straight into the caller's nameState, but
 * the confirm button's enabled state is read from the separate pendingName argument, so the caller
 * must derive pendingName from nameState to keep the two in step. The keyboard's Done action calls
 * onConfirm directly, and the button calls the same onConfirm.
 */
package app.reader

import app.theme.ThemeColors
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.glass.DialogButton
import com.alrevio.lumibooks.R

/**
 * Declared on BoxScope, so it can only be called inside a Box; the body itself uses no BoxScope
 * modifier.
 */
@Composable
internal fun BoxScope.FontImportDialogContent(
    count: Int,
    focusRequester: FocusRequester,
    onConfirm: () -> Unit,
    nameState: MutableState<String>,
    onCancel: () -> Unit,
    pendingName: String,
) {
    Column(
        modifier = Modifier
            .padding(horizontal = 28.dp, vertical = 22.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.font_import_name_title),
                color = ThemeColors.textPrimary(),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )
            // The weighted spacer takes all leftover width in the full-width row, pushing the
            // count text to the right edge.
            Spacer(Modifier.weight(1f))
            // The shown number is capped at 6: a count of 9 displays 6, a count of 3 displays 3,
            // and a negative count passes through unchanged.
            Text(
                text = stringResource(R.string.font_import_name_count, minOf(count, 6)),
                color = ThemeColors.textSecondary(),
                fontSize = 12.sp,
            )
        }
        Spacer(Modifier.height(18.dp))
        // Delegating to nameState makes every read and write below go through nameState.value, so
        // edits land in the caller's state with no extra callback.
        var name by nameState
        // Clip comes before background so the fill follows the 14dp corners; the border reuses the
        // same shape, and the padding applied last puts the inner spacing inside the border.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(14.dp))
                .background(ThemeColors.surfaceVariant())
                .border(1.dp, ThemeColors.outline(), RoundedCornerShape(14.dp))
                .padding(horizontal = 16.dp, vertical = 14.dp),
        ) {
            // Leading whitespace is dropped on every edit, so typing "  Serif" stores "Serif",
            // while trailing spaces stay. The decoration box only draws the inner field, so no
            // placeholder or label is shown.
            BasicTextField(
                value = name,
                onValueChange = { name = it.trimStart() },
                modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
                textStyle = TextStyle(color = ThemeColors.textPrimary(), fontSize = 16.sp),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { onConfirm() }),
                singleLine = true,
                decorationBox = { innerTextField -> innerTextField() },
            )
        }
        Spacer(Modifier.height(18.dp))
        // spacedBy with End alignment packs both buttons against the right edge with 10dp between
        // them.
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.End),
            modifier = Modifier.fillMaxWidth(),
        ) {
            DialogButton(text = stringResource(R.string.cancel), onClick = onCancel)
            // Enabled only when pendingName is non-empty; an empty string greys it out, whatever
            // nameState currently holds.
            DialogButton(
                text = stringResource(R.string.confirm),
                enabled = pendingName.isNotEmpty(),
                onClick = onConfirm,
                containerColor = ThemeColors.accent(),
            )
        }
    }
}
