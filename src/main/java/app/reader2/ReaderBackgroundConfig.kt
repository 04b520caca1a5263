/*
 * Reader background settings: color, text color, and an optional image with opacity and blur.
 */
package app.reader2

data class ReaderBackgroundConfig(
    val color: Int,
    val textColor: Int,
    val imagePath: String?,
    val imageOpacity: Float,
    val imageBlurDp: Float,
)
