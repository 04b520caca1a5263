/*
 * Keeps a PageCursor in step with a text and its start and end indices: c builds a new cursor from
 * the three values, g rewrites an existing one only when any of them differs, and equality and
 * hashing compare exactly those three.
 */
package app.speech

internal class PageElement(
    val text: c3.q0,
    val startIndex: Int,
    val endIndex: Int
) : r2.x0_2<PageCursor>() {
    override fun c(): PageCursor = PageCursor().apply {
        text = this@PageElement.text
        startIndex = this@PageElement.startIndex
        endIndex = this@PageElement.endIndex
        cachedStart = -1
        cachedEnd = -1
    }

    override fun g(node: PageCursor) {
        // Equal values return at once, so resolvedText is not recomputed and isDirty keeps
        // whatever value it had.
        if (node.text == text && node.startIndex == startIndex && node.endIndex == endIndex) return
        node.text = text
        node.startIndex = startIndex
        node.endIndex = endIndex
        node.resolvedText = c3.g0_2.i(text, r2.l_2.y(node).G)
        node.isDirty = true
        r2.l_2.n(node)
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + startIndex
        result = 31 * result + endIndex
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PageElement) return false
        return text == other.text &&
            startIndex == other.startIndex &&
            endIndex == other.endIndex
    }
}
