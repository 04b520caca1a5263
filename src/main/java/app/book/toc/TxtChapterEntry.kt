package app.book.toc

/**
 * 存储单个章节的元数据
 */
data class TxtChapterEntry(
    val index: Int,
    val title: String,
    val startByte: Long,
    val endByte: Long,
    val role: HeadingRole = HeadingRole.CHAPTER,
    val level: Int = 1,
)
