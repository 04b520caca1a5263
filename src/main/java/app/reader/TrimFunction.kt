/*
 * Exposes String.trim as a function value that strips leading and trailing whitespace.
 */
package app.reader

internal val textTrimmer: (String) -> String = String::trim
