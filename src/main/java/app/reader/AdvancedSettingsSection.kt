/*
 * Lays out the reading-background part of the reader settings: a caption, the background preset
 * list, an optional toggle for keeping an EPUB's own background, and the text colour controls.
 * Every value comes in through the constructor and every change leaves through a callback, so the
 * section keeps no state and shows a change only when it is rebuilt with new values. Calling it
 * like a function emits these rows into the caller's column.
 */
package app.reader

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.primaryTextColor
import app.theme.secondaryTextColor
import android.net.Uri
import androidx.compose.material3.Switch
import androidx.compose.ui.graphics.Color
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.domain.model.ReaderBackgroundPreset

class AdvancedSettingsSection(
    private val selection: String,
    private val items: List<ReaderBackgroundPreset>,
    private val onBackgroundChange: (String) -> Unit,
    private val onAddColor: (String, Int) -> Unit,
    private val onAddImage: (Uri, String) -> Unit,
    private val onDelete: (ReaderBackgroundPreset) -> Unit,
    private val showPreserveEpubBackground: Boolean,
    private val customTextColor: Int?,
    private val pageColor: Color,
    private val onTextColorChange: (Int?) -> Unit,
    private val preserveEpubBackground: Boolean,
    private val onHintChange: (Boolean) -> Unit
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Text(
            text = stringResource(R.string.reading_background),
            color = secondaryTextColor(),
            fontSize = 14.sp
        )
        Spacer(modifier = Modifier.height(12.dp))
        // The list gets the current selection and presets and passes picks, new colours, new
        // images and deletions straight to the caller's callbacks without handling them here.
        ReadingBackgroundList(
            selection = selection,
            items = items,
            onSelect = onBackgroundChange,
            onAddColor = onAddColor,
            onAddImage = onAddImage,
            onDelete = onDelete
        )
        // The preserve-EPUB-background row exists only when this flag is set, so its spacer is
        // skipped too and the gap before the text colour stays 18 dp.
        if (showPreserveEpubBackground) {
            Spacer(modifier = Modifier.height(16.dp))
            // Label and hint on the left, toggle on the right
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the label column all the width left after the switch, so a long
                // hint wraps instead of pushing the switch off the row.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(R.string.preserve_epub_background),
                        color = primaryTextColor(),
                        fontSize = 14.sp
                    )
                    Spacer(modifier = Modifier.height(2.dp))
                    Text(
                        text = stringResource(R.string.preserve_epub_background_hint),
                        color = secondaryTextColor(),
                        fontSize = 12.sp
                    )
                }
                // The switch only mirrors preserveEpubBackground; a tap reports the new value
                // through onHintChange, and the switch moves only once the caller rebuilds the
                // section with that value.
                Switch(
                    checked = preserveEpubBackground,
                    onCheckedChange = onHintChange
                )
            }
        }
        // The text colour always follows, whether or not the preserve row is shown.
        Spacer(modifier = Modifier.height(18.dp))
        // The current custom colour may be null, and onTextColorChange takes a nullable value, so
        // null passes through unchanged in both directions.
        TextColorSettings(
            customColor = customTextColor,
            pageColor = pageColor,
            onTextColorChange = onTextColorChange
        )
    }
}
