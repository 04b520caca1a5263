/*
 * Holds one heading match: its role, its title, the source line it came from and an optional
 * number. Two matches are equal only when all four fields match, and a null number hashes as 0.
 */
package app.book.toc

class TocMatch(
    val role: HeadingRole,
    val title: String,
    val sourceLine: String,
    val number: Int?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TocMatch) return false
        if (role != other.role) return false
        if (title != other.title) return false
        if (sourceLine != other.sourceLine) return false
        if (number != other.number) return false
        return true
    }

    override fun hashCode(): Int {
        var result = role.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + sourceLine.hashCode()
        result = 31 * result + (number?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TxtTocHeadingMatch(role=$role, title=$title, sourceLine=$sourceLine, number=$number)"
    }
}
