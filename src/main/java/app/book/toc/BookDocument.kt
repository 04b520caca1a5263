package app.book.toc

import android.content.Context
import android.util.LruCache
import java.io.BufferedInputStream
import java.io.File
import java.io.RandomAccessFile

/**
 * TXT parser: detects the encoding, finds chapter and volume headings line by line (with tocRule,
 * or by the built-in heuristics when it is null) and reads chapters by byte range.
 */
class BookDocument(private val context: Context?) : BookParser {
    var encoding: TxtEncoding = TxtEncoding.AUTO
    var tocRule: TocRule? = null
    var chapters: List<TxtChapterEntry> = emptyList()
        private set
    private var file: File? = null
    private var encodingInfo: EncodingInfo? = null
    private val chapterCache = object : LruCache<Int, CharSequence>(4 * 1024 * 1024) {
        override fun sizeOf(key: Int, value: CharSequence) = value.length * 2
    }

    @Synchronized
    override fun parse(bookPath: String): ParsedBook {
        val source = localBookFile(context, bookPath)
        val head = ByteArray(65536)
        val read = source.inputStream().use { input ->
            var n = 0
            while (n < head.size) {
                val r = input.read(head, n, head.size - n)
                if (r < 0) break
                n += r
            }
            n
        }
        val info = detectEncoding(head, read, encoding)
        chapterCache.evictAll()
        file = source
        encodingInfo = info
        val fileEnd = source.length()
        val headings = tocRule?.let { findRuleHeadings(source, info, it.compile()) } ?: findHeadings(source, info)
        val entries = if (headings.isEmpty()) chunkEntries(source, info, fileEnd) else headingEntries(headings, info, fileEnd)
        chapters = entries.filter { it.level >= 0 }.mapIndexed { i, e -> e.copy(index = i) }
        val toc = ArrayList<TocItem>()
        var next = 0
        // Chapters after a volume heading sit one level below it.
        var inVolume = false
        for (entry in entries) {
            if (entry.role == HeadingRole.VOLUME) inVolume = true
            if (entry.level < 0) {
                // A volume heading with no text of its own opens the chapter after it.
                if (next < chapters.size) toc.add(TocItem(entry.title, 1, next))
            } else {
                val level = if (inVolume && entry.role == HeadingRole.CHAPTER) 2 else 1
                toc.add(TocItem(entry.title, level, next++))
            }
        }
        return ParsedBook(
            title = null,
            author = null,
            chapters = chapters.map { Chapter(it.index, it.title, "") },
            toc = toc,
        )
    }

    fun activeCharsetName(): String = encodingInfo?.charset?.name().orEmpty()

    fun chapterRange(index: Int): Pair<Long, Long>? = chapters.getOrNull(index)?.let { it.startByte to it.endByte }

    @Synchronized
    fun readChapterText(index: Int): String {
        val entry = chapters.getOrNull(index) ?: throw IndexOutOfBoundsException("No chapter $index")
        return readText(entry.startByte, entry.endByte)
    }

    override fun loadChapter(index: Int, useCache: Boolean): CharSequence {
        if (useCache) chapterCache.get(index)?.let { return it }
        val text = readChapterText(index)
        chapterCache.put(index, text)
        return text
    }

