/*
 * An action holding a query, its replacement, a case flag and an optional chapter index.
 */
package app.book.toc

data class TxtReplaceText(val chapterIndex: Int?, val query: String, val replacement: String, val ignoreCase: Boolean) : TxtAction
