package app.reader

import androidx.compose.ui.text.font.FontFamily

/**
 * Font entry with a fixed family; key identifies it and staticLabel is shown as is.
 */
data class Fixed(
    val key: String,
    val staticLabel: String,
    val family: FontFamily
) : FontPickerEntry
