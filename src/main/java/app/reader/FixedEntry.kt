/*
 * A font option with a fixed key, a label string and the Compose font family it selects.
 */
package app.reader

import androidx.compose.ui.text.font.FontFamily

data class Fixed(
    override val key: String,
    val staticLabel: String,
    override val family: FontFamily
) : FontOption
