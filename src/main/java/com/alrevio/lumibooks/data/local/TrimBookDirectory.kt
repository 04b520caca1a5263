/*
 * A function object that trims surrounding whitespace from a directory path string.
 */
package com.alrevio.lumibooks.data.local

internal object TrimBookDirectory : (String) -> String {
    override fun invoke(path: String): String = path.trim()
}
