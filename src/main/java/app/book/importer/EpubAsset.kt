/*
 * Pairs an asset file with its relative path string.
 */
package app.book.importer

import java.io.File

data class EpubAsset(
    val file: File,
    val relativePath: String
)
