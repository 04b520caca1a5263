/*
 * Scans text in two ways: findSentenceRange picks the sentence at or after an offset, and
 * paginateChapter runs a query over one or all chapters, counting every match and choosing the one
 * to jump to from the cursor and direction. Chapter text is loaded through the callback one
 * chapter at a time, with a cancellation check before each chapter and a progress report after it.
 */
package app.reader

import app.search.TextSearch
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

object textPagination {
    val SENTENCE_END_CHARS = setOf('.', '!', '?', '。', '！', '？', '…')
    val CLOSING_QUOTE_CHARS = setOf('"', '\'', '”', '’', '」', '』', '》', '）', '】', ')', ']')

    /**
     * Returns null for empty text or only whitespace after the start; otherwise the range stops at
     * a line break, after an end mark with its repeats and closing quotes, or at the text's end,
     * with trailing whitespace trimmed. Example: "Pi is 3.14. Next" from 0 gives 0 until 11, that
     * is "Pi is 3.14.".
     */
    fun findSentenceRange(clampedStart: Int, text: String): IntRange? {
        if (text.isEmpty()) return null
        var start = clampedStart.coerceIn(0, text.length)
        while (start < text.length && text[start].isWhitespace()) {
            start += 1
        }
        if (start >= text.length) return null
        var end = start
        while (end < text.length) {
            val ch = text[end]
            if (ch == '\n' || ch == '\r') break
            end += 1
            // A dot between two digits (a decimal number) does not end the sentence.
            val isDotBetweenDigits = ch == '.' && end - 2 >= start && text[end - 2].isDigit() && end < text.length && text[end].isDigit()
            if (ch in SENTENCE_END_CHARS && !isDotBetweenDigits) {
                while (end < text.length && text[end] == ch) {
                    end += 1
                }
                while (end < text.length && text[end] in CLOSING_QUOTE_CHARS) {
                    end += 1
                }
                break
            }
        }
        while (end > start && text[end - 1].isWhitespace()) {
            end -= 1
        }
        return if (end > start) start until end else null
    }

    /**
     * An empty query or no chapters gives a null match and zero counts; match indexes are 1-based
     * positions in scan order across all scanned chapters.
     */
    suspend fun paginateChapter(
        chapterCount: Int,
        scopeChapterIndex: Int,
        scope: TxtEditorScope,
        query: String,
        caseSensitive: Boolean,
        direction: SearchDirection,
        startChapterIndex: Int,
        startCursorIndex: Int,
        loadChapterText: suspend (Int) -> String,
        onProgress: suspend (Float) -> Unit
    ): SearchScanResult {
        if (query.isEmpty() || chapterCount <= 0) {
            return SearchScanResult(null, 0, 0)
        }
        val chapters = if (scope == TxtEditorScope.CHAPTER) {
            // An out-of-range scope index is clamped, so 7 with 5 chapters scans chapter 4.
            listOf(scopeChapterIndex.coerceIn(0, chapterCount - 1))
        } else {
            (0 until chapterCount).toList()
        }
        var totalMatches = 0
        var firstMatchGlobal: TxtEditorMatch? = null
        var firstMatchIndexGlobal = 0
        var lastMatchGlobal: TxtEditorMatch? = null
        var lastMatchIndexGlobal = 0
        var firstForwardMatch: TxtEditorMatch? = null
        var firstForwardIndex = 0
        var lastBackwardMatch: TxtEditorMatch? = null
        var lastBackwardIndex = 0
        chapters.forEachIndexed { position, chapterIndex ->
            currentCoroutineContext().ensureActive()
            val content = loadChapterText(chapterIndex)
            for (span in TextSearch.findMatches(content, query, caseSensitive)) {
                totalMatches += 1
                val match = TxtEditorMatch(chapterIndex, span.start, span.end)
                if (firstMatchGlobal == null) {
                    firstMatchGlobal = match
                    firstMatchIndexGlobal = totalMatches
                }
                lastMatchGlobal = match
                lastMatchIndexGlobal = totalMatches
                // Matches at or after the cursor count forward, those before it count backward.
                if ((chapterIndex > startChapterIndex || chapterIndex == startChapterIndex && span.start >= startCursorIndex) && firstForwardMatch == null) {
                    firstForwardMatch = match
                    firstForwardIndex = totalMatches
                }
                if (chapterIndex < startChapterIndex || chapterIndex == startChapterIndex && span.start < startCursorIndex) {
                    lastBackwardMatch = match
                    lastBackwardIndex = totalMatches
                }
            }
            // Progress is the fraction of chapters scanned, so with CHAPTER scope it goes straight
            // to 1.
            onProgress((position + 1).toFloat() / chapters.size.coerceAtLeast(1))
        }
        // Forward takes the first match at or after the cursor, else wraps to the first overall;
        // backward takes the last match before the cursor, else wraps to the last overall.
        val match = when (direction.ordinal) {
            0 -> firstForwardMatch ?: firstMatchGlobal
            1 -> lastBackwardMatch ?: lastMatchGlobal
            else -> throw NoWhenBranchMatchedException()
        }
        // Example: three matches with the cursor between the second and third give index 3 going
        // forward and index 2 going backward.
        val matchIndex = when {
            match == null -> 0
            match == firstForwardMatch -> firstForwardIndex
            match == lastBackwardMatch -> lastBackwardIndex
            match == lastMatchGlobal -> lastMatchIndexGlobal
            else -> firstMatchIndexGlobal
        }
        return SearchScanResult(match, matchIndex, totalMatches)
    }

}
