package app.book.importer

import java.io.File
import java.util.UUID
import java.util.zip.CRC32
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import org.commonmark.node.AbstractVisitor
import org.commonmark.node.Image
import org.commonmark.parser.Parser
import org.commonmark.renderer.html.HtmlRenderer

/**
 * Builds an EPUB 3 book from a conversion result (a Markdown file, or a ZIP with the Markdown and
 * its images): one chapter per level-1 or level-2 heading, a nav document and an NCX table of
 * contents, and the images the Markdown uses.
 */
class EpubBuilder {
    private val parser = Parser.builder().build()
    private val renderer = HtmlRenderer.builder().build()

    fun build(
        source: BookSource,
        outputFile: File,
        cacheDir: File,
        title: String,
        author: String,
        fallbackChapterTitle: String,
    ): MineruEpubBuildResult {
        val markdownFile = if (source.isZip) unpack(source.file, File(cacheDir, "result")) else source.file
        val chapters = splitChapters(markdownFile.readText(Charsets.UTF_8), fallbackChapterTitle)
        if (chapters.isEmpty()) throw PdfConversionException(FailureKind.FORMAT, "The result holds no text", null)
        val baseDir = markdownFile.absoluteFile.parentFile
        val assets = LinkedHashMap<String, EpubAsset>()
        val bodies = chapters.map { chapter ->
            val document = parser.parse(chapter.markdown)
            // Images of the result are packed under images/ and the chapter points there.
            document.accept(object : AbstractVisitor() {
                override fun visit(image: Image) {
                    val file = File(baseDir, image.destination.substringBefore('?'))
                    if (!image.destination.contains("://") && file.isFile && file.canonicalPath.startsWith(baseDir.canonicalPath)) {
                        val path = "images/${assets.size}_${file.name}"
                        val asset = assets.getOrPut(file.canonicalPath) { EpubAsset(file, path) }
                        image.destination = asset.relativePath
                    }
                    visitChildren(image)
                }
            })
            renderer.render(document)
        }
        val paths = ArrayList(chapters.indices.map { "chapter_${it + 1}.xhtml" })
        outputFile.parentFile?.mkdirs()
        ZipOutputStream(outputFile.outputStream().buffered()).use { zip ->
            // The mimetype entry comes first and uncompressed, as EPUB readers expect.
            val mimetype = "application/epub+zip".toByteArray()
            zip.putNextEntry(ZipEntry("mimetype").apply {
                method = ZipEntry.STORED
                size = mimetype.size.toLong()
                crc = CRC32().apply { update(mimetype) }.value
            })
            zip.write(mimetype)
            zip.text("META-INF/container.xml", CONTAINER)
            zip.text("OEBPS/content.opf", opf(title, author, paths, assets.values))
            zip.text("OEBPS/nav.xhtml", page(title, "<nav epub:type=\"toc\" id=\"toc\"><ol>\n" +
                chapters.indices.joinToString("\n") { NavItemRenderer(this, paths, chapters).invoke(it) as String } + "\n</ol></nav>"))
            zip.text("OEBPS/toc.ncx", ncx(title, chapters.indices.joinToString("\n") { NavItemRenderer(this, chapters, paths).invoke(it) as String }))
            chapters.forEachIndexed { index, chapter -> zip.text("OEBPS/${paths[index]}", page(chapter.title, bodies[index])) }
            assets.values.forEach { asset ->
                zip.putNextEntry(ZipEntry("OEBPS/${asset.relativePath}"))
                asset.file.inputStream().use { it.copyTo(zip) }
                zip.closeEntry()
            }
        }
        return MineruEpubBuildResult(chapters.size, markdownFile)
    }

    /** Unpacks [zip] into [dir] and returns its Markdown ("full.md", else the largest .md). */
    private fun unpack(zip: File, dir: File): File {
        dir.deleteRecursively()
        dir.mkdirs()
        val root = dir.canonicalPath + File.separator
        try {
            ZipFile(zip).use { archive ->
                for (entry in archive.entries()) {
                    val target = File(dir, entry.name)
                    // Entries pointing outside the folder are skipped.
                    if (entry.isDirectory || !target.canonicalPath.startsWith(root)) continue
                    target.parentFile?.mkdirs()
                    archive.getInputStream(entry).use { input -> target.outputStream().use { input.copyTo(it) } }
                }
            }
        } catch (e: java.util.zip.ZipException) {
            throw PdfConversionException(FailureKind.FORMAT, "Not a ZIP archive", e)
        }
        val markdown = dir.walkTopDown().filter { it.isFile && it.extension.equals("md", true) }.toList()
        return markdown.firstOrNull { it.name == "full.md" } ?: markdown.maxByOrNull { it.length() }
            ?: throw PdfConversionException(FailureKind.FORMAT, "The archive holds no Markdown", null)
    }

