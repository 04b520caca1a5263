/*
 * An action that sets a chapter's text by index. Equality and hashing use both the index and the
 * whole text, and toString prints the full text under the name TxtSetChapterText.
 */
package app.book.toc

class SetChapterTextAction(val chapterIndex: Int, val text: String) : TxtAction {

    override fun toString(): String {
        return "TxtSetChapterText(chapterIndex=$chapterIndex, text=$text)"
    }

    override fun hashCode(): Int {
        var result = chapterIndex.hashCode()
        result = 31 * result + text.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SetChapterTextAction) return false
        if (chapterIndex != other.chapterIndex) return false
        if (text != other.text) return false
        return true
    }
}
