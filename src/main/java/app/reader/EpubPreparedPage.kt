/*
 * Records one prepared EPUB page, pairing the requested target with the target actually reached.
 */
package app.reader

internal data class EpubPreparedPage(
    val requestedTarget: EpubPageTarget,
    val generation: Int,
    val actualTarget: EpubPageTarget,
    val pageCount: Int,
    val pageSerial: Long,
    val locatorJson: String?,
    val reverseAxis: Boolean,
)
