/*
 * Pairs a TocRule with its compiled patterns and turns one text line into a volume or chapter
 * match. The volume pattern is tried first, so a line that matches both counts as a volume. The
 * title comes from the rule's format and the number from the first integer capture group.
 */
package app.book.toc

import java.util.regex.Matcher
import java.util.regex.Pattern

data class CompiledTxtTocRule(
    val rule: TocRule,
    val chapter: Pattern,
    val volume: Pattern?
) {
    fun matchLine(line: String): TocMatch? {
        val text = line.trim()
        // Trimmed lines that are empty or longer than 512 characters are rejected before any regex
        // runs.
        if (text.isEmpty() || text.length > 512) return null

        val volumeMatcher = volume?.matcher(text)?.takeIf { it.matches() }
        if (volumeMatcher != null) return TocMatch(
            role = HeadingRole.VOLUME,
            title = rule.volumeFormat.format(volumeMatcher, text),
            sourceLine = text,
            number = volumeMatcher.parseFirstNumber()
        )

        val chapterMatcher = chapter.matcher(text)
        if (!chapterMatcher.matches()) return null
        return TocMatch(
            role = HeadingRole.CHAPTER,
            title = rule.chapterFormat.format(chapterMatcher, text),
            sourceLine = text,
            number = chapterMatcher.parseFirstNumber()
        )
    }

    private companion object {
        fun Matcher.parseFirstNumber(): Int? {
            // Groups are checked in order after trimming, so a group holding " 12 " yields 12; the
            // result is null when no group parses as an Int.
            for (index in 1..groupCount()) {
                group(index)?.trim()?.toIntOrNull()?.let { return it }
            }
            return null
        }
    }
}
