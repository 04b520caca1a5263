/*
 * Holds one search scan's optional match, its ordinal and total count.
 */
package app.reader

data class TxtEditorSearchScanResult(
    val match: TxtEditorMatch?,
    val ordinal: Int,
    val total: Int
)
