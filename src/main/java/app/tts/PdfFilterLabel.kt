package app.tts

import java.text.BreakIterator

/** Cuts a page's text into the sentences the player speaks one at a time. */
class PdfFilterLabel {
    /** The page's sentences, blank ones left out, with offsets in the page's chapter. */
    fun segments(content: TtsPageContent): List<SpeechSegment> {
        val text = content.text
        val iterator = BreakIterator.getSentenceInstance()
        iterator.setText(text)
        val result = ArrayList<SpeechSegment>()
        var start = iterator.first()
        var end = iterator.next()
        while (end != BreakIterator.DONE) {
            var from = start
            var to = end
            while (from < to && text[from].isWhitespace()) from++
            while (to > from && text[to - 1].isWhitespace()) to--
            if (from < to) {
                result += SpeechSegment(
                    text.substring(from, to),
                    content.startCharacterOffset + from,
                    content.startCharacterOffset + to,
                    content.location,
                )
            }
            start = end
            end = iterator.next()
        }
        return result
    }
}
