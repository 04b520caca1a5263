/*
 * Reusable function object that returns its input with leading and trailing whitespace removed.
 */
package app.library.ui

object StringTrimFunction : Function1<String, String> {
    override fun invoke(value: String): String = value.trim()
}
