/*
 * Describes one downloadable font: its key, version, file name, size in bytes and candidate URLs.
 */
package app.text

data class RemoteFontConfig(
    val key: String,
    val version: Int,
    val fileName: String,
    val sizeBytes: Long,
    val urls: List<String>,
)
