/*
 * Flattens one spine chapter of an open EPUB ZIP into plain text. It finds the entry, reads it
 * under a size cap while checking for cancellation, parses it as XML and concatenates the pieces
 * that BookSections emits.
 */
package app.ebook

import app.text.BookSections
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import org.jsoup.Jsoup
import org.jsoup.parser.Parser

// 读取并返回第 index 章(spine 顺序)的正文纯文本;失败返回 null。
suspend fun extractChapterText(file: ZipFile, map: LinkedHashMap<String, ZipEntry>, pkg: EpubPackage, index: Int): String? {
    // 取第 index 个 spine 项,越界为 null。
    val spineItem = pkg.spine.getOrNull(index) ?: return null
    val chapterPath = spineItem.manifestItem.path
    // The exact path is tried first, and the fallback lowercases with Locale.ROOT, so the map must
    // be keyed by lowercased paths.
    val entry = file.getEntry(chapterPath)
        ?: map[chapterPath.lowercase(Locale.ROOT)]
        ?: return null
    // 章节按 64 MiB 安全上限读取。
    if (entry.size > 67108864L) return null
    return try {
        val html = file.getInputStream(entry).use { stream ->
            val buffer = ByteArrayOutputStream()
            val buf = ByteArray(DEFAULT_BUFFER_SIZE)
            // Counts the bytes actually read, because a ZIP entry's declared size can be unknown
            // (-1) and pass the check above.
            var total = 0
            while (true) {
                // Checked once per buffer so that a cancelled search stops partway through a file.
                coroutineContext.ensureActive()
                val n = stream.read(buf)
                if (n < 0) break
                total += n
                if (total > 67108864) {
                    throw IllegalArgumentException("EPUB resource exceeds the search safety limit")
                }
                buffer.write(buf, 0, n)
            }
            buffer.toByteArray()
        }
        val doc = Jsoup.parse(ByteArrayInputStream(html), null, chapterPath, Parser.xmlParser()).body()
        buildString { BookSections.traverse({ append(it) }, doc) }
    } catch (cancellation: CancellationException) {
        throw cancellation
    } catch (e: Exception) { null }
}