    /**
     * Applies the edits to the chapters' text and writes the book back in its own encoding (byte
     * order mark and untouched bytes kept). With reparse the chapters are found again afterwards.
     */
    @Synchronized
    fun applyEdits(edits: List<TxtAction>, reparse: Boolean): TxtRewriteResult = try {
        val source = file ?: throw IllegalStateException("TXT not parsed")
        val info = encodingInfo ?: throw IllegalStateException("TXT not parsed")
        val texts = LinkedHashMap<Int, String>()
        fun textOf(index: Int) = texts.getOrPut(index) { readChapterText(index) }
        for (edit in edits) {
            when (edit) {
                is ChapterPages -> {
                    val text = textOf(edit.chapterIndex)
                    val start = edit.start.coerceIn(0, text.length)
                    texts[edit.chapterIndex] = text.replaceRange(start, edit.end.coerceIn(start, text.length), edit.text)
                }
                is SetChapterTextAction -> {
                    textOf(edit.chapterIndex)
                    texts[edit.chapterIndex] = edit.text
                }
                is TxtReplaceText -> if (edit.query.isNotEmpty()) {
                    val targets = edit.chapterIndex?.let { listOf(it) } ?: chapters.indices.toList()
                    for (index in targets) texts[index] = textOf(index).replace(edit.query, edit.replacement, edit.ignoreCase)
                }
            }
        }
        val changed = texts.filter { (index, text) -> text != readChapterText(index) }
        if (changed.isNotEmpty()) {
            val encoder = info.charset.newEncoder()
            val bytes = RandomAccessFile(source, "r").use { raf -> ByteArray(raf.length().toInt()).also { raf.readFully(it) } }
            val temp = File(source.parentFile, source.name + ".edit")
            // Growth in bytes of each edited chapter, to move the ranges after it.
            val growth = HashMap<Int, Long>()
            temp.outputStream().buffered().use { out ->
                var pos = 0
                for ((index, text) in changed.toSortedMap()) {
                    val entry = chapters[index]
                    out.write(bytes, pos, entry.startByte.toInt() - pos)
                    // Text the encoding cannot hold fails the whole edit before the book changes.
                    val encoded = encoder.encode(java.nio.CharBuffer.wrap(text))
                    out.write(encoded.array(), encoded.arrayOffset(), encoded.remaining())
                    growth[index] = encoded.remaining() - (entry.endByte - entry.startByte)
                    pos = entry.endByte.toInt()
                }
                out.write(bytes, pos, bytes.size - pos)
            }
            if (!temp.renameTo(source)) {
                temp.delete()
                throw java.io.IOException("Cannot write ${source.path}")
            }
            chapterCache.evictAll()
            var shift = 0L
            chapters = chapters.map { entry ->
                val start = entry.startByte + shift
                shift += growth[entry.index] ?: 0L
                entry.copy(startByte = start, endByte = entry.endByte + shift)
            }
            if (reparse) parse(source.path)
        }
        TxtRewriteResult(true, changed.size)
    } catch (e: Exception) {
        TxtRewriteResult(false, errorMessage = e.message ?: e.javaClass.simpleName)
    }

    @Synchronized
    override fun close() {
        chapterCache.evictAll()
        file = null
    }

    private fun readText(start: Long, end: Long): String {
        val source = file ?: throw IllegalStateException("TXT not parsed")
        val info = encodingInfo ?: throw IllegalStateException("TXT not parsed")
        val bytes = ByteArray((end - start).coerceIn(0L, Int.MAX_VALUE.toLong()).toInt())
        RandomAccessFile(source, "r").use { raf ->
            raf.seek(start)
            raf.readFully(bytes)
        }
        return String(bytes, info.charset).replace("\r\n", "\n").replace('\r', '\n')
    }

    /** Calls onLine with each line's start offset and its first bytes (without the line break). */
    private fun scanLines(source: File, info: EncodingInfo, onLine: (Long, ByteArray, Int) -> Unit) {
        val unit = if (info.charset.name().startsWith("UTF-16")) 2 else 1
        val bigEndian = info.charset.name() == "UTF-16BE"
        val prefix = ByteArray(1024)
        BufferedInputStream(source.inputStream(), 65536).use { input ->
            var skipped = 0L
            while (skipped < info.contentStart) {
                val s = input.skip(info.contentStart - skipped)
                if (s <= 0) break
                skipped += s
            }
            var pos = info.contentStart
            var lineStart = pos
            var len = 0
            val u = ByteArray(2)
            while (true) {
                var got = 0
                while (got < unit) {
                    val r = input.read()
                    if (r < 0) break
                    u[got++] = r.toByte()
                }
                if (got == 0) break
                pos += got
                val newline = if (unit == 1) {
                    u[0] == 0x0A.toByte()
                } else {
                    got == 2 && if (bigEndian) u[0] == 0.toByte() && u[1] == 0x0A.toByte() else u[0] == 0x0A.toByte() && u[1] == 0.toByte()
                }
                if (newline) {
                    onLine(lineStart, prefix, len)
                    lineStart = pos
                    len = 0
                } else {
                    for (k in 0 until got) if (len < prefix.size) prefix[len++] = u[k]
                }
                if (got < unit) break
            }
            if (pos > lineStart) onLine(lineStart, prefix, len)
        }
    }

