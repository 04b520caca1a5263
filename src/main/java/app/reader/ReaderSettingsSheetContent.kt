package app.reader

import android.net.Uri
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ThemeColors
import app.ui.glass.IconButton
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.domain.model.ReaderBackgroundPreset
import com.alrevio.lumibooks.domain.model.ReaderCornerContent
import com.alrevio.lumibooks.domain.model.ReaderEdgeTapMode
import com.alrevio.lumibooks.domain.model.ReaderPageCorner
import com.alrevio.lumibooks.domain.model.ReaderTextAlignment
import com.alrevio.lumibooks.domain.model.ReaderWritingMode
import java.io.File

/** The reader's look that the advanced settings preview and change. */
internal data class ReaderLook(
    val pageColor: Color,
    val textColor: Color,
    val imagePath: String?,
    val fontSize: Float,
    val fontFamily: FontFamily,
    val lineHeight: Float,
    val letterSpacing: Float,
    val paragraphSpacing: Float,
    val firstLineIndent: Float,
    val marginLeft: Float,
    val marginTop: Float,
    val marginRight: Float,
    val marginBottom: Float,
    val textAlignment: ReaderTextAlignment,
    val writingMode: ReaderWritingMode,
)

/** What the advanced settings change; each is saved at once. */
internal class ReaderSheetActions(
    val onClose: () -> Unit,
    val onBackgroundSelect: (String) -> Unit,
    val onAddColorBackground: (String, Int) -> Unit,
    val onAddImageBackground: (Uri, String) -> Unit,
    val onDeleteBackground: (ReaderBackgroundPreset) -> Unit,
    val onPreserveEpubBackgroundChange: (Boolean) -> Unit,
    val onTextColorChange: (Int?) -> Unit,
    val onBionicChange: (Boolean) -> Unit,
    val onComicChange: (Boolean) -> Unit,
    val onAlignmentChange: (ReaderTextAlignment) -> Unit,
    val onLineHeightChange: (Float) -> Unit,
    val onLetterSpacingChange: (Float) -> Unit,
    val onParagraphSpacingChange: (Float) -> Unit,
    val onFirstLineIndentChange: (Float) -> Unit,
    val onMarginTopChange: (Float) -> Unit,
    val onMarginBottomChange: (Float) -> Unit,
    val onMarginLeftChange: (Float) -> Unit,
    val onMarginRightChange: (Float) -> Unit,
    val onCornerChange: (ReaderPageCorner, ReaderCornerContent) -> Unit,
    val onEdgeTapModeChange: (ReaderEdgeTapMode) -> Unit,
    val onScreenTimeoutChange: (Int) -> Unit,
    val onVolumeKeyChange: (Boolean) -> Unit,
    val onFontSelect: (String) -> Unit,
    val onFontImport: (Uri, String) -> Unit,
    val onFontDelete: (String) -> Unit,
    val onReset: () -> Unit,
)

/**
 * The advanced settings (the Kotlin form of the decompiled ReaderSettingsSheet): a header that
 * previews the page as styled, with close and confirm over it, then the settings cards (the
 * reading background and text colour, bionic reading, comic mode, alignment, spacing, margins,
 * corners and gestures, fonts) and the reset. A [compact] sheet leaves out the background and the
 * two mode cards; with the book's own layout ([bookLayout]) the spacing card is left out and the
 * text settings are locked.
 */