    /** Cuts the Markdown at "# " and "## " headings; text before the first one gets [fallbackTitle]. */
    private fun splitChapters(markdown: String, fallbackTitle: String): List<MarkdownChapter> {
        val chapters = ArrayList<MarkdownChapter>()
        var title = fallbackTitle
        val body = StringBuilder()
        var fenced = false
        fun flush() {
            if (body.isNotBlank() || title != fallbackTitle) chapters += MarkdownChapter(title, body.toString())
            body.setLength(0)
        }
        markdown.lineSequence().forEach { line ->
            if (line.trimStart().startsWith("```")) fenced = !fenced
            val heading = if (fenced) null else HEADING.matchEntire(line)
            if (heading != null) {
                flush()
                title = heading.groupValues[1].trim().trimEnd('#').trim().ifEmpty { fallbackTitle }
            } else {
                body.append(line).append('\n')
            }
        }
        flush()
        return chapters
    }

    private fun ZipOutputStream.text(name: String, text: String) {
        putNextEntry(ZipEntry(name))
        write(text.toByteArray(Charsets.UTF_8))
        closeEntry()
    }

    private fun page(title: String, body: String) = """<?xml version="1.0" encoding="UTF-8"?>
<!DOCTYPE html>
<html xmlns="http://www.w3.org/1999/xhtml" xmlns:epub="http://www.idpf.org/2007/ops">
<head><title>${escape(title)}</title></head>
<body>
<h1>${escape(title)}</h1>
$body
</body>
</html>
"""

    private fun opf(title: String, author: String, paths: List<String>, assets: Collection<EpubAsset>): String {
        val manifest = paths.mapIndexed { i, path -> "<item id=\"c${i + 1}\" href=\"$path\" media-type=\"application/xhtml+xml\"/>" } +
            assets.mapIndexed { i, asset -> "<item id=\"img$i\" href=\"${escape(asset.relativePath)}\" media-type=\"${mediaType(asset.file)}\"/>" }
        return """<?xml version="1.0" encoding="UTF-8"?>
<package xmlns="http://www.idpf.org/2007/opf" version="3.0" unique-identifier="bookid">
<metadata xmlns:dc="http://purl.org/dc/elements/1.1/">
<dc:identifier id="bookid">urn:uuid:${UUID.randomUUID()}</dc:identifier>
<dc:title>${escape(title)}</dc:title>
<dc:creator>${escape(author)}</dc:creator>
<dc:language>und</dc:language>
</metadata>
<manifest>
<item id="nav" href="nav.xhtml" media-type="application/xhtml+xml" properties="nav"/>
<item id="ncx" href="toc.ncx" media-type="application/x-dtbncx+xml"/>
${manifest.joinToString("\n")}
</manifest>
<spine toc="ncx">
${paths.indices.joinToString("\n") { "<itemref idref=\"c${it + 1}\"/>" }}
</spine>
</package>
"""
    }

    private fun ncx(title: String, navPoints: String) = """<?xml version="1.0" encoding="UTF-8"?>
<ncx xmlns="http://www.daisy.org/z3986/2005/ncx/" version="2005-1">
<head></head>
<docTitle><text>${escape(title)}</text></docTitle>
<navMap>
$navPoints
</navMap>
</ncx>
"""

    private fun mediaType(file: File) = when (file.extension.lowercase()) {
        "png" -> "image/png"
        "gif" -> "image/gif"
        "svg" -> "image/svg+xml"
        "webp" -> "image/webp"
        else -> "image/jpeg"
    }

    companion object {
        private val HEADING = Regex("^#{1,2}\\s+(.+)$")
        private const val CONTAINER = """<?xml version="1.0" encoding="UTF-8"?>
<container version="1.0" xmlns="urn:oasis:names:tc:opendocument:xmlns:container">
<rootfiles><rootfile full-path="OEBPS/content.opf" media-type="application/oebps-package+xml"/></rootfiles>
</container>
"""

        /** [text] with the XML special characters escaped. */
        @JvmStatic
        fun escape(text: String): String = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
            .replace("\"", "&quot;").replace("'", "&apos;")
    }
}
