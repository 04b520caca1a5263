/*
 * Carries an EPUB build's chapter count and a Markdown file.
 */
package app.book.importer

import java.io.File

data class MineruEpubBuildResult(
    val chapterCount: Int,
    val markdownFile: File
)
