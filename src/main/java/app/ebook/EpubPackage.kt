/*
 * Holds what EpubReader.parse extracts from the OPF: title and author, manifest items by id, and
 * spine items in reading order, each with its rendition layout.
 */
package app.ebook

/** The OPF package: metadata, manifest by id and spine in reading order. */
data class EpubPackage(
    val title: String?,
    val author: String?,
    val manifest: Map<String, EpubManifestItem>,
    val spine: List<EpubSpineItem>,
)

/** A manifest item; path is the zip entry name, resolved against the OPF folder. */
data class EpubManifestItem(
    val id: String,
    val path: String,
    val mediaType: String,
    val properties: Set<String>,
)

enum class RenditionLayout { REFLOWABLE, PRE_PAGINATED }
