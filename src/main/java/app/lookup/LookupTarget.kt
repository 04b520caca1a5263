/*
 * Wraps a lookup query after trimming it and collapsing every whitespace run to one space, so "
 * a\n\tb " becomes "a b".
 */
package app.lookup

/** The text a dictionary looks up: the selection with its runs of whitespace made single spaces. */
class LookupTarget(val text: String) {
    companion object {
        fun fromString(query: String): LookupTarget = LookupTarget(query.trim().replace(Regex("\\s+"), " "))
    }
}
