/*
 * Builds a small EPUB in a temporary folder and checks what the book parser reads from it: title,
 * author, contents, chapter text and images. The epub helper writes the same package with either
 * an EPUB 3 nav document or an NCX, so both tests expect the same contents list from the two
 * sources. The second test also sizes the embedded PNG through EpubImageGetter, using the reader's
 * open archive.
 */
package app.book.toc

import com.alrevio.lumibooks.domain.model.BookFormat
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EpubReaderTest {
    @get:Rule
    val tmp = TemporaryFolder()

    // PNG signature and IHDR header of a 40x20 image: enough for its size.
    private val png = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10,
        0, 0, 0, 13, 'I'.code.toByte(), 'H'.code.toByte(), 'D'.code.toByte(), 'R'.code.toByte(), 0, 0, 0, 40, 0, 0, 0, 20)

    /**
     * Every call writes the same book.epub; useNav chooses the nav document or the NCX, together
     * with the matching manifest item and spine toc attribute.
     */
    private fun epub(useNav: Boolean): String {
        val file = File(tmp.root, "book.epub")
        // The nested link spells its file name with a percent escape, yet the expected contents
        // path is plain ch2.xhtml, so hrefs are URL-decoded before they are resolved.
        val nav = """<html xmlns="http://www.w3.org/1999/xhtml" xmlns:epub="http://www.idpf.org/2007/ops"><body>
            <nav epub:type="toc"><ol><li><a href="text/ch1.xhtml">Opening</a><ol><li><a href="text/ch%32.xhtml#s1">Second part</a></li></ol></li></ol></nav></body></html>"""
        val ncx = """<ncx xmlns="http://www.daisy.org/z3986/2005/ncx/"><navMap>
            <navPoint id="n1"><navLabel><text>Opening</text></navLabel><content src="text/ch1.xhtml"/>
            <navPoint id="n2"><navLabel><text>Second part</text></navLabel><content src="text/ch2.xhtml#s1"/></navPoint></navPoint></navMap></ncx>"""
        val opf = """<?xml version="1.0"?><package xmlns="http://www.idpf.org/2007/opf" version="3.0">
            <metadata xmlns:dc="http://purl.org/dc/elements/1.1/"><dc:title>Tiny Book</dc:title><dc:creator>Bo Writer</dc:creator></metadata>
            <manifest>
            ${if (useNav) """<item id="nav" href="nav.xhtml" media-type="application/xhtml+xml" properties="nav"/>""" else """<item id="ncx" href="toc.ncx" media-type="application/x-dtbncx+xml"/>"""}
            <item id="c1" href="text/ch1.xhtml" media-type="application/xhtml+xml"/>
            <item id="c2" href="text/ch2.xhtml" media-type="application/xhtml+xml"/>
            <item id="img" href="images/pic.png" media-type="image/png"/></manifest>
            <spine${if (useNav) "" else " toc=\"ncx\""}><itemref idref="c1"/><itemref idref="c2"/></spine></package>"""
        // The image is referenced relative to the chapter's folder; the first test expects it
        // rewritten to its full path inside the archive.
        val ch1 = """<?xml version="1.0" encoding="utf-8"?><html xmlns="http://www.w3.org/1999/xhtml"><head><title>t</title></head>
            <body><h1>Opening</h1><p>Hello <b>world</b>.</p><p><img src="../images/pic.png" alt=""/></p></body></html>"""
        // The script must not reach the chapter text, which the tests expect to be just the
        // paragraph.
        val ch2 = """<html xmlns="http://www.w3.org/1999/xhtml"><body><p id="s1">Second text.</p><script>x()</script></body></html>"""
        ZipOutputStream(file.outputStream()).use { zip ->
            fun put(name: String, bytes: ByteArray) { zip.putNextEntry(ZipEntry(name)); zip.write(bytes); zip.closeEntry() }
            put("mimetype", "application/epub+zip".toByteArray())
            // Manifest hrefs resolve against the folder of the package document named here, which
            // is why every expected path starts with OEBPS.
            put("META-INF/container.xml", """<container><rootfiles><rootfile full-path="OEBPS/content.opf"/></rootfiles></container>""".toByteArray())
            put("OEBPS/content.opf", opf.toByteArray())
            if (useNav) put("OEBPS/nav.xhtml", nav.toByteArray()) else put("OEBPS/toc.ncx", ncx.toByteArray())
            put("OEBPS/Text/ch1.xhtml", ch1.toByteArray())
            put("OEBPS/text/ch2.xhtml", ch2.toByteArray())
            put("OEBPS/images/pic.png", png)
        }
        return file.path
    }

    @Test
    fun parsesPackageNavAndChapters() {
        // Built through the format factory with the application context, whereas the second test
        // constructs EpubReader directly with null.
        val reader = createBookParser(BookFormat.EPUB, ApplicationProvider.getApplicationContext<android.content.Context>())
        val parsed = reader.parse(epub(useNav = true))
        assertEquals("Tiny Book", parsed.title)
        assertEquals("Bo Writer", parsed.author)
        // The nav nesting gives levels 1 and 2, the third field is the index of the chapter the
        // entry opens, and the href keeps its fragment.
        assertEquals(listOf(TocItem("Opening", 1, 0, "OEBPS/text/ch1.xhtml"), TocItem("Second part", 2, 1, "OEBPS/text/ch2.xhtml#s1")), parsed.toc)
        assertEquals(listOf("Opening", "Second part"), parsed.chapters.map { it.title })
        // The entry is stored as Text/ch1.xhtml: the manifest path still finds it, ignoring case.
        assertEquals("Opening\nHello world.", parsed.chapters[0].content)
        assertEquals("Second text.", parsed.chapters[1].content)
        assertTrue(parsed.chapters[0].htmlContent.contains("src=\"OEBPS/images/pic.png\""))
        // loadChapter yields styled text with a blank line between heading and paragraph; the
        // comparison stops at the first object replacement character, which holds the image's
        // place.
        assertEquals("Opening\n\nHello world.", reader.loadChapter(0, true).toString().substringBefore('\uFFFC').trim())
        reader.close()
    }

    @Test
    fun ncxContentsAndImageGetter() {
        val reader = EpubReader(null)
        val parsed = reader.parse(epub(useNav = false))
        assertEquals(listOf(TocItem("Opening", 1, 0, "OEBPS/text/ch1.xhtml"), TocItem("Second part", 2, 1, "OEBPS/text/ch2.xhtml#s1")), parsed.toc)
        val zip = reader.openZipFile!!
        // Sized from the PNG header and never upscaled: 40x20 into 20 px is 20x10, into 100 px stays 40x20.
        val small = EpubImageGetter(reader, zip, 20).getDrawable("OEBPS/images/pic.png")
        assertTrue(small is LazyPageDrawable)
        assertEquals(20 to 10, small!!.intrinsicWidth to small.intrinsicHeight)
        // A source path with "." and ".." segments still finds the same archive entry, so
        // getDrawable normalizes paths before the lookup.
        val large = EpubImageGetter(reader, zip, 100).getDrawable("OEBPS/./images/../images/pic.png")
        assertEquals(40 to 20, large!!.intrinsicWidth to large.intrinsicHeight)
        reader.close()
    }
}
