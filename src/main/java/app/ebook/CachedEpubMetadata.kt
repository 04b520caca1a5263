/*
 * Groups an EpubPackage with its chapter titles and optional cover path.
 */
package app.ebook

data class CachedEpubMetadata(
    val epubPackage: EpubPackage,
    val chapterTitles: List<String>,
    val coverPath: String?
)
