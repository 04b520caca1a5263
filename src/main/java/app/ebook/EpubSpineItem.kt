/*
 * Pairs a spine reference with its manifest item and layout flags.
 */
package app.ebook

data class EpubSpineItem(
    val idRef: String,
    val manifestItem: EpubManifestItem,
    val linear: Boolean,
    val properties: Set<String>,
    val renditionLayout: RenditionLayout
)
