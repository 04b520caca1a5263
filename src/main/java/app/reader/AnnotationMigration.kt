/*
 * Bundles notes, bookmarks and two insertion-ordered per-chapter maps into one value.
 */
package app.reader

data class AnnotationMigration(
    val notes: List<Any?>,
    val bookmarks: List<Any?>,
    val stepsByChapter: LinkedHashMap<Any?, Any?>,
    val updatedTextsByChapter: LinkedHashMap<Any?, Any?>
)
