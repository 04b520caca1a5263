/*
 * Bundles the reader's layout settings, such as font, spacing, margins, alignment, writing mode,
 * spread and start position, into one immutable value.
 */
package app.reader2

import com.alrevio.lumibooks.domain.model.ReaderTextAlignment
import com.alrevio.lumibooks.domain.model.ReaderWritingMode

/**
 * Its font size, spacing, margin, alignment, writing mode and spread fields correspond by name to
 * PageLayoutCache.applyConfig's parameters.
 */
data class ReaderLayoutConfig(
    val fontSizePx: Float,
    val theme: String,
    val chapterCount: Int,
    val startChapter: Int,
    val startPage: Int,
    val lineHeightMult: Float,
    val letterSpacingDp: Float,
    val textAlignment: ReaderTextAlignment,
    val fontType: String,
    val customFontPath: String?,
    val marginLeftDp: Float,
    val marginRightDp: Float,
    val marginTopDp: Float,
    val marginBottomDp: Float,
    val paragraphSpacingDp: Float,
    val firstLineIndent: Float,
    val bodyFontWeight: Int,
    val bionicReadingEnabled: Boolean,
    val useDisplayDensityForSpans: Boolean,
    val writingMode: ReaderWritingMode,
    val twoPageSpread: Boolean
)
