/*
 * Reads an EPUB zip into chapters and contents, then renders chapters on demand. parse resolves
 * the package, builds the manifest, spine and contents, and stores each chapter's cleaned body
 * markup with image paths rewritten to zip paths. loadChapter later turns that markup into styled
 * text and records where each element id lands, so anchorOffset and chapterOf can follow links.
 * The open ZipFile, its lower-cased entry map and the image size cache are shared with image
 * loading and guarded by zipLock. parse starts by calling close, so a re-parse drops every trace
 * of the previous book.
 */
package app.book.toc

import android.content.Context
import android.graphics.Bitmap
import android.text.Html
import android.util.LruCache
import app.ebook.EpubManifestItem
import app.ebook.EpubPackage
import app.ebook.EpubSpineItem
import app.ebook.RenditionLayout
import app.text.BookSections
import java.io.ByteArrayInputStream
import java.net.URLDecoder
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.parser.Parser

/**
 * EPUB parser: META-INF/container.xml gives the OPF package, whose manifest and spine give the
 * chapters (one per spine item) and whose NCX or EPUB 3 nav gives the contents. Images stay in
 * the zip and are read by EpubImageGetter when a chapter is shown.
 */
class EpubReader(val context: Context?) : BookParser {
    /**
     * Guards openZipFile, entries and imageSizes, and wraps every stream read from the shared
     * ZipFile so reads never overlap.
     */
    val zipLock = Any()
    /**
     * Volatile so loadChapter can read it without taking zipLock; null means no book is open.
     */
    @Volatile
    var openZipFile: ZipFile? = null
        private set
    /**
     * Bounded to 32 MiB of bitmap memory, because sizeOf counts allocation bytes rather than
     * entries.
     */
    val bitmapCache = object : LruCache<String, Bitmap>(32 * 1024 * 1024) {
        override fun sizeOf(key: String, value: Bitmap) = value.allocationByteCount.coerceAtLeast(0)
    }
    var epubPackage: EpubPackage? = null
        private set
    private var entries: Map<String, ZipEntry> = emptyMap()
    private var chapters: List<Chapter> = emptyList()
    private val imageSizes = HashMap<String, ScaledSize>()
    /**
     * Chapter index to a map of element id to text offset; loadChapter fills it and anchorOffset
     * reads it, both under its own lock.
     */
    private val anchors = HashMap<Int, Map<String, Int>>()
    /**
     * Rendered chapters, bounded at about 4 MiB because sizeOf counts two bytes per char.
     */
    private val chapterCache = object : LruCache<Int, CharSequence>(4 * 1024 * 1024) {
        override fun sizeOf(key: Int, value: CharSequence) = value.length * 2
    }

