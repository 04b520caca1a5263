/*
 * Tests the plain-text helpers directly, without Robolectric: encoding detection on byte samples,
 * heading heuristics, and compiled contents rules. detect passes the array's full size as the
 * sample length, so each case is judged on exactly the bytes shown.
 */
package app.book.toc

import java.nio.charset.Charset
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class TxtRulesTest {
    private fun detect(bytes: ByteArray, forced: TxtEncoding = TxtEncoding.AUTO) = detectEncoding(bytes, bytes.size, forced)

    @Test
    fun encodingDetection() {
        val bom = byteArrayOf(0xEF.toByte(), 0xBB.toByte(), 0xBF.toByte()) + "a".toByteArray()
        // EncodingInfo pairs the charset with the number of leading bytes to skip: 3 for the UTF-8
        // mark, 2 for either UTF-16 mark.
        assertEquals(EncodingInfo(Charsets.UTF_8, 3), detect(bom))
        assertEquals(EncodingInfo(Charsets.UTF_16LE, 2), detect(byteArrayOf(0xFF.toByte(), 0xFE.toByte(), 0x61, 0)))
        assertEquals(EncodingInfo(Charsets.UTF_16BE, 2), detect(byteArrayOf(0xFE.toByte(), 0xFF.toByte(), 0, 0x61)))
        assertEquals(Charsets.UTF_8, detect("第一章 开始".toByteArray()).charset)
        // GBK bytes are not UTF-8 and are read as GB18030.
        assertEquals(Charset.forName("GB18030"), detect("第一章 开始".toByteArray(Charset.forName("GBK"))).charset)
        // A sample cut inside a UTF-8 sequence is still UTF-8.
        val cut = "ab中".toByteArray().let { it.copyOf(it.size - 1) }
        assertEquals(Charsets.UTF_8, detect(cut).charset)
        // Overlong forms and surrogates are not UTF-8.
        assertFalse(isValidUtf8(byteArrayOf(0xC0.toByte(), 0xAF.toByte()), 2))
        assertFalse(isValidUtf8(byteArrayOf(0xED.toByte(), 0xA0.toByte(), 0x80.toByte()), 3))
        // A forced encoding skips only a byte order mark of its own charset.
        assertEquals(EncodingInfo(Charsets.UTF_8, 3), detect(bom, TxtEncoding.UTF_8))
        assertEquals(EncodingInfo(Charset.forName("GBK"), 0), detect(bom, TxtEncoding.GBK))
        assertEquals(TxtEncoding.GBK, TxtEncoding.from("gbk"))
        // A lowercase name maps to its constant, and an unknown one falls back to AUTO instead of
        // failing.
        assertEquals(TxtEncoding.AUTO, TxtEncoding.from("nonsense"))
    }

    @Test
    fun headingHeuristics() {
        assertTrue(isChapterTitle("第十二章 风雨"))
        assertTrue(isChapterTitle("Chapter 7: Rain"))
        assertTrue(isChapterTitle("楔子"))
        // Rejected even though it opens like a chapter heading: this line is a long sentence.
        assertFalse(isChapterTitle("第十二章的故事讲的是一个很长很长的句子，它并不是标题，而是正文中的一句话，长度超过了标题该有的样子。"))
        assertFalse(isChapterTitle("他说第一章很好看"))
        assertEquals(1, volumeLevel("第三卷 远方"))
        // Part forms give level 0, the volume form level 1, and a chapter heading null because it
        // is not a volume at all.
        assertEquals(0, volumeLevel("第二部"))
        assertEquals(0, volumeLevel("Part II"))
        assertNull(volumeLevel("第三章 远方"))
        assertEquals("12", numberedHeadingRegex.matchEntire("12.")?.groupValues?.get(1))
        // "12." yields the group "12" without its dot, while a five-digit number does not match at
        // all.
        assertNull(numberedHeadingRegex.matchEntire("12345"))
    }

    @Test
    fun builtinAndCustomRules() {
        val numbered = BuiltinTocRules.rules.first { it.id == "builtin-numbered" }.compile()
        // Surrounding spaces are trimmed from both the title and the stored line, and the chapter
        // number 7 is parsed out.
        assertEquals(TocMatch(HeadingRole.CHAPTER, "Chapter 7 Rain", "Chapter 7 Rain", 7), numbered.matchLine("  Chapter 7 Rain "))
        assertEquals(HeadingRole.VOLUME, numbered.matchLine("第三卷 远方")?.role)
        assertNull(numbered.matchLine("平常的一行正文"))
        assertNull(numbered.matchLine("第" + "一".repeat(600) + "章"))
        // Templates take groups: $1 is the decorated title.
        val decorated = BuiltinTocRules.rules.first { it.id == "builtin-decorated" }.compile()
        assertEquals("Rain", decorated.matchLine("=== Rain ===")?.title)
        val custom = TocRule("c1", "Acts", "^ACT (\\d+)(.*)$", "^PART (\\d+)$", "Act $1: $2", "Part $1").compile()
        // $2 captures " The End" with its leading space, yet the title shows one space after the
        // colon, so the filled template's doubled space does not survive.
        assertEquals(TocMatch(HeadingRole.CHAPTER, "Act 3: The End", "ACT 3 The End", 3), custom.matchLine("ACT 3 The End"))
        assertEquals("Part 2", custom.matchLine("PART 2")?.title)
        // An empty template keeps the line.
        assertEquals("ACT 1", TocRule("c2", "n", "^ACT (\\d+)$").compile().matchLine("ACT 1")?.title)
    }
}
