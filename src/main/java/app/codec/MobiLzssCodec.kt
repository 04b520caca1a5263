/*
 * Decodes one PalmDoc-compressed text record into raw bytes. Output goes into a growable array, so
 * back-references can read bytes already written. Each control byte selects a literal run, a
 * single literal, a space plus a character, or a copy from earlier output.
 */
package app.codec

import java.io.ByteArrayOutputStream

// PalmDoc 压缩（MOBI compression 2）：LZ77 变体，按字节逐条解码。
object MobiLzssCodec {
    fun decompress(input: ByteArray): ByteArray {
        val out = ByteArrayOutputStream(input.size * 2)
        // Doubled whenever it is full, so any output length fits.
        var buffer = ByteArray(input.size * 2 + 16)
        var size = 0
        fun put(b: Int) {
            if (size == buffer.size) buffer = buffer.copyOf(buffer.size * 2)
            buffer[size++] = b.toByte()
        }
        var i = 0
        while (i < input.size) {
            val c = input[i++].toInt() and 0xFF
            when {
                // 1..8: that many literal bytes follow; a run cut short by the record end copies
                // what is there.
                c in 1..8 -> {
                    val end = minOf(i + c, input.size)
                    while (i < end) put(input[i++].toInt() and 0xFF)
                }
                // 0x00 and 0x09..0x7F stand for themselves.
                c < 0x80 -> put(c)
                // 0xC0..0xFF: a space followed by the byte with the high bit cleared.
                c >= 0xC0 -> {
                    put(' '.code)
                    put(c xor 0x80)
                }
                // 0x80..0xBF: two bytes give an 11-bit distance and a 3-bit length (3..10).
                else -> {
                    // A pair cut off by the end of the input ends decoding.
                    if (i >= input.size) break
                    // Bytes 0x80 0x29 give pair 0x8029, distance (0x8029 shr 3) and 0x7FF = 5, and
                    // length 1 + 3 = 4.
                    val pair = (c shl 8) or (input[i++].toInt() and 0xFF)
                    val distance = (pair shr 3) and 0x7FF
                    val length = (pair and 7) + 3
                    // A distance of zero or one reaching before the start of the output has no
                    // source and is skipped.
                    if (distance == 0 || distance > size) continue
                    // Copied byte by byte, so a length past the distance repeats the bytes just
                    // written.
                    repeat(length) { put(buffer[size - distance].toInt() and 0xFF) }
                }
            }
        }
        out.write(buffer, 0, size)
        return out.toByteArray()
    }
}
