/*
 * Writes plain-text books in chosen encodings and checks how the text parser detects the charset,
 * splits chapters and volumes, and rewrites the file after edits. The parser keeps the charset,
 * rule and chapter offsets of its latest parse, which is why the tests parse again after changing
 * the rule or forcing an encoding.
 */
package app.book.toc

import com.alrevio.lumibooks.domain.model.BookFormat
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.nio.charset.Charset
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TxtParserTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * Any byte order mark goes before the encoded text; without one the parser has to detect the
     * charset from the bytes.
     */
    private fun book(text: String, charset: Charset, bom: ByteArray = ByteArray(0)): String =
        File(tmp.root, "book.txt").apply { writeBytes(bom + text.toByteArray(charset)) }.path

    @Test
    fun gbkBookWithVolumesAndPreface() {
        val path = book("书前的话\r\n\r\n第一卷 风起\r\n第一章 开始\r\n正文一\r\n第二章 继续\r\n正文二\r\n", Charset.forName("GBK"))
        val parser = createBookParser(BookFormat.TXT, ApplicationProvider.getApplicationContext<android.content.Context>()) as BookDocument
        val parsed = parser.parse(path)
        assertEquals("GB18030", parser.activeCharsetName())
        assertEquals(listOf("书前的话", "第一章 开始", "第二章 继续"), parsed.chapters.map { it.title })
        // The volume has no text of its own: it is a contents entry opening chapter 1.
        assertEquals(
            listOf(TocItem("书前的话", 1, 0), TocItem("第一卷 风起", 1, 1), TocItem("第一章 开始", 2, 1), TocItem("第二章 继续", 2, 2)),
            parsed.toc,
        )
        assertEquals("第一章 开始\n正文一\n", parser.readChapterText(1))
        assertEquals("第二章 继续\n正文二\n", parser.loadChapter(2, true).toString())
        // Edits are written back in GBK and the chapters after them move with the new length.
        val result = parser.applyEdits(listOf(ChapterPages(1, 7, 10, "新的正文"), TxtReplaceText(null, "继续", "结束", false)), false)
        assertEquals(TxtRewriteResult(true, 2), result)
        assertEquals("第一章 开始\n新的正文\n", parser.readChapterText(1))
        assertEquals("第二章 结束\n正文二\n", parser.loadChapter(2, true).toString())
        // The lines before chapter 1 keep their \r\n endings while the rewritten chapters come
        // back with \n, so only the edited chapters' bytes were replaced.
        assertEquals("书前的话\r\n\r\n第一卷 风起\r\n第一章 开始\n新的正文\n第二章 结束\n正文二\n", File(path).readText(Charset.forName("GBK")))
        // Text GBK cannot hold fails without touching the file.
        parser.encoding = TxtEncoding.GBK
        parser.parse(path)
        assertEquals(false, parser.applyEdits(listOf(SetChapterTextAction(2, "\uD83D\uDE00")), true).success)
        assertEquals("第二章 结束\n正文二\n", parser.readChapterText(2))
        parser.close()
    }

    @Test
    fun ruleAndForcedEncodingReparse() {
        val path = book("=== Rain ===\nwet\n=== Snow ===\ncold\n", Charsets.UTF_8)
        val parser = BookDocument(null)
        // No heuristic heading: the book is one part titled by its first line.
        assertEquals(listOf("=== Rain ==="), parser.parse(path).chapters.map { it.title })
        // A rule set here applies at the next parse, which then splits at each decorated line and
        // titles the chapter with the text between the markers.
        parser.tocRule = BuiltinTocRules.rules.first { it.id == "builtin-decorated" }
        assertEquals(listOf("Rain", "Snow"), parser.parse(path).chapters.map { it.title })
        assertEquals("=== Snow ===\ncold\n", parser.readChapterText(1))
    }

    @Test
    fun utf16NumberedHeadings() {
        val text = (1..3).joinToString("") { "$it\n\nline $it\n\n" }
        val path = book(text, Charsets.UTF_16LE, byteArrayOf(0xFF.toByte(), 0xFE.toByte()))
        val parser = BookDocument(null)
        val parsed = parser.parse(path)
        assertEquals("UTF-16LE", parser.activeCharsetName())
        assertEquals(listOf("1", "2", "3"), parsed.chapters.map { it.title })
        assertEquals("2\n\nline 2\n\n", parser.readChapterText(1))
        // Chapter ranges are byte offsets in the file: the 2-byte mark plus chapter 0's 11
        // characters at 2 bytes each puts chapter 1 at byte 24.
        assertEquals(2L + "1\n\nline 1\n\n".length * 2, parser.chapterRange(1)?.first)
    }
}
