package app.text

import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.nodes.TextNode
import org.jsoup.select.NodeTraversor
import org.jsoup.select.NodeVisitor

/** Plain text of an HTML tree: text nodes in order, a line break after each block and <br>. */
object BookSections {
    private val blocks = setOf(
        "p", "div", "br", "h1", "h2", "h3", "h4", "h5", "h6", "li", "tr", "section", "article",
        "blockquote", "pre", "dt", "dd", "figure", "figcaption", "header", "footer", "aside", "hr", "table",
    )

    fun traverse(append: (String) -> Unit, root: Element) {
        var atLineStart = true
        NodeTraversor.traverse(object : NodeVisitor {
            override fun head(node: Node, depth: Int) {
                if (node is TextNode) {
                    val text = if (atLineStart) node.text().trimStart() else node.text()
                    if (text.isNotEmpty()) {
                        append(text)
                        atLineStart = false
                    }
                } else if (node.nodeName() == "br") {
                    append("\n")
                    atLineStart = true
                }
            }

            override fun tail(node: Node, depth: Int) {
                if (node !is TextNode && node.nodeName() != "br" && node.nodeName() in blocks && !atLineStart) {
                    append("\n")
                    atLineStart = true
                }
            }
        }, root)
    }
}
