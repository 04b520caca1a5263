/*
 * Defines the contract every book format parser follows and the result types they share. parse
 * opens a book and returns its title, author, chapters and contents entries. After that,
 * loadChapter turns one chapter into displayable text, and close releases what parse opened.
 * localBookFile gives parsers a plain File to open: a content uri is copied into the app cache
 * once, and later parses reuse the copy.
 */
package app.book.toc

import android.content.Context
import android.net.Uri
import java.io.File
import java.security.MessageDigest

/**
 * Turns one book file into chapters. parse may be called again (for example after the encoding
 * or contents rule changed); close releases the open file.
 */
interface BookParser {
    /** bookPath is a file path or a content:// uri. */
    fun parse(bookPath: String): ParsedBook

    /** Text of one chapter as the reader shows it, with images where the format has them. */
    fun loadChapter(index: Int, useCache: Boolean): CharSequence

    fun close()
}

data class ParsedBook(
    val title: String?,
    val author: String?,
    val chapters: List<Chapter>,
    val toc: List<TocItem>,
)

/** One contents entry; level 1 is the top level, chapterIndex the chapter it opens, href its target in the book. */
data class TocItem(val title: String, val level: Int, val chapterIndex: Int, val href: String? = null) {
    val spineIndex: Int get() = chapterIndex
    /** A heading with no chapter of its own to open; the parsers give each entry a chapter. */
    val isGroup: Boolean get() = chapterIndex < 0
}

data class ScaledSize(val width: Int, val height: Int)

/**
 * The book as a local file: a content:// uri is copied once into the cache (keyed by the uri), a
 * path is used as it is.
 */
internal fun localBookFile(context: Context?, bookPath: String): File {
    if (!bookPath.startsWith("content://")) return File(bookPath)
    requireNotNull(context) { "A content uri needs a context" }
    /**
     * The key is the first 32 hex digits of the uri's SHA-256, so the same uri always maps to the
     * same cache file name.
     */
    val key = MessageDigest.getInstance("SHA-256").digest(bookPath.toByteArray())
        .joinToString("") { "%02x".format(it) }.take(32)
    val dir = File(context.cacheDir, "parser").apply { mkdirs() }
    val target = File(dir, key)
    if (!target.isFile) {
        // The copy is written to a .part file and renamed only after it completes, so an
        // interrupted copy never leaves a file that the isFile check above would take as finished.
        val temp = File(dir, "$key.part")
        context.contentResolver.openInputStream(Uri.parse(bookPath)).use { input ->
            requireNotNull(input) { "Cannot open $bookPath" }
            temp.outputStream().use { input.copyTo(it) }
        }
        temp.renameTo(target)
    }
    return target
}
