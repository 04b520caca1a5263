package com.alrevio.lumibooks.domain.model

/**
 * The text style and background a reader theme suite carries. The defaults are those of a fresh
 * install.
 */
data class ReaderThemeSettings(
    val fontSize: Float = 16f,
    val fontType: String = "system",
    val lineHeight: Float = 1.5f,
    val letterSpacing: Float = 0f,
    val textAlignment: ReaderTextAlignment = ReaderTextAlignment.NATURAL,
    val paragraphSpacing: Float = 2f,
    val firstLineIndent: Float = 2f,
    val marginLeft: Float = 38f,
    val marginRight: Float = 38f,
    val marginTop: Float = 64f,
    val marginBottom: Float = 64f,
    val bodyFontWeight: Int = 400,
    val textColor: Int? = null,
    val backgroundSelection: String = "day",
    val backgroundColorSelection: String = "day",
    /** The blur of an image background, 0 to 40 dp. */
    val backgroundImageBlurDp: Float = 0f
)
