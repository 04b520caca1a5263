/*
 * Lays out the reader's gesture and input settings in one column: corner content choices, edge tap
 * mode, screen sleep timeout and volume key page turning. Each setting is handed its current value
 * and reports changes only through its matching callback, so the caller holds all state. The
 * shared enabled flag goes to the corner, edge tap and timeout settings but not to the volume key
 * setting.
 */
package app.reader

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.domain.model.ReaderCornerContent
import com.alrevio.lumibooks.domain.model.ReaderEdgeTapMode
import com.alrevio.lumibooks.domain.model.ReaderPageCorner

@Composable
fun ColumnScope.GestureButtonContainer(
    hideCorners: Boolean,
    topLeftContent: ReaderCornerContent,
    topRightContent: ReaderCornerContent,
    bottomLeftContent: ReaderCornerContent,
    bottomRightContent: ReaderCornerContent,
    enabled: Boolean,
    onCornerChange: (ReaderPageCorner, ReaderCornerContent) -> Unit,
    edgeTapMode: ReaderEdgeTapMode,
    onEdgeTapModeChange: (ReaderEdgeTapMode) -> Unit,
    screenSleepTimeoutSeconds: Int,
    onScreenSleepTimeoutChange: (Int) -> Unit,
    volumeKeyPageTurn: Boolean,
    onVolumeKeyPageTurnChange: (Boolean) -> Unit
) {
    // When hideCorners is true, the corner block and its trailing spacer are both skipped, so the
    // edge tap setting starts the column with no gap above it.
    if (!hideCorners) {
        CornerContentSettings(
            topLeftContent = topLeftContent,
            topRightContent = topRightContent,
            bottomLeftContent = bottomLeftContent,
            bottomRightContent = bottomRightContent,
            enabled = enabled,
            onCornerChange = onCornerChange
        )
        Spacer(modifier = Modifier.height(16.dp))
    }
    EdgeTapModeSetting(
        edgeTapMode = edgeTapMode,
        enabled = enabled,
        onEdgeTapModeChange = onEdgeTapModeChange
    )
    // Every pair of visible settings is separated by the same 16 dp gap.
    Spacer(modifier = Modifier.height(16.dp))
    ScreenTimeoutSetting(
        seconds = screenSleepTimeoutSeconds,
        enabled = enabled,
        onSecondsChange = onScreenSleepTimeoutChange
    )
    Spacer(modifier = Modifier.height(16.dp))
    // The title and summary are resolved from string resources here, while the other settings take
    // only values and callbacks.
    VolumeKeyPageTurnSetting(
        title = stringResource(R.string.volume_key_page_turn),
        summary = stringResource(R.string.volume_key_page_turn_hint),
        volumeKeyPageTurn = volumeKeyPageTurn,
        onVolumeKeyPageTurnChange = onVolumeKeyPageTurnChange
    )
}