    private fun findHeadings(source: File, info: EncodingInfo): List<Heading> {
        val lines = ArrayList<String>()
        val chapterHeadings = ArrayList<Heading>()
        val levels = arrayOf(ArrayList<Heading>(), ArrayList<Heading>())
        val numbered = ArrayList<NumberedHeading>()
        val collect = TocLineLambda(info, lines, chapterHeadings, levels, numbered)
        var previousBlank = true
        scanLines(source, info) { start, bytes, len ->
            collect(start, previousBlank, bytes, len, true)
            previousBlank = String(bytes, 0, len, info.charset).isBlank()
        }
        // A chapter heading that is also a volume title counts as a volume only.
        val volumeStarts = levels.flatMap { it }.map { it.startByte }.toSet()
        val found = chapterHeadings.filter { it.startByte !in volumeStarts } +
            levels.flatMap { it }.map { it.copy(role = HeadingRole.VOLUME) }
        if (found.any { it.role == HeadingRole.CHAPTER }) return found.sortedBy { it.startByte }
        // Without worded headings, lines holding only a number stand for chapters when there are
        // at least three of them.
        if (numbered.size >= 3) return (found + numbered.map { it.heading }).sortedBy { it.startByte }
        return found.sortedBy { it.startByte }
    }

    private fun findRuleHeadings(source: File, info: EncodingInfo, rule: CompiledTxtTocRule): List<Heading> {
        val found = ArrayList<Heading>()
        scanLines(source, info) { start, bytes, len ->
            rule.matchLine(String(bytes, 0, len, info.charset))?.let { match ->
                found.add(Heading(match.title.take(50), start, match.role))
            }
        }
        return found
    }

    /**
     * One entry per heading up to the next one. Text before the first heading becomes a chapter
     * titled by its first line when it is not blank; a volume heading followed only by blank
     * lines gets level -1 and stays out of the chapter list.
     */
    private fun headingEntries(headings: List<Heading>, info: EncodingInfo, fileEnd: Long): List<TxtChapterEntry> {
        val entries = ArrayList<TxtChapterEntry>()
        val sorted = headings.distinctBy { it.startByte }
        val first = sorted.first().startByte
        if (first > info.contentStart) {
            val preface = readText(info.contentStart, first)
            if (preface.isNotBlank()) {
                val title = preface.lineSequence().map { it.trim() }.first { it.isNotEmpty() }.take(50)
                entries.add(TxtChapterEntry(0, title, info.contentStart, first))
            }
        }
        sorted.forEachIndexed { i, heading ->
            val end = sorted.getOrNull(i + 1)?.startByte ?: fileEnd
            val level = if (heading.role == HeadingRole.VOLUME &&
                readText(heading.startByte, end).substringAfter('\n', "").isBlank()
            ) -1 else 1
            entries.add(TxtChapterEntry(0, heading.title, heading.startByte, end, heading.role, level))
        }
        return entries
    }

    /** A book without headings is cut at line breaks into parts of about 64 KiB. */
    private fun chunkEntries(source: File, info: EncodingInfo, fileEnd: Long): List<TxtChapterEntry> {
        val starts = arrayListOf(info.contentStart)
        scanLines(source, info) { start, _, _ ->
            if (start - starts.last() >= 65536) starts.add(start)
        }
        if (fileEnd <= info.contentStart) return emptyList()
        return starts.mapIndexed { i, start ->
            val end = starts.getOrNull(i + 1) ?: fileEnd
            val title = readText(start, minOf(end, start + 256)).lineSequence()
                .map { it.trim() }.firstOrNull { it.isNotEmpty() }?.take(50) ?: "${i + 1}"
            TxtChapterEntry(i, title, start, end)
        }
    }
}
