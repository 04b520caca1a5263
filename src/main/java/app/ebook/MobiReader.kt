/*
 * Gives random access to the records of an open MOBI file and builds the text and image bytes from
 * them on demand. Each record's bounds come from consecutive offsets in the record list, and the
 * file length closes the last record. Every public method synchronizes on the reader, so
 * seek-then-read sequences on the shared file never interleave. readText and getImage keep their
 * results in caches, and close discards those caches along with the file.
 */
package app.ebook

import app.codec.MobiLzssCodec
import app.storage.BookStorage
import java.io.RandomAccessFile

// 随机访问一个 MOBI：按记录索引读取任意记录的原始字节。
internal class MobiReader(
    private val file: RandomAccessFile,
    private val recordOffsets: ArrayList<PdbRecord>,
    val header: MobiHeader,
    private val fileLength: Long
) : AutoCloseable {
    /**
     * The whole decoded text, built once and returned by later readText calls.
     */
    private var cachedText: ByteArray? = null
    private val recordCache = LinkedHashMap<Int, ByteArray>()

    @Synchronized
    fun readText(): ByteArray {
        cachedText?.let { return it }
        // Only these three codes are handled: code 2 is decompressed record by record with
        // MobiLzssCodec, while 0 and 1 are copied as they are.
        if (header.compression !in setOf(0, 1, 2)) {
            throw UnsupportedOperationException("该 MOBI 使用新版压缩（KF8/HUFF-CDIC），暂不支持")
        }
        val first = header.firstTextRecord
        val last = header.lastTextRecord
        require(first in recordOffsets.indices && last in recordOffsets.indices && first <= last) {
            "MOBI text record range is invalid"
        }
        val output = java.io.ByteArrayOutputStream()
        for (r in first..last) {
            val raw = readRecord(r)
            // The trailing entries that extraFlags describes are removed before decompression, so
            // they never reach the text.
            val stripped = BookStorage.stripTrailingEntries(header.extraFlags, raw)
            output.write(if (header.compression == 2) MobiLzssCodec.decompress(stripped) else stripped)
        }
        val result = output.toByteArray()
        cachedText = result
        return result
    }

    @Synchronized
    override fun close() {
        recordCache.clear()
        cachedText = null
        runCatching { file.close() }
    }

    @Synchronized
    fun getImage(index: Int): ByteArray? {
        recordCache[index]?.let { return it }
        var raw = readRecord(index)
        if (raw.isEmpty()) return null
        // 记录不以 GIF/JPEG/PNG 签名开头时，视为带 2 字节长度前缀的数据，取出后补上 GIF89a 头。
        val isGif = raw.size >= 6 && raw[0] == 'G'.code.toByte() && raw[1] == 'I'.code.toByte() &&
            raw[2] == 'F'.code.toByte() && raw[3] == '8'.code.toByte()
        val isJpeg = raw.size >= 4 && raw[0] == 0xFF.toByte() && raw[1] == 0xD8.toByte()
        val isPng = raw.size >= 4 && raw[0] == 0x89.toByte() && raw[1] == 'P'.code.toByte()
        if (!isGif && !isJpeg && !isPng && raw.size >= 2) {
            val len = ((raw[0].toInt() and 0xFF) shl 8) or (raw[1].toInt() and 0xFF)
            // For example, a 10-byte record starting 0x00 0x05 gives len 5, so bytes 2 to 6 follow
            // the GIF89a header.
            if (len in 1..(raw.size - 2)) {
                val gif = "GIF89a".toByteArray(Charsets.US_ASCII) + raw.copyOfRange(2, 2 + len)
                raw = gif
            }
        }
        recordCache[index] = raw
        return raw
    }

    @Synchronized
    fun readRecord(index: Int): ByteArray {
        if (index !in recordOffsets.indices) return ByteArray(0)
        val start = recordOffsets[index].offset
        // The last record runs to the end of the file.
        val end = recordOffsets.getOrNull(index + 1)?.offset ?: fileLength
        // 单条记录长度限制在 0..256 MiB。
        val length = (end - start).toInt().coerceIn(0, 268435456)
        val data = ByteArray(length)
        file.seek(start)
        var off = 0
        while (off < length) {
            val n = file.read(data, off, length - off)
            if (n < 0) break
            off += n
        }
        return data
    }
}
