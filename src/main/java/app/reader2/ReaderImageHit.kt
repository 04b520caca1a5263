/*
 * Describes an image found on a page: source, pixel bounds, natural size and optional link.
 */
package app.reader2

data class ReaderImageHit(
    val source: String,
    val leftPx: Float,
    val topPx: Float,
    val rightPx: Float,
    val bottomPx: Float,
    val naturalWidth: Int,
    val naturalHeight: Int,
    val link: String?,
    val hasAction: Boolean
)
