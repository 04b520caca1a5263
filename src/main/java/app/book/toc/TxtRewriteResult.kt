/*
 * The result of a rewrite: a success flag, a changed-chapter count defaulting to 0, and an
 * optional error message.
 */
package app.book.toc

data class TxtRewriteResult(val success: Boolean, val changedChapterCount: Int = 0, val errorMessage: String? = null)
