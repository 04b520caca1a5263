/*
 * Builds a minimal MOBI file in memory, with PalmDoc-compressed text records, an EXTH block and an
 * image record. It checks that the MOBI parser returns the file's metadata, chapters and inline
 * image. The palmDoc helper is a small encoder whose output MobiLzssCodec.decompress must invert.
 * The remaining tests feed that codec and BookStorage.stripTrailingEntries hand-made byte
 * sequences to pin down edge cases.
 */
package app.ebook

import com.alrevio.lumibooks.domain.model.BookFormat
import app.book.toc.createBookParser
import androidx.test.core.app.ApplicationProvider
import app.codec.MobiLzssCodec
import app.storage.BookStorage
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MobiParserTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /** PalmDoc encoding: back-references for repeats, space pairs, and plain bytes. */
    private fun palmDoc(text: ByteArray): ByteArray {
        val out = ByteArrayOutputStream()
        var i = 0
        while (i < text.size) {
            var bestLen = 0
            var bestDist = 0
            // Distances stop at 2047 and lengths at 10 because a pair keeps length minus 3 in its
            // low three bits and the distance above them, under 0x4000, with the top bit set.
            for (d in 1..minOf(i, 2047)) {
                var l = 0
                // The compared source may overlap the bytes being matched when the distance is
                // shorter than the length, as with the run of a's in the test HTML, which the
                // decoder must replay byte by byte.
                while (l < 10 && i + l < text.size && text[i + l] == text[i - d + l]) l++
                if (l > bestLen) { bestLen = l; bestDist = d }
            }
            val b = text[i].toInt() and 0xFF
            if (bestLen >= 3) {
                // For example distance 1 and length 5 give 0x8000 or 8 or 2, the bytes 0x80 0x0A;
                // the first byte always falls in 0x80..0xBF.
                val pair = 0x8000 or (bestDist shl 3) or (bestLen - 3)
                out.write(pair shr 8); out.write(pair and 0xFF); i += bestLen
            } else if (b == 0x20 && i + 1 < text.size && (text[i + 1].toInt() and 0xFF) in 0x40..0x7F) {
                out.write((text[i + 1].toInt() and 0xFF) xor 0x80); i += 2
            } else if (b in 1..8 || b >= 0x80) {
                out.write(1); out.write(b); i++
            } else {
                out.write(b); i++
            }
        }
        return out.toByteArray()
    }

    private fun mobi(html: String, image: ByteArray): File {
        val text = html.toByteArray()
        // The text is split into two records, each compressed on its own, so no back-reference
        // crosses from one record into the other.
        val half = text.size / 2
        // Each text record carries a multibyte byte (0 -> one byte) and one trailing entry of 2 bytes.
        val textRecords = listOf(text.copyOfRange(0, half), text.copyOfRange(half, text.size))
            .map { palmDoc(it) + byteArrayOf(0x00, 0x55, 0x82.toByte()) }
        // The declared length counts everything written: 12 bytes of tag, length and count, plus 8
        // header bytes per record and the two payloads; with 10-byte author and title that is 48.
        val exth = ByteArrayOutputStream().also { b ->
            val d = DataOutputStream(b)
            val author = "Ann Author".toByteArray()
            val title = "Full Title".toByteArray()
            d.writeBytes("EXTH"); d.writeInt(12 + 16 + author.size + title.size); d.writeInt(2)
            d.writeInt(100); d.writeInt(8 + author.size); d.write(author)
            d.writeInt(503); d.writeInt(8 + title.size); d.write(title)
        }.toByteArray()
        val name = "Short".toByteArray()
        // Record 0 is a 16-byte header, the block tagged MOBI, then the EXTH block and the name;
        // the value written at 84 is the offset the name is copied to, and the one at 88 is its
        // length.
        val r0 = ByteArray(16 + 0xE8 + exth.size + name.size)
        fun put16(at: Int, v: Int) { r0[at] = (v shr 8).toByte(); r0[at + 1] = v.toByte() }
        fun put32(at: Int, v: Int) { put16(at, v ushr 16); put16(at + 2, v and 0xFFFF) }
        put16(0, 2); put32(4, text.size); put16(8, 2); put16(10, 4096)
        "MOBI".toByteArray().copyInto(r0, 16)
        put32(20, 0xE8); put32(24, 2); put32(28, 65001)
        put32(84, 16 + 0xE8 + exth.size); put32(88, name.size)
        put32(108, 3); put32(128, 0x40); put16(16 + 0xE2, 0b11)
        exth.copyInto(r0, 16 + 0xE8)
        name.copyInto(r0, 16 + 0xE8 + exth.size)
        val records = listOf(r0) + textRecords + listOf(image)
        val file = File(tmp.root, "book.mobi")
        DataOutputStream(file.outputStream()).use { d ->
            d.write("book".toByteArray().copyOf(32))
            d.write(ByteArray(28))
            d.writeBytes("BOOKMOBI"); d.write(ByteArray(8))
            d.writeShort(records.size)
            // The record entries start after 78 bytes of header and are followed by a 2-byte gap,
            // so with four records the first record starts at 78 + 32 + 2 = 112.
            var offset = 78 + records.size * 8 + 2
            records.forEachIndexed { i, r -> d.writeInt(offset); d.writeInt(i); offset += r.size }
            d.writeShort(0)
            records.forEach { d.write(it) }
        }
        return file
    }

    @Test
    fun parsesCompressedMobiWithImage() {
        val png = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 1, 2, 3, 4, 5)
        val html = "<html><body><h1>One</h1><p>First aaaaaaaaaa text</p><mbp:pagebreak/>" +
            "<h2>Two</h2><p>Second page</p><img recindex=\"00001\" /></body></html>"
        val parser = createBookParser(BookFormat.MOBI, ApplicationProvider.getApplicationContext<android.content.Context>())
        val parsed = parser.parse(mobi(html, png).path)
        // The title comes from the EXTH record, not from the name stored in record 0.
        assertEquals("Full Title", parsed.title)
        assertEquals("Ann Author", parsed.author)
        assertEquals(listOf("One", "Two"), parsed.chapters.map { it.title })
        assertEquals("One\nFirst aaaaaaaaaa text", parsed.chapters[0].content)
        // The image record is embedded as a data URI holding the base64 of its nine bytes.
        assertTrue(parsed.chapters[1].htmlContent.contains("src=\"data:image/png;base64,iVBORwECAwQF\""))
        assertTrue(parser.loadChapter(0, false).toString().contains("First aaaaaaaaaa text"))
        parser.close()
    }

    @Test
    fun palmDocDecompressionEdgeCases() {
        // 0x00 and 0x09..0x7F are literals; 1..8 start a literal run.
        assertArrayEquals(byteArrayOf(0, 0x41, 0x80.toByte(), 0x09), MobiLzssCodec.decompress(byteArrayOf(0, 0x41, 1, 0x80.toByte(), 0x09)))
        // A back-reference shorter than its length repeats what it just wrote: distance 1, length 5.
        assertEquals("aaaaaa", String(MobiLzssCodec.decompress(byteArrayOf(0x61, 0x80.toByte(), (1 shl 3 or 2).toByte()))))
        // 0xC0..0xFF: a space and the byte without its high bit.
        assertEquals("a b", String(MobiLzssCodec.decompress(byteArrayOf(0x61, 0xE2.toByte()))))
        // A literal run cut off by the end copies what is there; a lone pair byte at the end is dropped.
        assertEquals("xy", String(MobiLzssCodec.decompress(byteArrayOf(3, 0x78, 0x79))))
        assertEquals("x", String(MobiLzssCodec.decompress(byteArrayOf(0x78, 0x80.toByte()))))
        // A reference before the start of the output is skipped.
        assertEquals("xz", String(MobiLzssCodec.decompress(byteArrayOf(0x78, 0x80.toByte(), (5 shl 3).toByte(), 0x7A))))
    }

    @Test
    fun trailingEntries() {
        val data = byteArrayOf(1, 2, 3, 4, 0x01, 0x55, 0x82.toByte())
        // Entry of 2 bytes, then the multibyte byte 0x01 says two bytes (itself and one before).
        assertArrayEquals(byteArrayOf(1, 2, 3), BookStorage.stripTrailingEntries(0b11, data))
        // With only the 0b10 flag, the 2-byte entry is removed and the multibyte byte 0x01 stays.
        assertArrayEquals(byteArrayOf(1, 2, 3, 4, 0x01), BookStorage.stripTrailingEntries(0b10, data))
        // A two-byte size: 0x81 0x00 is 128, larger than the record, which leaves nothing.
        assertEquals(0, BookStorage.stripTrailingEntries(0b10, byteArrayOf(5, 0x81.toByte(), 0)).size)
        assertArrayEquals(data, BookStorage.stripTrailingEntries(0, data))
    }
}
