package app.ebook

// 一个搜索命中的具体位置。charOffset / matchLength 是该章节文本里的字符偏移与长度。
data class EpubSearchMatch(
    val chapterIndex: Int,
    val charOffset: Int,
    val matchLength: Int,
    val context: String,
    val locator: MatchSnippet
)