    override fun parse(bookPath: String): ParsedBook {
        close()
        val zip = ZipFile(localBookFile(context, bookPath))
        synchronized(zipLock) {
            openZipFile = zip
            // Names are lower-cased so that findEntry can fall back to a case-insensitive lookup
            // when an href's case differs from the entry name.
            entries = zip.entries().asSequence().associateBy { it.name.lowercase(Locale.ROOT) }
        }
        val container = readXml(zip, "META-INF/container.xml") ?: throw IllegalArgumentException("EPUB has no container.xml")
        val opfPath = container.select("rootfile").firstOrNull()?.attr("full-path")?.takeIf { it.isNotBlank() }
            ?: throw IllegalArgumentException("EPUB container names no package")
        val opf = readXml(zip, opfPath) ?: throw IllegalArgumentException("EPUB package $opfPath is missing")
        // The OPF folder, which manifest hrefs are relative to: an OPF at OEBPS/content.opf with
        // href text/ch1.xhtml gives OEBPS/text/ch1.xhtml, and an OPF at the zip root gives an
        // empty base.
        val base = opfPath.substringBeforeLast('/', "")

        val manifest = LinkedHashMap<String, EpubManifestItem>()
        for (item in opf.select("manifest > item")) {
            val id = item.attr("id")
            val href = item.attr("href")
            // Items without an id or href cannot be referenced by the spine or opened, so they are
            // dropped.
            if (id.isEmpty() || href.isEmpty()) continue
            manifest[id] = EpubManifestItem(
                id, resolvePath(base, href), item.attr("media-type"),
                item.attr("properties").split(' ').filter { it.isNotEmpty() }.toSet(),
            )
        }
        // Book-wide layout from the metadata; a spine item's own rendition property overrides it
        // below.
        val bookLayout = if (opf.select("metadata > meta[property=rendition:layout]").text().trim() == "pre-paginated") {
            RenditionLayout.PRE_PAGINATED
        } else {
            RenditionLayout.REFLOWABLE
        }
        // Itemrefs naming an id absent from the manifest are skipped, so spine positions, and
        // therefore chapter indexes, count only resolvable items.
        val spine = opf.select("spine > itemref").mapNotNull { ref ->
            val item = manifest[ref.attr("idref")] ?: return@mapNotNull null
            val properties = ref.attr("properties").split(' ').filter { it.isNotEmpty() }.toSet()
            val layout = when {
                "rendition:layout-pre-paginated" in properties -> RenditionLayout.PRE_PAGINATED
                "rendition:layout-reflowable" in properties -> RenditionLayout.REFLOWABLE
                else -> bookLayout
            }
            // linear is true unless the itemref says exactly no.
            EpubSpineItem(item.id, item, ref.attr("linear") != "no", properties, layout)
        }
        // Elements are matched by tag name suffix, so dc:title and dc:creator are found whatever
        // the prefix; the first match wins.
        val title = opf.select("metadata > *").firstOrNull { it.tagName().endsWith("title") }?.text()?.trim()
        val author = opf.select("metadata > *").firstOrNull { it.tagName().endsWith("creator") }?.text()?.trim()
        val pkg = EpubPackage(title?.ifEmpty { null }, author?.ifEmpty { null }, manifest, spine)
        epubPackage = pkg

        // Contents: the EPUB 3 nav document first, else the NCX named by the spine.
        val tocLinks = ArrayList<Triple<String, Int, String>>()
        // The nav document is the item whose properties include nav; the NCX is the item named by
        // the spine's toc attribute, else any item with the NCX media type.
        val nav = manifest.values.firstOrNull { "nav" in it.properties }
        val ncx = manifest[opf.select("spine").attr("toc")] ?: manifest.values.firstOrNull { it.mediaType == "application/x-dtbncx+xml" }
        if (nav != null) {
            readXml(zip, nav.path)?.let { doc ->
                val root = doc.select("nav").firstOrNull { it.attr("epub:type") == "toc" } ?: doc.select("nav").firstOrNull()
                // A nav whose epub:type is toc is preferred over other nav elements; only its
                // direct ol child is walked, with paths resolved against the nav file's own
                // folder.
                root?.children()?.firstOrNull { it.tagName() == "ol" }?.let { collectNav(it, 1, nav.path.substringBeforeLast('/', ""), tocLinks) }
            }
        }
        // The NCX is read only when the nav gave no entries, so a book carrying both never gets
        // duplicated contents.
        if (tocLinks.isEmpty() && ncx != null) {
            readXml(zip, ncx.path)?.let { doc ->
                doc.select("navMap").firstOrNull()?.let { collectNcx(it, 1, ncx.path.substringBeforeLast('/', ""), tocLinks) }
            }
        }
        // Maps zip path to spine position; a contents entry whose path is not in the spine is
        // dropped.
        val spineIndex = spine.withIndex().associate { it.value.manifestItem.path to it.index }
        // The fragment is removed only for the lookup: OEBPS/ch2.xhtml#s1 looks up
        // OEBPS/ch2.xhtml, and the TocItem keeps the full string as href.
        val toc = tocLinks.mapNotNull { (label, level, path) -> spineIndex[path.substringBefore('#')]?.let { TocItem(label, level, it, path) } }

        chapters = spine.mapIndexed { index, item ->
            val doc = readXml(zip, item.manifestItem.path)
            val body = doc?.body()
            val chapterBase = item.manifestItem.path.substringBeforeLast('/', "")
            if (body != null) {
                // Removed so that their text is not read as chapter text.
                body.select("script, style").remove()
                // Image paths become zip paths, and an SVG wrapping one image becomes that image.
                for (svg in body.select("svg")) {
                    // An svg without an image element is left as it is.
                    val image = svg.select("image").firstOrNull() ?: continue
                    val href = image.attr("xlink:href").ifEmpty { image.attr("href") }
                    svg.replaceWith(Element("img").attr("src", resolvePath(chapterBase, href)))
                }
                for (img in body.select("img[src]")) {
                    val src = img.attr("src")
                    // Data URIs carry their bytes inline and are left untouched; every other src
                    // becomes a zip path relative to the chapter's folder, so ../images/a.png in
                    // OEBPS/text becomes OEBPS/images/a.png.
                    if (!src.startsWith("data:", ignoreCase = true)) img.attr("src", resolvePath(chapterBase, src))
                }
            }
            // A chapter whose file is missing or has no body gets empty text and empty markup but
            // keeps its index.
            val text = body?.let { buildString { BookSections.traverse({ append(it) }, body) }.trim() }.orEmpty()
            // The title comes from the first contents entry opening this chapter, then the first
            // h1 to h3, then the document title, then the file name without extension, so
            // text/ch07.xhtml gives ch07.
            val chapterTitle = toc.firstOrNull { it.chapterIndex == index }?.title
                ?: body?.select("h1, h2, h3")?.firstOrNull()?.text()?.trim()?.takeIf { it.isNotEmpty() }
                ?: doc?.select("title")?.firstOrNull()?.text()?.trim()?.takeIf { it.isNotEmpty() }
                ?: item.manifestItem.path.substringAfterLast('/').substringBeforeLast('.')
            Chapter(index, chapterTitle, text, body?.html().orEmpty())
        }
        return ParsedBook(pkg.title, pkg.author, chapters, toc)
    }

