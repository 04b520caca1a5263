/*
 * Keeps only non-empty directory strings. A string made only of whitespace still passes.
 */
package com.alrevio.lumibooks.data.local

internal object NonEmptyBookDirectory : (String) -> Boolean {
    override fun invoke(path: String): Boolean = path.isNotEmpty()
}
