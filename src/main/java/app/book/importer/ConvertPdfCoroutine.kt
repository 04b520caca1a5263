/*
 * Converts a stored PDF book into an EPUB under a derived id and records it in the database, and
 * also feeds exportResult into a SelectedBookCollector. convertPdf builds into a scratch file and
 * moves any current EPUB aside as a backup. It then moves the build into place and writes the book
 * record in one transaction. A failure at any of these steps restores the backup to the output
 * path and rethrows, so the backup is deleted only after the record is committed. The build,
 * output and backup paths all come from BookStorage, keyed by the source id.
 */
package app.book.importer

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.room.withTransaction
import app.bookshelf.ui.SelectedBookCollector
import app.library.LibraryViewModel
import app.storage.BookStorage
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.BookFormat
import java.io.File
import java.io.FileNotFoundException

/**
 * When the converted record already exists and overwrite is false, nothing is rebuilt and the
 * existing id and title are returned with a zero count.
 */
suspend fun BookImporter.convertPdf(
    sourceBookId: String,
    overwrite: Boolean,
    sourceUri: Uri
): ImportOutcome {
    val sourceBook = bookRepository.getBookById(sourceBookId) ?: throw FileNotFoundException("Source PDF is missing")
    // The id is derived from the source id, so "abc" becomes "abc__pdf_parsed" and every
    // reconversion of a source targets the same record.
    val parsedId = "${sourceBookId}__pdf_parsed"
    val existing = bookRepository.getBookById(parsedId)
    if (existing != null && !overwrite) {
        return ImportOutcome(existing.id, 0, existing.title)
    }

    val sourcePdf = pdfFileFor(sourceBookId)
    val output = BookStorage.epubFile(context, sourceBookId)
    val build = BookStorage.buildFile(context, sourceBookId)
    val backup = BookStorage.backupFile(context, sourceBookId)

    // A build file left from an earlier run is removed before the builder writes to it.
    build.delete()
    // A backup left over from an interrupted conversion is restored unless a newer output exists.
    if (backup.exists()) {
        if (output.exists()) backup.delete() else moveFile(backup, output)
    }

    try {
        val source = copyUriToPdf(sourceUri, sourcePdf)
        val buildResult = epubBuilder.build(
            source = BookSource(source.file, source.isZip),
            outputFile = build,
            cacheDir = sourcePdf,
            title = sourceBook.title,
            author = sourceBook.author,
            fallbackChapterTitle = context.getString(R.string.chapter_default_content)
        )
        // The previous EPUB is kept as a backup until the database points at the new one.
        if (output.exists()) moveFile(output, backup)
        // If the new file cannot be moved into place, the previous EPUB is put back from the
        // backup before rethrowing.
        try {
            moveFile(build, output)
        } catch (exception: Throwable) {
            if (backup.exists()) moveFile(backup, output)
            throw exception
        }
        val title = context.getString(R.string.pdf_convert_mineru_book_title, sourceBook.title)
        // If the database write fails, the new output is deleted and the backup restored, so the
        // file on disk keeps matching the record.
        try {
            val now = System.currentTimeMillis()
            database.withTransaction {
                val previous = existing
                if (previous != null) {
                    // An existing record is replaced, keeping its user state.
                    bookRepository.replaceConvertedPdfPreservingUserState(
                        sourceBookId = sourceBook.id,
                        convertedBookId = parsedId,
                        outputPath = output,
                        title = title,
                        updatedAt = now
                    )
                } else {
                    bookRepository.insertBook(
                        Book(
                            id = parsedId,
                            title = title,
                            author = sourceBook.author,
                            filePath = output.absolutePath,
                            coverPath = null,
                            format = BookFormat.EPUB,
                            createdAt = now
                        )
                    )
                }
            }
        } catch (exception: Throwable) {
            output.delete()
            if (backup.exists()) moveFile(backup, output)
            throw exception
        }
        // The backup is no longer needed once the record points at the new output.
        backup.delete()
        // A previous file is deleted only when its path differs from the new output and
        // BookStorage.isInternal accepts it; a blank or external path is left alone.
        existing?.filePath?.takeIf(String::isNotBlank)?.let(::File)?.let { oldOutput ->
            if (oldOutput.absolutePath != output.absolutePath && BookStorage.isInternal(context, oldOutput)) oldOutput.delete()
        }
        return ImportOutcome(parsedId, buildResult.chapterCount, title)
    } catch (exception: Throwable) {
        build.delete()
        if (backup.exists()) {
            output.delete()
            if (backup.exists()) moveFile(backup, output)
        }
        throw exception
    } finally {
        build.delete()
        sourcePdf.deleteRecursively()
    }
}

/**
 * Collects exportResult (a downloaded cloud book) into a SelectedBookCollector wired to the given
 * UI states: the book the user chose to download opens once its file is there.
 */
suspend fun LibraryViewModel.collectSelectedBook(
    selectedState: MutableState<String?>,
    dialogState: MutableState<Book?>,
    openBook: (Book) -> Unit,
) {
    exportResult.collect(
        SelectedBookCollector(
             selectedState,
             dialogState,
             openBook,
        )
    )
}
