/*
 * Searches pages for a query, ignoring whitespace, no-break spaces, zero-width characters and the
 * BOM in both the query and the pages, and returns at most 200 matches. Each loaded page is
 * stripped of those characters. An index list maps stripped positions back to original offsets.
 * Each case-insensitive hit becomes an EpubSearchMatch with a collapsed context string and a
 * MatchSnippet holding the surrounding text and progress. Cancellation is checked before each page
 * is loaded.
 */
package app.ebook

import kotlin.coroutines.coroutineContext
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.ensureActive

class SearchTask(
    private val text: String,
    private val requestedLimit: Int,
    private val pageCount: Int,
    private val pageLoader: suspend (Int) -> String?,
    private val pageTitleProvider: (Int) -> String
) {
    suspend fun run(): List<EpubSearchMatch> {
        // Whitespace, no-break space, zero-width characters and BOM are ignored when matching
        val query = buildString(text.length) {
            text.forEach { symbol ->
                if (!symbol.isWhitespace() && symbol != '\u00A0' && symbol !in '\u200B'..'\u200D' && symbol != '\u2060' && symbol != '\uFEFF') {
                    append(symbol)
                }
            }
        }
        // Results are capped at 200; a negative limit becomes 0 and returns an empty list.
        val limit = requestedLimit.coerceIn(0, 200)
        if (query.isEmpty() || limit == 0) return emptyList()

        // Initial capacity is at most 32, whatever the limit.
        val result = ArrayList<EpubSearchMatch>(minOf(limit, 32))

        for (pageIndex in 0 until pageCount) {
            coroutineContext.ensureActive()
            // Pages whose loader returns null are skipped, and their title is never requested.
            val content = pageLoader(pageIndex) ?: continue
            val title = pageTitleProvider(pageIndex)
            if (content.isNotEmpty()) {
                val stripped = buildString(content.length) {
                    content.forEach { symbol ->
                        if (!symbol.isWhitespace() && symbol != '\u00A0' && symbol !in '\u200B'..'\u200D' && symbol != '\u2060' && symbol != '\uFEFF') {
                            append(symbol)
                        }
                    }
                }
                // Maps each position in the stripped text back to its index in the original content
                val originalIndexes = content.indices.filter { index ->
                    content[index].let { symbol -> !symbol.isWhitespace() && symbol != '\u00A0' && symbol !in '\u200B'..'\u200D' && symbol != '\u2060' && symbol != '\uFEFF' }
                }
                // A page made only of ignored characters has nothing to match.
                if (stripped.isEmpty()) continue

                var searchFrom = 0
                // Stops once fewer characters remain than the query needs, or once the limit is
                // reached.
                while (searchFrom <= stripped.length - query.length && result.size < limit) {
                    val position = stripped.indexOf(query, searchFrom, ignoreCase = true)
                    if (position < 0) break
                    // Both ends map through originalIndexes, so a match spans any removed
                    // characters inside it: query "ab" in "a b" gives startIndex 0, endIndex 2 and
                    // matchText "a b".
                    val startIndex = originalIndexes[position]
                    val endIndex = originalIndexes[position + query.length - 1]
                    val matchText = content.substring(startIndex, endIndex + 1)
                    // Context keeps up to 12 characters before the match and 20 after it, and each
                    // run of ignored characters becomes a single space.
                    val preview = content.substring(max(startIndex - 12, 0), min(endIndex + 21, content.length))
                        .replace(Regex("[\\s\\u00A0\\u200B-\\u200D\\u2060\\uFEFF]+"), " ")
                        .trim()
                    // previewBefore and previewAfter take up to 32 characters each. A start of 50
                    // in a 200-character page gives a progressFraction of 0.25.
                    val detail = MatchSnippet(
                        chapterTitle = title,
                        matchStart = startIndex,
                        chapterLength = content.length,
                        matchText = matchText,
                        previewBefore = content.substring(max(startIndex - 32, 0), startIndex),
                        previewAfter = content.substring(endIndex + 1, min(endIndex + 33, content.length)),
                        progressFraction = startIndex.toFloat() / max(content.length, 1)
                    )
                    result.add(
                        EpubSearchMatch(
                            chapterIndex = pageIndex,
                            charOffset = startIndex,
                            matchLength = endIndex + 1 - startIndex,
                            context = preview,
                            locator = detail
                        )
                    )
                    // The search resumes after the whole match, so hits never overlap: "aa" in
                    // "aaaa" matches at 0 and 2 only.
                    searchFrom = position + max(query.length, 1)
                }
            }
            // Checked after each page so the outer loop stops once the inner loop has filled the
            // limit.
            if (result.size >= limit) break
        }

        return result
    }
}
