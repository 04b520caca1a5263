/*
 * Serves PDF page text to the player as chapter 0, one page per request, from a text callback and
 * a page count the caller sets beforehand.
 */
package app.tts

/** The pages of a PDF as the player reads them: chapter 0, one page after another, each page's text on its own. */
class TtsTextSource : TtsPageProvider {
    var pageCount: Int = 0
    var pageTextProvider: (suspend (Int) -> String)? = null

    override suspend fun synthesize(chapterIndex: Int, pageIndex: Int): TtsPageContent? {
        val provider = pageTextProvider ?: return null
        // With pageCount 3, page 2 gets previous page 1 and no next page; page 3 or chapter 1
        // returns null, and so does any call after close.
        if (chapterIndex != 0 || pageIndex !in 0 until pageCount) return null
        val text = provider(pageIndex)
        return TtsPageContent(
            location = TtsPageLocation(0, pageIndex),
            text = text,
            previousLocation = if (pageIndex > 0) TtsPageLocation(0, pageIndex - 1) else null,
            nextLocation = if (pageIndex + 1 < pageCount) TtsPageLocation(0, pageIndex + 1) else null,
            startCharacterOffset = 0,
            endCharacterOffset = text.length,
        )
    }

    override fun close() {
        pageTextProvider = null
    }
}
