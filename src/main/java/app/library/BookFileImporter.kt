/*
 * Imports a book in one pass. importSharedBook finds a name for a shared uri and hands off to
 * importBook. importBook first looks the book up by source uri and document key. It then streams
 * the bytes once, into a copy or a discarding sink, hashing them as they go, and looks up the
 * hash. Finally it parses the file for title, author and cover and inserts the row.
 * refreshMetadata reruns the same parser and cover step on a stored book. A failed import removes
 * the copy it made.
 */
package app.library

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import app.book.toc.BookParser
import app.book.toc.EpubReader
import app.book.toc.createBookParser
import app.ebook.MobiParser
import app.files.queryDisplayName
import app.startup.BookState
import app.storage.BookStorage
import app.text.DocumentUriResolver
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.BookFormat
import com.alrevio.lumibooks.domain.repository.BookRepository
import java.io.File
import java.io.InputStream
import java.security.DigestInputStream
import java.security.MessageDigest
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The book an import ended with: Added when it is new, Updated when it was already in the library. */
data class BookImportResult(val state: BookState, val book: Book)

/**
 * Imports one book file (TXT, EPUB, MOBI or PDF) into the library. A file found in an authorized
 * folder (its candidate names the folder's tree) is read where it lies; any other file is copied
 * into the app's book storage. Title, author and cover come from the parsed book. A file already
 * in the library, by its source uri, its document key or the SHA-256 of its bytes, is not added
 * again.
 */
