/*
 * Pairs a charset with the Long offset where content starts.
 */
package app.book.toc

import java.nio.charset.Charset

data class EncodingInfo(
    val charset: Charset,
    val contentStart: Long,
)
