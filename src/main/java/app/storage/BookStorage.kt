package app.storage

import android.content.Context
import app.book.toc.ScaledSize
import java.io.File
import kotlin.math.roundToInt

object BookStorage {
    /** Where imported books are copied: the app's external files, folder "books". */
    fun booksDir(context: Context): File = File(context.getExternalFilesDir(null), "books").apply { mkdirs() }

    /** The EPUB converted from the PDF book [sourceBookId]: folder "books/mineru". */
    fun epubFile(context: Context, sourceBookId: String): File =
        File(File(booksDir(context), "mineru").apply { mkdirs() }, "${sourceBookId}__pdf_parsed.epub")

    /** Where a new conversion of [sourceBookId] is built before it replaces [epubFile]. */
    fun buildFile(context: Context, sourceBookId: String): File = File(epubFile(context, sourceBookId).path + ".build")

    /** Where the previous conversion of [sourceBookId] waits while the new one is put in place. */
    fun backupFile(context: Context, sourceBookId: String): File = File(epubFile(context, sourceBookId).path + ".bak")

    /** Whether [file] lies in the app's own storage (so the app may delete it). */
    fun isInternal(context: Context, file: File): Boolean =
        listOfNotNull(context.filesDir, context.cacheDir, context.getExternalFilesDir(null))
            .any { file.canonicalPath.startsWith(it.canonicalPath + File.separator) }

    /** Where book covers are kept: the app's external files, folder "covers". */
    fun coversDir(context: Context): File = File(context.getExternalFilesDir(null), "covers").apply { mkdirs() }

    /**
     * Removes the trailing entries a MOBI text record carries after its text. Each bit of
     * extraFlags above bit 0 marks one entry whose size is written backwards at the record end;
     * bit 0 marks multibyte overlap bytes, counted by the low two bits of the last byte left.
     */
    fun stripTrailingEntries(extraFlags: Int, raw: ByteArray): ByteArray {
        var size = raw.size
        var flags = extraFlags shr 1
        while (flags != 0 && size > 0) {
            if (flags and 1 != 0) {
                var pos = size
                var value = 0
                var shift = 0
                // Read back to front, 7 bits a byte; the byte with the high bit set ends it.
                while (pos > 0) {
                    val b = raw[--pos].toInt() and 0xFF
                    value = value or ((b and 0x7F) shl shift)
                    shift += 7
                    if (b and 0x80 != 0 || shift >= 28) break
                }
                size = (size - value).coerceAtLeast(0)
            }
            flags = flags shr 1
        }
        if (extraFlags and 1 != 0 && size > 0) {
            size = (size - ((raw[size - 1].toInt() and 0x3) + 1)).coerceAtLeast(0)
        }
        return if (size == raw.size) raw else raw.copyOf(size)
    }

    /**
     * Size scaled to maxWidth keeping the aspect ratio, never upscaled; null for a missing
     * dimension.
     */
    fun scaledSize(width: Int, height: Int, maxWidth: Int): ScaledSize? {
        if (width <= 0 || height <= 0 || maxWidth <= 0) return null
        val w = minOf(width, maxWidth)
        return ScaledSize(w, (height.toDouble() * w / width).roundToInt().coerceAtLeast(1))
    }
}
