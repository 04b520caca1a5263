/*
 * Carries one image preview request: its source, optional alt text, pixel bounds and natural size.
 */
package app.reader

internal data class EpubImagePreviewRequest(
    val source: String,
    val altText: String?,
    val leftPx: Float,
    val topPx: Float,
    val rightPx: Float,
    val bottomPx: Float,
    val naturalWidth: Int,
    val naturalHeight: Int,
)
