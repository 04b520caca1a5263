/*
 * Predicate that is true for any string with at least one character.
 */
package app.reader

object NotEmptyFunction : (String) -> Boolean {
    override fun invoke(value: String): Boolean {
        return value.isNotEmpty()
    }
}
