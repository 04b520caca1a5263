package app.book.toc

/** What a contents rule found in a TXT book; note is set when the count is approximate. */
data class TocRuleMatch(val ruleId: String, val chapterCount: Int, val volumeCount: Int, val note: String? = null)
