/*
 * Names the encodings a TXT book can be read with, and finds the charset and the byte offset where
 * its text begins. detectEncoding works on a sample of the file's first bytes. When no byte order
 * mark is present, isValidUtf8 decides between UTF-8 and GB18030.
 */
package app.book.toc

import java.nio.charset.Charset

/** Encoding chosen for a TXT book; AUTO detects it from the file. value is what settings store. */
enum class TxtEncoding(val value: String, val charsetName: String?) {
    AUTO("auto", null),
    UTF_8("UTF-8", "UTF-8"),
    GB18030("GB18030", "GB18030"),
    GBK("GBK", "GBK"),
    BIG5("Big5", "Big5"),
    UTF_16LE("UTF-16LE", "UTF-16LE"),
    UTF_16BE("UTF-16BE", "UTF-16BE");

    companion object {
        /** Unknown or missing values mean AUTO. */
        fun from(value: String?): TxtEncoding =
            entries.firstOrNull { it.value.equals(value, ignoreCase = true) || it.name.equals(value, ignoreCase = true) } ?: AUTO
    }
}

/**
 * Charset and text start of a TXT file from its first bytes: a byte order mark wins; without one,
 * bytes that are valid UTF-8 are UTF-8, anything else is read as GB18030 (which covers GBK). A
 * forced encoding only skips a byte order mark of its own charset.
 */
fun detectEncoding(head: ByteArray, length: Int = head.size, forced: TxtEncoding = TxtEncoding.AUTO): EncodingInfo {
    val n = minOf(length, head.size)
    // Reads past n give -1, so a sample shorter than a mark never matches it.
    fun at(i: Int) = if (i < n) head[i].toInt() and 0xFF else -1
    val bom = when {
        at(0) == 0xEF && at(1) == 0xBB && at(2) == 0xBF -> "UTF-8" to 3L
        at(0) == 0xFF && at(1) == 0xFE -> "UTF-16LE" to 2L
        at(0) == 0xFE && at(1) == 0xFF -> "UTF-16BE" to 2L
        else -> null
    }
    if (forced != TxtEncoding.AUTO) {
        val charset = Charset.forName(forced.charsetName)
        // The mark is skipped only when it belongs to the forced charset: forcing UTF-8 on a file
        // starting EF BB BF starts at byte 3, while forcing GBK starts at 0.
        return EncodingInfo(charset, if (bom != null && Charset.forName(bom.first) == charset) bom.second else 0L)
    }
    if (bom != null) return EncodingInfo(Charset.forName(bom.first), bom.second)
    // An empty sample counts as valid UTF-8.
    val charset = if (isValidUtf8(head, n)) Charsets.UTF_8 else Charset.forName("GB18030")
    return EncodingInfo(charset, 0L)
}

/**
 * Strict UTF-8 check (no overlong forms, surrogates or code points past U+10FFFF). A sequence cut
 * off by the end of the sample still counts as valid, since the sample may end inside it.
 */
internal fun isValidUtf8(bytes: ByteArray, length: Int): Boolean {
    var i = 0
    while (i < length) {
        val b = bytes[i].toInt() and 0xFF
        if (b < 0x80) { i++; continue }
        val count: Int
        // Allowed range of the first continuation byte; E0, ED, F0 and F4 narrow it to exclude
        // overlong forms, surrogates and code points past U+10FFFF.
        var min2 = 0x80
        var max2 = 0xBF
        // count is the number of continuation bytes; lead bytes C0, C1 and F5 to FF, and stray
        // continuation bytes 80 to BF, are rejected.
        when (b) {
            in 0xC2..0xDF -> count = 1
            0xE0 -> { count = 2; min2 = 0xA0 }
            0xED -> { count = 2; max2 = 0x9F }
            in 0xE1..0xEF -> count = 2
            0xF0 -> { count = 3; min2 = 0x90 }
            0xF4 -> { count = 3; max2 = 0x8F }
            in 0xF1..0xF3 -> count = 3
            else -> return false
        }
        for (k in 1..count) {
            // For example, E4 B8 as the last two bytes of the sample still passes.
            if (i + k >= length) return true
            val c = bytes[i + k].toInt() and 0xFF
            val lo = if (k == 1) min2 else 0x80
            val hi = if (k == 1) max2 else 0xBF
            if (c < lo || c > hi) return false
        }
        i += count + 1
    }
    return true
}