@Composable
internal fun ColumnScope.ReaderSettingsSheet(
    look: ReaderLook,
    state: ReaderUiState,
    fonts: List<FontOption>,
    selectedFont: String,
    scrollState: ScrollState,
    compact: Boolean,
    bookLayout: Boolean,
    actions: ReaderSheetActions,
) {
    val sample = stringResource(R.string.reader_preview_sample)
    // Header: the background image and the text preview on the page colour.
    Box(Modifier.fillMaxWidth().height(260.dp).background(look.pageColor)) {
        if (look.imagePath != null) {
            coil3.compose.AsyncImage(File(look.imagePath), null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        }
        if (look.writingMode.isVertical && !bookLayout) {
            VerticalTextPreview(sample, look.fontSize, look.textColor, look.fontFamily, Modifier.fillMaxSize().padding(top = (62 + look.marginTop).dp, end = look.marginRight.dp))
        } else {
            Column(
                Modifier.fillMaxSize().padding(top = 62.dp)
                    .padding(start = look.marginLeft.dp, top = look.marginTop.dp, end = look.marginRight.dp, bottom = look.marginBottom.dp),
                verticalArrangement = Arrangement.spacedBy(look.paragraphSpacing.coerceIn(0f, 30f).dp),
            ) {
                Text(
                    sample,
                    Modifier.fillMaxWidth(),
                    style = TextStyle(
                        color = look.textColor,
                        fontSize = look.fontSize.sp,
                        fontFamily = look.fontFamily,
                        letterSpacing = look.letterSpacing.sp,
                        textAlign = when (look.textAlignment) {
                            ReaderTextAlignment.NATURAL, ReaderTextAlignment.JUSTIFY -> TextAlign.Justify
                            ReaderTextAlignment.LEFT -> TextAlign.Left
                            ReaderTextAlignment.CENTER -> TextAlign.Center
                            ReaderTextAlignment.RIGHT -> TextAlign.Right
                        },
                        lineHeight = (look.fontSize * look.lineHeight).sp,
                        textIndent = TextIndent(firstLine = (look.fontSize * look.firstLineIndent).sp),
                    ),
                )
            }
        }
        // Close and confirm sit over the preview; the settings are already saved, so both close.
        Row(
            Modifier.align(Alignment.TopCenter).fillMaxWidth().padding(horizontal = 24.dp, vertical = 20.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(
                Icons.Filled.Close, stringResource(R.string.close), actions.onClose, size = 44.dp,
                containerColor = ThemeColors.surfaceVariant(), glassColor = ThemeColors.surface().copy(alpha = 0.92f),
            )
            Spacer(Modifier.weight(1f))
            IconButton(
                Icons.Filled.Check, stringResource(R.string.confirm), actions.onClose, size = 44.dp,
                iconTint = ThemeColors.onAccent(), containerColor = ThemeColors.accent(), tint = ThemeColors.accent().copy(alpha = 0.72f),
            )
        }
    }

    // The settings cards.
    Column(Modifier.weight(1f).verticalScroll(scrollState).padding(start = 24.dp, top = 16.dp, end = 24.dp, bottom = 24.dp)) {
        if (!compact) {
            SettingsCard(compact) {
                AdvancedSettingsSection(
                    state.readerBackgroundSelection, state.customReaderBackgrounds, actions.onBackgroundSelect,
                    actions.onAddColorBackground, actions.onAddImageBackground, actions.onDeleteBackground,
                    state.book?.format == com.alrevio.lumibooks.domain.model.BookFormat.EPUB, state.readerTextColor,
                    look.pageColor, actions.onTextColorChange, state.preserveEpubBackground, actions.onPreserveEpubBackgroundChange,
                )(this)
            }
            Spacer(Modifier.height(12.dp))
            BionicReadingSettingItem(state.bionicReadingEnabled, actions.onBionicChange)
            Spacer(Modifier.height(12.dp))
            ComicModeSettingItem(state.comicModeEnabled, actions.onComicChange)
            Spacer(Modifier.height(12.dp))
        }
        SettingsCard(compact) { TextAlignmentSection(look.textAlignment, bookLayout, actions.onAlignmentChange) }
        Spacer(Modifier.height(12.dp))
        // The spacing sliders only where the reader lays the text out; the margins always.
        if (!bookLayout) {
            SettingsCard(compact) {
                AdvancedSettingsGroup(
                    look.lineHeight, actions.onLineHeightChange, look.letterSpacing, actions.onLetterSpacingChange,
                    look.paragraphSpacing, actions.onParagraphSpacingChange, look.firstLineIndent, actions.onFirstLineIndentChange, 0,
                )(this)
            }
            Spacer(Modifier.height(12.dp))
        }
        SettingsCard(compact) {
            AdvancedSettingsGroup(
                look.marginTop, actions.onMarginTopChange, look.marginBottom, actions.onMarginBottomChange,
                look.marginLeft, actions.onMarginLeftChange, look.marginRight, actions.onMarginRightChange, 1,
            )(this)
        }
        Spacer(Modifier.height(12.dp))
        SettingsCard(compact) {
            GestureButtonContainer(
                compact, state.readerTopLeftContent, state.readerTopRightContent, state.readerBottomLeftContent,
                state.readerBottomRightContent, true, actions.onCornerChange, state.readerEdgeTapMode, actions.onEdgeTapModeChange,
                state.screenSleepTimeoutSeconds, actions.onScreenTimeoutChange, state.volumeKeyPageTurnEnabled, actions.onVolumeKeyChange,
            )
        }
        Spacer(Modifier.height(12.dp))
        SettingsCard(compact) {
            AdvancedSettingsGroup3(selectedFont, fonts, actions.onFontSelect, actions.onFontImport, actions.onFontDelete, !bookLayout)
        }

        // The reset at the end of the list.
        Spacer(Modifier.height(16.dp))
        Box(
            Modifier.fillMaxWidth().height(48.dp).clip(RoundedCornerShape(24.dp)).background(ThemeColors.surface())
                .clickable(onClick = actions.onReset),
            contentAlignment = Alignment.Center,
        ) {
            Text(stringResource(R.string.reset_reader_settings), color = ThemeColors.accent(), fontSize = 14.sp, fontWeight = FontWeight.Medium)
        }
        Spacer(Modifier.height(8.dp))
    }
}