    override fun loadChapter(index: Int, useCache: Boolean): CharSequence {
        // With useCache false the chapter is rendered again, and both its cache entry and its
        // anchor map are replaced.
        if (useCache) chapterCache.get(index)?.let { return it }
        val chapter = chapters.getOrNull(index) ?: throw IndexOutOfBoundsException("No chapter $index")
        // Images are read from the zip during rendering, so a chapter can only be rendered while
        // the book is open.
        val zip = openZipFile ?: throw IllegalStateException("EPUB not open")
        // Each element with an id gets an empty marker tag; where the text stands at the marker is
        // the id's offset, which links and contents entries go to.
        val doc = Jsoup.parse(chapter.htmlContent, "", Parser.xmlParser())
        doc.outputSettings().prettyPrint(false)
        // Void elements such as img cannot hold children, so their marker goes before them instead
        // of inside. ids are collected in document order, which is the order in which the tag
        // handler meets the markers.
        val ids = doc.select("[id]").map { element ->
            if (element.tag().isEmpty) element.before("<$ANCHOR_TAG/>") else element.prependElement(ANCHOR_TAG)
            element.id()
        }
        val offsets = HashMap<String, Int>()
        // Index of the next id in ids; each opening marker consumes one.
        var next = 0
        val spanned = Html.fromHtml(
            if (ids.isEmpty()) chapter.htmlContent else doc.html(), Html.FROM_HTML_MODE_LEGACY, EpubImageGetter(this, zip, 0),
        ) { opening, tag, output, _ ->
            if (opening && tag.equals(ANCHOR_TAG, ignoreCase = true)) ids.getOrNull(next++)?.let { offsets.putIfAbsent(it, output.length) }
        }
        synchronized(anchors) { anchors[index] = offsets }
        chapterCache.put(index, spanned)
        return spanned
    }

    /** Offset in a chapter's text of the element with [id], once the chapter was loaded. */
    fun anchorOffset(index: Int, id: String): Int? = synchronized(anchors) { anchors[index]?.get(id) }