class BookFileImporter(
    private val context: Context,
    private val bookRepository: BookRepository,
    private val documentUriResolver: DocumentUriResolver = DocumentUriResolver(),
) {
    /** A file shared to the app (ACTION_SEND / ACTION_VIEW); null for a file of no book format. */
    suspend fun importSharedBook(uri: Uri): BookImportResult? {
        // With no provider name the last path segment is used. With neither, the name is empty, so
        // only the MIME type can pick the format.
        val name = queryDisplayName(context, uri) ?: uri.lastPathSegment.orEmpty()
        // Checking here makes a non-book share return null instead of the IllegalArgumentException
        // that importBook throws.
        if (formatOf(name, context.contentResolver.getType(uri)) == null) return null
        // No directory uri is set, so a shared book is always copied into book storage.
        return importBook(SelectedImportBook(uri, name, sourceDocumentKey = documentUriResolver.sourceKey(uri)))
    }

    /**
     * Runs on the IO dispatcher; any failure after the copy is created deletes the copy and is
     * rethrown.
     */
    suspend fun importBook(source: SelectedImportBook): BookImportResult = withContext(Dispatchers.IO) {
        val uri = source.uri
        val format = formatOf(source.name, context.contentResolver.getType(uri))
            ?: throw IllegalArgumentException("Not a TXT, EPUB, MOBI or PDF book: ${source.name}")
        val sourceKey = source.sourceDocumentKey ?: documentUriResolver.sourceKey(uri)
        // Both lookups run before any byte is read, so a repeat import costs no copy; a null key
        // skips the second lookup.
        val known = bookRepository.getBookBySourceUri(uri.toString())
            ?: sourceKey?.let { bookRepository.getBookBySourceDocumentKey(it) }
        if (known != null) return@withContext BookImportResult(BookState.Updated, known)

        val id = UUID.randomUUID().toString()
        val inPlace = source.sourceDirectoryUri != null
        // The copy is named by the new id and the lowercased format, as <id>.epub for an EPUB; the
        // cover file reuses the same id.
        val copy = if (inPlace) null else File(BookStorage.booksDir(context), "$id.${format.name.lowercase(Locale.ROOT)}")
        try {
            // The hash is taken while the bytes go by: into the copy, or read through for a book
            // that stays in its folder.
            val sha256 = openSource(uri).use { input ->
                val digest = DigestInputStream(input, MessageDigest.getInstance("SHA-256"))
                // NullOutput discards the bytes, so the stream is still read to its end and the
                // digest covers the whole file.
                if (copy != null) copy.outputStream().use { digest.copyTo(it) } else digest.copyTo(NullOutput)
                // Each of the 32 digest bytes becomes two lowercase hex digits, 64 characters in
                // all; a byte 0x0A gives "0a".
                digest.messageDigest.digest().joinToString("") { "%02x".format(it) }
            }
            // The same bytes under another uri count as the same book. With several matches the
            // first is returned, and the fresh copy is removed.
            val same = bookRepository.getBooksBySourceSha256(sha256).firstOrNull()
            if (same != null) {
                copy?.delete()
                return@withContext BookImportResult(BookState.Updated, same)
            }
            // filePath is either the copy's absolute path or, for an in-place book, the content
            // uri string, so parsers and firstPdfPage receive both forms.
            val filePath = copy?.absolutePath ?: uri.toString()
            val parser = createBookParser(format, context)
            val book = try {
                val parsed = parser.parse(filePath)
                // The title falls back to the display name before its last dot: "Dune.epub" gives
                // "Dune", while ".epub" leaves nothing and so keeps ".epub".
                Book(
                    id = id,
                    title = parsed.title?.takeIf { it.isNotBlank() } ?: source.name.substringBeforeLast('.').ifBlank { source.name },
                    author = parsed.author?.takeIf { it.isNotBlank() } ?: context.getString(R.string.book_author_unknown),
                    filePath = filePath,
                    coverPath = saveCover(parser, format, filePath, id),
                    format = format,
                    createdAt = System.currentTimeMillis(),
                    sourceUri = uri.toString(),
                    sourceTreeUri = source.sourceDirectoryUri,
                    sourceParentUri = source.sourceDirectoryDocumentUri,
                    sourceDocumentKey = sourceKey,
                    sourceDisplayName = source.name,
                    sourceSha256 = sha256,
                )
            } finally {
                parser.close()
            }
            bookRepository.insertBook(book)
            BookImportResult(BookState.Added, book)
        } catch (e: Throwable) {
            copy?.delete()
            throw e
        }
    }

    /** The book with title, author and cover read again from its file; a cover that cannot be read keeps the old one. */
    suspend fun refreshMetadata(book: Book): Book = withContext(Dispatchers.IO) {
        val parser = createBookParser(book.format, context)
        try {
            val parsed = parser.parse(book.filePath)
            // The id is kept, so a fresh cover is written under the same id. A blank parsed title
            // or author keeps the stored one.
            book.copy(
                title = parsed.title?.takeIf { it.isNotBlank() } ?: book.title,
                author = parsed.author?.takeIf { it.isNotBlank() } ?: book.author,
                coverPath = saveCover(parser, book.format, book.filePath, book.id) ?: book.coverPath,
            )
        } finally {
            parser.close()
        }
    }

    /**
     * A provider that returns no stream raises IllegalStateException, and importBook's catch then
     * removes the copy.
     */
    private fun openSource(uri: Uri): InputStream =
        context.contentResolver.openInputStream(uri) ?: throw IllegalStateException("Cannot open $uri")

    /**
     * The book's own cover saved under the covers folder: the EPUB cover image, the MOBI cover
     * record, the first PDF page; TXT has none. A cover that cannot be read leaves the book
     * without one.
     */
    private fun saveCover(parser: BookParser, format: BookFormat, filePath: String, id: String): String? = runCatching {
        // runCatching turns any failure, including a wrong parser cast or an unreadable entry,
        // into no cover.
        val image: ByteArray? = when (format) {
            // An item with the cover-image property wins. Otherwise the first image item whose id
            // or path contains "cover", in any case, is used.
            BookFormat.EPUB -> (parser as EpubReader).let { epub ->
                val items = epub.epubPackage?.manifest?.values.orEmpty()
                val item = items.firstOrNull { "cover-image" in it.properties }
                    ?: items.firstOrNull { it.mediaType.startsWith("image/") && ("cover" in it.id.lowercase(Locale.ROOT) || "cover" in it.path.lowercase(Locale.ROOT)) }
                val zip = epub.openZipFile
                val entry = if (item != null && zip != null) epub.findEntry(zip, item.path) else null
                // The read holds the reader's zipLock, so it does not interleave with other code
                // that reads the same open zip under that lock.
                if (entry != null) synchronized(epub.zipLock) { zip!!.getInputStream(entry).use { it.readBytes() } } else null
            }
            BookFormat.MOBI -> (parser as MobiParser).coverImage()
            BookFormat.PDF -> firstPdfPage(filePath)
            BookFormat.TXT -> null
        }
        // An empty array counts as no cover. A first byte of 0x89, the start of the PNG signature,
        // is saved as png; anything else, including the JPEG PDF page, is saved as jpg.
        image?.takeIf { it.isNotEmpty() }?.let { bytes ->
            val ext = if (bytes[0] == 0x89.toByte()) "png" else "jpg"
            File(BookStorage.coversDir(context), "$id.$ext").apply { writeBytes(bytes) }.absolutePath
        }
    }.getOrNull()

    private fun firstPdfPage(filePath: String): ByteArray? {
        // A content uri, as used for in-place books, opens through the resolver; anything else is
        // treated as a plain file path.
        val descriptor = if (filePath.startsWith("content://")) {
            context.contentResolver.openFileDescriptor(Uri.parse(filePath), "r")
        } else {
            ParcelFileDescriptor.open(File(filePath), ParcelFileDescriptor.MODE_READ_ONLY)
        } ?: return null
        // PdfRenderer takes ownership of the descriptor, so closing the renderer also closes the
        // descriptor, including on the early return.
        return PdfRenderer(descriptor).use { renderer ->
            if (renderer.pageCount == 0) return null
            renderer.openPage(0).use { page ->
                val width = COVER_WIDTH
                // The height keeps the page's aspect ratio, using integer division: a 612 by 792
                // page gives a 600 by 776 bitmap.
                val bitmap = Bitmap.createBitmap(width, width * page.height / page.width, Bitmap.Config.ARGB_8888)
                // JPEG keeps no alpha, so the page is rendered over white.
                bitmap.eraseColor(Color.WHITE)
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                java.io.ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
            }
        }
    }

    private object NullOutput : java.io.OutputStream() {
        override fun write(b: Int) = Unit
        override fun write(b: ByteArray, off: Int, len: Int) = Unit
    }

    /**
     * formatOf lowercases the extension, so "Book.EPUB" is EPUB. A name with no dot or another
     * extension, like "x.doc", falls to the MIME type, where "text/plain" still makes it TXT.
     */
    companion object {
        private const val COVER_WIDTH = 600

        /** The book format by the name's extension, else by the MIME type; null for any other file. */
        fun formatOf(name: String, mimeType: String?): BookFormat? =
            when (name.substringAfterLast('.', "").lowercase(Locale.ROOT)) {
                "txt" -> BookFormat.TXT
                "epub" -> BookFormat.EPUB
                "mobi" -> BookFormat.MOBI
                "pdf" -> BookFormat.PDF
                else -> when (mimeType) {
                    "text/plain" -> BookFormat.TXT
                    "application/epub+zip" -> BookFormat.EPUB
                    "application/x-mobipocket-ebook" -> BookFormat.MOBI
                    "application/pdf" -> BookFormat.PDF
                    else -> null
                }
            }
    }
}
