/*
 * Holds a source file, its zip flag and a display name.
 */
package app.book.importer

import java.io.File

data class ManualSource(
    val file: File,
    val isZip: Boolean,
    val displayName: String
)