    /** The chapter a link of chapter [fromIndex] opens: its file, relative to that chapter's. */
    fun chapterOf(fromIndex: Int, href: String): Int? {
        // Returns null when no book is parsed, fromIndex is outside the spine, or the resolved
        // path is not a spine item. From OEBPS/text/a.xhtml, the href ../text/b.xhtml#n3 resolves
        // to OEBPS/text/b.xhtml, because the fragment is dropped.
        val spine = epubPackage?.spine ?: return null
        val base = spine.getOrNull(fromIndex)?.manifestItem?.path?.substringBeforeLast('/', "") ?: return null
        val path = resolvePath(base, href)
        return spine.indexOfFirst { it.manifestItem.path == path }.takeIf { it >= 0 }
    }

    override fun close() {
        chapterCache.evictAll()
        synchronized(anchors) { anchors.clear() }
        bitmapCache.evictAll()
        synchronized(zipLock) {
            // runCatching lets the reference be cleared even if closing fails; imageSizes is
            // cleared too because it is keyed by entry name and would otherwise carry over to the
            // next book.
            runCatching { openZipFile?.close() }
            openZipFile = null
            imageSizes.clear()
        }
    }

    /** An image src as a zip path: percent escapes decoded, query and fragment dropped, "." and ".." folded. */
    fun resolveImagePath(source: String): String = resolvePath("", source)

    /** The entry by exact name, else by name ignoring case. */
    fun findEntry(zipFile: ZipFile, path: String): ZipEntry? =
        zipFile.getEntry(path) ?: entries[path.lowercase(Locale.ROOT)]

    /**
     * Image size read from the first bytes of a PNG, GIF or JPEG entry, and kept for the next
     * call; null for other formats, which then take the full bounds decode.
     */
    fun peekImageSize(zipFile: ZipFile, entry: ZipEntry): ScaledSize? = synchronized(zipLock) {
        imageSizes[entry.name]?.let { return it }
        // Sizes are read only from the currently open zip; a ZipFile from a closed book gets null
        // without being read.
        if (openZipFile !== zipFile) return null
        // At most 64 KiB are read, so a JPEG whose frame header lies further in gives null.
        val head = zipFile.getInputStream(entry).use { it.readNBytes(65536) }
        // Only successful reads are cached, so a header that cannot be read is read again on every
        // call.
        headerSize(head)?.also { imageSizes[entry.name] = it }
    }

    fun imageSizeOrNull(width: Int, height: Int): ScaledSize? =
        if (width > 0 && height > 0) ScaledSize(width, height) else null

    private fun readXml(zip: ZipFile, path: String): Document? {
        val entry = findEntry(zip, path) ?: return null
        // The entry is read whole under zipLock and parsed afterwards, so the lock is not held
        // while parsing XML; a null charset lets Jsoup detect it from the bytes.
        val bytes = synchronized(zipLock) { zip.getInputStream(entry).use { it.readBytes() } }
        return Jsoup.parse(ByteArrayInputStream(bytes), null, path, Parser.xmlParser())
    }

    private fun collectNav(list: Element, level: Int, base: String, out: MutableList<Triple<String, Int, String>>) {
        for (li in list.children().filter { it.tagName() == "li" }) {
            // An entry with no href, such as a span heading, is not added, but its nested ol is
            // still walked so its children keep their deeper level.
            val link = li.children().firstOrNull { it.tagName() == "a" || it.tagName() == "span" }
            val href = link?.attr("href").orEmpty()
            val label = link?.text()?.trim().orEmpty()
            if (href.isNotEmpty() && label.isNotEmpty()) out.add(Triple(label, level, resolveHref(base, href)))
            // A nested list is one level deeper, so an li in a top-level ol's inner ol gets level
            // 2.
            li.children().firstOrNull { it.tagName() == "ol" }?.let { collectNav(it, level + 1, base, out) }
        }
    }

