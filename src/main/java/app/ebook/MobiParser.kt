/*
 * Opens MOBI and PalmDoc text books and splits them into chapters. parse reads the PalmDB record
 * table and the record 0 headers through openMobi and parseHeader, then decodes the book text with
 * the header's charset. It inlines image records as base64 data URIs and cuts the HTML at
 * page-break tags, so each non-empty part becomes one chapter and one top-level contents entry.
 * The MobiReader stays open for coverImage until close. parse, coverImage and close are
 * synchronized on the parser, while loadChapter renders only the markup stored by parse.
 */
package app.ebook

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.text.Html
import android.util.Base64
import android.util.LruCache
import app.book.toc.BookParser
import app.book.toc.Chapter
import app.book.toc.ParsedBook
import app.book.toc.TocItem
import app.book.toc.localBookFile
import app.text.BookSections
import java.io.RandomAccessFile
import java.nio.charset.Charset
import org.jsoup.Jsoup

/** One entry of the PalmDB record table: where the record starts in the file. */
internal data class PdbRecord(val offset: Long, val attributes: Int, val uniqueId: Int)

/** Maps the one-based recindex of an <img> to its record: the first image record plus recindex - 1. */
internal class ImageIndex(private val firstImageIndex: Int) {
    /**
     * With a first image record of 120, recindex 3 gives record 122; a non-positive value on
     * either side gives null.
     */
    fun toRecordIndex(recindex: Int): Int? =
        if (firstImageIndex <= 0 || recindex <= 0) null else firstImageIndex + recindex - 1
}

/**
 * MOBI (PalmDB "BOOKMOBI") parser: record table, PalmDOC/MOBI/EXTH headers, text records
 * decompressed by MobiReader, images inlined as data URIs and chapters cut at page breaks.
 */
class MobiParser(private val context: Context?) : BookParser {
    /**
     * The open book with its record table; null before parse and after close.
     */
    private var reader: MobiReader? = null
    private var chapters: List<Chapter> = emptyList()
    private val chapterCache = object : LruCache<Int, CharSequence>(4 * 1024 * 1024) {
        override fun sizeOf(key: Int, value: CharSequence) = value.length * 2
    }

    @Synchronized
    override fun parse(bookPath: String): ParsedBook {
        close()
        val file = localBookFile(context, bookPath)
        val raf = RandomAccessFile(file, "r")
        // If the headers are rejected, the file is closed before the error propagates, because no
        // reader will own it.
        val opened = try {
            openMobi(raf, file.length())
        } catch (e: Exception) {
            runCatching { raf.close() }
            throw e
        }
        reader = opened
        val header = opened.header
        // Encoding 65001 is UTF-8; any other value is decoded as windows-1252.
        val charset = if (header.textEncoding == 65001) Charsets.UTF_8 else Charset.forName("windows-1252")
        var html = String(opened.readText(), charset)
        val imageIndex = ImageIndex(header.firstImageIndex)
        // <img recindex="00012"> becomes <img src="recindex:12"/>, then the record is inlined.
        html = Regex("<img\\b[^>]*?\\brecindex\\s*=\\s*[\"']?(\\d+)[\"']?[^>]*>", RegexOption.IGNORE_CASE)
            .replace(html) { "<img src=\"${"recindex:${it.groupValues[1].toInt()}"}\"/>" }
        // The first pass leaves every image tag in this one fixed form, without other attributes
        // or leading zeros; a number that does not fit an Int keeps the tag as it is.
        html = Regex("<img src=\"recindex:(\\d+)\"/>").replace(html) { mr ->
            val raci = mr.groupValues[1].toIntOrNull()
            val rawImg = raci?.let { imageIndex.toRecordIndex(it) }?.let { opened.getImage(it) }
            // Images that are missing, empty or larger than 16 MiB keep their record reference
            if (rawImg == null || rawImg.isEmpty() || rawImg.size > 16_777_216) {
                mr.value
            } else {
                // Sniff the image type from its magic bytes, JPEG by default
                val mime = when {
                    rawImg.size >= 3 && rawImg[0] == 0xFF.toByte() && rawImg[1] == 0xD8.toByte() -> "image/jpeg"
                    rawImg.size >= 8 && rawImg[0] == 0x89.toByte() && rawImg[1] == 'P'.code.toByte() -> "image/png"
                    rawImg.size >= 6 && rawImg[0] == 'G'.code.toByte() && rawImg[1] == 'I'.code.toByte() -> "image/gif"
                    else -> "image/jpeg"
                }
                val b64 = Base64.encodeToString(rawImg, Base64.NO_WRAP)
                // Only the src is swapped, so src="recindex:12" becomes a data URI with the
                // sniffed type and the base64 bytes.
                java.util.regex.Pattern.compile("src=\"recindex:\\d+\"").matcher(mr.value).replaceAll("src=\"data:$mime;base64,$b64\"")
            }
        }
        // Each page break ends a chapter, and the break tag itself is removed.
        val parts = html.split(Regex("<mbp:pagebreak\\s*/?>", RegexOption.IGNORE_CASE))
        val result = ArrayList<Chapter>()
        for (part in parts) {
            val body = Jsoup.parseBodyFragment(part).body()
            val text = buildString { BookSections.traverse({ append(it) }, body) }.trim()
            // Parts holding neither text nor an image (front matter wrappers, trailing markup)
            // are dropped.
            if (text.isEmpty() && body.select("img").isEmpty()) continue
            // The fallback number counts kept chapters, so an image-only chapter with two chapters
            // kept before it is titled 3.
            val title = body.select("h1, h2, h3, h4").firstOrNull()?.text()?.trim()?.takeIf { it.isNotEmpty() }
                ?: text.lineSequence().map { it.trim() }.firstOrNull { it.isNotEmpty() }?.take(50)
                ?: "${result.size + 1}"
            // The index is result.size, so indexes stay consecutive even when parts are dropped.
            result.add(Chapter(result.size, title, text, body.html()))
        }
        chapters = result
        // The EXTH title, record type 503, wins over the header's full name; blank values become
        // null.
        val title = header.titleOverride.ifBlank { header.fullName }
        return ParsedBook(
            title = title.ifBlank { null },
            author = header.author.ifBlank { null },
            chapters = result,
            toc = result.map { TocItem(it.title, 1, it.index) },
        )
    }

