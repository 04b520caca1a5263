/*
 * Shows the first-open hint dialog of the opened book, and the loading view with the same hint
 * text. The reader state chooses which dismiss callback the dialog uses. The TXT hint adds a
 * scrollable list of encodings, and a tap saves the encoding through the view model. The "don't
 * show again" choice is kept in composition state and passed to dismiss when the dialog closes
 * either way.
 */
package app.reader

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.book.toc.TxtEncoding
import app.theme.Dimens
import app.theme.ThemeColors
import app.ui.glass.DialogButton
import com.alrevio.lumibooks.R

/**
 * The hint a book shows when it is first opened, unless the first-open hints are turned off: a
 * TXT book offers the encodings to read it in (for a text that came out wrong), and every book
 * the first-open hint with its "don't show again".
 */
@Composable
internal fun FirstOpenHint(viewModel: ReaderViewModel, state: ReaderUiState) {
    // Only one hint shows at a time, checked in this order: TXT encoding, EPUB layout, MOBI
    // layout. With none set, the function returns before drawing anything.
    val dismiss: (Boolean) -> Unit = when {
        state.showTxtEncodingHint -> viewModel::dismissTxtEncodingHint
        state.showEpubLayoutHint -> viewModel::dismissEpubLayoutHint
        state.showMobiLayoutHint -> viewModel::dismissMobiLayoutHint
        else -> return
    }
    // The choice survives recomposition but starts unchecked each time the dialog enters
    // composition.
    val doNotShowAgain = remember { mutableStateOf(false) }
    // Closing from outside and pressing confirm both call the same dismiss with the current
    // checkbox value.
    AlertDialog(
        onDismissRequest = { dismiss(doNotShowAgain.value) },
        title = if (state.showTxtEncodingHint) {
            { Text(stringResource(R.string.txt_encoding_dialog_title), color = ThemeColors.textPrimary(), fontWeight = FontWeight.Medium) }
        } else null,
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // The encoding list appears only for the TXT hint; the general hint text follows
                // for every kind.
                if (state.showTxtEncodingHint) TxtEncodingOptions(viewModel, state)
                Text(stringResource(R.string.reader_first_open_hint), color = ThemeColors.textSecondary(), lineHeight = 22.sp)
                // The checkbox shows the choice; the whole row toggles it.
                Row(
                    Modifier.fillMaxWidth().clickable { doNotShowAgain.value = !doNotShowAgain.value },
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A null onCheckedChange leaves the checkbox display-only, so a tap on it
                    // reaches the row and toggles the choice once.
                    Checkbox(doNotShowAgain.value, onCheckedChange = null)
                    Text(stringResource(R.string.reader_first_open_hint_do_not_show_again), color = ThemeColors.textPrimary())
                }
            }
        },
        confirmButton = { DialogButton(stringResource(R.string.confirm), { dismiss(doNotShowAgain.value) }) },
    )
}

/**
 * The message with the book's name (and a progress mark while the book is read again), then the
 * encodings two a row; a tap reads the book in that encoding, none while it is being read.
 */
@Composable
private fun TxtEncodingOptions(viewModel: ReaderViewModel, state: ReaderUiState) {
    // While the book is read again in a new encoding, the progress mark shows and the options are
    // disabled.
    val busy = state.isTxtTocChanging
    // The highlight is seeded from the state once and then moved on tap, so it follows a tap at
    // once. Later changes to state.txtEncoding do not reset it.
    val selected = remember { mutableStateOf(state.txtEncoding) }
    Column(
        Modifier.fillMaxWidth().heightIn(max = 360.dp).verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            // A weight without fill lets the message shrink to its text, so the progress mark sits
            // right after it.
            Text(
                stringResource(R.string.txt_encoding_dialog_message, state.book?.title.orEmpty()),
                Modifier.weight(1f, fill = false),
                color = ThemeColors.textSecondary(),
                fontSize = 13.sp,
            )
            if (busy) CircularProgressIndicator(Modifier.size(14.dp), ThemeColors.accent(), 2.dp)
        }
        // Encodings appear in enum order, two per row; five encodings give rows of 2, 2 and 1.
        TxtEncoding.entries.chunked(2).forEach { row ->
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                row.forEach { encoding ->
                    EncodingOption(encoding, encoding == selected.value, !busy, {
                        selected.value = encoding
                        viewModel.saveTxtEncoding(encoding)
                    }, Modifier.weight(1f))
                }
                // A row with one encoding keeps it at half the width.
                if (row.size == 1) Spacer(Modifier.weight(1f))
            }
        }
    }
}

/**
 * One encoding as a centred label, with its value's first letter capitalised and accent colours
 * when selected.
 */
@Composable
private fun EncodingOption(encoding: TxtEncoding, selected: Boolean, enabled: Boolean, onClick: () -> Unit, modifier: Modifier) {
    // The clip comes before background and clickable, so the fill and the touch ripple both keep
    // the rounded corners.
    Text(
        encoding.value.replaceFirstChar { it.uppercase() },
        modifier.clip(RoundedCornerShape(12.dp))
            .background(if (selected) ThemeColors.accent() else ThemeColors.surfaceVariant())
            .clickable(enabled = enabled, onClick = onClick)
            .padding(vertical = 10.dp),
        color = if (selected) ThemeColors.onAccent() else ThemeColors.textPrimary(),
        fontSize = 14.sp,
        textAlign = TextAlign.Center,
    )
}

/** While a book opens: the loading text, the progress mark and the first-open hint under them. */
@Composable
internal fun ReaderLoading() {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(stringResource(R.string.loading_text), color = ThemeColors.textSecondary(), fontSize = 14.sp, textAlign = TextAlign.Center)
        Spacer(Modifier.height(32.dp))
        CircularProgressIndicator(Modifier.size(28.dp), ThemeColors.textPrimary(), 2.5.dp)
        // The hint sits under the spinner at reduced alpha and a smaller size.
        Text(
            stringResource(R.string.reader_first_open_hint),
            Modifier.padding(horizontal = Dimens.padding),
            color = ThemeColors.textSecondary().copy(alpha = 0.78f),
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            lineHeight = 18.sp,
        )
    }
}