    private fun collectNcx(parent: Element, level: Int, base: String, out: MutableList<Triple<String, Int, String>>) {
        for (point in parent.children().filter { it.tagName() == "navPoint" }) {
            val label = point.children().firstOrNull { it.tagName() == "navLabel" }?.text()?.trim().orEmpty()
            val src = point.children().firstOrNull { it.tagName() == "content" }?.attr("src").orEmpty()
            if (label.isNotEmpty() && src.isNotEmpty()) out.add(Triple(label, level, resolveHref(base, src)))
            // Every navPoint is searched for child navPoints at level + 1, so a navPoint without a
            // label or src still contributes its children.
            collectNcx(point, level + 1, base, out)
        }
    }

    private companion object {
        /** The marker of an element id in a chapter's markup. */
        const val ANCHOR_TAG = "lumi-anchor"

        /** A zip path with the href's fragment kept. */
        fun resolveHref(base: String, href: String): String =
            resolvePath(base, href) + href.substringAfter('#', "").let { if (it.isEmpty()) "" else "#$it" }

        /**
         * Percent escapes are decoded first, with + escaped so URLDecoder keeps it instead of
         * making a space; a malformed escape leaves href as it is. Query and fragment are dropped,
         * then dot segments folded. Base OEBPS/text with ../img/a%20b.png?x=1 gives OEBPS/img/a
         * b.png. A leading slash ignores the base, and a .. above the root is ignored.
         */
        fun resolvePath(base: String, href: String): String {
            val clean = runCatching { URLDecoder.decode(href.replace("+", "%2B"), "UTF-8") }.getOrDefault(href)
                .substringBefore('#').substringBefore('?')
            val parts = ArrayList<String>()
            val joined = if (clean.startsWith("/") || base.isEmpty()) clean else "$base/$clean"
            for (part in joined.split('/')) {
                when (part) {
                    "", "." -> Unit
                    ".." -> if (parts.isNotEmpty()) parts.removeAt(parts.size - 1)
                    else -> parts.add(part)
                }
            }
            return parts.joinToString("/")
        }

        /**
         * Reads the dimensions straight from the header bytes. PNG stores width and height as
         * big-endian 32-bit values at bytes 16 and 20; GIF stores little-endian 16-bit values at
         * bytes 6 and 8. JPEG needs a segment walk, and a zero or negative size becomes null.
         */
        fun headerSize(b: ByteArray): ScaledSize? {
            fun u8(i: Int) = b[i].toInt() and 0xFF
            fun be16(i: Int) = (u8(i) shl 8) or u8(i + 1)
            return when {
                b.size >= 24 && u8(0) == 0x89 && b[1] == 'P'.code.toByte() ->
                    ScaledSize((be16(16) shl 16) or be16(18), (be16(20) shl 16) or be16(22))
                b.size >= 10 && b[0] == 'G'.code.toByte() && b[1] == 'I'.code.toByte() && b[2] == 'F'.code.toByte() ->
                    ScaledSize(u8(6) or (u8(7) shl 8), u8(8) or (u8(9) shl 8))
                b.size >= 4 && u8(0) == 0xFF && u8(1) == 0xD8 -> {
                    // Walk the JPEG segments to the first start-of-frame marker.
                    var i = 2
                    var found: ScaledSize? = null
                    while (i + 9 < b.size && found == null) {
                        // Bytes between segments that are not 0xFF are skipped one at a time until
                        // a marker appears.
                        if (u8(i) != 0xFF) { i++; continue }
                        val marker = u8(i + 1)
                        // C0 to CF are frame markers except C4, C8 and CC; a frame header stores
                        // the height at offset 5 and the width at offset 7 from the marker.
                        if (marker in 0xC0..0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC) {
                            found = ScaledSize(be16(i + 7), be16(i + 5))
                        } else {
                            // Any other segment is skipped by its big-endian length, which counts
                            // its own two bytes but not the marker, hence the extra 2: FF E0 00 10
                            // advances i by 18.
                            i += 2 + be16(i + 2)
                        }
                    }
                    found
                }
                else -> null
            }?.takeIf { it.width > 0 && it.height > 0 }
        }
    }
}
