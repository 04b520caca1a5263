/*
 * Holds MOBI header values, of which MobiReader uses the compression code, the text record range
 * and the extra flags.
 */
package app.ebook

internal data class MobiHeader(
    val compression: Int,
    val textEncoding: Int,
    val fullName: String,
    val author: String,
    val titleOverride: String,
    val firstTextRecord: Int,
    val lastTextRecord: Int,
    val firstImageIndex: Int,
    val coverOffset: Int?,
    val thumbnailOffset: Int?,
    val extraFlags: Int
)
