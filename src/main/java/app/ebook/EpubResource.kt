/*
 * Holds a resource's path, media type and raw bytes together.
 */
package app.ebook

internal data class EpubResource(val path: String, val mediaType: String, val bytes: ByteArray)