    override fun loadChapter(index: Int, useCache: Boolean): CharSequence {
        if (useCache) chapterCache.get(index)?.let { return it }
        val chapter = chapters.getOrNull(index) ?: throw IndexOutOfBoundsException("No chapter $index")
        // The image getter decodes the data URI's base64 payload; a src that is not a data URI, or
        // bytes BitmapFactory cannot decode, give no drawable.
        val spanned = Html.fromHtml(chapter.htmlContent, Html.FROM_HTML_MODE_LEGACY, { source ->
            // Only inlined images can be shown; a record reference left in place has no bytes.
            val bytes = source.substringAfter(',', "").takeIf { source.startsWith("data:") }
                ?.let { Base64.decode(it, Base64.DEFAULT) }
            bytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }?.let { bitmap ->
                BitmapDrawable(context?.resources, bitmap).apply { setBounds(0, 0, bitmap.width, bitmap.height) }
            }
        }, null)
        chapterCache.put(index, spanned)
        return spanned
    }

    /** The cover image the EXTH header names (else its thumbnail); null when it names none. */
    @Synchronized
    fun coverImage(): ByteArray? {
        val opened = reader ?: return null
        // Cover and thumbnail offsets count from the first image record starting at 0, while
        // ImageIndex takes a one-based recindex, hence offset + 1: offset 0 with first image 120
        // gives record 120.
        val offset = opened.header.coverOffset ?: opened.header.thumbnailOffset ?: return null
        return ImageIndex(opened.header.firstImageIndex).toRecordIndex(offset + 1)?.let { opened.getImage(it) }
    }

    @Synchronized
    override fun close() {
        chapterCache.evictAll()
        // Only the rendered cache and the open reader are released; the chapter list from parse is
        // kept.
        reader?.close()
        reader = null
    }

    internal companion object {
        /**
         * Values are read big-endian, as RandomAccessFile reads them; u32 masks to 32 bits so
         * values of 2^31 and above stay positive.
         */
        private fun RandomAccessFile.u16(at: Long): Int { seek(at); return readUnsignedShort() }
        private fun RandomAccessFile.u32(at: Long): Long { seek(at); return readInt().toLong() and 0xFFFFFFFFL }
        /**
         * Out-of-range reads give 0 instead of throwing, so a truncated record 0 yields zero
         * fields rather than an exception.
         */
        private fun ByteArray.u16(at: Int): Int =
            if (at + 2 > size) 0 else ((this[at].toInt() and 0xFF) shl 8) or (this[at + 1].toInt() and 0xFF)
        private fun ByteArray.u32(at: Int): Long =
            if (at + 4 > size) 0L else (u16(at).toLong() shl 16) or u16(at + 2).toLong()

        /** Reads the PalmDB header and record table, then the headers in record 0. */
        fun openMobi(file: RandomAccessFile, fileLength: Long): MobiReader {
            // The PalmDB header ends with the record count at 76, and the 8-byte record entries
            // start at 78.
            require(fileLength >= 78) { "Not a MOBI file" }
            // The type and creator field at offset 60 must read BOOKMOBI or TEXtREAd.
            val type = ByteArray(8).also { file.seek(60); file.readFully(it) }.toString(Charsets.US_ASCII)
            require(type == "BOOKMOBI" || type == "TEXtREAd") { "Not a MOBI file" }
            val count = file.u16(76)
            require(count > 0 && 78L + count * 8L <= fileLength) { "MOBI record table is invalid" }
            val records = ArrayList<PdbRecord>(count)
            for (i in 0 until count) {
                val at = 78L + i * 8L
                val offset = file.u32(at)
                val attr = file.u32(at + 4)
                // Each entry holds the record offset, then one attribute byte and a 24-bit unique
                // id.
                records.add(PdbRecord(offset, (attr ushr 24).toInt(), (attr and 0xFFFFFF).toInt()))
            }
            // Offsets must not decrease and must lie within the file, because record 0's length
            // below is taken as the gap to the next offset.
            require(records.zipWithNext().all { (a, b) -> a.offset <= b.offset } && records.last().offset <= fileLength) {
                "MOBI record table is invalid"
            }
            // The 32-byte name field ends at its first NUL.
            val pdbName = ByteArray(32).also { file.seek(0); file.readFully(it) }
                .let { String(it, Charsets.ISO_8859_1).substringBefore('\u0000') }
            // Record 0 runs to the next record's start, or to the file end when there is only one
            // record, capped at 1 MiB.
            val r0 = ByteArray(((records.getOrNull(1)?.offset ?: fileLength) - records[0].offset).toInt().coerceIn(0, 1 shl 20))
            file.seek(records[0].offset)
            file.readFully(r0)
            val header = parseHeader(r0, pdbName, records.size)
            return MobiReader(file, records, header, fileLength)
        }

        /** PalmDOC header (compression, text record count), then the MOBI header and EXTH when present. */
        fun parseHeader(r0: ByteArray, pdbName: String, recordCount: Int): MobiHeader {
            // PalmDOC header: compression at byte 0, text record count at byte 8; the MOBI header
            // follows from byte 16.
            val compression = r0.u16(0)
            val textRecords = r0.u16(8)
            val hasMobi = r0.size >= 24 && String(r0, 16, 4, Charsets.US_ASCII) == "MOBI"
            if (!hasMobi) {
                // Without a MOBI header the book gets code page 1252, the PDB name as title, no
                // author, no images and no EXTH data.
                return MobiHeader(compression, 1252, pdbName, "", "", 1, minOf(textRecords, recordCount - 1), 0, null, null, 0)
            }
            // Offsets into record 0: header length at 20, encoding at 28, full name offset and
            // length at 84 and 88, first image record at 108, EXTH flags at 128.
            val mobiLength = r0.u32(20).toInt()
            val encoding = r0.u32(28).toInt()
            val charset = if (encoding == 65001) Charsets.UTF_8 else Charset.forName("windows-1252")
            val nameOffset = r0.u32(84).toInt()
            val nameLength = r0.u32(88).toInt()
            // The full name is used only when it lies entirely within record 0; otherwise the PDB
            // name stands.
            val fullName = if (nameOffset > 0 && nameOffset + nameLength <= r0.size) String(r0, nameOffset, nameLength, charset) else pdbName
            // A first image index of 0 or past the record table means no images, which makes
            // ImageIndex return null.
            val firstImage = r0.u32(108).toInt().takeIf { it in 1 until recordCount } ?: 0
            val extraFlags = if (mobiLength >= 0xE4) r0.u16(16 + 0xE2) else 0
            var author = ""
            var titleOverride = ""
            var cover: Int? = null
            var thumbnail: Int? = null
            // Bit 0x40 of the EXTH flags says an EXTH block follows the MOBI header.
            val exthAt = 16 + mobiLength
            // The EXTH block starts right after the MOBI header, which starts at byte 16; the
            // block holds its record count at +8 and its records from +12.
            if (r0.u32(128) and 0x40L != 0L && exthAt + 12 <= r0.size && String(r0, exthAt, 4, Charsets.US_ASCII) == "EXTH") {
                val entries = r0.u32(exthAt + 8).toInt()
                var p = exthAt + 12
                repeat(entries) {
                    // When a record is out of bounds, p does not advance, so every remaining
                    // iteration stops at the same check and nothing further is read.
                    if (p + 8 > r0.size) return@repeat
                    val recType = r0.u32(p).toInt()
                    val len = r0.u32(p + 4).toInt()
                    if (len < 8 || p + len > r0.size) return@repeat
                    val data = r0.copyOfRange(p + 8, p + len)
                    when (recType) {
                        // Several author records, type 100, are joined with " & ", so A then B
                        // gives "A & B".
                        100 -> author = if (author.isEmpty()) String(data, charset).trim() else "$author & ${String(data, charset).trim()}"
                        503 -> titleOverride = String(data, charset).trim()
                        // Cover (201) and thumbnail (202) records hold a 32-bit offset from the
                        // first image record.
                        201 -> cover = data.u32(0).toInt()
                        202 -> thumbnail = data.u32(0).toInt()
                    }
                    p += len
                }
            }
            // Text records run from 1 to the PalmDOC count, capped at the last record index.
            return MobiHeader(
                compression = compression,
                textEncoding = encoding,
                fullName = fullName,
                author = author,
                titleOverride = titleOverride,
                firstTextRecord = 1,
                lastTextRecord = minOf(textRecords, recordCount - 1),
                firstImageIndex = firstImage,
                coverOffset = cover,
                thumbnailOffset = thumbnail,
                extraFlags = extraFlags,
            )
        }
    }
}
