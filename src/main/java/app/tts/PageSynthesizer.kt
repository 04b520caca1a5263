package app.tts

/**
 * Produces the text of one page for reading aloud; close frees what it holds.
 */
interface PageSynthesizer {
    suspend fun synthesize(chapterIndex: Int, pageIndex: Int): TtsPageContent?

    fun close()
}

/** The reader's name for the page source it hands to the player. */
typealias TtsPageProvider = PageSynthesizer
