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
import app.ui.controls.SettingsSwitch
import com.alrevio.lumibooks.R

/**
 * Renders the reading-background settings into a column; every value and callback is fixed at
 * construction, so a new instance is needed to reflect changed state.
 */
class AdvancedSettingsSection(
    private val bookId: String,
    private val items: List<BackgroundOption>,
    private val onBackgroundChange: (BackgroundOption) -> Unit,
    private val onFirstToggle: (BackgroundOption, Boolean) -> Unit,
    private val onSecondToggle: (BackgroundOption, Boolean) -> Unit,
    private val onThirdChange: (BackgroundOption) -> Unit,
    private val showPreserveEpubBackground: Boolean,
    private val pageLimit: Int?,
    private val sessionId: Long,
    private val onPreserveChange: (Long?) -> Unit,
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
        // The last positional argument is always passed as zero.
        settingsList(
            bookId = bookId,
            items = items,
            onBackgroundChange = onBackgroundChange,
            onFirstToggle = onFirstToggle,
            onSecondToggle = onSecondToggle,
            onThirdChange = onThirdChange,
            0
        )
        // The preserve-EPUB-background row exists only when this flag is set, so its spacer is
        // skipped too and the gap before page limits stays 18 dp.
        if (showPreserveEpubBackground) {
            Spacer(modifier = Modifier.height(16.dp))
            // Label and hint on the left, toggle on the right
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 1 lets the label column take the leftover width, so a long hint wraps
                // instead of pushing the switch off the row.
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
                // Flipping this switch reports through the hint callback, not the preserve
                // callback, which belongs to page-limit settings.
                SettingsSwitch(
                    binding = preserveEpubBackground,
                    onBindingChange = onHintChange,
                    modifier = null,
                    false
                )
            }
        }
        // Page-limit settings always follow, whether or not the preserve row is shown.
        Spacer(modifier = Modifier.height(18.dp))
        pageLimitSettings(
            pageLimit = pageLimit,
            sessionId = sessionId,
            onPreserveChange = onPreserveChange
        )
    }
}
