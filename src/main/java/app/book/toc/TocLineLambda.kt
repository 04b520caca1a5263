/*
 * Per-record callback that decodes a line's bytes with the given charset and files the line as a
 * chapter, volume-level or numbered heading, storing recordIndex as its position. Blank lines are
 * skipped entirely, and only lines that start a paragraph are classified.
 */
package app.book.toc

internal class TocLineLambda(
    private val decoder: EncodingInfo,
    private val lines: ArrayList<String>,
    private val chapters: ArrayList<Heading>,
    private val chapterLevels: Array<ArrayList<Heading>>,
    private val volumes: ArrayList<NumberedHeading>
) : (Long, Boolean, ByteArray, Int, Boolean) -> Unit {
    override fun invoke(recordIndex: Long, isLast: Boolean, prefix: ByteArray, lineLen: Int, isParagraphStart: Boolean) {
        val line = String(prefix, 0, lineLen, decoder.charset).trim(); if (line.isEmpty()) { return }
        // Only the first 2000 non-empty lines are kept.
        if (lines.size < 2000) lines.add(line)
        if(isParagraphStart){
            if (isChapterTitle(line)) chapters.add(Heading(line.take(50), recordIndex))
            val volumeIndex = volumeLevel(line); val isVolume  = volumeIndex != null
            if (volumeIndex != null) chapterLevels[volumeIndex].add(Heading(line.take(50), recordIndex))
            // A numbered heading needs isLast set and no volume match, and its group 1 must parse
            // as an Int.
            if (!isVolume  && isLast) numberedHeadingRegex.matchEntire(line)?.groupValues?.get(1)?.toIntOrNull()?.let { volumes.add(
                NumberedHeading(Heading(line.take(50), recordIndex), it)
            ) }
        }
    }
}
