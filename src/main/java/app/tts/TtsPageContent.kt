/*
 * Holds one page's text with its location, neighbouring locations and character range. contentHash
 * returns 64 hex digits of SHA-256 over chapter, page, both offsets and the text, each followed by
 * a zero byte. Any change to these gives a different hash, while the neighbouring locations do not
 * affect it.
 */
package app.tts

import java.security.MessageDigest

data class TtsPageContent(
    val location: TtsPageLocation,
    val text: String,
    val previousLocation: TtsPageLocation?,
    val nextLocation: TtsPageLocation?,
    val startCharacterOffset: Int,
    val endCharacterOffset: Int,
) {
    fun contentHash(): String = MessageDigest.getInstance("SHA-256").run {
        listOf(
            location.chapterIndex.toString(),
            location.pageIndex.toString(),
            startCharacterOffset.toString(),
            endCharacterOffset.toString(),
            text,
        ).forEach { part ->
            update(part.toByteArray(Charsets.UTF_8))
            update(0)
        }
        digest().joinToString("") { byte -> "%02x".format(byte) }
    }
}
